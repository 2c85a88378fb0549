package com.fendatec.app.ui.loginsns.callback;

import com.crashlytics.android.Crashlytics;
import com.fendatec.app.ui.loginsns.LoginSnsPresenter;
import com.fendatec.app.util.Logger;
import com.kakao.usermgmt.f_2;

import d.d.a.i_2;
import d.d.b.c_2;
import d.d.c.g.a_2;

/**
 * Passes session results to the presenter as an SNS login; a failed session or profile request is
 * only logged and never reaches the presenter.
 */
public final class KakaoSessionHandler implements i_2 {

    private final LoginSnsPresenter presenter;

    public KakaoSessionHandler(LoginSnsPresenter presenter) {
        this.presenter = presenter;
    }

    // Session opened: request the user's profile and log in with it
    @Override
    public void a() {
        f_2.a().a(new com.kakao.usermgmt.h.b_2() {
            @Override
            public void b(c_2 errorResult) {
                String message = "failed to get user info. msg=" + errorResult;
                Crashlytics.logException(errorResult.c());
                Logger.error(message);
            }

            @Override
            public void d(c_2 errorResult) {
                Logger.error("ErrorResult : " + errorResult.b());
            }

            @Override
            public void c() {

            }

            @Override
            public void a(com.kakao.usermgmt.j.c.b_2 userProfile) {
                final String name = userProfile.b();
                final long userId = userProfile.a();

                Logger.debug("카카오 name : " + name + " , userId : " + userId);

                // The email is always passed empty, and the numeric id as its decimal text, e.g.
                // 1234 becomes "1234"; type 4 keeps this path apart from the Naver handler's 3.
                presenter.postSnsLogin("", name, 4, String.valueOf(userId));
            }
        });
    }

    @Override
    public void a(a_2 exception) {
        // Nothing is retried or reported to the presenter, so the login screen stays as it is.
        Logger.debug("세션 연결이 실패 : " + exception);
        Crashlytics.logException(exception);
    }

    public final LoginSnsPresenter getPresenter() {
        return presenter;
    }

}
