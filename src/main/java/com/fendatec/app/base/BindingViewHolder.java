/*
 * Row holder that inflates a data-binding layout and binds an item to one of its variables. A
 * layout without data binding fails in the constructor. When bind throws, the row is hidden rather
 * than crashing the list.
 */
package com.fendatec.app.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

abstract public class BindingViewHolder<B extends ViewDataBinding> extends ItemViewHolder {

    private final Integer variableId;
    private final B binding;

    public BindingViewHolder(int layoutId, ViewGroup parent, Integer variableId) {
        // The view is inflated with attachToRoot false, so the RecyclerView attaches it itself.
        super(LayoutInflater.from(parent != null ? parent.getContext() : null)
                            .inflate(layoutId, parent, false));
        this.variableId = variableId;
        // DataBindingUtil.bind returns null when the layout is not a data-binding layout, which
        // makes the constructor throw NullPointerException.
        ViewDataBinding viewDataBinding = DataBindingUtil.bind(itemView);

        if (viewDataBinding != null) {
            binding = (B) viewDataBinding;
        } else {
            throw new NullPointerException();
        }
    }

    public final B getBinding() {
        return binding;
    }

    @Override
    public void bind(Object item) {
        try {
            B binding = getBinding();
            // With a null variableId the item is never set, and only pending bindings are run.
            if (variableId != null) {
                binding.setVariable(variableId, item);
            }
            binding.executePendingBindings();
            // Visibility is reset on every bind, so a recycled row that an earlier failure hid
            // shows again.
            itemView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the binding, such as a wrong item type, hides the row instead of
            // propagating.
            itemView.setVisibility(View.GONE);
        }
    }
}
