/*
 * Adds a fixed gap above the first adapter item of a RecyclerView and leaves the offsets of every
 * other item untouched.
 */
package com.fendatec.app.ui.adapter.message.h;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TopSpaceDecoration extends RecyclerView.ItemDecoration{
    private int topSpacing;

    public TopSpaceDecoration(Context context) {
        // Converts 10dp to pixels once, at construction, using the display density. At density 2.0
        // this is 20px.
        this.topSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
    }

    // adds the top spacing above the first item only
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        state.getItemCount();
        // A negative position is RecyclerView.NO_POSITION, meaning the view has no adapter
        // position, so no offset is set.
        if (itemPosition < 0){
            // do nothing
        }else if (itemPosition == 0) {
            outRect.top = topSpacing;
        }
    }
}
