/*
 * A two-column vertical staggered RecyclerView that starts and stops CardPlayer view holders
 * inside a tracked visible range. The range firstVisible..lastVisible is refreshed when scrolling
 * goes idle or when updateVisibleRange is called, and playVisibleItems then runs over it.
 * pauseVisibleItems uses the same stored range, so it acts on whatever was visible at the last
 * refresh.
 */
package com.fendatec.app.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fendatec.app.R;
import com.fendatec.app.f.a.a.decoration.StaggeredSpacingDecoration;
import com.fendatec.app.icard.adapter.holder.CardPlayer;

public class ExoPlayerRecyclerView extends RecyclerView {

    private StaggeredGridLayoutManager staggeredLayoutManager;

    /**
     * These are adapter positions and both start at 0, so before any refresh the play and pause
     * loops check only position 0.
     */
    private int firstVisible = 0;
    private int lastVisible = 0;

    public ExoPlayerRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public ExoPlayerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExoPlayerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Children cannot take focus, which stops a focused child from making the RecyclerView
        // scroll to it.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white_five));
        setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
		staggeredLayoutManager =  new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        setLayoutManager(staggeredLayoutManager);
		setNestedScrollingEnabled(false);
		// With no item animator, rebinding a holder does not run change animations.
		setItemAnimator(null);

        addItemDecoration(new StaggeredSpacingDecoration(context));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == SCROLL_STATE_IDLE) {
                    if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                        // Only the first span's first visible position is used. In a two-column
                        // grid the other column may start one position earlier.
                        int[] firstItems = staggeredLayoutManager.findFirstVisibleItemPositions((int[]) null);
                        if (firstItems.length > 0) {
                            firstVisible = firstItems[0];
                        }
                        int[] lastItems = staggeredLayoutManager.findLastVisibleItemPositions((int[]) null);
                        if (lastItems.length > 0) {
                            // lastVisible takes the largest position across all spans. For last
                            // positions [7, 8] it ends at 8.
                            lastVisible = lastItems[0];
                            for (int item : lastItems) {
                                lastVisible = Math.max(lastVisible, item);
                            }
                        }

                        // 스크롤이 끝났을때 재생한다.
                        playVisibleItems();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public void pauseVisibleItems() {
        // Every CardPlayer in the range that reports isPlaying() is stopped, and holders of other
        // types are skipped.
        for (int i = firstVisible; i <= lastVisible; i++) {
            if (findViewHolderForAdapterPosition(i) instanceof CardPlayer) {
                final CardPlayer cardPlayer = (CardPlayer) findViewHolderForAdapterPosition(i);
                if (cardPlayer == null) {
                    return;
                }
                if (cardPlayer.isPlaying()) {
                    cardPlayer.stop();
                }
            }
        }
    }

    public void updateVisibleRange() {
        if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            // Unlike the idle listener, this reads span 0's first and span 1's last positions
            // directly. Index 1 exists only because the layout manager is created with two spans.
            firstVisible = staggeredLayoutManager.findFirstVisibleItemPositions((int[]) null)[0];
            lastVisible = staggeredLayoutManager.findLastVisibleItemPositions((int[]) null)[1];

            playVisibleItems();
        }
    }

    public void playVisibleItems() {
        // Scans the range in order and calls start on the first CardPlayer whose isPlaying() is
        // true, then returns. CardPlayers that report false are passed over.
        for (int i = firstVisible; i <= lastVisible; i++) {
            if (findViewHolderForAdapterPosition(i) instanceof CardPlayer) {
                final CardPlayer cardPlayer = (CardPlayer) findViewHolderForAdapterPosition(i);
                if (cardPlayer == null) {
                    return;
                }
                if (cardPlayer.isPlaying()) {
                    cardPlayer.start();
                    return;
                }

            }
        }
    }


}
