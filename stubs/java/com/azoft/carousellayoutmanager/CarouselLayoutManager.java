/*
 * After each layout and scroll, applies the post-layout listener's scale and shift to every child,
 * given the child's offset from the centre in child sizes, and notifies listeners only when the
 * centred adapter position changes. The carousel library's manager extends
 * RecyclerView.LayoutManager, but this stub takes its layout and scrolling from
 * LinearLayoutManager.
 */
package com.azoft.carousellayoutmanager;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Azoft carousel 1.2.x CarouselLayoutManager: a LinearLayoutManager that transforms children
 * by their distance to the centre and reports the centred item. It does not loop (circleLayout is ignored). */
public class CarouselLayoutManager extends LinearLayoutManager {
    private final List<OnCenterItemSelectionListener> listeners = new ArrayList<>();
    private PostLayoutListener postLayoutListener;
    private int centerItemPosition = RecyclerView.NO_POSITION;

    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        super(null, orientation, false);
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        requestLayout();
    }

    public void addOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        listeners.add(listener);
    }

    public int getCenterItemPosition() {
        return centerItemPosition;
    }

    /** Distance to scroll so the child nearest the centre sits in the centre. */
    public int getOffsetCenterView() {
        View child = nearestToCenter();
        return child == null ? 0 : Math.round(centerDiff(child));
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        update();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        update();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        update();
        return scrolled;
    }

    private float centerDiff(View child) {
        return getOrientation() == VERTICAL
                ? (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f - getHeight() / 2f
                : (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f - getWidth() / 2f;
    }

    private View nearestToCenter() {
        View best = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (best == null || Math.abs(centerDiff(child)) < Math.abs(centerDiff(best))) best = child;
        }
        return best;
    }

    private void update() {
        for (int i = 0; postLayoutListener != null && i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = getOrientation() == VERTICAL ? child.getHeight() : child.getWidth();
            ItemTransformation t = postLayoutListener.transformChild(child, size == 0 ? 0 : centerDiff(child) / size, getOrientation());
            child.setScaleX(t.scaleX);
            child.setScaleY(t.scaleY);
            child.setTranslationX(t.translationX);
            child.setTranslationY(t.translationY);
        }
        View center = nearestToCenter();
        int position = center == null ? RecyclerView.NO_POSITION : getPosition(center);
        if (position != centerItemPosition) {
            centerItemPosition = position;
            for (OnCenterItemSelectionListener listener : listeners) listener.onCenterItemChanged(position);
        }
    }

    public interface PostLayoutListener {
        ItemTransformation transformChild(View child, float itemPositionToCenterDiff, int orientation);
    }

    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int adapterPosition);
    }
}
