/*
 * Abstract base for a binding whose retained child is the included top bar binding, held in
 * contentTopBar. The child is registered as contained so it follows this binding's rebinds.
 * Subclasses implement setCartItem for the TitledAction variable.
 */
package com.fendatec.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CartItemBaseBinding extends ViewDataBinding {
    public final ItemBaseBinding contentTopBar;

    protected CartItemBaseBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView clearButton, ItemBaseBinding contentTopBar, android.widget.EditText searchEdit, android.widget.LinearLayout searchTypeLayout, android.widget.ProgressBar searchProgress) {
        super(bindingComponent, root, localFieldCount);
        this.contentTopBar = contentTopBar;
        setContainedBinding(this.contentTopBar);
    }
    // variables
    protected com.fendatec.app.ui.dialog.TitledAction cartItem;

    public abstract void setCartItem(com.fendatec.app.ui.dialog.TitledAction cartItem);
}
