/*
 * Shows CartOption rows in a RecyclerView, each inflated from item_cart_option and bound through a
 * data-binding view holder. The list is only ever replaced as a whole.
 */
package com.fendatec.app.cleanarchitecture.presentation.ui.cartoption.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.R;
import com.fendatec.app.base.BindingViewHolder;
import com.fendatec.app.base.ItemViewHolder;
import com.fendatec.app.binding.CartOptionItemBinding;
import com.fendatec.app.cleanarchitecture.presentation.model.cart.CartOption;

import java.util.ArrayList;
import java.util.List;

/** The chosen options of a cart item, each row bound to its CartOption (variable 2). */
public final class CartOptionAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private final List<CartOption> items = new ArrayList<>();

    /**
     * Copies the given items into its own list and redraws every row, so a later change to
     * newItems shows only after another updateItems call.
     */
    public final void updateItems(List<CartOption> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class OptionViewHolder extends BindingViewHolder<CartOptionItemBinding> {
        OptionViewHolder(ViewGroup parent) {
            super(R.layout.item_cart_option, parent, 2);
        }
    }
}
