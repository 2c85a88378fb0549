/*
 * Resets a horizontal scroll view to its left edge, then attaches the scroll-change listener,
 * whose setter the platform offers only from API 23.
 */
package com.fendatec.app.binding2;

import android.os.Build;
import android.view.View;
import android.widget.HorizontalScrollView;

public final class HorizontalScrollViewKt {
    public static final void setScrollListener(HorizontalScrollView horizontalScrollView, View.OnScrollChangeListener onScrollChangeListener) {
        horizontalScrollView.setScrollX(0);
        if (Build.VERSION.SDK_INT >= 23) {
            horizontalScrollView.setOnScrollChangeListener(onScrollChangeListener);
        }
    }
}
