/*
 * Generic RecyclerView adapter that holds items in its own list and shows each through a
 * data-binding row. Every row is inflated from the single layoutId, and the item is set on the
 * binding variable variableId.
 */
package com.fendatec.app.base;

import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

abstract public class BindingListAdapter<ITEM, B extends ViewDataBinding> extends RecyclerView.Adapter<BindingViewHolder<B>> {

    private final List<ITEM> items = new ArrayList<>();

    private final int layoutId;
    private final Integer variableId;

    public BindingListAdapter(int layoutId, Integer variableId) {
        this.layoutId = layoutId;
        this.variableId = variableId;
    }

    /**
     * A null list is ignored and the old items are kept. No change notification is sent here, so
     * the list on screen updates only when the adapter is notified elsewhere.
     */
    public final void setItems(List<? extends ITEM> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BindingViewHolder<B> onCreateViewHolder(ViewGroup parent, int viewType) {
        // BindingViewHolder is abstract, so an empty anonymous subclass is created; bind does the
        // real work.
        return new BindingViewHolder<B>(layoutId, parent, variableId) {};
    }

    @Override
    public void onBindViewHolder(BindingViewHolder<B> holder, int position) {
        holder.bind(items.get(position));
    }
}
