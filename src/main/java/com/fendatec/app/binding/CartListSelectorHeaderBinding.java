/*
 * Abstract binding for a selectable header row: it exposes the selector ImageView publicly and
 * holds the CartListSelectorHeader model in a protected field that the generated subclass fills
 * and reads.
 */
package com.fendatec.app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.fendatec.app.cleanarchitecture.presentation.model.cartlist.CartListSelectorHeader;

public abstract class CartListSelectorHeaderBinding extends ViewDataBinding {

    protected CartListSelectorHeader header;

    public final ImageView selectorIcon;

    protected CartListSelectorHeaderBinding(Object obj, View view, int i, ImageView imageView) {
        super(obj, view, i);
        this.selectorIcon = imageView;
    }
}
