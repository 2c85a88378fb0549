/*
 * Shows a mixed list of quotation rows in a RecyclerView and picks each row's layout from the
 * item's integer type. getItemViewType returns that type, onCreateViewHolder maps it to one of
 * four holders, and onBindViewHolder hands the item to the holder. The list type given at
 * construction reaches only content rows, which show their checkbox only for MY_QUOTATION. The
 * rows are replaced wholesale by setItems, or replaced with per-row change notifications through a
 * DiffUtil pass in updateItems.
 */
package com.fendatec.app.cleanarchitecture.presentation.ui.quotation.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.R;
import com.fendatec.app.base.BindingViewHolder;
import com.fendatec.app.base.ItemViewHolder;
import com.fendatec.app.binding.EmptyBaseBinding;
import com.fendatec.app.binding.ItemQuotationNoticeBinding;
import com.fendatec.app.binding.ItemQuotationSelectorBinding;
import com.fendatec.app.binding.QuotationContentBaseBinding;
import com.fendatec.app.cleanarchitecture.presentation.model.quotation.Quotation;
import com.fendatec.app.cleanarchitecture.presentation.model.quotation.QuotationType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class QuotationAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    /**
     * Fixed for the adapter's life and set only by the public constructor; it is forwarded to
     * every content holder this adapter creates.
     */
    private QuotationListType viewType;

    /**
     * The adapter owns this list: callers' lists are copied in element by element and never kept,
     * so later changes to a caller's list do not reach the adapter.
     */
    private final List<Quotation> items = new ArrayList<>();

    /**
     * Leaves viewType null; outside code can only use the constructor that takes a list type.
     */
    private QuotationAdapter() {
    }

    public QuotationAdapter(QuotationListType type) {
        super();
        viewType = type;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, int position) {
        viewHolder.bind(items.get(position));
    }

    /**
     * Replaces every row and redraws the whole list with no per-row change information;
     * updateItems gives finer updates.
     */
    public final void setItems(List<Quotation> newItems) {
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
        // The value returned here comes back as itemType in onCreateViewHolder, so it must be one
        // of the QuotationType values to get a matching holder.
        return items.get(position).getType();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        ItemViewHolder viewHolder;

        // Any type that matches none of the four branches falls through to a selector holder.
        if (itemType == QuotationType.SELECTOR.getType()) {
            viewHolder = new SelectorViewHolder(parent);
        } else if (itemType == QuotationType.NOTICE.getType()) {
            viewHolder = new NoticeViewHolder(parent);
        } else if (itemType == QuotationType.CONTENT.getType()) {
            viewHolder = new ContentViewHolder(parent, viewType);
        } else if (itemType == QuotationType.EMPTY.getType()) {
            viewHolder = new EmptyViewHolder(parent);
        } else {
            viewHolder = new SelectorViewHolder(parent);
        }

        return viewHolder;
    }

    public final void updateItems(List<Quotation> newItems) {
        // The callback keeps a reference to items, not a copy, so the diff must be calculated
        // before items is cleared; otherwise the old side would already hold the new rows.
        final QuotationDiffCallback diffCallback = new QuotationDiffCallback(this.items, newItems);
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);

        items.clear();
        items.addAll(newItems);
        // Dispatch runs after items holds the new rows, so getItemCount and binding agree with the
        // positions DiffUtil reports.
        diffResult.dispatchUpdatesTo(this);
    }

    public static final class SelectorViewHolder extends BindingViewHolder<ItemQuotationSelectorBinding> {
        public SelectorViewHolder(ViewGroup parent) {
            super(R.layout.item_quotation_selector, parent, 2);
        }
    }

    public static final class NoticeViewHolder extends BindingViewHolder<ItemQuotationNoticeBinding> {
        public NoticeViewHolder(ViewGroup parent) {
            super(R.layout.item_quotation_notice, parent, 2);
        }
    }

    public static final class ContentViewHolder extends BindingViewHolder<QuotationContentBaseBinding> {

        private final QuotationListType viewType;

        public ContentViewHolder(ViewGroup parent, QuotationListType type) {
            super(R.layout.item_quotation_content, parent, 2);
            viewType = type;
        }

        @Override
        public void bind(Object item) {
            // Visibility is set on each bind, before the base binding runs, from the list type
            // fixed when the holder was made.
            if (viewType == QuotationListType.MY_QUOTATION) {
                getBinding().ivItemQuotationContentCheckBox.setVisibility(View.VISIBLE);
            } else {
                getBinding().ivItemQuotationContentCheckBox.setVisibility(View.GONE);
            }

            super.bind(item);
        }
    }

    public static final class EmptyViewHolder extends BindingViewHolder<EmptyBaseBinding> {
        public EmptyViewHolder(ViewGroup parent) {
            super(R.layout.item_quotation_my_empty, parent, 2);
        }
    }

    /**
     * Compares two quotation lists by position for updateItems; both lists are held by reference.
     */
    public static final class QuotationDiffCallback extends DiffUtil.Callback {

        private final List<Quotation> oldList;
        private final List<Quotation> newList;

        public QuotationDiffCallback(List<Quotation> oldList, List<Quotation> newList) {
            super();
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Null-safe comparison that relies on Quotation.equals; a false result makes DiffUtil
            // report the row as changed.
            return Objects.equals(oldList.get(oldItemPosition), newList.get(newItemPosition));
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            final Quotation oldItem = oldList.get(oldItemPosition);
            final Quotation newItem = newList.get(newItemPosition);
            // Rows count as the same item whenever their types match; for example, old [SELECTOR,
            // CONTENT] against new [SELECTOR, CONTENT] pairs both positions, and
            // areContentsTheSame then decides whether each row is rebound.
            return oldItem.getType() == newItem.getType();
        }
    }

    /**
     * Chosen by the screen that builds the adapter; in this adapter only MY_QUOTATION changes
     * rendering.
     */
    public enum QuotationListType {
        MY_QUOTATION,
        RECOMMEND_QUOTATION,
        REALTIME_QUOTATION
    }
}
