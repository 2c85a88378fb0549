/*
 * Gives the Korean sign-in screen its buttons and owns what lives as long as the screen does: one
 * presenter built over the member API and the activity's disposable set, and one Kakao session
 * callback that holds that presenter. Kakao sign-in opens the shared Session, and its result comes
 * back through onActivityResult. Naver sign-in starts the SDK's own activity with a new handler
 * that gets the same presenter. The presenter calls back into navigateToMain and
 * navigateToPhoneAuth, and onDestroy removes the callback and disposes the pending calls.
 */
package com.fendatec.app.ui.loginsns;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fendatec.app.R;
import com.fendatec.app.api.ApiServiceFactory;
import com.fendatec.app.base.BaseActivity;
import com.fendatec.app.ui.login.LoginActivity;
import com.fendatec.app.ui.loginsns.callback.KakaoSessionHandler;
import com.fendatec.app.ui.loginsns.callback.NaverLoginHandler;
import com.fendatec.app.ui.main.MainActivity;
import com.fendatec.app.ui.phoneAuth.PhoneAuthActivity;
import com.fendatec.app.util.ActivityNavigator;
import com.kakao.auth.AuthType;
import com.kakao.auth.Session;
import com.nhn.android.naverlogin.OAuthLogin;

import io.reactivex.disposables.CompositeDisposable;

/** Login for the Korean locale: Kakao or Naver sign-in, or on to the email login (LoginActivity). */
public final class LoginSnsActivity extends BaseActivity {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private LoginSnsPresenter presenter;
    private KakaoSessionHandler kakaoHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_sns);
        presenter = new LoginSnsPresenter(this, ApiServiceFactory.instance.createMemberApi(), disposables);
        kakaoHandler = new KakaoSessionHandler(presenter);
        // The session is shared by the whole app, so the handler stays registered until onDestroy
        // removes it; until then the session keeps a reference to this handler, its presenter and,
        // through it, this activity.
        Session.getCurrentSession().addCallback(kakaoHandler);

        View topBar = findViewById(R.id.loginBarLayoutSns);
        topBar.findViewById(R.id.btnTopBarBack).setOnClickListener(v -> onBackPressed());
        ((TextView) topBar.findViewById(R.id.tvTopBarBackTitle)).setText(getString(R.string.login_main_6));
        findViewById(R.id.btnActivityLoginSnsKakao).setOnClickListener(v -> Session.getCurrentSession().open(AuthType.KAKAO_LOGIN_ALL, this));
        // Each tap makes a new handler over the same presenter.
        findViewById(R.id.btnActivityLoginSnsNaver).setOnClickListener(v ->
                OAuthLogin.getInstance().startOauthLoginActivity(this, new NaverLoginHandler(this, OAuthLogin.getInstance(), presenter)));
        findViewById(R.id.btnActivityLoginSnsGoToLogin).setOnClickListener(v ->
                ActivityNavigator.startSlideLeft(this, new Intent(this, LoginActivity.class)));
        findViewById(R.id.btnActivityLoginSnsQuestion).setOnClickListener(v ->
                ActivityNavigator.startSlideLeft(this, new Intent(this, com.fendatec.app.ui.question.QuestionActivity.class)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Kakao session reads its own sign-in results first; only the results it does not take
        // reach the base class.
        if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data)) return;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        Session.getCurrentSession().removeCallback(kakaoHandler);
        // Disposing ends any sign-in call still running, so its response no longer reaches this
        // screen.
        disposables.dispose();
        super.onDestroy();
    }

    void navigateToMain() {
        MainActivity.Companion.launch(this);
    }

    /**
     * The presenter builds the bundle, and it travels whole under the single "bundle" extra.
     */
    void navigateToPhoneAuth(Bundle bundle) {
        Intent intent = new Intent(this, PhoneAuthActivity.class);
        intent.putExtra("bundle", bundle);
        ActivityNavigator.startSlideLeft(this, intent);
    }

    public LoginSnsPresenter getPresenter() {
        return presenter;
    }
}
