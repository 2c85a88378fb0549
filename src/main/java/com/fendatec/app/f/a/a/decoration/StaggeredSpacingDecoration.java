/*
 * Spaces the cards of a two-column staggered grid. A normal item gets a top gap, plus a wide outer
 * gap and a narrow inner gap on the sides, chosen by its column. A full-span item gets no top or
 * side gap. The last item may also get a large bottom gap, which the two-argument constructor can
 * switch off. All sizes are converted from dp to pixels once, when the decoration is built.
 */
package com.fendatec.app.f.a.a.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StaggeredSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Gap on the outer edge of each column, 10dp in pixels.
     */
    private int outerSpacing;
    private int verticalSpacing;
    /**
     * Gap on the side facing the other column. Two neighbouring items each add 5dp, so the space
     * between columns is 10dp and matches outerSpacing.
     */
    private int innerSpacing;
    /**
     * Space below the last item, 60dp, applied only while includeBottomEdge is true.
     */
    private int bottomSpacing;
    /**
     * Boxed Boolean that is unboxed in getItemOffsets, so passing null to the second constructor
     * throws a NullPointerException there.
     */
    private Boolean includeBottomEdge = true;

    public StaggeredSpacingDecoration(Context context) {
        this.outerSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        this.verticalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        this.innerSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
        this.bottomSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics());
    }

    public StaggeredSpacingDecoration(Context context, Boolean includeBottomEdge) {
        this.outerSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        this.verticalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        this.innerSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
        this.bottomSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics());
        this.includeBottomEdge = includeBottomEdge;

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        final int position = parent.getChildAdapterPosition(view);
        final int totalItemCount = state.getItemCount();

        // This cast needs the RecyclerView to use a StaggeredGridLayoutManager; with any other
        // layout manager it throws ClassCastException.
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();

        final int spanIndex = lp.getSpanIndex();
        final Boolean isFullSpan = lp.isFullSpan();

        // A negative position (RecyclerView.NO_POSITION) means the view has no adapter position,
        // and such a view gets no offsets at all.
        if (position >= 0) {
            if (!isFullSpan) {
                outRect.top = this.verticalSpacing;
            }
            // state.getItemCount() counts every adapter item, so only the item at index count - 1
            // gets bottomSpacing, and a full-span last item qualifies too.
            if (position == totalItemCount - 1 && includeBottomEdge) {
                outRect.bottom = this.bottomSpacing;
            }

            // Second column: wide gap on the right edge, narrow gap toward the first column
            if (spanIndex == 1) {
                if (!isFullSpan) {
                    outRect.right = this.outerSpacing;
                    outRect.left = this.innerSpacing;
                }
            } else {
                if (!isFullSpan) {
                    outRect.left = this.outerSpacing;
                    outRect.right = this.innerSpacing;
                }
            }
        }
    }
}
