/*
 * Shows a card's sub-items in a nested list backed by one CardItemAdapter per holder, and hides
 * the row when there are none.
 */
package com.fendatec.app.f.a.a.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.R;
import com.fendatec.app.binding.CountBinding;
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;
import com.fendatec.app.icard.adapter.CardItemAdapter;
import com.fendatec.app.f.a.a.decoration.CardSpacingDecoration;
import com.fendatec.app.icard.adapter.holder.CardBindingViewHolder;

public final class SubListViewHolder extends CardBindingViewHolder<CountBinding> {

    private final CardSpacingDecoration decoration;
    private final CardItemAdapter subListAdapter;

    public SubListViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_wide_card_list);
        this.decoration = new CardSpacingDecoration();
        this.subListAdapter = new CardItemAdapter();

        RecyclerView recyclerView = getBinding().countList;
        recyclerView.setAdapter(subListAdapter);
        // The spacing decoration is added once here. Adding it in bindItem would stack another
        // copy on every rebind and widen the gaps.
        recyclerView.addItemDecoration(decoration);

        setFullSpan();
    }

    @Override
    public void bindItem(ICardItem item) {
        updateMargin(item.getSpace());

        // Visibility is reset on each bind because a recycled holder can carry GONE from an
        // earlier empty card. An empty sub-list leaves the adapter's old items in place.
        if (!item.getIcardSubList().isEmpty()) {
            itemView.setVisibility(View.VISIBLE);
            subListAdapter.setItems(item.getIcardSubList());

        } else {
            itemView.setVisibility(View.GONE);
        }
    }
}
