package com.fendatec.app.network.cookie;

import android.content.Context;

import com.fendatec.app.model.room.Cookie;
import com.fendatec.app.model.room.CookieDao;
import com.fendatec.app.model.room.ICookieDatabase;

import okhttp3.Response;
import okhttp3.Interceptor;

import java.io.IOException;
import java.util.StringTokenizer;

/**
 * 응답의 Set-Cookie 헤더에 담긴 쿠키들을 db에 저장시켜준다
 */
public class ResponseCookieInterceptor implements Interceptor {

    private String userId;
    private CookieDao cookieDao;

    public ResponseCookieInterceptor(Context context, String userId) {
        this.userId = userId;
        cookieDao = ICookieDatabase.getInstance(context).cookieDao();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());

        if (!response.headers("Set-Cookie").isEmpty()) {
            int size = response.headers("Set-Cookie").size();

            // Every Set-Cookie value is stored as its own row.
            for (int i = 0; i < size; i++) {
                //Ex. Set-Cookie=ifamily_session=<session_value>; path=/
                String strSetCookie = response.headers("Set-Cookie").get(i).replace("path=/", "");
                StringTokenizer tokenizer = new StringTokenizer(strSetCookie);
                // The key ends at the first '='; the value runs from that '=' up to the first ';',
                // so '=' inside the value is kept. Example: "a=b; x" gives key "a" and value "b".
                // Text with no '=' throws NoSuchElementException on the second call.
                String keyName = tokenizer.nextToken("=");

                String keyValue = tokenizer.nextToken(";").substring(1);

                // The id joins the cookie name and the user id, so each user has one id per cookie
                // name.
                Cookie iCookie = new Cookie(keyName + "_" + userId, userId, keyName, keyValue);
                cookieDao.insert(iCookie);
            }
        }

        return response;
    }
}
