/*
 * Declares the view-binding base for one cart option row. It exposes the option icon and title
 * views and holds a bindable CartOption, which a subclass reads when it binds the row's texts,
 * colors and controls.
 */
package com.fendatec.app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartOption;

public abstract class CartOptionItemBinding extends ViewDataBinding {

    @Bindable
    protected CartOption cartOption;

    public final ImageView optionIcon;
    public final TextView optionTitle;

    protected CartOptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView optionIcon, LinearLayout optionLayout, TextView optionTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.optionIcon = optionIcon;
        this.optionTitle = optionTitle;
    }
}
