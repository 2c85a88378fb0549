package com.azoft.carousellayoutmanager;

import android.view.View;

/** Stand-in for the Azoft carousel 1.2.x zoom effect: items shrink as they move away from the centre. */
public class CarouselZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {
    @Override
    public ItemTransformation transformChild(View child, float itemPositionToCenterDiff, int orientation) {
        float scale = 1f / (1f + 0.3f * Math.abs(itemPositionToCenterDiff));
        return new ItemTransformation(scale, scale, 0f, 0f);
    }
}
