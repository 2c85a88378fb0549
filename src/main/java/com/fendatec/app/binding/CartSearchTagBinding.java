/*
 * Abstract binding base that holds the cart search tag model that a concrete binding fills into
 * its views.
 */
package com.fendatec.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fendatec.app.cleanarchitecture.presentation.model.cartsearch.CartSearchTag;

public abstract class CartSearchTagBinding extends ViewDataBinding {
    protected CartSearchTag mSearchTag;
    protected CartSearchTagBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

}
