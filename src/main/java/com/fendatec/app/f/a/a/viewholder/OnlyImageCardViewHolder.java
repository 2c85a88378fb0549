/*
 * Card holder for item_card_only_image that can swap its image area for video. bindItem binds the
 * card, then stores the stream URL. start hands the imageBinding container and the videoBinding
 * PlayerView to startPlayback, stop releases through that container, and isPlaying returns
 * hasVideo.
 */
package com.fendatec.app.f.a.a.viewholder;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;
import com.fendatec.app.R;
import com.fendatec.app.binding.CardItemBindingBase2;
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;
import com.fendatec.app.icard.adapter.holder.CardBindingViewHolder;
import com.fendatec.app.icard.adapter.holder.CardPlayer;

public final class OnlyImageCardViewHolder extends CardBindingViewHolder<CardItemBindingBase2> implements CardPlayer {

    public OnlyImageCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_card_only_image);
    }

    @Override
    public void bindItem(ICardItem item) {

        // bindCard runs before setM3u8Url, so the URL stored for playback is always that of the
        // item just bound.
        bindCard(item);
        setM3u8Url(item.getM3u8Url());
    }

    @Override
    public void stop() {

        ConstraintLayout imageLayout = getBinding().imageBinding.constraintRoot;
        releasePlayer(imageLayout);
    }

    @Override
    public void start() {

        ConstraintLayout imageLayout = getBinding().imageBinding.constraintRoot;
        PlayerView videoLayout = getBinding().videoBinding.playerView;
        startPlayback(imageLayout, videoLayout);
    }

    @Override
    public boolean isPlaying() {
        return hasVideo();
    }
}
