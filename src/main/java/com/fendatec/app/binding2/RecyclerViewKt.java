/*
 * Pushes bound lists into a RecyclerView's adapter. Each helper first checks the adapter's type
 * and silently does nothing when the adapter is missing or of another type. A full replace resets
 * the items and redraws everything, while the coupon and option helpers hand the list to their
 * adapter's updateItems.
 */
package com.fendatec.app.binding2;

import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.base.BindingListAdapter;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartCoupon;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartOption;
import com.fendatec.app.cleanarchitecture.presentation.ui.cartcoupon.adapter.CartCouponAdapter;
import com.fendatec.app.cleanarchitecture.presentation.ui.cartoption.adapter.CartOptionAdapter;

import java.util.List;

public final class RecyclerViewKt {
    public static final void replaceAll(RecyclerView recyclerView, List<? extends Object> list) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // A missing or differently typed adapter is turned into null here, so the cast below can
        // never throw.
        if (!(adapter instanceof BindingListAdapter)) {
            adapter = null;
        }
        BindingListAdapter bindingListAdapter = (BindingListAdapter) adapter;
        if (bindingListAdapter != null) {
            bindingListAdapter.setItems(list);
            // After swapping in the new list, every row is rebound, since no per-item change
            // information is available.
            bindingListAdapter.notifyDataSetChanged();
        }
    }

    public static final void updateCoupons(RecyclerView recyclerView, List<CartCoupon> list) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(adapter instanceof CartCouponAdapter)) {
            adapter = null;
        }
        CartCouponAdapter cartCouponAdapter = (CartCouponAdapter) adapter;
        // A null list is ignored and the adapter keeps its current coupons.
        if (cartCouponAdapter != null && list != null) {
            cartCouponAdapter.updateItems(list);
        }
    }

    public static final void updateOptions(RecyclerView recyclerView, List<CartOption> list) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(adapter instanceof CartOptionAdapter)) {
            adapter = null;
        }
        CartOptionAdapter cartOptionAdapter = (CartOptionAdapter) adapter;
        // Same guard as for coupons: a wrong adapter or a null list leaves the options unchanged.
        if (cartOptionAdapter != null && list != null) {
            cartOptionAdapter.updateItems(list);
        }
    }
}
