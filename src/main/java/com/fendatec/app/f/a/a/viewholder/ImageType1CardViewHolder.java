/*
 * Card holder for the item_card_image_type_1 layout. bindItem runs bindCard and then stores the
 * item's M3U8 URL for later playback. start passes imageBinding's container and videoBinding's
 * PlayerView to startPlayback, stop hands the container to releasePlayer, and isPlaying reports
 * hasVideo.
 */
package com.fendatec.app.f.a.a.viewholder;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;
import com.fendatec.app.R;
import com.fendatec.app.binding.CardItemBaseBinding;
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;
import com.fendatec.app.icard.adapter.holder.CardBindingViewHolder;
import com.fendatec.app.icard.adapter.holder.CardPlayer;

public final class ImageType1CardViewHolder extends CardBindingViewHolder<CardItemBaseBinding> implements CardPlayer {

    public ImageType1CardViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_card_image_type_1);
    }

    @Override
    public boolean isPlaying() {
        return hasVideo();
    }

    @Override
    public void bindItem(ICardItem item) {

        bindCard(item);
        setM3u8Url(item.getM3u8Url());
    }

    @Override
    public void stop() {

        // start and stop read the same imageBinding.constraintRoot, so releasePlayer acts on the
        // container that startPlayback was given.
        ConstraintLayout imageLayout = getBinding().imageBinding.constraintRoot;
        releasePlayer(imageLayout);
    }

    @Override
    public void start() {

        ConstraintLayout imageLayout = getBinding().imageBinding.constraintRoot;
        PlayerView videoLayout = getBinding().videoBinding.playerView;

        startPlayback(imageLayout, videoLayout);
    }
}
