/*
 * Static helpers that start an activity, optionally for a result, and then choose its enter and
 * exit animations by calling overridePendingTransition right after the start call. Each helper
 * does nothing when the activity is null, and every animated variant uses the same hold resource
 * for the outgoing screen, differing only in the incoming animation.
 */
package com.fendatec.app.util;

import android.app.Activity;
import android.content.Intent;

import com.fendatec.app.R;

public class ActivityNavigator {

    public static void startWithFade(Activity context, Intent intent) {
        if (context != null) {
            context.startActivity(intent);
            // The override has to follow startActivity, because it applies to the transition that
            // this start has just queued.
            context.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_hold);
        }
    }

    public static void startForResultWithFade(Activity context, Intent intent, int requestCode) {
        if (context != null) {
            context.startActivityForResult(intent, requestCode);
            context.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_hold);
        }
    }

    public static void startWithoutTransition(Activity context, Intent intent) {
        if (context != null) {
            context.startActivity(intent);
            // Passing 0 for both resources turns the animation off for this start instead of using
            // the default transition.
            context.overridePendingTransition(0, 0);
        }
    }

    public static void startForResultSlideLeft(Activity context, Intent intent, int requestCode) {
        if (context != null) {
            context.startActivityForResult(intent, requestCode);
            context.overridePendingTransition(R.anim.layout_leftin, R.anim.activity_hold);
        }
    }

    public static void startSlideLeft(Activity context, Intent intent) {
        if (context != null) {
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.layout_leftin, R.anim.activity_hold);
        }
    }

    public static void startSlideUp(Activity context, Intent intent) {
        if (context != null) {
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.slide_in_up, R.anim.activity_hold);
        }
    }
}
