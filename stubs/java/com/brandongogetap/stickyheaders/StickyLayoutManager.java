/*
 * The header is only painted over the list by an item decoration and is never added as a view, so
 * it takes no touches or clicks, unlike the library, which adds a real header view to the
 * RecyclerView's parent.
 */
package com.brandongogetap.stickyheaders;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brandongogetap.stickyheaders.exposed.StickyHeader;
import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler;

import java.util.List;

/** Stand-in for stickyheaders 0.6.x StickyLayoutManager (vertical lists): a LinearLayoutManager that draws the
 * current section's header row, flat, over the top of the list until the next header pushes it out. */
public class StickyLayoutManager extends LinearLayoutManager {
    private final StickyHeaderHandler handler;
    private RecyclerView.ViewHolder header;
    private Object headerItem;
    private final RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            drawHeader(canvas, parent);
        }
    };

    public StickyLayoutManager(Context context, StickyHeaderHandler handler) {
        super(context);
        this.handler = handler;
    }

    /** Headers are drawn flat; only false (no elevation) is supported. */
    public void elevateHeaders(boolean elevateHeaders) {
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.addItemDecoration(decoration);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeItemDecoration(decoration);
        super.onDetachedFromWindow(view, recycler);
    }

    private boolean isHeader(List<?> data, int position) {
        return position >= 0 && position < data.size() && data.get(position) instanceof StickyHeader;
    }

    @SuppressWarnings("unchecked")
    private void drawHeader(Canvas canvas, RecyclerView parent) {
        List<?> data = handler.getAdapterData();
        RecyclerView.Adapter adapter = parent.getAdapter();
        int first = findFirstVisibleItemPosition();
        View firstView = findViewByPosition(first);
        if (data == null || adapter == null || firstView == null) return;
        int position = first;
        while (position >= 0 && !isHeader(data, position)) position--;
        int edge = getPaddingTop();
        if (position < 0 || (position == first && firstView.getTop() >= edge)) return;
        if (header == null || headerItem != data.get(position) || header.getItemViewType() != adapter.getItemViewType(position)) {
            header = adapter.createViewHolder(parent, adapter.getItemViewType(position));
            adapter.bindViewHolder(header, position);
            headerItem = data.get(position);
        }
        View view = header.itemView;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0,
                        lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height));
        view.layout(0, 0, width, view.getMeasuredHeight());
        float top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childPosition = getPosition(child);
            if (childPosition > position && isHeader(data, childPosition) && child.getTop() - edge < view.getMeasuredHeight()) {
                top = Math.min(top, child.getTop() - edge - view.getMeasuredHeight());
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), edge + top);
        view.draw(canvas);
        canvas.restore();
    }
}
