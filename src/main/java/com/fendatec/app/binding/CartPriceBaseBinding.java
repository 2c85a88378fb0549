/*
 * Abstract base for a cart price binding. It exposes the primary and secondary label TextViews as
 * public final fields so callers can reach them directly, and leaves the cartPrice model field for
 * subclasses to bind.
 */
package com.fendatec.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CartPriceBaseBinding extends ViewDataBinding {
    public final android.widget.TextView primaryText;
    public final android.widget.TextView secondaryText;

    protected CartPriceBaseBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout container, android.widget.TextView primaryText, android.widget.TextView secondaryText, android.widget.TextView primaryAmountText, android.widget.TextView secondaryAmountText, android.widget.TextView totalPriceText) {
        super(bindingComponent, root, localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
    // variables
    protected com.fendatec.app.cleanarchitecture.presentation.model.cart.CartPrice cartPrice;
}
