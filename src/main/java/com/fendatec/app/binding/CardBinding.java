/*
 * Abstract base for a card binding that carries two included child bindings and the ICardItem
 * variable; the constructor stores each child and registers it with setContainedBinding, which
 * makes this binding the parent that the child's rebind requests go through.
 */
package com.fendatec.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;

public abstract class CardBinding extends ViewDataBinding {
    public final ImageCardBaseBinding cardVideoBinding;
    public final PlayerViewBaseBinding cardImageBinding;
    protected ICardItem mCardItem;

    protected CardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageCardBaseBinding cardVideoBinding
        , PlayerViewBaseBinding cardImageBinding
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardVideoBinding = cardVideoBinding;
        setContainedBinding(this.cardVideoBinding);
        this.cardImageBinding = cardImageBinding;
        setContainedBinding(this.cardImageBinding);
    }

}
