/*
 * Abstract data-binding holder for a coupon screen layout: the constructor keeps the coupon
 * RecyclerView and Spinner as public fields for direct access, while the CartCouponViewModel lives
 * in mCoupon and is supplied through the abstract setCoupon that a subclass implements.
 */
package com.fendatec.app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.cleanarchitecture.presentation.ui.cartcoupon.CartCouponViewModel;

public abstract class CartCouponBinding extends ViewDataBinding  {

    public final RecyclerView couponList;

    public final Spinner couponSpinner;

    protected CartCouponViewModel mCoupon;

    protected CartCouponBinding(Object obj, View view, int i, RelativeLayout relativeLayout, RecyclerView recyclerView, Spinner spinner) {
        super(obj, view, i);
        this.couponList = recyclerView;
        this.couponSpinner = spinner;
    }

    public abstract void setCoupon(CartCouponViewModel cartCouponViewModel);
}
