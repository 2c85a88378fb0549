/*
 * Tells DiffUtil how an old and a new coupon list line up, reading both lists by position through
 * the references it was given. The identity check and the content check both use whole-object
 * equality. So whenever two coupons are not equal, DiffUtil sees a removal plus an insert and
 * never an in-place change, and the content check returns true for any pair it is asked about.
 */
package com.fendatec.app.cleanarchitecture.presentation.ui.cartcoupon.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartCoupon;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CartCouponDiffCallback extends DiffUtil.Callback {

    private final List<CartCoupon> oldList;
    private final List<CartCoupon> newList;

    public CartCouponDiffCallback(List<CartCoupon> oldList, List<CartCoupon> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return this.oldList.size();
    }

    @Override
    public int getNewListSize() {
        return this.newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals on the old
        // coupon.
        return Intrinsics.areEqual(this.oldList.get(oldItemPosition), this.newList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return Intrinsics.areEqual(this.oldList.get(oldItemPosition), this.newList.get(newItemPosition));
    }
}
