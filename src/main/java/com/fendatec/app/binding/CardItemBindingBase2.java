/*
 * Abstract binding base that holds the card item and the included image and video bindings, and
 * registers both as contained bindings of this one when it is built, so they belong to this
 * binding.
 */
package com.fendatec.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;

public abstract class CardItemBindingBase2 extends ViewDataBinding {
    protected ICardItem item;
    public final ImageCardBaseBinding imageBinding;
    public final PlayerViewBaseBinding videoBinding;
    protected CardItemBindingBase2(Object bindingComponent, View root, int localFieldCount, ImageCardBaseBinding ImageBinding, PlayerViewBaseBinding VideoBinding) {
        super(bindingComponent, root, localFieldCount);
        this.imageBinding = ImageBinding;
        setContainedBinding(this.imageBinding);
        this.videoBinding = VideoBinding;
        setContainedBinding(this.videoBinding);
    }

}
