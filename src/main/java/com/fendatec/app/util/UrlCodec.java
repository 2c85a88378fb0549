/*
 * Encodes and decodes URL components as UTF-8. Null input, empty input and any encoding failure
 * all return an empty string.
 */
package com.fendatec.app.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import kotlin.text.Regex;

public final class UrlCodec {
    public static final UrlCodec INSTANCE = new UrlCodec();

    private UrlCodec() {
    }


    public final String decode(String str) {
        if (TextUtils.isEmpty(str)) return "";
        // Example: "50%" becomes "50%25" and decodes to "50%", while "%41" is kept as is and
        // decodes to "A".
        try {
            // '%' not followed by two hex digits is escaped so the decoder does not fail
            return URLDecoder.decode(new Regex("%(?![0-9a-fA-F]{2})").replace(str, "%25"), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    public final String encode(String content) {
        if (TextUtils.isEmpty(content)) return "";
        try {
            String encoded = URLEncoder.encode(content, "utf-8");
            // URLEncoder writes a space as "+" and a literal plus as "%2B", so only spaces change
            // here: "a b+c" gives "a%20b%2Bc".
            encoded = new Regex("\\+").replace(encoded, "%20");
            return encoded;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }
}
