/*
 * Abstract data-binding base for an ICardItem layout that wraps two included bindings: an image
 * card header and a player view footer. The constructor stores each included binding and registers
 * it as a contained binding of this parent, so both children are tied to it.
 */
package com.fendatec.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ICardBinding2 extends ViewDataBinding {

    public final ImageCardBaseBinding cardHeader;
    public final PlayerViewBaseBinding cardFooter;
    // variables
    protected com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem iCardItem;

    protected ICardBinding2(Object bindingComponent, View root
            , int localFieldCount
            , ImageCardBaseBinding cardHeader
            , PlayerViewBaseBinding cardFooter
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cardHeader = cardHeader;
        setContainedBinding(this.cardHeader);
        this.cardFooter = cardFooter;
        setContainedBinding(this.cardFooter);
    }


}
