/*
 * Spaces a row of tags: each tag gets 6dp on its right and nothing above or below, and only the
 * first tag also gets 6dp on its left. The row therefore starts with a 6dp gap, and each gap
 * between tags is also 6dp.
 */
package com.fendatec.app.f.a.a.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.util.DeviceUtils;

public final class TagListSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int index = parent.getChildAdapterPosition(view);

        DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
        Context context = parent.getContext();
        final int margin = (int) deviceUtils.dpToPx(context, (float) 6.0);

        // All four sides are set explicitly because this method does not call
        // super.getItemOffsets.
        outRect.top = 0;
        outRect.bottom = 0;

        if (index == 0) {
            outRect.left = margin;
        } else {
            outRect.left = 0;
        }
        outRect.right = margin;
    }
}
