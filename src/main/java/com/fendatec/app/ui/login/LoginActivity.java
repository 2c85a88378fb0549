package com.fendatec.app.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.fendatec.app.R;
import com.fendatec.app.ViewIds;
import com.fendatec.app.api.ApiServiceFactory;
import com.fendatec.app.base.BaseActivity;
import com.fendatec.app.rx.RxExtensionsKt;
import com.fendatec.app.ui.join.JoinActivity;
import com.fendatec.app.ui.loginsns.LoginSnsActivity;
import com.fendatec.app.ui.main.MainActivity;
import com.fendatec.app.util.ActivityNavigator;
import com.fendatec.app.util.DeviceUtils;
import com.fendatec.app.util.EncMd5;
import com.fendatec.app.util.LocaleUtils;
import com.fendatec.app.util.Logger;
import com.fendatec.app.util.UrlCodec;

import e.b.m;

import f.p;
import f.s.d.g_2;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class LoginActivity extends BaseActivity implements LoginView {
    private LoginPresenter presenter;
    private final e.b.u.b_2 disposables;
    public static final LoginActivity.Launcher companion = new LoginActivity.Launcher(null);
    private HashMap _$_findViewCache;

    @Override
    public String getUserId() {
        TextInputEditText idInput = (TextInputEditText)this.findCachedView(ViewIds.etActivityLoginId);
        return UrlCodec.INSTANCE.encode(String.valueOf(idInput.getText()));
    }

    @Override
    public String getAndroidId() {
        return DeviceUtils.INSTANCE.getDeviceId();
    }

    @Override
    public int getDeviceType() {
        return LocaleUtils.INSTANCE.getChineseFlag();
    }

    @Override
    public String getEncryptedPassword() {
        TextInputEditText passwordInput = (TextInputEditText)this.findCachedView(ViewIds.etActivityLoginPw);
        return EncMd5.getEncMD5(String.valueOf(passwordInput.getText()));
    }

    @Override
    public void showLoginProgress() {
        RelativeLayout progressLayout = (RelativeLayout)this.findCachedView(ViewIds.rlActivityLoginBtnProgress);
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoginProgress() {
        RelativeLayout progressLayout = (RelativeLayout)this.findCachedView(ViewIds.rlActivityLoginBtnProgress);
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void navigateToMain() {
        MainActivity.Companion.launch(this);
    }

    @Override
    public void showError(String message) {
        this.showToast(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_login);
        this.presenter = new LoginPresenterImpl(this, new LoginRepositoryImpl(ApiServiceFactory.INSTANCE.createMemberApi()), this.disposables);
        this.setupTopBar();
        this.bindInputs();
        this.setupClickListeners();
    }

    private final void setupTopBar() {
        View topBar = this.findCachedView(ViewIds.loginBarLayout);
        if(topBar != null) {
            ((RelativeLayout)topBar.findViewById(ViewIds.btnTopBarBack)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    LoginActivity.this.onBackPressed();
                }
            });
            TextView titleView = (TextView)topBar.findViewById(ViewIds.tvTopBarBackTitle);
            titleView.setText(this.getString(R.string.login_main_6));
        }
    }

    // Re-evaluates the login button state whenever either field changes.
    private final void bindInputs() {
        e.b.u.b_2 compositeDisposable = this.disposables;
        m merged = m.a(d.c.a.d.e_2.a((TextInputEditText)this.findCachedView(ViewIds.etActivityLoginId)), d.c.a.d.e_2.a((TextInputEditText)this.findCachedView(ViewIds.etActivityLoginPw)), d.c.a.c.a_2.a((RelativeLayout)this.findCachedView(ViewIds.btnActivityLogin)).b(d.c.a.b.a_2.b));
        m debounced = merged.a(200L, TimeUnit.MILLISECONDS).a(e.b.t.c.a_2.a());
        e.b.u.c_2 disposable = debounced.b(new e.b.w.d_2<Object>() {
            @Override
            public final void a(Object it) {
                LoginActivity activity = LoginActivity.this;
                TextInputEditText idInput = (TextInputEditText)activity.findCachedView(ViewIds.etActivityLoginId);
                boolean idValid = activity.isIdValid(String.valueOf(idInput.getText()));
                LoginActivity passwordActivity = LoginActivity.this;
                TextInputEditText passwordInput = (TextInputEditText)passwordActivity.findCachedView(ViewIds.etActivityLoginPw);
                boolean passwordValid = passwordActivity.isPasswordValid(String.valueOf(passwordInput.getText()));
                if(it instanceof CharSequence) {
                    LoginActivity.this.setLoginButtonEnabled(idValid && passwordValid);
                } else if(!(it instanceof p)) {
                    Logger.debug("initEditText else case");
                }

            }
        });
        RxExtensionsKt.plusAssign(compositeDisposable, disposable);
    }

    private final void setupClickListeners() {
        e.b.u.b_2 compositeDisposable = this.disposables;
        e.b.u.c_2 disposable = d.c.a.c.a_2.a((RelativeLayout)this.findCachedView(ViewIds.btnActivityLogin)).b(d.c.a.b.a_2.b).b(new e.b.w.d_2<p>() {
            @Override
            public final void a(p it) {
                LoginActivity.getPresenter(LoginActivity.this).login();
            }

        });
        RxExtensionsKt.plusAssign(compositeDisposable, disposable);
        compositeDisposable = this.disposables;
        disposable = d.c.a.c.a_2.a((RelativeLayout)this.findCachedView(ViewIds.btnActivityLoginGoToJoin)).b(d.c.a.b.a_2.b).b(new e.b.w.d_2<p>() {
            @Override
            public final void a(p it) {
                Logger.debug("Join 클릭");
                LoginActivity.this.navigateToJoin();
            }
        });
        RxExtensionsKt.plusAssign(compositeDisposable, disposable);
    }

    public void navigateToJoin() {
        ActivityNavigator.startSlideLeft(this, new Intent(this, JoinActivity.class));
    }

    private final void setLoginButtonEnabled(boolean isEnabled) {
        RelativeLayout loginButton;
        int colorRes;
        if(isEnabled) {
            loginButton = (RelativeLayout)this.findCachedView(ViewIds.btnActivityLogin);
            colorRes = R.color.warm_blue;
        } else {
            loginButton = (RelativeLayout)this.findCachedView(ViewIds.btnActivityLogin);
            colorRes = R.color.very_light_pink;
        }

        loginButton.setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }

    private final boolean isIdValid(String id) {
        return id.length() > 0;
    }

    private final boolean isPasswordValid(String password) {
        return password.length() > 0;
    }

    // Looks up a view by id once and caches it for later calls.
    public View findCachedView(int viewId) {

        if(this._$_findViewCache == null)
            this._$_findViewCache = new HashMap();
        

        View view = (View)this._$_findViewCache.get(viewId);
        if(view == null) {
            view = this.findViewById(viewId);
            this._$_findViewCache.put(viewId, view);
        }

        return view;

    }
    
    public static final class Launcher {
        public final void launch(Context context) {
            if(LocaleUtils.INSTANCE.isKorean()) {
                if(context == null) {
                    return;
                }

                context.startActivity(new Intent(context, LoginSnsActivity.class));
            } else {
                if(context == null) {
                    return;
                }

                context.startActivity(new Intent(context, LoginActivity.class));
            }

        }

        private Launcher() {
        }

        public Launcher(g_2 $constructor_marker) {
            this();
        }
    }

    public static final LoginPresenter getPresenter(LoginActivity $this) {
        return $this.presenter;
    }

    public static final boolean isIdValidOf(LoginActivity $this, String id) {
        return $this.isIdValid(id);
    }

    public static final boolean isPasswordValidOf(LoginActivity $this, String password) {
        return $this.isPasswordValid(password);
    }

    public static final void setLoginButtonEnabledOf(LoginActivity $this, boolean isEnabled) {
        $this.setLoginButtonEnabled(isEnabled);
    }

    public LoginActivity() {
        this.disposables = new e.b.u.b_2();
    }
}
