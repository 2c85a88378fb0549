/*
 * Sets a Cookie header on each request passing through, built from rows that
 * ResponseCookieInterceptor stores from Set-Cookie headers. Only the keys ifm_login_info[id],
 * ifm_login_info[token_kv] and ifamily_session are used, and the request then continues down the
 * chain.
 */
package com.fendatec.app.network.cookie;

import android.content.Context;
import android.text.TextUtils;

import com.fendatec.app.model.room.Cookie;
import com.fendatec.app.model.room.CookieDao;
import com.fendatec.app.model.room.ICookieDatabase;
import com.fendatec.app.util.Logger;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

import java.io.IOException;
import java.util.List;

/**
 * 서버로부터 응답받아 Database 에 저장된 쿠키들을 조회한 후 요청의 Cookie 헤더에 담아준다
 */
public class RequestCookieInterceptor implements Interceptor {

    private CookieDao cookieDao;

    public RequestCookieInterceptor(Context context) {
        cookieDao = ICookieDatabase.getInstance(context).cookieDao();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        String VALUE_PREF_USER_ID = "";
        String VALUE_PREF_USER_TOKEN_KV = "";
        String VALUE_PREF_USER_SESSION = "";

        // Every stored row is read on each request; if several rows share a key, the last one in
        // list order wins.
        List<Cookie> cookieList = cookieDao.getAll();
        if (cookieList != null && cookieList.size() > 0) {
            for (Cookie cookie : cookieList) {
                if (cookie.cookieKey.equals("ifm_login_info[id]")) {
                    VALUE_PREF_USER_ID = cookie.cookieKey + "=" + cookie.cookieValue;
                    Logger.warn("VALUE_PREF_USER_ID : " + cookie.cookieKey);
                } else if (cookie.cookieKey.equals("ifm_login_info[token_kv]")) {
                    VALUE_PREF_USER_TOKEN_KV = cookie.cookieKey + "=" + cookie.cookieValue;
                    Logger.warn("VALUE_PREF_USER_TOKEN_KV : " + cookie.cookieKey);
                } else if (cookie.cookieKey.equals("ifamily_session")) {
                    VALUE_PREF_USER_SESSION = cookie.cookieKey + "=" + cookie.cookieValue;
                    Logger.warn("VALUE_PREF_USER_SESSION : " + cookie.cookieKey);
                }
            }
        }

        String strCookie = "";
        // The id and token pair is sent only when both were found. For example, values u, t and s
        // give "ifm_login_info[id]=u; ifm_login_info[token_kv]=t; ifamily_session=s;", only s
        // gives "ifamily_session=s;", and none gives ";".
        if (!TextUtils.isEmpty(VALUE_PREF_USER_ID) && !TextUtils.isEmpty(VALUE_PREF_USER_TOKEN_KV)) {
            strCookie = VALUE_PREF_USER_ID + "; " + VALUE_PREF_USER_TOKEN_KV + "; ";
        }
        strCookie = strCookie + VALUE_PREF_USER_SESSION + ";";
        // header replaces any Cookie header the request already carried rather than adding a
        // second one.
        builder.header("Cookie", strCookie);

        return chain.proceed(builder.build());
    }
}
