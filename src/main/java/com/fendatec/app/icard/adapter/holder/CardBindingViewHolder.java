/*
 * Card row holder built on data binding that can also play a muted, looping HLS video over the
 * card. bindCard sets the item on the layout and hides rows without positive image sizes.
 * setM3u8Url stores the stream URL and releases a running player when the URL changes or is
 * cleared. startPlayback builds one player per holder and hides the card view once playback is
 * ready. releasePlayer frees the player and shows that card view again. updateMargin and
 * setFullSpan adjust the row's place in a staggered grid.
 */
package com.fendatec.app.icard.adapter.holder;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.exoplayer2.ui.PlayerView;
import com.fendatec.app.binding2.ViewExtensionsKt;
import com.fendatec.app.cleanarchitecture.presentation.model.icard.ICardItem;
import com.fendatec.app.util.DeviceUtils;
import com.fendatec.app.util.HlsMediaSourceFactory;

import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;

abstract public class CardBindingViewHolder<B extends ViewDataBinding> extends CardItemViewHolder {

    private final B binding;
    private final Context context;
    /**
     * Null or non-empty only: setM3u8Url stores an empty string as null.
     */
    private String m3u8Url;

    protected final B getBinding() {
        return binding;
    }

    /**
     * Non-null only between startPlayback and release, and doubles as the "already playing" flag.
     */
    private SimpleExoPlayer player;
    private MediaSource mediaSource;
    /** The card view that the running player hid, shown again when the player is released. */
    private View playbackCardView;

    /**
     * 10dp converted to pixels once, in the constructor.
     */
    private final int marginPx;

    public final boolean hasVideo() {
        if (m3u8Url == null || m3u8Url.length() == 0) {
            return false;
        }
        return true;
    }

    /**
     * New params copy only width and height from the current ones, then span every column of the
     * staggered grid.
     */
    public final void setFullSpan() {
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                itemView.getLayoutParams().width,
                itemView.getLayoutParams().height);

        layoutParams.setFullSpan(true);
        itemView.setLayoutParams(layoutParams);
    }

    /**
     * The card view is shown again only when a player was actually released; otherwise the call
     * does nothing.
     */
    public final void releasePlayer(View cardView) {
        if (!hasVideo())
            return;
        if (player != null) {
            SimpleExoPlayer currentPlayer = player;
            if (currentPlayer != null) {
                currentPlayer.release();
            }
            player = null;
            mediaSource = null;
            cardView.setVisibility(View.VISIBLE);
        }
    }

    public final void startPlayback(final View cardView, PlayerView playerView) {

        // Calls while a player exists are ignored, so repeated calls do not build a second player.
        if (!hasVideo() || player != null)
            return;
        this.playbackCardView = cardView;

        mediaSource = HlsMediaSourceFactory.INSTANCE.createMediaSource2(context, Uri.parse(m3u8Url));
        // Built on the application context rather than the item view's context.
        SimpleExoPlayer newPlayer = new SimpleExoPlayer.Builder(context.getApplicationContext()).build();
        newPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                switch (playbackState) {
                    case Player.STATE_IDLE:
                        break;
                    case Player.STATE_BUFFERING:
                        break;
                    case Player.STATE_READY: {
                        // INVISIBLE rather than GONE keeps the card's space, so the row does not
                        // resize when video starts.
                        cardView.setVisibility(View.INVISIBLE);
                    }
                    break;
                    case Player.STATE_ENDED:
                        // Loop the video from the start
                        if (CardBindingViewHolder.getPlayer(CardBindingViewHolder.this) != null) {
                            BasePlayer basePlayer = CardBindingViewHolder.getPlayer(CardBindingViewHolder.this);
                            if (basePlayer != null) {
                                // With playWhenReady still true, seeking to the start replays the
                                // video endlessly.
                                basePlayer.seekTo(0L);
                                break;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Volume 0 mutes the video; setPlayWhenReady(true) starts it as soon as it is prepared.
        newPlayer.setVolume(0.0F);
        newPlayer.setPlayWhenReady(true);
        MediaSource source = this.mediaSource;
        boolean resetPosition = true;
        // resetPosition true plays from the default position, and resetState false keeps player
        // state.
        newPlayer.prepare(source, resetPosition, false);
        newPlayer.seekTo(0, 0L);
        this.player = newPlayer;
        // Attaching the player to the view is what makes frames appear on screen.
        playerView.setPlayer(this.player);
    }

    public final void setM3u8Url(String m3u8Url) {
        // An empty or null URL is stored as null and drops the player and source references. A
        // changed URL releases the current player so startPlayback can build one for the new URL.
        boolean isEmpty = android.text.TextUtils.isEmpty(m3u8Url);
        String url = null;
        // The same non-empty URL keeps the running player.
        if (player != null && (isEmpty || !m3u8Url.equals(this.m3u8Url))) {
            releasePlayer(playbackCardView);
        }
        if (!isEmpty) {
            url = m3u8Url;
        } else {
            this.player = null;
            this.mediaSource = null;
        }

        this.m3u8Url = url;
    }

    /**
     * Any exception while binding is caught, and the row is hidden the same way as a card without
     * image size.
     */
    public final void bindCard(ICardItem item) {

        try {
            B itemBinding = this.binding;
            // The item goes into the layout's binding variable whose id is 8.
            itemBinding.setVariable(8, item);
            itemBinding.executePendingBindings();
            // Both image dimensions must be positive. Otherwise the row is sized 0x0 and GONE, so
            // the grid leaves no gap for it.
            if (item.getImgWidth() > 0 && item.getImgHeight() > 0) {
                itemView.setVisibility(View.VISIBLE);
                return;
            }

            ViewExtensionsKt.setLayoutSize(this.itemView, 0, 0);
            itemView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            ViewExtensionsKt.setLayoutSize(this.itemView, 0, 0);
            itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets binding variable 9 to the top margin. Span index 1 gets marginPx unless the row is at
     * adapter position 0. For example, position 3 in span 1 gets marginPx, while position 0 or any
     * row in span 0 gets 0.
     */
    public final void updateMargin(int spanIndex) {

        int position = getAdapterPosition();
        Integer topMargin = position != 0 && spanIndex == 1 ? Integer.valueOf(marginPx) : Integer.valueOf(0);
        binding.setVariable(9, topMargin);
    }

    /**
     * Static access to the player, which the playback listener uses to seek when a video ends.
     */
    public static final SimpleExoPlayer getPlayer(CardBindingViewHolder holder) {
        return holder.player;
    }

    public CardBindingViewHolder(ViewGroup parent, int layoutId) {
        // parent must be non-null, since its context is read directly.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        Context itemContext = this.itemView.getContext();
        this.context = itemContext;

        ViewDataBinding boundBinding;
        ViewDataBinding foundBinding = DataBindingUtil.bind(this.itemView);
        // A layout without data binding makes bind return null, and the constructor then throws.
        if (foundBinding != null) {
            boundBinding = foundBinding;
            this.binding = (B) boundBinding;

            this.marginPx = (int) DeviceUtils.INSTANCE.dpToPx(context, 10.0F);
        } else {
            throw new NullPointerException();
        }
    }
}
