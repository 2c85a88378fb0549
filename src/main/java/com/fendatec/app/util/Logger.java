/*
 * Writes log lines only in debug builds, all under one tag, each prefixed as "[File.java::method]"
 * with the caller's file and method. Nothing is logged and no stack is walked unless the
 * application's debug setting is on.
 */
package com.fendatec.app.util;

import android.util.Log;

import com.fendatec.app.IFamilyApplication;

public class Logger {

    private static String formatMessage(String message) {
        // Index 4 skips the runtime's stack-trace frames, this method and the public log method to
        // reach their caller. Calling formatMessage through any extra layer would shift the name
        // it reports.
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[4];
        String fileName = stackTraceElement.getFileName();
        String methodName = stackTraceElement.getMethodName();
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append(fileName);
        sb.append("::");
        sb.append(methodName);
        sb.append("]");
        sb.append(message);

        return sb.toString();
    }

    public static void debug(String msg) {
        if (IFamilyApplication.DebugSettings.isDebug()) {
            Log.d("DevLog", formatMessage(msg));
        }
    }

    public static void error(String msg) {
        if (IFamilyApplication.DebugSettings.isDebug()) {
            Log.e("DevLog", formatMessage(msg));
        }
    }

    public static void info(String msg) {
        if (IFamilyApplication.DebugSettings.isDebug()) {
            Log.i("DevLog", formatMessage(msg));
        }
    }

    public static void verbose(String msg) {
        if (IFamilyApplication.DebugSettings.isDebug()) {
            Log.v("DevLog", formatMessage(msg));
        }
    }

    public static void warn(String msg) {
        if (IFamilyApplication.DebugSettings.isDebug()) {
            Log.w("DevLog", formatMessage(msg));
        }
    }
}
