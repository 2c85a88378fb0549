/*
 * Card holder, inflated from item_card_event, that binds a card item and can show video in it.
 * bindItem passes the item to the shared bindCard logic and then stores its M3U8 URL. start gives
 * the image container and the player view to startPlayback, and stop gives that same container to
 * releasePlayer. isPlaying answers from the base class's hasVideo, not from the player.
 */
package com.fendatec.app.f.a.a.viewholder;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;
import com.fendatec.app.R;
import com.fendatec.app.binding.ICardBinding;
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;
import com.fendatec.app.icard.adapter.holder.CardBindingViewHolder;
import com.fendatec.app.icard.adapter.holder.CardPlayer;

public final class EventCardViewHolder extends CardBindingViewHolder<ICardBinding> implements CardPlayer {

    public EventCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_card_event);
    }

    @Override
    public void bindItem(ICardItem item) {
        bindCard(item);
        setM3u8Url(item.getM3u8Url());
    }

    @Override
    public void stop() {
        ConstraintLayout imageLayout = getBinding().imageLayout.constraintRoot;
        releasePlayer(imageLayout);
    }

    @Override
    public void start() {

        ConstraintLayout imageLayout = getBinding().imageLayout.constraintRoot;
        PlayerView videoLayout = getBinding().videoLayout.playerView;

        startPlayback(imageLayout, videoLayout);
    }

    @Override
    public boolean isPlaying() {
        return hasVideo();
    }
}
