/*
 * Holds the cover-text view, the two included child bindings, and the position and item variables
 * that ICardItemBinding3 sets and binds.
 */
package com.fendatec.app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;

public abstract class ICardItemBindingBase extends ViewDataBinding {

    public final TextView titleText;
    public final ImageCardBaseBinding videoItem;
    public final PlayerViewBaseBinding imageItem;

    protected Integer position;


    protected ICardItem icardItem;

    protected ICardItemBindingBase(Object bindingComponent, View root, int localFieldCount,TextView titleText, ImageCardBaseBinding videoItem, PlayerViewBaseBinding imageItem) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.videoItem = videoItem;
        // setContainedBinding links each child to this binding, so the child's rebinds go through
        // this parent instead of running on their own.
        setContainedBinding(this.videoItem);
        this.imageItem = imageItem;
        setContainedBinding(this.imageItem);
    }

}
