/*
 * Binds a card's title and cover text into the item_wide_category_like layout and calls
 * setFullSpan so the item takes the full span.
 */
package com.fendatec.app.f.a.a.viewholder;

import android.view.ViewGroup;

import com.fendatec.app.R;
import com.fendatec.app.binding.TitleBaseBinding;
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;
import com.fendatec.app.icard.adapter.holder.CardBindingViewHolder;
import com.fendatec.app.icard.adapter.holder.CardMarker;

public final class CategoryLikeViewHolder extends CardBindingViewHolder<TitleBaseBinding> implements CardMarker {

    public CategoryLikeViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_wide_category_like);
        setFullSpan();
    }

    @Override
    public void bindItem(ICardItem item) {
        // The card title goes into the binding's subtitle slot and the cover content into its
        // title slot.
        getBinding().setSubtitle(item.getIcardTitle());
        getBinding().setTitle(item.getIcardCoverContent());
    }
}
