/*
 * Base type holding the CartListCategory that the subclass binding reads to fill the row and
 * handle its click, adding no other behaviour.
 */
package com.fendatec.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fendatec.app.cleanarchitecture.presentation.model.cartlist.CartListCategory;

public abstract class CartListCategoryBaseBinding extends ViewDataBinding {
    protected CartListCategory cartListCategory;

    protected CartListCategoryBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
