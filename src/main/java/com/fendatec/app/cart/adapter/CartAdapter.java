/*
 * Drives a RecyclerView of cart rows. Each row's type value picks a layout, RowHolder inflates it
 * with data binding, and bind hands the holder the row's model. After every bind, the adapter
 * shows or hides controls found by id according to the mode fixed at construction, skipping ids
 * the row's layout lacks. Lists arrive either through a diff, which redraws only the rows that
 * differ, or as a full replace.
 */
package com.fendatec.app.cart.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.R;
import com.fendatec.app.base.BindingViewHolder;
import com.fendatec.app.base.ItemViewHolder;
import com.fendatec.app.cart.ui.CartMode;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.Cart;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartType;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the cart or of a quotation, one layout per CartType, each bound to its row model
 * (variable 2). The mode decides which product controls and which footer buttons show.
 */
public final class CartAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private final CartMode mode;
    /**
     * The adapter's own list; callers' lists are copied in, so later changes to those lists do not
     * reach it.
     */
    private final List<Cart> items = new ArrayList<>();

    public CartAdapter(CartMode mode) {
        this.mode = mode;
    }

    /** A new list: only the rows that differ are redrawn. */
    public final void updateItems(List<? extends Cart> newItems) {
        // Both sides are copied before the diff, so it compares the old rows with the new ones.
        // items is replaced only afterwards, and then the result is dispatched, so the
        // notifications match the new contents.
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new CartDiffCallback(new ArrayList<>(items), new ArrayList<>(newItems)));
        items.clear();
        items.addAll(newItems);
        diff.dispatchUpdatesTo(this);
    }

    /** The same rows changed in place (selection): all are redrawn. */
    public final void replaceItems(List<? extends Cart> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's type value is the view type, so rows of one type reuse holders of one layout.
        return items.get(position).getType();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(layoutOf(viewType), parent);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bind(items.get(position));
        View view = holder.itemView;
        // For example, in MY_QUOTATION the modify and count layouts and the my-estimate footer
        // show, while the option and coupon texts and the other two footers are gone.
        boolean other = mode == CartMode.OTHER_QUOTATION;
        show(view, R.id.llItemCartProductModify, !other);
        show(view, R.id.llItemCartProductCount, !other);
        show(view, R.id.tvItemCartProductForOtherQuotationOption, other);
        show(view, R.id.tvItemCartProductForOtherQuotationCoupon, other);
        show(view, R.id.llItemCartFooterCart, mode == CartMode.CART);
        show(view, R.id.llItemCartFooterMyEstimate, mode == CartMode.MY_QUOTATION);
        show(view, R.id.llItemCartFooterOtherEstimate, other);
    }

    private static void show(View row, int id, boolean visible) {
        View view = row.findViewById(id);
        // A row whose layout lacks the id gets null and is skipped, which lets one pass serve
        // every row type.
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private static int layoutOf(int type) {
        if (type == CartType.HEADER_BUTTON.getType()) return R.layout.item_cart_header_button;
        if (type == CartType.HEADER_SELECTOR.getType()) return R.layout.item_cart_header_selector;
        if (type == CartType.HEADER_QUOTATION_TITLE.getType()) return R.layout.item_cart_header_quotation_title;
        if (type == CartType.CATEGORY.getType()) return R.layout.item_cart_category;
        if (type == CartType.PRODUCT.getType()) return R.layout.item_cart_product;
        if (type == CartType.NOTICE.getType()) return R.layout.item_cart_notice;
        if (type == CartType.PRICE.getType()) return R.layout.item_cart_price;
        if (type == CartType.FOOTER.getType()) return R.layout.item_cart_footer;
        // Any type not listed above, unknown ones included, gets the empty row layout.
        return R.layout.item_cart_empty;
    }

    static final class RowHolder extends BindingViewHolder<ViewDataBinding> {
        RowHolder(int layoutId, ViewGroup parent) {
            super(layoutId, parent, 2);
        }
    }
}
