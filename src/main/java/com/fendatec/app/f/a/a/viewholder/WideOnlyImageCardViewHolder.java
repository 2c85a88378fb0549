/*
 * Full-span card holder for item_wide_card_only_image. It binds the item through bindCard and then
 * applies its spacing value with updateMargin. It implements no playback interface.
 */
package com.fendatec.app.f.a.a.viewholder;

import android.view.ViewGroup;

import com.fendatec.app.R;
import com.fendatec.app.binding.CardImageBinding;
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;
import com.fendatec.app.icard.adapter.holder.CardBindingViewHolder;

public final class WideOnlyImageCardViewHolder extends CardBindingViewHolder<CardImageBinding> {

    public WideOnlyImageCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_wide_card_only_image);
        setFullSpan();
    }

    @Override
    public void bindItem(ICardItem item) {
        bindCard(item);

        updateMargin(item.getSpace());
    }
}
