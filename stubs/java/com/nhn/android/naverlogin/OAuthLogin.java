package com.nhn.android.naverlogin;

import android.app.Activity;
import android.content.Context;

import com.nhn.android.naverlogin.data.OAuthErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/** Stand-in for the Naver ID login SDK 4.x OAuthLogin: there is no Naver login screen or profile service here.
 * A login succeeds only for the identity that setIdentity gave (a test or the start command), with a token of
 * its own; requestApi answers that identity's profile for that token, with no network call. */
public class OAuthLogin {
    private static final OAuthLogin instance = new OAuthLogin();
    private static JSONObject identity;
    private String accessToken;
    private OAuthErrorCode lastErrorCode = OAuthErrorCode.NONE;
    private String lastErrorDesc = "";

    public static OAuthLogin getInstance() {
        return instance;
    }

    /** The Naver account that signs in on startOauthLoginActivity; a null id clears it and its token. */
    public static void setIdentity(String id, String email, String name) {
        try {
            identity = id == null ? null : new JSONObject().put("id", id).put("email", email).put("name", name);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        instance.accessToken = null;
    }

    public void startOauthLoginActivity(Activity activity, OAuthLoginHandler handler) {
        boolean success = identity != null;
        accessToken = success ? UUID.randomUUID().toString() : null;
        lastErrorCode = success ? OAuthErrorCode.NONE : OAuthErrorCode.ERROR_NO_CATAGORIZED;
        lastErrorDesc = success ? "" : "Naver login is not available in this build";
        handler.sendEmptyMessage(success ? 1 : 0);
    }

    public String getAccessToken(Context context) {
        return accessToken;
    }

    public OAuthErrorCode getLastErrorCode(Context context) {
        return lastErrorCode;
    }

    public String getLastErrorDesc(Context context) {
        return lastErrorDesc;
    }

    /** The profile response ({"resultcode", "message", "response"}) of the identity that holds the token. */
    public String requestApi(Context context, String accessToken, String url) {
        try {
            if (identity == null || accessToken == null || !accessToken.equals(this.accessToken)) {
                return new JSONObject().put("resultcode", "024").put("message", "Authentication failed").toString();
            }
            return new JSONObject().put("resultcode", "00").put("message", "success").put("response", identity).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
