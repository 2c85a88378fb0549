/*
 * Shows the outline heart for state 0 and the colored heart for any other value, including
 * negatives.
 */
package com.fendatec.app.chat;

import android.widget.ImageView;

import com.fendatec.app.R;

public final class HeartIconHelper {

    public static final HeartIconHelper INSTANCE = new HeartIconHelper();

    private HeartIconHelper() {

    }

    public final void setHeartIcon(ImageView imageView, int state) {
        imageView.setImageResource(state == 0 ? R.drawable.top_bar_heart : R.drawable.top_bar_heart_color);
    }
}
