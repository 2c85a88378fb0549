/*
 * Runs the sign-up screen: it collects an email, a password typed twice and three terms
 * checkboxes, and enables the join button only when all six checks pass. RxBinding text-change and
 * click streams set boolean flags, and every flag change is followed by updateButtonState, which
 * redraws the check icons and the button from those flags. On a join click the email is encoded
 * and the password hashed. In a Korean locale the server first checks the email and the flow moves
 * to PhoneAuthActivity; otherwise requestJoin registers directly, saves the login in LoginPrefs
 * and opens JoinComplete. Subscriptions live in two CompositeDisposable fields that are disposed
 * in onDestroy.
 */
package com.fendatec.app.ui.join;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.fendatec.app.R;
import com.fendatec.app.base.BaseActivity;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.api.MemberApi;
import com.fendatec.app.rx.RxExtensionsKt;
import com.fendatec.app.ui.phoneAuth.PhoneAuthActivity;
import com.fendatec.app.ui.webView.WebViewActivity;
import com.fendatec.app.util.ActivityNavigator;
import com.fendatec.app.util.DeviceUtils;
import com.fendatec.app.util.Md5Hasher;
import com.fendatec.app.util.LocaleUtils;
import com.fendatec.app.util.LoginPrefs;
import com.fendatec.app.util.UrlCodec;
import com.fendatec.app.util.UrlFactory;
import com.jakewharton.rxbinding2.internal.AnyToUnit;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import org.jetbrains.anko.AndroidDialogsKt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

/**
 * 회원가입 액티비티
 */
public final class JoinActivity extends BaseActivity {

    @Override
    public void onBackPressed() {
        // Runs the inherited back handling first, then sets the hold and right-out animations for
        // the pending transition.
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_hold, R.anim.layout_rightout);
    }

    /**
     * Bundle carried through the flow: taken from the intent's "bundle" extra, or created empty,
     * in setupInputs, and filled with key_email and key_password before PhoneAuthActivity starts.
     */
    private Bundle mBundle;
    /**
     * Member API client, built through ApiProvider on the first getApi call.
     */
    private final Lazy<MemberApi> api = LazyKt.lazy(ApiProvider.INSTANCE);
    /**
     * Holds the UI subscriptions (clicks and text changes) so that onDestroy can dispose them
     * together.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Holds the requests from submitJoinCheck and requestJoin; disposing it in onDestroy stops
     * their results from reaching the callbacks.
     */
    private final CompositeDisposable disposableLogin = new CompositeDisposable();
    private boolean isIdValid;//ID가 조건에 맞는지 체크
    private boolean isPwValid;//비밀번호가 조건에 맞는지 체크
    private boolean isPwChkValid;//비밀번호 재확인이 일치하는지 체크
    /**
     * Agreement flags for the three terms rows. They start false, and all three must be true,
     * together with the three input flags, for the join button to be enabled.
     */
    private boolean termsOneCheck;
    private boolean termsTwoCheck;
    private boolean termsThreeCheck;
    //===============================|| override ||===============================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findCachedView call below.
        setContentView(R.layout.activity_join);
        // Runs before setupInputs, which replaces the title set here when no email was passed in.
        setupTopBar();//탑바 설정
        setupInputs();//텍스트 입력관련 설정
        // Click handlers are wired after setupInputs has put the join button into its disabled
        // starting state.
        logoutOnStop();//버튼 클릭이벤트 설정
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing both containers stops the click and text listeners and any join request still
        // pending.
        compositeDisposable.dispose();//rxJava 해제
        disposableLogin.dispose();
    }

    //===============================|| member ||===============================

    private MemberApi getApi() {
        // Lazy.getValue creates the API on the first call and returns that same instance
        // afterwards.
        return this.api.getValue();
    }

    //===============================|| setting_view ||===============================

    /**
     * 버튼 클릭이벤트 정리!
     */
    private void logoutOnStop() {
        // Each block subscribes to one view's clicks and adds the subscription to
        // compositeDisposable. The three terms rows toggle their own flag, the three see-terms
        // labels open a web page, the all-terms row sets or clears all three flags, and the join
        // button starts submitJoinCheck.
        CompositeDisposable compositeDisposable = this.compositeDisposable;
        LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.btnActivityJoinTerms1);
        // AnyToUnit maps each click event to Unit, so subscribers only learn that a click
        // happened.
        Observable<Unit> observable = RxView.clicks(linearLayout).map(AnyToUnit.INSTANCE);
        Disposable disposable = observable.subscribe(new Consumer<Unit>() {
            @Override
            public final void accept(Unit unit) {
                JoinActivity joinActivity = JoinActivity.this;
                // Flips this row's flag, then redraws the icons, which also re-evaluates the join
                // button.
                JoinActivity.setTermsOneAgreed(joinActivity, !JoinActivity.isTermsOneAgreed(joinActivity));
                JoinActivity.updateTermsIconsFor(JoinActivity.this);
            }
        });
        // plusAssign adds the subscription to the container so that onDestroy disposes it.
        RxExtensionsKt.plusAssign(compositeDisposable, disposable);
        CompositeDisposable compositeDisposable2 = this.compositeDisposable;
        LinearLayout linearLayout2 = (LinearLayout) findCachedView(R.id.btnActivityJoinTerms2);
        Observable<Unit> observable2 = RxView.clicks(linearLayout2).map(AnyToUnit.INSTANCE);
        Disposable disposable2 = observable2.subscribe(new Consumer<Unit>() {
            @Override
            public final void accept(Unit unit) {
                JoinActivity joinActivity = JoinActivity.this;
                JoinActivity.setTermsTwoAgreed(joinActivity, !JoinActivity.isTermsTwoAgreed(joinActivity));
                JoinActivity.updateTermsIconsFor(JoinActivity.this);
            }
        });
        RxExtensionsKt.plusAssign(compositeDisposable2, disposable2);
        CompositeDisposable compositeDisposable3 = this.compositeDisposable;
        LinearLayout linearLayout3 = (LinearLayout) findCachedView(R.id.btnActivityJoinTerms3);
        Observable<Unit> observable3 = RxView.clicks(linearLayout3).map(AnyToUnit.INSTANCE);
        Disposable disposable3 = observable3.subscribe(new Consumer<Unit>() {
            @Override
            public final void accept(Unit unit) {
                JoinActivity joinActivity = JoinActivity.this;
                JoinActivity.setTermsThreeAgreed(joinActivity, !JoinActivity.isTermsThreeAgreed(joinActivity));
                JoinActivity.updateTermsIconsFor(JoinActivity.this);
            }
        });
        RxExtensionsKt.plusAssign(compositeDisposable3, disposable3);
        CompositeDisposable compositeDisposable4 = this.compositeDisposable;
        TextView textView = (TextView) findCachedView(R.id.btnActivityJoinSeeTerms1);
        Observable<Unit> observable4 = RxView.clicks(textView).map(AnyToUnit.INSTANCE);
        Disposable disposable4 = observable4.subscribe(new Consumer<Unit>() {
            @Override
            public final void accept(Unit unit) {
                // Opens the terms page in the web view, using the address UrlFactory builds from
                // the locale's Chinese flag.
                JoinActivity.openWebViewFor(JoinActivity.this, UrlFactory.termsUrl(LocaleUtils.INSTANCE.getChineseFlag()));
            }
        });
        RxExtensionsKt.plusAssign(compositeDisposable4, disposable4);
        CompositeDisposable compositeDisposable5 = this.compositeDisposable;
        TextView textView2 = (TextView) findCachedView(R.id.btnActivityJoinSeeTerms2);
        Observable<Unit> observable5 = RxView.clicks(textView2).map(AnyToUnit.INSTANCE);
        Disposable disposable5 = observable5.subscribe(new Consumer<Unit>() {
            @Override
            public final void accept(Unit unit) {
                // Same as above, for the privacy page.
                JoinActivity.openWebViewFor(JoinActivity.this, UrlFactory.privacyUrl(LocaleUtils.INSTANCE.getChineseFlag()));
            }
        });
        RxExtensionsKt.plusAssign(compositeDisposable5, disposable5);
        CompositeDisposable compositeDisposable6 = this.compositeDisposable;
        TextView textView3 = (TextView) findCachedView(R.id.btnActivityJoinSeeTerms3);
        Observable<Unit> observable6 = RxView.clicks(textView3).map(AnyToUnit.INSTANCE);
        Disposable disposable6 = observable6.subscribe(new Consumer<Unit>() {
            @Override
            public final void accept(Unit unit) {
                // Same as above, for the marketing page.
                JoinActivity.openWebViewFor(JoinActivity.this, UrlFactory.marketingUrl(LocaleUtils.INSTANCE.getChineseFlag()));
            }
        });
        RxExtensionsKt.plusAssign(compositeDisposable6, disposable6);
        CompositeDisposable compositeDisposable7 = this.compositeDisposable;
        LinearLayout linearLayout4 = (LinearLayout) findCachedView(R.id.btnActivityJoinTerms4);
        Observable<Unit> observable7 = RxView.clicks(linearLayout4).map(AnyToUnit.INSTANCE);
        Disposable disposable7 = observable7.subscribe(new Consumer<Unit>() {
            @Override
            public final void accept(Unit unit) {
                // 모두 동의된 상태면 전체 해제, 아니면 전체 동의
                boolean z = true;
                // For example, flags true, true, false are not all agreed, so z stays true and all
                // three become true; a second click then sees all true and clears them.
                if (JoinActivity.isTermsOneAgreed(JoinActivity.this) && JoinActivity.isTermsTwoAgreed(JoinActivity.this)
                        && JoinActivity.isTermsThreeAgreed(JoinActivity.this)) {
                    z = false;
                }
                JoinActivity.setTermsOneAgreed(JoinActivity.this, z);
                JoinActivity.setTermsTwoAgreed(JoinActivity.this, z);
                JoinActivity.setTermsThreeAgreed(JoinActivity.this, z);
                // A single redraw after all three setters, so the icons and the button show the
                // final state.
                JoinActivity.updateTermsIconsFor(JoinActivity.this);
            }
        });
        RxExtensionsKt.plusAssign(compositeDisposable7, disposable7);
        CompositeDisposable compositeDisposable8 = this.compositeDisposable;
        RelativeLayout relativeLayout = (RelativeLayout) findCachedView(R.id.btnActivityJoin);
        Observable<Unit> observable8 = RxView.clicks(relativeLayout).map(AnyToUnit.INSTANCE);
        Disposable disposable8 = observable8.subscribe(new Consumer<Unit>() {
            @Override
            public final void accept(Unit unit) {
                // A disabled view delivers no clicks, so this runs only after updateButtonState
                // has enabled the button.
                JoinActivity.submitJoinCheckFor(JoinActivity.this);
            }
        });
        RxExtensionsKt.plusAssign(compositeDisposable8, disposable8);
    }

    /**
     * Shows the pbActivityJoin progress layout; 0 is View.VISIBLE.
     */
    private final void showLoading() {
        RelativeLayout relativeLayout = (RelativeLayout) findCachedView(R.id.pbActivityJoin);
        relativeLayout.setVisibility(0);
    }

    /**
     * Hides the progress layout; 8 is View.GONE, so it takes no space.
     */
    private final void hideLoading() {
        RelativeLayout relativeLayout = (RelativeLayout) findCachedView(R.id.pbActivityJoin);
        relativeLayout.setVisibility(8);
    }

    /**
     * Redraws from the flags. Each input's check icon shows only while its flag is true. The join
     * button turns warm_blue and enabled only when all three input flags and all three terms flags
     * are true; otherwise it is white2 and disabled.
     */
    private final void updateButtonState() {
        ImageView imageView;
        ImageView imageView2;
        if (this.isIdValid) {
            imageView = (ImageView) findCachedView(R.id.ivActivityJoinIdCheck);
            imageView.setVisibility(0);
        } else {
            imageView = (ImageView) findCachedView(R.id.ivActivityJoinIdCheck);
            imageView.setVisibility(8);
        }
        if (this.isPwValid) {
            imageView = (ImageView) findCachedView(R.id.ivActivityJoinPwCheck);
            imageView.setVisibility(0);
        } else {
            imageView = (ImageView) findCachedView(R.id.ivActivityJoinPwCheck);
            imageView.setVisibility(8);
        }
        // Two empty fields are equal, so isPwChkValid is true before anything is typed. The icon
        // therefore shows only when the flag holds and the password field is not empty: with both
        // fields empty the flag is true but the icon stays hidden.
        if (!this.isPwChkValid) {
            imageView = (ImageView) findCachedView(R.id.ivActivityJoinPwChkCheck);
            imageView.setVisibility(8);
        } else if (!TextUtils.isEmpty(((TextInputEditText) findCachedView(R.id.etActivityJoinPw)).getText())) {
            imageView2 = (ImageView) findCachedView(R.id.ivActivityJoinPwChkCheck);
            imageView2.setVisibility(0);
        } else {
            imageView2 = (ImageView) findCachedView(R.id.ivActivityJoinPwChkCheck);
            imageView2.setVisibility(8);
        }
        // The button needs no separate non-empty check, because isPwValid already requires at
        // least eight characters.
        if (this.isIdValid && this.isPwValid && this.isPwChkValid && this.termsOneCheck && this.termsTwoCheck && this.termsThreeCheck) {
            ((RelativeLayout) findCachedView(R.id.btnActivityJoin)).setBackgroundColor(ContextCompat.getColor(this, R.color.warm_blue));
            RelativeLayout relativeLayout = (RelativeLayout) findCachedView(R.id.btnActivityJoin);
            relativeLayout.setEnabled(true);
            return;
        }
        ((RelativeLayout) findCachedView(R.id.btnActivityJoin)).setBackgroundColor(ContextCompat.getColor(this, R.color.white2));
        RelativeLayout relativeLayout2 = (RelativeLayout) findCachedView(R.id.btnActivityJoin);
        relativeLayout2.setEnabled(false);
    }

    /**
     * 이용약관 아이콘 업데이트 처리!
     */
    private void updateTermsIcons() {
        // Each terms icon mirrors its flag with the on or off drawable.
        if (this.termsOneCheck) {
            ((ImageView) findCachedView(R.id.ivActivityJoinTerms1)).setImageResource(R.drawable.join_check_on);
        } else {
            ((ImageView) findCachedView(R.id.ivActivityJoinTerms1)).setImageResource(R.drawable.join_check_off);
        }
        if (this.termsTwoCheck) {
            ((ImageView) findCachedView(R.id.ivActivityJoinTerms2)).setImageResource(R.drawable.join_check_on);
        } else {
            ((ImageView) findCachedView(R.id.ivActivityJoinTerms2)).setImageResource(R.drawable.join_check_off);
        }
        if (this.termsThreeCheck) {
            ((ImageView) findCachedView(R.id.ivActivityJoinTerms3)).setImageResource(R.drawable.join_check_on);
        } else {
            ((ImageView) findCachedView(R.id.ivActivityJoinTerms3)).setImageResource(R.drawable.join_check_off);
        }
        // The all-terms icon is derived rather than stored: it is on only when all three flags are
        // true.
        if (this.termsOneCheck && this.termsTwoCheck && this.termsThreeCheck) {
            ((ImageView) findCachedView(R.id.ivActivityJoinTerms4)).setImageResource(R.drawable.join_check_on);
        } else {
            ((ImageView) findCachedView(R.id.ivActivityJoinTerms4)).setImageResource(R.drawable.join_check_off);
        }
        // Terms flags are part of the button condition, so the button is redrawn after every icon
        // update.
        updateButtonState();
    }

    /**
     * ID와 비밀번호&비밀번호 재확인 체크해서 회원가입요청!
     */
    private final void submitJoinCheck() {
        // Reads the field text at click time. The email goes through UrlCodec.encode, and that
        // same encoded value is used for the server check, the bundle and requestJoin.
        UrlCodec codec = (UrlCodec)UrlCodec.INSTANCE;
        TextInputEditText textInputEditText = (TextInputEditText) findCachedView(R.id.etActivityJoinId);
        final String id = codec.encode(String.valueOf(textInputEditText.getText()));
        TextInputEditText textInputEditText2 = (TextInputEditText) findCachedView(R.id.etActivityJoinPw);
        String pw = String.valueOf(textInputEditText2.getText());

        // The password is replaced by the result of Md5Hasher.md5. If hashing throws, the stack
        // trace is printed and pw keeps the typed text.
        try {
            String pw2 = Md5Hasher.md5(pw);
            pw = pw2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Copied into a final local because pw is reassigned above, and the callbacks below can
        // only capture final or effectively final variables.
        final String password = pw;

        // In a Korean locale the server checks the email first and the flow continues to phone
        // authentication. Any other locale skips this check and calls requestJoin directly.
        if (LocaleUtils.INSTANCE.isKorean()) {
            CompositeDisposable disposables = this.disposableLogin;
            MemberApi api = getApi();
            // The request runs on the io scheduler and results arrive on the main thread, where
            // views may be touched. doOnSubscribe shows the loading layout, and doFinally hides it
            // after success, error or disposal.
            Disposable disposable = api
                    .checkMemberJoin(id, 0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public final void accept(Disposable disposable) {
                            JoinActivity.showLoadingFor(JoinActivity.this);//로딩시작!
                        }
                    })
                    .doFinally(new Action() {
                        @Override
                        public final void run() {
                            JoinActivity.hideLoading(JoinActivity.this);//로딩끝!
                        }
                    })
                    .subscribe(new Consumer<CommonData<Object>>() {
                        @Override
                        public final void accept(CommonData<Object> commonData) {
                            // On a true result the encoded email and hashed password are stored in
                            // mBundle, and the whole bundle is passed as the "bundle" extra, the
                            // same key setupInputs reads.
                            if (commonData.getResult()) {
                                // mBundle came from the caller's intent, so any keys it already
                                // held are passed on along with these two.
                                JoinActivity.getBundle(JoinActivity.this).putString("key_email", id);
                                JoinActivity.getBundle(JoinActivity.this).putString("key_password", password);
                                JoinActivity activity = JoinActivity.this;
                                Intent intent = new Intent(activity, PhoneAuthActivity.class);
                                intent.putExtra("bundle", JoinActivity.getBundle(JoinActivity.this));
                                ActivityNavigator.startSlideLeft(activity, intent);
                                return;
                            }
                            // On a false result an alert appears, titled dialog_network_title,
                            // whose message is the server description passed through
                            // UrlCodec.decode.
                            Activity activity = JoinActivity.this;
                            String string = activity.getString(R.string.dialog_network_title);
                            AndroidDialogsKt.alert(activity, UrlCodec.INSTANCE.decode(commonData.getDescription()), string, null).show();
                        }
                    }, JoinCheckErrorHandler.INSTANCE);
            // Errors go to JoinCheckErrorHandler, which only logs the message, so the user sees
            // the loading layout disappear and nothing else.
            RxExtensionsKt.plusAssign(disposables, disposable);
            // Returns here, so the Korean path never calls requestJoin from this method.
            return;
        }
        requestJoin(id, password);
    }


    /**
     * 실제 회원가입 요청!
     */
    private final void requestJoin(final String eEmail, final String ePassword) {
        // Stays null outside a Chinese locale, so memberJoin then receives null as its last
        // argument.
        String str = null;
        // In a Chinese locale the extra ID row is visible (see setupInputs), and its text is
        // encoded the same way as the email.
        if (LocaleUtils.INSTANCE.isChinese()) {
            UrlCodec codec = UrlCodec.INSTANCE;
            TextInputEditText textInputEditText = (TextInputEditText) findCachedView(R.id.etActivityJoinWechat);
            str = codec.encode(String.valueOf(textInputEditText.getText()));
        }
        CompositeDisposable disposables = this.disposableLogin;
        // Sends the device id, the encoded email, the hashed password, the constant 8, the locale
        // flag, null and the extra ID. Threading and loading handling match submitJoinCheck.
        Disposable disposable = getApi().memberJoin(DeviceUtils.INSTANCE.getDeviceId(), eEmail, ePassword, 8, LocaleUtils.INSTANCE.getChineseFlag(), null, str).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public final void accept(Disposable disposable) {
                JoinActivity.showLoadingFor(JoinActivity.this);
            }
        }).doFinally(new Action() {
            @Override
            public final void run() {
                JoinActivity.hideLoading(JoinActivity.this);
            }
        }).subscribe(new Consumer<CommonData<Object>>() {
            @Override
            public final void accept(CommonData<Object> commonData) {
                // On success the email and hashed password are saved to LoginPrefs under the keys
                // it supplies and the login flag is set. JoinComplete then opens and this screen
                // finishes, so back does not return to the form.
                if (commonData.getResult()) {
                    LoginPrefs preferences = LoginPrefs.INSTANCE;
                    preferences.putString(preferences.getEmail(), eEmail);
                    preferences.putString(preferences.getPw(), ePassword);
                    preferences.putBoolean(preferences.getIsLogin(), true);
                    JoinActivity activity = JoinActivity.this;
                    ActivityNavigator.startSlideLeft(activity, new Intent(activity, JoinComplete.class));
                    JoinActivity.this.finish();
                    return;
                }
                // On failure the decoded server description appears as a short toast (0 is
                // Toast.LENGTH_SHORT), and the form keeps its contents.
                Toast toast = Toast.makeText(JoinActivity.this, UrlCodec.INSTANCE.decode(commonData.getDescription()), 0);
                toast.show();
            }
        }, JoinErrorHandler.INSTANCE);
        // Errors go to JoinErrorHandler, which only logs the message.
        RxExtensionsKt.plusAssign(disposables, disposable);
    }


    /**
     * Matches Android's EMAIL_ADDRESS pattern against the whole string; an empty string does not
     * match, so an empty field leaves isIdValid false.
     */
    private final boolean isValidEmail(String target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * 텍스트 관련 설정
     */
    private void setupInputs() {
        Intent intent = getIntent();
        // Falls back to a new empty bundle when the intent or the extra is missing, so mBundle is
        // never null after this point.
        mBundle = (intent != null) ? intent.getBundleExtra("bundle") : null;
        if (mBundle == null) {
            mBundle = new Bundle();
        }
        // Defaults to the empty string when key_email is absent.
        String email = mBundle.getString("key_email", "");
        // Without an incoming email the top-bar title becomes join_frag_12, replacing the one
        // setupTopBar set; with one, the email field is prefilled.
        if(TextUtils.isEmpty(email)){
            View lay = findCachedView(R.id.joinBarLayout);
            if (lay != null) {
                TextView title = lay
                        .findViewById(R.id.tvTopBarBackTitle);
                title.setText(R.string.join_frag_12);
            }

        }else{
            ((TextInputEditText)findCachedView(R.id.etActivityJoinId)).setText(email);
        }
        // The extra ID row is shown only in a Chinese locale, matching requestJoin, which reads it
        // only there.
        if(LocaleUtils.INSTANCE.isChinese()){
            RelativeLayout mRelWechatId = (RelativeLayout) findCachedView(R.id.rlActivityJoinWechat);
            mRelWechatId.setVisibility(View.VISIBLE);
        }
        /*
         * 사용자가 이메일 입력 시 이메일 여부 체크 후 버튼 상태 갱신!
         */
        CompositeDisposable compositeDisposable = this.compositeDisposable;
        TextInputEditText textInputEditText = (TextInputEditText) findCachedView(R.id.etActivityJoinId);
        // RxBinding's textChanges emits the current text on subscribe, so a prefilled email is
        // validated at once and again on each edit.
        Observable<CharSequence> observable = RxTextView.textChanges(textInputEditText);

        Disposable disposable = observable.map(EmailTextMapper.INSTANCE).subscribe(new Consumer<String>() {
            @Override
            public final void accept(String emailAddress) {
                JoinActivity joinActivity = JoinActivity.this;
                // Stores the pattern result, then redraws the icons and the button.
                JoinActivity.setIdValid(joinActivity, JoinActivity.isValidEmailFor(joinActivity, emailAddress));
                JoinActivity.updateButtonStateFor(JoinActivity.this);
            }
        });
        RxExtensionsKt.plusAssign(compositeDisposable, disposable);

        CompositeDisposable compositeDisposable2 = this.compositeDisposable;
        TextInputEditText textInputEditText2 = (TextInputEditText) findCachedView(R.id.etActivityJoinPw);
        Observable<CharSequence> observable2 = RxTextView.textChanges(textInputEditText2);
        Disposable disposable2 = observable2.map(PasswordTextMapper.INSTANCE).subscribe(new Consumer<String>() {
            @Override
            public final void accept(String password) {
                // A password is valid at eight or more characters: "abcdefg" (7) fails and
                // "abcdefgh" (8) passes. The confirmation is rechecked here too, because editing
                // the password can make an unchanged confirmation start or stop matching.
                JoinActivity.setPwValid(JoinActivity.this, password.length() >= 8);
                JoinActivity joinActivity2 = JoinActivity.this;
                TextInputEditText textInputEditText = (TextInputEditText) joinActivity2.findCachedView(R.id.etActivityJoinPwChk);
                JoinActivity.setPwConfirmValid(joinActivity2, String.valueOf(textInputEditText.getText()).equals(password));
                JoinActivity.updateButtonStateFor(JoinActivity.this);
            }
        });
        RxExtensionsKt.plusAssign(compositeDisposable2, disposable2);

        CompositeDisposable compositeDisposable3 = this.compositeDisposable;
        TextInputEditText textInputEditText3 = (TextInputEditText) findCachedView(R.id.etActivityJoinPwChk);
        Observable<CharSequence> observable3 = RxTextView.textChanges(textInputEditText3);
        Disposable disposable3 = observable3.map(PasswordCheckTextMapper.INSTANCE).subscribe(new Consumer<String>() {
            @Override
            public final void accept(String passwordCheck) {
                JoinActivity joinActivity = JoinActivity.this;
                TextInputEditText textInputEditText = (TextInputEditText) joinActivity.findCachedView(R.id.etActivityJoinPw);
                // Compares against the current password text. For example, password "abcdefgh"
                // with confirmation "abcdefg" gives false; typing one more "h" gives true.
                JoinActivity.setPwConfirmValid(joinActivity, String.valueOf(textInputEditText.getText()).equals(passwordCheck));
                JoinActivity.updateButtonStateFor(JoinActivity.this);
            }
        });
        RxExtensionsKt.plusAssign(compositeDisposable3, disposable3);

        // Sets the starting state: loading hidden, join button disabled and all three check icons
        // hidden. This runs after the first text emissions, so it replaces what they displayed
        // until the next edit or terms click calls updateButtonState.
        hideLoading();
        RelativeLayout relativeLayout = (RelativeLayout) findCachedView(R.id.btnActivityJoin);
        relativeLayout.setEnabled(false);

        ImageView imageView = (ImageView) findCachedView(R.id.ivActivityJoinIdCheck);
        imageView.setVisibility(8);

        ImageView imageView2 = (ImageView) findCachedView(R.id.ivActivityJoinPwCheck);
        imageView2.setVisibility(8);

        ImageView imageView3 = (ImageView) findCachedView(R.id.ivActivityJoinPwChkCheck);
        imageView3.setVisibility(8);

    }
    //===============================|| util ||===============================

    /**
     * 웹뷰 열기
     */
    private void openWebView(String url) {
        // Hands the URL to WebViewActivity.startWebView, with this activity as the context.
        WebViewActivity.startWebView(this, url);
    }

    /**
     * Static accessors that the anonymous listeners call; each reads, writes or calls the matching
     * private member of the given instance and adds no logic of its own.
     */
    public static final Bundle getBundle(JoinActivity $this) {
        return $this.mBundle;
    }
    public static final boolean isValidEmailFor(JoinActivity $this, String target) {
        return $this.isValidEmail(target);
    }


    public static final void hideLoading(JoinActivity $this) {
        $this.hideLoading();
    }

    public static final void setIdValid(JoinActivity $this, boolean z) {
        $this.isIdValid = z;
    }

    public static final void setPwValid(JoinActivity $this, boolean z) {
        $this.isPwValid = z;
    }

    public static final void updateButtonStateFor(JoinActivity $this) {
        $this.updateButtonState();
    }

    public static final void setPwConfirmValid(JoinActivity $this, boolean z) {
        $this.isPwChkValid = z;
    }

    public static final void submitJoinCheckFor(JoinActivity $this) {
        $this.submitJoinCheck();
    }

    public static final void setTermsOneAgreed(JoinActivity $this, boolean z) {
        $this.termsOneCheck = z;
    }

    public static final boolean isTermsOneAgreed(JoinActivity $this) {
        return $this.termsOneCheck;
    }

    public static final void setTermsTwoAgreed(JoinActivity $this, boolean z) {
        $this.termsTwoCheck = z;
    }

    public static final boolean isTermsTwoAgreed(JoinActivity $this) {
        return $this.termsTwoCheck;
    }

    public static final void setTermsThreeAgreed(JoinActivity $this, boolean z) {
        $this.termsThreeCheck = z;
    }

    public static final boolean isTermsThreeAgreed(JoinActivity $this) {
        return $this.termsThreeCheck;
    }

    public static final void updateTermsIconsFor(JoinActivity $this) {
        $this.updateTermsIcons();
    }

    public static final void openWebViewFor(JoinActivity $this, String url) {
        $this.openWebView(url);
    }
    public static final void showLoadingFor(JoinActivity $this) {
        $this.showLoading();
    }

    /**
     * Looks up the back button and title inside joinBarLayout; if that view is absent, the top bar
     * is left unchanged.
     */
    private final void setupTopBar() {
        View lay = findCachedView(R.id.joinBarLayout);
        if (lay != null) {
            RelativeLayout btnBack = lay.findViewById(R.id.btnTopBarBack);
            // The back button goes through onBackPressed, so it gets the same transition animation
            // as the system back.
            btnBack.setOnClickListener( v -> onBackPressed() );
            TextView title = lay.findViewById(R.id.tvTopBarBackTitle);
            // Default title; setupInputs replaces it with join_frag_12 when no email was passed
            // in.
            title.setText(getString(R.string.join_frag_13));
        }
    }

    /**
     * View cache keyed by resource id, created on the first lookup and filled by findCachedView.
     */
    private HashMap _$_findViewCache;

    /**
     * Returns the view for an id and calls findViewById only on a cache miss. A null result is
     * stored but reads back the same as a miss, so an id missing from the layout is searched again
     * on each call.
     */
    public View findCachedView(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
