/*
 * Puts a 15dp margin around each coupon row: left, right and bottom on every row, and top only on
 * the row at adapter position 0. Neighbouring rows are therefore split by one 15dp gap rather than
 * two.
 */
package com.fendatec.app.coupon.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.util.DeviceUtils;

import kotlin.jvm.internal.Intrinsics;

public final class CouponItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkParameterIsNotNull(outRect, "outRect");
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        Intrinsics.checkParameterIsNotNull(state, "state");

        int spacing = (int) DeviceUtils.INSTANCE.dpToPx(view.getContext(), 15f);

        // Can be RecyclerView.NO_POSITION (-1) for a view being removed; such a view gets no top
        // margin.
        int position = parent.getChildAdapterPosition(view);

        outRect.left = spacing;
        if (position == 0) {
            outRect.top = spacing;
        }
        outRect.right = spacing;
        outRect.bottom = spacing;
    }
}
