package com.crashlytics.android;

import android.util.Log;

/** Stand-in for Fabric Crashlytics 2.x: only the members this app calls. Reports go to logcat, not to a server. */
public class Crashlytics {
    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "logException", throwable);
    }
}
