/*
 * Stores app-wide settings in one private SharedPreferences file named after the package, reached
 * through the single INSTANCE. initPrefs must run first, because it sets the static pref that
 * every read and write shares. Reads return the caller's default when pref is unset or the lookup
 * throws. Writes and remove use pref directly and apply their changes in the background. The
 * get... accessors hand out key names to pass into these methods, not stored values.
 */
package com.fendatec.app.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppPrefs {
    /**
     * Null until initPrefs runs; because it is static, the last Context passed to initPrefs
     * decides the file for every caller.
     */
    private static SharedPreferences pref;
    public static final AppPrefs INSTANCE;
    private static String androidIdKey;
    private static String appTimeKey;
    private static String cardCountKey;
    private static String introStepKey;
    private static String googleReviewKey;
    private static String launchLanguageKey;
    private static String launchVersionKey;
    private static String permissionKey;
    private static String popupKey;
    private static String randomVarKey;
    private static String randomVarProfileKey;

    /**
     * Returns the key name "android_id" assigned in the last static block; it reads nothing from
     * storage.
     */
    public final String getAndroidId() {
        return androidIdKey;
    }

    public final String getAppTime() {
        return appTimeKey;
    }

    public final String getCardCount() {
        return cardCountKey;
    }

    public final String getIntroStep() {
        return introStepKey;
    }

    public final String getGoogleReview() {
        return googleReviewKey;
    }

    public final String getLaunchLanguage() {
        return launchLanguageKey;
    }

    public final String getLaunchVersion() {
        return launchVersionKey;
    }

    public final String getPermission() {
        return permissionKey;
    }

    public final String getPopup() {
        return popupKey;
    }

    public final String getRandomVar() {
        return randomVarKey;
    }

    public final String getRandomVarProfile() {
        return randomVarProfileKey;
    }

    private AppPrefs() {
    }

    static {
        // Runs before the key-assignment block below, but both blocks finish during class
        // initialization, so the key names are set before any outside caller can reach INSTANCE.
        INSTANCE = new AppPrefs();
    }

    public final SharedPreferences initPrefs(Context c) {
        // Calling this again re-points the shared pref; within one app the package name does not
        // change, so the same file is reopened.
        pref = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);

        return pref;
    }

    public final void remove(String key) {
        // Throws NullPointerException if initPrefs has not run, unlike the getters, which return
        // their default.
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(key);
        editor.apply();
    }

    public final int getInt(String key, int defaultValue) {
        try {
            SharedPreferences sharedPreferences = pref;
            // The null check covers reads before initPrefs; the catch also covers a key stored
            // under another type, where SharedPreferences throws ClassCastException, so the
            // default comes back instead.
            if (sharedPreferences != null) {
                return sharedPreferences.getInt(key, defaultValue);
            }
            return defaultValue;
        } catch (Exception ignored) {
            return defaultValue;
        }
    }

    public final long getLong(String key, long defaultValue) {
        try {
            SharedPreferences sharedPreferences = pref;
            if (sharedPreferences != null) {
                return sharedPreferences.getLong(key, defaultValue);
            }
            return defaultValue;
        } catch (Exception ignored) {
            return defaultValue;
        }
    }

    public final String getString(String key, String defaultValue) {
        try {
            SharedPreferences sharedPreferences = pref;
            if (sharedPreferences != null) {
                String str = sharedPreferences.getString(key, defaultValue);
                // str can be null only when it came from a null defaultValue, and that null is
                // then returned.
                if (str != null) {
                    return str;
                }
                return defaultValue;
            }
            return defaultValue;
        } catch (Exception ignored) {
            return defaultValue;
        }
    }

    public final void putInt(String key, int value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        // apply queues the disk write and returns at once, while later reads in this process
        // already see the new value.
        editor.apply();
    }

    public final void putLong(String key, long value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        try {
            SharedPreferences sharedPreferences = pref;
            if (sharedPreferences != null) {
                return sharedPreferences.getBoolean(key, defaultValue);
            }
            return defaultValue;
        } catch (Exception ignored) {
            return defaultValue;
        }
    }

    public final void putBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = pref.edit();
        // value is unboxed here, so a null Boolean throws NullPointerException before anything is
        // written.
        editor.putBoolean(key, value);
        editor.apply();
    }

    public final void putString(String key, String value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    static {
        androidIdKey = "android_id";
        appTimeKey = "app_time";
        cardCountKey = "card_count";
        introStepKey = "intro_step";
        googleReviewKey = "google_review";
        launchLanguageKey = "launch_language";
        launchVersionKey = "launch_version";
        permissionKey = "chk_permission";
        popupKey = "chk_popup";
        randomVarKey = "random_var";
        randomVarProfileKey = "random_var_profile";
    }
}
