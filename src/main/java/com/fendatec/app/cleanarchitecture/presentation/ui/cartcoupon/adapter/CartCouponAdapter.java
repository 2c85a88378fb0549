/*
 * Keeps the cart coupons shown in a RecyclerView. updateItems replaces the whole list and uses
 * DiffUtil with CartCouponDiffCallback, so only rows that differ are animated or rebound. Each row
 * is a CartCouponViewHolder built from the item_cart_coupon layout, and binding passes the coupon
 * at that position to the holder's bind method.
 */
package com.fendatec.app.cleanarchitecture.presentation.ui.cartcoupon.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.R;
import com.fendatec.app.base.BindingViewHolder;
import com.fendatec.app.base.ItemViewHolder;
import com.fendatec.app.binding.CartCouponBinding2;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartCoupon;

import java.util.ArrayList;
import java.util.List;

public final class CartCouponAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    private final List<CartCoupon> items = new ArrayList<>();

    public final void updateItems(List<CartCoupon> newItems) {
        // The diff must run before items is cleared, because the callback holds this same items
        // list rather than a copy. Clearing first would make the old list look empty, and every
        // row would become an insert.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new CartCouponDiffCallback(items, newItems));
        items.clear();
        items.addAll(newItems);
        diffResult.dispatchUpdatesTo(CartCouponAdapter.this);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CartCouponAdapter.CartCouponViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, int position) {
        viewHolder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class CartCouponViewHolder extends BindingViewHolder<CartCouponBinding2> {
        public CartCouponViewHolder(ViewGroup parent) {
            super(R.layout.item_cart_coupon, parent, 2);
        }
    }
}
