/*
 * Reports the device's primary language in several forms. It reads the system resources, so the
 * result reflects the device setting rather than the app's own configuration.
 */
package com.fendatec.app.util;

import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

/**
 * Locale 정보 함수 유틸
 */

public final class LocaleUtils {
    public static final LocaleUtils INSTANCE = new LocaleUtils();

    private LocaleUtils() {

    }

    public final int getChineseFlag() {
        Resources resources = Resources.getSystem();
        // Only the language code of the first locale in the user's list counts, so every Chinese
        // region and script matches "zh".
        Locale locale = ConfigurationCompat.getLocales(resources.getConfiguration()).get(0);

        String version = "1" ;

        if ("zh".equals(locale.getLanguage())) // 중국어
        {
            version = "2" ;
        }

        // Returns 1 for Chinese and 0 for any other language; the callers shown compare the result
        // with 0.
        return version.equals("2") ? 1 : 0;
    }

    public final boolean isChinese() {
        Resources resources = Resources.getSystem();
        Locale locale = ConfigurationCompat.getLocales(resources.getConfiguration()).get(0);

        return "zh".equals(locale.getLanguage());
    }

    public final boolean isKorean() {
        Resources resources = Resources.getSystem();
        Locale locale = ConfigurationCompat.getLocales(resources.getConfiguration()).get(0);

        return "ko".equals(locale.getLanguage());
    }

    public final String getLanguage() {
        Resources resources = Resources.getSystem();
        Locale locale = ConfigurationCompat.getLocales(resources.getConfiguration()).get(0);

        return locale.getLanguage();
    }
}
