/*
 * Login screen that serves as the view for a presenter. onCreate builds LoginPresenterImpl with a
 * LoginRepositoryImpl and hands it this activity's CompositeDisposable, so the sign-in request and
 * all input streams are cleared together in onDestroy. Text changes in the id and password fields,
 * debounced by 200 ms, recolor the login button. A login click makes the presenter read the id,
 * device id, device type and processed password back through the LoginView getters, and its
 * callbacks toggle the progress layout, open MainActivity or show a toast. The nested Launcher
 * chooses between this screen and LoginSnsActivity by locale.
 */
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
import com.fendatec.app.api.ApiServiceFactory;
import com.fendatec.app.base.BaseActivity;
import com.fendatec.app.rx.RxExtensionsKt;
import com.fendatec.app.ui.join.JoinActivity;
import com.fendatec.app.ui.loginsns.LoginSnsActivity;
import com.fendatec.app.ui.main.MainActivity;
import com.fendatec.app.util.ActivityNavigator;
import com.fendatec.app.util.DeviceUtils;
import com.fendatec.app.util.Md5Hasher;
import com.fendatec.app.util.LocaleUtils;
import com.fendatec.app.util.Logger;
import com.fendatec.app.util.UrlCodec;
import com.jakewharton.rxbinding2.internal.AnyToUnit;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class LoginActivity extends BaseActivity implements LoginView {
    /**
     * Set in onCreate and null before that, so the click streams that read it through getPresenter
     * are subscribed afterwards, as onCreate orders them.
     */
    private LoginPresenter presenter;
    /**
     * Shared with the presenter, which adds each sign-in request to it.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Static entry point that other screens call as companion.launch.
     */
    public static final LoginActivity.Launcher companion = new LoginActivity.Launcher(null);
    private HashMap _$_findViewCache;

    @Override
    public String getLoginId() {
        TextInputEditText idInput = (TextInputEditText)this.findCachedView(R.id.etActivityLoginId);
        // Returns the id text URL-encoded through UrlCodec; the repository saves and sends this
        // encoded form.
        return UrlCodec.INSTANCE.encode(String.valueOf(idInput.getText()));
    }

    @Override
    public String getAndroidId() {
        return DeviceUtils.INSTANCE.getDeviceId();
    }

    @Override
    public int getDeviceType() {
        // Taken from LocaleUtils.getChineseFlag and passed to signIn as its chineseFlag argument.
        return LocaleUtils.INSTANCE.getChineseFlag();
    }

    @Override
    public String getEncryptedPassword() {
        TextInputEditText passwordInput = (TextInputEditText)this.findCachedView(R.id.etActivityLoginPw);
        // The presenter receives only the Md5Hasher.md5 result, never the typed text; the
        // repository sends that value and also stores it in LoginPrefs.
        return Md5Hasher.md5(String.valueOf(passwordInput.getText()));
    }

    @Override
    public void showLoginProgress() {
        RelativeLayout progressLayout = (RelativeLayout)this.findCachedView(R.id.rlActivityLoginBtnProgress);
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoginProgress() {
        RelativeLayout progressLayout = (RelativeLayout)this.findCachedView(R.id.rlActivityLoginBtnProgress);
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void navigateToMain() {
        MainActivity.Companion.launch(this);
    }

    @Override
    public void showError(String message) {
        // Receives the decoded failure description from SuccessHandler, by way of the presenter,
        // and shows it as a toast.
        this.showToast(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_login);
        // The presenter is created before bindInputs and setupClickListeners, because the login
        // click handler reads it through getPresenter.
        this.presenter = new LoginPresenterImpl(this, new LoginRepositoryImpl(ApiServiceFactory.instance.createMemberApi()), this.disposables);
        this.setupTopBar();
        this.bindInputs();
        this.setupClickListeners();
    }

    @Override
    protected void onDestroy() {
        // clear() disposes the input streams and any sign-in still running, so no callback reaches
        // this activity after it is gone; the composite stays usable.
        this.disposables.clear();
        super.onDestroy();
    }

    private final void setupTopBar() {
        View topBar = this.findCachedView(R.id.loginBarLayout);
        // Guarded because findCachedView returns null when the layout has no view with that id;
        // the back button and title are looked up inside the bar.
        if(topBar != null) {
            ((RelativeLayout)topBar.findViewById(R.id.btnTopBarBack)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    LoginActivity.this.onBackPressed();
                }
            });
            TextView titleView = (TextView)topBar.findViewById(R.id.tvTopBarBackTitle);
            titleView.setText(this.getString(R.string.login_main_6));
        }
    }

    // Re-evaluates the login button state whenever either field changes.
    private final void bindInputs() {
        io.reactivex.disposables.CompositeDisposable compositeDisposable = this.disposables;
        // Merges the text changes of both fields with login-button clicks mapped to Unit;
        // RxTextView.textChanges also emits the current text on subscribe, so the button color is
        // set once at start.
        Observable merged = Observable.merge(RxTextView.textChanges((TextInputEditText)this.findCachedView(R.id.etActivityLoginId)), RxTextView.textChanges((TextInputEditText)this.findCachedView(R.id.etActivityLoginPw)), RxView.clicks((RelativeLayout)this.findCachedView(R.id.btnActivityLogin)).map(AnyToUnit.INSTANCE));
        // debounce passes on the last event only after 200 ms with no new one and runs on the
        // computation scheduler, so observeOn moves the work back to the main thread before views
        // are touched.
        Observable debounced = merged.debounce(200L, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        io.reactivex.disposables.Disposable disposable = debounced.subscribe(new io.reactivex.functions.Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                LoginActivity activity = LoginActivity.this;
                TextInputEditText idInput = (TextInputEditText)activity.findCachedView(R.id.etActivityLoginId);
                boolean idValid = activity.isIdValid(String.valueOf(idInput.getText()));
                LoginActivity passwordActivity = LoginActivity.this;
                TextInputEditText passwordInput = (TextInputEditText)passwordActivity.findCachedView(R.id.etActivityLoginPw);
                boolean passwordValid = passwordActivity.isPasswordValid(String.valueOf(passwordInput.getText()));
                // Only text events recolor the button; a click's Unit is ignored and anything else
                // is logged. For example, with an id typed and the password empty, the result is
                // false and the pink color.
                if(it instanceof CharSequence) {
                    LoginActivity.this.setLoginButtonEnabled(idValid && passwordValid);
                } else if(!(it instanceof Unit)) {
                    Logger.debug("initEditText else case");
                }

            }
        });
        RxExtensionsKt.plusAssign(compositeDisposable, disposable);
    }

    private final void setupClickListeners() {
        io.reactivex.disposables.CompositeDisposable compositeDisposable = this.disposables;
        // Each login click goes straight to the presenter's login, whatever color
        // setLoginButtonEnabled last set.
        io.reactivex.disposables.Disposable disposable = RxView.clicks((RelativeLayout)this.findCachedView(R.id.btnActivityLogin)).map(AnyToUnit.INSTANCE).subscribe(new io.reactivex.functions.Consumer<Unit>() {
            @Override
            public final void accept(Unit it) {
                LoginActivity.getPresenter(LoginActivity.this).login();
            }

        });
        RxExtensionsKt.plusAssign(compositeDisposable, disposable);
        compositeDisposable = this.disposables;
        // The join button opens JoinActivity with a slide-left transition through
        // ActivityNavigator.
        disposable = RxView.clicks((RelativeLayout)this.findCachedView(R.id.btnActivityLoginGoToJoin)).map(AnyToUnit.INSTANCE).subscribe(new io.reactivex.functions.Consumer<Unit>() {
            @Override
            public final void accept(Unit it) {
                Logger.debug("Join 클릭");
                LoginActivity.this.navigateToJoin();
            }
        });
        RxExtensionsKt.plusAssign(compositeDisposable, disposable);
    }

    public void navigateToJoin() {
        ActivityNavigator.startSlideLeft(this, new Intent(this, JoinActivity.class));
    }

    /**
     * Only the background color changes: warm_blue when both fields are non-empty, very_light_pink
     * otherwise.
     */
    private final void setLoginButtonEnabled(boolean isEnabled) {
        RelativeLayout loginButton;
        int colorRes;
        if(isEnabled) {
            loginButton = (RelativeLayout)this.findCachedView(R.id.btnActivityLogin);
            colorRes = R.color.warm_blue;
        } else {
            loginButton = (RelativeLayout)this.findCachedView(R.id.btnActivityLogin);
            colorRes = R.color.very_light_pink;
        }

        loginButton.setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }

    /**
     * An id counts as valid when it is non-empty, so whitespace alone passes; the password rule
     * below is the same.
     */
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
        // A null result is stored but reads back as a miss, so an absent id is searched again on
        // every call.
        if(view == null) {
            view = this.findViewById(viewId);
            this._$_findViewCache.put(viewId, view);
        }

        return view;

    }
    
    /**
     * Picks the login screen by locale: LoginSnsActivity when LocaleUtils reports Korean,
     * LoginActivity otherwise. A null context starts nothing.
     */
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

        /**
         * This public constructor, which takes a marker argument, lets the outer class create the
         * companion instance while the no-argument constructor stays private.
         */
        public Launcher(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    /**
     * These static accessors take the instance as $this and expose its private members; the login
     * click handler reaches the presenter through this one.
     */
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
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
    }
}
