package com.fendatec.app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;

/**
 * Base of the image-type-2 card binding (CardItemBinding2): the included image and video bindings,
 * the view-count text and the card item variable.
 */
public abstract class CardItemBindingBase extends ViewDataBinding {
    protected ICardItem item;
    public final ImageCardBaseBinding imageBinding;
    public final PlayerViewBaseBinding videoBinding;
    public final TextView countText;

    protected CardItemBindingBase(Object bindingComponent, View root, int localFieldCount,
            ImageCardBaseBinding imageBinding, PlayerViewBaseBinding videoBinding, TextView countText) {
        super(bindingComponent, root, localFieldCount);
        this.imageBinding = imageBinding;
        setContainedBinding(this.imageBinding);
        this.videoBinding = videoBinding;
        setContainedBinding(this.videoBinding);
        this.countText = countText;
    }
}
