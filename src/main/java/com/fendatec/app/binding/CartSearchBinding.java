/*
 * Declares the view-binding base for a cart search screen. It exposes two RecyclerViews, cartList
 * and recentList, and holds two bindable values: a TitledAction search state and a
 * CartSearchViewModel. The setters for both values are left abstract for a subclass to implement.
 */
package com.fendatec.app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.cleanarchitecture.presentation.ui.cartsearch.CartSearchViewModel;
import com.fendatec.app.ui.dialog.TitledAction;

public abstract class CartSearchBinding extends ViewDataBinding {

    @Bindable
    protected TitledAction searchState;

    @Bindable
    protected CartSearchViewModel viewModel;

    public final RecyclerView cartList;
    public final RecyclerView recentList;

    protected CartSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView cartList, RecyclerView recentList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cartList = cartList;
        this.recentList = recentList;
    }

    public abstract void setSearchState(@Nullable TitledAction searchState);
    public abstract void setViewModel(@Nullable CartSearchViewModel viewModel);
}
