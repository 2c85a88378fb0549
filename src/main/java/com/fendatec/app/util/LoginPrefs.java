/*
 * Stores sign-in and account data in its own private SharedPreferences file, named "Login." plus
 * the package name. That keeps it apart from the AppPrefs file, and clear can wipe it as a whole.
 * initPrefs must run before any write or clear, since those use the static pref directly. Reads
 * return the caller's default when pref is unset or the lookup fails. The get... accessors return
 * key names, assigned in the final static block, that callers pass to the typed get and put
 * methods.
 */
package com.fendatec.app.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class LoginPrefs {
    /**
     * Null until initPrefs; shared by every caller because it is static.
     */
    private static SharedPreferences pref;
    public static final LoginPrefs INSTANCE;
    private static String authKeyKey;
    private static String emailKey;
    private static String facebookIsLoginKey;
    private static String googleIsLoginKey;
    private static String isLoginKey;
    private static String kakaoIsLoginKey;
    private static String naverIsLoginKey;
    private static String nameKey;
    private static String profileUrlMKey;
    private static String profileUrlSKey;
    private static String pushEtcKey;
    private static String pushMsgKey;
    private static String pushServiceKey;
    private static String pushUserKey;
    private static String pvkKey;
    private static String pwKey;
    private static String userIdKey;
    private static String userTypeKey;

    /**
     * Yields the key name "auth_key", not a stored value; the other accessors work the same way.
     */
    public final String getAuthKey() {
        return authKeyKey;
    }

    public final String getEmail() {
        return emailKey;
    }

    /**
     * The four provider flags and the general login flag are separate keys, and no method here
     * keeps them consistent, so callers set each one they need.
     */
    public final String getFacebookIsLogin() {
        return facebookIsLoginKey;
    }

    public final String getGoogleIsLogin() {
        return googleIsLoginKey;
    }

    public final String getIsLogin() {
        return isLoginKey;
    }

    public final String getKakaoIsLogin() {
        return kakaoIsLoginKey;
    }

    public final String getName() {
        return nameKey;
    }

    public final String getNaverIsLogin() {
        return naverIsLoginKey;
    }

    public final String getProfileUrlM() {
        return profileUrlMKey;
    }

    public final String getProfileUrlS() {
        return profileUrlSKey;
    }

    public final String getPushEtc() {
        return pushEtcKey;
    }

    public final String getPushMsg() {
        return pushMsgKey;
    }

    public final String getPushService() {
        return pushServiceKey;
    }

    public final String getPushUser() {
        return pushUserKey;
    }

    public final String getPvk() {
        return pvkKey;
    }

    public final String getPw() {
        return pwKey;
    }

    public final String getUserId() {
        return userIdKey;
    }

    public final String getUserType() {
        return userTypeKey;
    }

    private LoginPrefs() {
    }

    static {
        INSTANCE = new LoginPrefs();
    }

    public final SharedPreferences initPrefs(Context c) {
        // For a package "a.b" the file name becomes "Login.a.b".
        StringBuilder builder = new StringBuilder();
        builder.append("Login.");
        builder.append(c.getPackageName());
        pref = c.getSharedPreferences(builder.toString(), Context.MODE_PRIVATE);

        return pref;
    }

    public final void clear() {
        // Removes every key in the login file and leaves the AppPrefs file untouched; throws
        // NullPointerException before initPrefs.
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.apply();
    }

    public final int getInt(String key, int defaultValue) {
        try {
            SharedPreferences sharedPreferences = pref;
            // The null check covers use before initPrefs; the catch turns a type mismatch, such as
            // a String read as int (ClassCastException), into the default.
            if (sharedPreferences != null) {
                return sharedPreferences.getInt(key, defaultValue);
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
                // Only a null defaultValue can make str null here, and that null is returned.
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
        // A null Boolean fails on unboxing, so nothing is written.
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public final void putString(String key, String value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        // apply writes to disk in the background, while reads in this process see the new value at
        // once.
        editor.apply();
    }

    static {
        authKeyKey = "auth_key";
        emailKey = "login_email";
        facebookIsLoginKey = "facebook_is_login";
        googleIsLoginKey = "google_is_login";
        isLoginKey = "is_login";
        kakaoIsLoginKey = "kakao_is_login";
        naverIsLoginKey = "naver_is_login";
        nameKey = "login_name";
        profileUrlMKey = "profile_url_m";
        profileUrlSKey = "profile_url_s";
        pushEtcKey = "push_etc";
        pushMsgKey = "push_msg";
        pushServiceKey = "push_service";
        pushUserKey = "push_user";
        pvkKey = "pvk";
        pwKey = "login_pw";
        userIdKey = "user_id";
        userTypeKey = "user_type";
    }
}
