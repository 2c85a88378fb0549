/*
 * Applies one fixed set of WebView settings through the singleton INSTANCE. JavaScript, DOM
 * storage, and file and content access are on, and the wide viewport is shown zoomed out to fit.
 * On API 21 and later, mixed content runs in compatibility mode and first- and third-party cookies
 * are accepted. The stock user agent also gets a prefix of an app token, the device model, the OS
 * release and a fixed number.
 */
package com.fendatec.app.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Arrays;
import java.util.Locale;

public final class WebViewConfigurer {
    public static final WebViewConfigurer INSTANCE;

    private WebViewConfigurer() {
    }

    static {
        INSTANCE = new WebViewConfigurer();
    }

    @SuppressLint({ "SetJavaScriptEnabled" })
    public final void configure(WebView m_WebView) {
        WebSettings mWebSettings = m_WebView.getSettings();

        m_WebView.setHorizontalScrollBarEnabled(false);
        m_WebView.setVerticalScrollBarEnabled(true);

        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAllowContentAccess(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setSupportMultipleWindows(false);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(m_WebView, true);
        }

        String userAgent = mWebSettings.getUserAgentString();
        String model = Build.MODEL;
        String version = Build.VERSION.RELEASE;

        // The result is "fendaTecAppV3/<model>/<release>/208/<default agent>", with the app token
        // in front so pages can detect the app while keeping the stock agent.
        StringBuilder builder = new StringBuilder();
        builder.append("iWeddingAppV3");
        builder.append("/%s");
        builder.append("/%s");
        builder.append("/%d/");
        builder.append(userAgent);
        Object[] args = new Object[]{ model, version, 208 };
        // Locale.ROOT keeps %d in ASCII digits; the stock agent is part of the format string
        // itself, so it is read as format text rather than passed as an argument.
        userAgent = String.format(Locale.ROOT, builder.toString(), Arrays.copyOf(args, args.length));

        mWebSettings.setUserAgentString(userAgent);
    }
}
