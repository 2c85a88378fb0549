/*
 * Full-span card holder for item_wide_card_big. bindItem binds the card, stores its M3U8 URL, and
 * then applies the item's spacing through updateMargin. start and stop act on the videoItem
 * container, while the PlayerView comes from imageItem.
 */
package com.fendatec.app.f.a.a.viewholder;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;
import com.fendatec.app.R;
import com.fendatec.app.binding.ICardItemBindingBase;
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;
import com.fendatec.app.icard.adapter.holder.CardBindingViewHolder;
import com.fendatec.app.icard.adapter.holder.CardPlayer;

public final class WideBigCardViewHolder extends CardBindingViewHolder<ICardItemBindingBase> implements CardPlayer {

    public WideBigCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_wide_card_big);
        // Set once in the constructor, so every bind of this holder keeps the card across the full
        // width.
        setFullSpan();
    }

    @Override
    public void bindItem(ICardItem item) {
        bindCard(item);
        setM3u8Url(item.getM3u8Url());

        updateMargin(item.getSpace());
    }

    @Override
    public void stop() {
        ConstraintLayout imageLayout = getBinding().videoItem.constraintRoot;
        releasePlayer(imageLayout);
    }

    @Override
    public void start() {

        ConstraintLayout videoLayout = getBinding().videoItem.constraintRoot;
        PlayerView imageLayout = getBinding().imageItem.playerView;

        // As in the other card holders, the ConstraintLayout is passed first and the PlayerView
        // second.
        startPlayback(videoLayout, imageLayout);
    }

    @Override
    public boolean isPlaying() {
        return hasVideo();
    }
}
