package com.fendatec.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;

public abstract class ICardItemBinding extends ViewDataBinding {

    /**
     * Binding of the included image layout. This binding's hasPendingBindings() and invalidateAll() also consult it.
     */
    public final ImageCardBaseBinding cardImage;

    /**
     * Model read by the generated rebind pass.
     */
    protected ICardItem item;

    protected ICardItemBinding(Object obj, View view, int i, ImageCardBaseBinding imageCardBaseBinding) {
        super(obj, view, i);
        this.cardImage = imageCardBaseBinding;
        setContainedBinding(this.cardImage);
    }
}
