package com.fendatec.app.ui.loginsns.callback;

import com.crashlytics.android.Crashlytics;
import com.fendatec.app.ui.loginsns.LoginSnsPresenter;
import com.fendatec.app.util.Logger;
import com.kakao.auth.ISessionCallback;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.MeResponseCallback;
import com.kakao.usermgmt.response.model.UserProfile;
import com.kakao.util.exception.KakaoException;

/**
 * Passes session results to the presenter as an SNS login; a failed session or profile request is
 * logged and reported to the presenter as a failed login.
 */
public final class KakaoSessionHandler implements ISessionCallback {

    private final LoginSnsPresenter presenter;

    public KakaoSessionHandler(LoginSnsPresenter presenter) {
        this.presenter = presenter;
    }

    // Session opened: request the user's profile and log in with it
    @Override
    public void onSessionOpened() {
        UserManagement.getInstance().requestMe(new MeResponseCallback() {
            @Override
            public void onFailure(ErrorResult errorResult) {
                String message = "failed to get user info. msg=" + errorResult;
                Crashlytics.logException(errorResult.getException());
                Logger.error(message);
                presenter.onSnsLoginFailed();
            }

            @Override
            public void onSessionClosed(ErrorResult errorResult) {
                Logger.error("ErrorResult : " + errorResult.getErrorMessage());
                presenter.onSnsLoginFailed();
            }

            @Override
            public void onNotSignedUp() {

            }

            @Override
            public void onSuccess(UserProfile userProfile) {
                final String name = userProfile.getNickname();
                final long userId = userProfile.getId();

                Logger.debug("카카오 name : " + name + " , userId : " + userId);

                // The email is always passed empty, and the numeric id as its decimal text, e.g.
                // 1234 becomes "1234"; type 4 keeps this path apart from the Naver handler's 3.
                presenter.postSnsLogin("", name, 4, String.valueOf(userId));
            }
        });
    }

    @Override
    public void onSessionOpenFailed(KakaoException exception) {
        // Nothing is retried; the presenter shows the failure and the login screen stays open.
        Logger.debug("세션 연결이 실패 : " + exception);
        Crashlytics.logException(exception);
        presenter.onSnsLoginFailed();
    }

    public final LoginSnsPresenter getPresenter() {
        return presenter;
    }

}
