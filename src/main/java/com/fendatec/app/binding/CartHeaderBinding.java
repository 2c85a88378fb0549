/*
 * Abstract data-binding base for a cart header layout that exposes no views and keeps one
 * CartHeaderButton variable for a subclass to fill and bind.
 */
package com.fendatec.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartHeaderButton;

public abstract class CartHeaderBinding extends ViewDataBinding {




    // variables
    protected CartHeaderButton cartHeaderButton;

    protected CartHeaderBinding(Object bindingComponent, View root
            , int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }


}
