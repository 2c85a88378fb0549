/*
 * Card holder for item_card_text that can play video. bindItem binds through bindCard and stores
 * the item's M3U8 URL. start passes the ConstraintLayout from cardVideoBinding and the PlayerView
 * from cardImageBinding to startPlayback. stop logs the hasVideo state and then calls
 * releasePlayer on that same container.
 */
package com.fendatec.app.f.a.a.viewholder;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;
import com.fendatec.app.R;
import com.fendatec.app.binding.CardBinding;
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;
import com.fendatec.app.icard.adapter.holder.CardBindingViewHolder;
import com.fendatec.app.icard.adapter.holder.CardPlayer;
import com.fendatec.app.util.Logger;

public final class TextCardViewHolder extends CardBindingViewHolder<CardBinding> implements CardPlayer {

    public TextCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_card_text);
    }

    @Override
    public void bindItem(ICardItem item) {

        bindCard(item);
        setM3u8Url(item.getM3u8Url());
    }

    @Override
    public void stop() {
        // Logs whether a video is present at the moment of release.
        Logger.debug("releasePlayer : " + hasVideo());

        ConstraintLayout imageLayout = getBinding().cardVideoBinding.constraintRoot;
        releasePlayer(imageLayout);
    }

    @Override
    public void start() {

        // The same cardVideoBinding container is used in stop, so start and stop act on one view.
        ConstraintLayout imageLayout = getBinding().cardVideoBinding.constraintRoot;
        PlayerView videoLayout = getBinding().cardImageBinding.playerView;
        startPlayback(imageLayout, videoLayout);
    }

    @Override
    public boolean isPlaying() {
        return hasVideo();
    }
}
