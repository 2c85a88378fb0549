package com.fendatec.app.util;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Null and state checks used before drawing a bitmap, touching a view or a chat row, or starting
 * Glide on an activity.
 */
public final class BitmapUtils2 {

    private BitmapUtils2() {
    }

    public static boolean isEmpty(Bitmap bitmap) {
        return bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0;
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isNullChat(Object chat) {
        return chat == null;
    }

    public static boolean a(Object object) {
        return object == null;
    }

    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
