/*
 * Declares the view-binding base for a cart coupon row. It exposes the coupon icon and title views
 * and holds a bindable CartCoupon, which a subclass reads when it pushes values into those two
 * views.
 */
package com.fendatec.app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartCoupon;

public abstract class CartCouponBinding2 extends ViewDataBinding {

    @Bindable
    protected CartCoupon coupon;

    public final ImageView couponIcon;
    public final TextView couponTitle;

    protected CartCouponBinding2(Object _bindingComponent, View _root, int _localFieldCount, ImageView couponIcon, TextView couponTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.couponIcon = couponIcon;
        this.couponTitle = couponTitle;
    }
}
