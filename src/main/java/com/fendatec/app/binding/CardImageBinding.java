/*
 * Abstract base for a card image binding that holds an Integer image index, which may be null, and
 * the ICardItem, both set through subclass setters.
 */
package com.fendatec.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;

public abstract class CardImageBinding extends ViewDataBinding {
    protected Integer mImageIndex;
    protected ICardItem mCardItem;

    protected CardImageBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
