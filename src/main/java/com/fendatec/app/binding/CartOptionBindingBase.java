/*
 * Base class that holds the CartOption variable, which CartOptionBinding2 assigns in setCartOption
 * and reads in executeBindings.
 */
package com.fendatec.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartOption;

public abstract class CartOptionBindingBase extends ViewDataBinding {

    protected CartOption cartOption;

    protected CartOptionBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

}
