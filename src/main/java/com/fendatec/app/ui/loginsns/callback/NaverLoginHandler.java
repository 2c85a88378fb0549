/*
 * Handles the result of a Naver OAuth login. On success it reads the access token, fetches the
 * user's profile on a background thread, parses email, name and id from the JSON response and
 * posts an SNS login to the presenter on the UI thread. A JSON parse error or a failed login is
 * logged to Crashlytics and reported to the presenter as a failed login.
 */
package com.fendatec.app.ui.loginsns.callback;

import android.app.Activity;

import com.crashlytics.android.Crashlytics;
import com.fendatec.app.ui.loginsns.LoginSnsPresenter;
import com.fendatec.app.util.Logger;

import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.OAuthLoginHandler;
import com.nhn.android.naverlogin.data.OAuthErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

public final class NaverLoginHandler extends OAuthLoginHandler {
    private final Activity activity;
    private final OAuthLogin oAuthLoginModule;
    private final LoginSnsPresenter presenter;

    /**
     * The activity serves as the context for every login-module call and is also used to check
     * whether the screen is finishing and to post results back to the UI thread.
     */
    public NaverLoginHandler(Activity activity, OAuthLogin mOAuthLoginModule, LoginSnsPresenter presenter) {
        this.activity = activity;
        this.oAuthLoginModule = mOAuthLoginModule;
        this.presenter = presenter;
    }

    @Override
    public void run(boolean success) {
        if (success) {

            // The token is read before the thread starts and captured by the runnable.
            String accessToken = oAuthLoginModule.getAccessToken(activity);

            // The profile request runs off the main thread; the login is posted back to the UI thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String url = "https://openapi.naver.com/v1/nid/me";
                    String at = oAuthLoginModule.requestApi(activity, accessToken, url);

                    try {
                        JSONObject jsonObj = new JSONObject(at);

                        // Each getString throws JSONException if "response" or the key is missing,
                        // which sends control to the catch block.
                        final String email = jsonObj.getJSONObject("response").getString("email");
                        final String name = jsonObj.getJSONObject("response").getString("name");
                        final String id = jsonObj.getJSONObject("response").getString("id");

                        Logger.debug("네이버 email : " + email + " , name : " + name + " , userId : " + id);

                        // While the activity is finishing, nothing is posted, so the presenter
                        // receives no callback at all.
                        if (!activity.isFinishing()) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // This handler passes the fixed value 3, while the Kakao
                                    // handler passes 4 and an empty email.
                                    presenter.postSnsLogin(email, name, 3, id);
                                }
                            });
                        }

                    } catch (JSONException e) {
                        Crashlytics.logException(e);
                        e.printStackTrace();
                        if (!activity.isFinishing()) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    presenter.onSnsLoginFailed();
                                }
                            });
                        }
                    }
                }
            }).start();
        } else {
            // Failure path: logged, and the presenter shows the failure.
            OAuthErrorCode lastError = oAuthLoginModule.getLastErrorCode(activity);
            String errorCode = lastError.getCode();
            String errorDesc = oAuthLoginModule.getLastErrorDesc(activity);
            Logger.debug("네이버 errorCode:" + errorCode + ", errorDesc:" + errorDesc);
            // The code and description are wrapped in an exception so Crashlytics records them as
            // a non-fatal report.
            Crashlytics.logException(new IllegalAccessException("네이버 errorCode : " + errorCode + ", errorDesc : " + errorDesc));
            presenter.onSnsLoginFailed();
        }
    }
}
