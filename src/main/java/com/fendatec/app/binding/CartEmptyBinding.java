/*
 * Binds the empty-cart layout, whose button calls goToCartList on the CartEmpty model's listener.
 * The click listener is attached during a full rebind. On each click it reads the current model
 * and listener and does nothing if either is null.
 */
package com.fendatec.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartEmpty;

public class CartEmptyBinding extends CartEmptyBaseBinding implements com.fendatec.app.adapter.listener.PositionClickListener.Callback {
    
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds = null;

    // views
    private final android.widget.LinearLayout container;
    private final android.widget.Button goToCartButton;
    // listeners
    private final View.OnClickListener goToCartClickListener;

    // General variables
    private long dirtyFlags = -1;

    public CartEmptyBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // There are two view slots: the root container at 0 and the button at 1, matching the
        // casts below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    private CartEmptyBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );

        // Set views
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.goToCartButton = (android.widget.Button) bindings[1];
        this.goToCartButton.setTag(null);
        // Listeners
        setRootTag(root);
        // A single click listener is created per binding with id 1. It is the only id used here,
        // so onItemClick does not check its first argument.
        this.goToCartClickListener = new com.fendatec.app.adapter.listener.PositionClickListener(this, 1);
        invalidateAll();
    }

    public void setCartEmpty(CartEmpty cartEmpty) {
        this.cartEmpty = cartEmpty;
        synchronized(this) {
            // The click handler reads cartEmpty when the click happens, so a new model takes
            // effect on the next click without any view being rebound.
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setCartEmpty((CartEmpty) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // Set dirty flags & reset
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Only the full-rebind bit 0x2 attaches the listener, so the listener is set after
        // invalidateAll and not on each model change.
        if ((dirtyFlags & 0x2) != 0) {
            this.goToCartButton.setOnClickListener(goToCartClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x2 schedules the listener attachment for the next pass.
            this.dirtyFlags = 0x2;
        }
        requestRebind();
    }

    // Listeners
    @Override
    public final void onItemClick(int callbackArg_0, android.view.View callbackArg_1) {
        // localize variables for thread safety
        // cartEmpty
        CartEmpty cartEmpty = this.cartEmpty;
        // cartEmpty != null
        boolean cartEmptyJavaLangObjectNull = false;
        // cartEmpty.getListener()
        com.fendatec.app.cleanarchitecture.presentation.model.cart.listener.CartClickItemListener cartEmptyListener = null;
        // cartEmpty.getListener() != null
        boolean cartEmptyListenerJavaLangObjectNull = false;



        // The model and its listener are both checked for null when the click happens. A click
        // before setCartEmpty, or with no listener set, is dropped without effect.
        cartEmptyJavaLangObjectNull = (cartEmpty) != (null);
        if (cartEmptyJavaLangObjectNull) {


            cartEmptyListener = cartEmpty.getListener();

            cartEmptyListenerJavaLangObjectNull = (cartEmptyListener) != (null);
            if (cartEmptyListenerJavaLangObjectNull) {


                cartEmptyListener.goToCartList();
            }
        }
    }
}
