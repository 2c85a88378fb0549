package com.fendatec.app.coupon.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.util.DeviceUtils;

import f.s.d.j_2;

public final class CouponItemDecoration extends RecyclerView.n {
    @Override
    public void a(Rect outRect, View view, RecyclerView parent, RecyclerView.a0 state) {
        j_2.b(outRect, "outRect");
        j_2.b(view, "view");
        j_2.b(parent, "parent");
        j_2.b(state, "state");

        // 15dp is converted per call, so the spacing scales with screen density.
        int spacing = (int) DeviceUtils.INSTANCE.dpToPx(view.getContext(), 15f);

        int position = parent.e(view);

        outRect.left = spacing;
        // Only position 0 gets top spacing. The bottom spacing of each item forms the gap above
        // the next, so gaps stay one spacing wide, not two.
        if (position == 0) {
            outRect.top = spacing;
        }
        outRect.right = spacing;
        outRect.bottom = spacing;
    }
}
