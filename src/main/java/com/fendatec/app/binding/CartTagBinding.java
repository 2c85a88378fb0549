/*
 * Abstract data-binding base for a cart tag layout that exposes no views and holds a single
 * CartTag variable for a subclass to supply and bind.
 */
package com.fendatec.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CartTagBinding extends ViewDataBinding {




    // variables
    protected com.fendatec.app.cleanarchitecture.presentation.model.cartsearch.CartTag cartTag;

    protected CartTagBinding(Object bindingComponent, View root
            , int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }


}
