/*
 * Gives each card in a row 10dp of space above, below and to its right, and gives the first card
 * 10dp on its left as well.
 */
package com.fendatec.app.f.a.a.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.util.DeviceUtils;

public final class CardSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int index = parent.getChildAdapterPosition(view);

        DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
        Context context = parent.getContext();
        final int margin = (int) deviceUtils.dpToPx(context, (float) 10.0);

        outRect.top = margin;
        outRect.bottom = margin;

        // Only position 0 gets a left offset, and later items keep the zero left side set by the
        // super call. For items 0 and 1 the lefts are 10dp and 0, so each gap between cards is one
        // 10dp right offset, not 20dp.
        if (index == 0) {
            outRect.left = margin;
        }
        outRect.right = margin;
    }
}
