/*
 * Abstract base binding that holds the CartEmpty model field. It adds no views or children and
 * passes the field count straight to ViewDataBinding.
 */
package com.fendatec.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CartEmptyBaseBinding extends ViewDataBinding {

    protected CartEmptyBaseBinding(Object bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }
    // variables
    protected com.fendatec.app.cleanarchitecture.presentation.model.cart.CartEmpty cartEmpty;
}
