/*
 * Scrolls only when the state goes idle, the manager is a carousel manager and the offset is
 * nonzero, and only along the manager's orientation.
 */
package com.azoft.carousellayoutmanager;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for the Azoft carousel 1.2.x CenterScrollListener: when scrolling stops, the nearest item is centred. */
public class CenterScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(lm instanceof CarouselLayoutManager)) return;
        CarouselLayoutManager manager = (CarouselLayoutManager) lm;
        int offset = manager.getOffsetCenterView();
        if (offset == 0) return;
        if (manager.getOrientation() == CarouselLayoutManager.VERTICAL) recyclerView.smoothScrollBy(0, offset);
        else recyclerView.smoothScrollBy(offset, 0);
    }
}
