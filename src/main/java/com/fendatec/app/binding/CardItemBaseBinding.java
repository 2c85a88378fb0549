/*
 * Abstract base for the card item binding. It keeps the nested video and image bindings as public
 * fields and registers each one as a contained binding. Subclasses bind the protected cardItem
 * field.
 */
package com.fendatec.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CardItemBaseBinding extends ViewDataBinding {
    public final PlayerViewBaseBinding videoBinding;
    public final ImageCardBaseBinding imageBinding;

    protected CardItemBaseBinding(Object bindingComponent, View root, int localFieldCount
        , ImageCardBaseBinding imageBinding, PlayerViewBaseBinding videoBinding) {
        super(bindingComponent, root, localFieldCount);
        this.imageBinding = imageBinding;
        // The image child is registered as contained before the video child. Both children then
        // take part in this binding's rebinds.
        setContainedBinding(this.imageBinding);
        this.videoBinding = videoBinding;
        setContainedBinding(this.videoBinding);
    }
    // variables
    protected com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem cardItem;
}
