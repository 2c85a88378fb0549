/*
 * Declares the view-binding base for a card that holds a bindable ICardItem and two included child
 * bindings, one for the image and one for the player. The constructor passes each child to
 * setContainedBinding so this binding becomes its container.
 */
package com.fendatec.app.binding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;

public abstract class ICardBinding extends ViewDataBinding {

    @Bindable
    protected ICardItem item;

    public final ImageCardBaseBinding imageLayout;
    public final PlayerViewBaseBinding videoLayout;

    protected ICardBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageCardBaseBinding imageLayout, PlayerViewBaseBinding videoLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageLayout = imageLayout;
        setContainedBinding(this.imageLayout);
        this.videoLayout = videoLayout;
        setContainedBinding(this.videoLayout);
    }
}
