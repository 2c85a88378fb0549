/*
 * Abstract binding for the cart list screen: it exposes a header button, an included item binding
 * and two RecyclerViews, and it declares setters for a TitledAction and a CartListViewModel that
 * subclasses implement.
 */
package com.fendatec.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fendatec.app.cleanarchitecture.presentation.ui.cartlist.CartListViewModel;
import com.fendatec.app.ui.dialog.TitledAction;

public abstract class CartListBinding extends ViewDataBinding {
    public final android.widget.Button headerButton;
    public final ItemBaseBinding itemBinding;
    public final androidx.recyclerview.widget.RecyclerView couponList;
    public final androidx.recyclerview.widget.RecyclerView spinnerList;
    protected TitledAction couponItem;
    protected CartListViewModel cartCouponViewModel;

    protected CartListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button headerButton
        , ItemBaseBinding itemBinding
        , androidx.recyclerview.widget.RecyclerView couponList
        , androidx.recyclerview.widget.RecyclerView spinnerList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerButton = headerButton;
        this.itemBinding = itemBinding;
        // Only itemBinding is an included binding, so only it is registered as contained; the
        // RecyclerViews are plain views stored as given.
        setContainedBinding(this.itemBinding);
        this.couponList = couponList;
        this.spinnerList = spinnerList;
    }
    public abstract void setCouponItem(TitledAction CouponItem);
    public abstract void setCartListViewModel(CartListViewModel CartListViewModel);

}
