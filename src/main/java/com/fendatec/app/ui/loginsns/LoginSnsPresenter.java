/*
 * Turns an identity from a sign-in SDK into one member sign-in call and sends the answer back to
 * the screen. The email and name are URL-encoded once and sent with fixed values for the other
 * arguments. The response then leads one of three ways: a stored login flag and the hub, the phone
 * check with a bundle of the same values, or a toast with the server's description. Each call is
 * added to the activity's disposable set, so it ends with the screen.
 */
package com.fendatec.app.ui.loginsns;

import android.os.Bundle;

import com.fendatec.app.R;
import com.fendatec.app.api.MemberApi;
import com.fendatec.app.rx.RxExtensionsKt;
import com.fendatec.app.util.DeviceUtils;
import com.fendatec.app.util.LocaleUtils;
import com.fendatec.app.util.LoginPrefs;
import com.fendatec.app.util.Logger;
import com.fendatec.app.util.UrlCodec;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Signs in with the identity a sign-in SDK handed back (Kakao type 4, Naver type 3). A member the
 * server does not know yet goes on to the phone check, which joins them (PhoneAuthCheckActivity).
 */
public final class LoginSnsPresenter {
    private final LoginSnsActivity view;
    private final MemberApi api;
    private final CompositeDisposable disposables;

    public LoginSnsPresenter(LoginSnsActivity view, MemberApi api, CompositeDisposable disposables) {
        this.view = view;
        this.api = api;
        this.disposables = disposables;
    }

    public void postSnsLogin(String email, String name, int snsType, String id) {
        // These encoded forms also go into the phone-check bundle, so that screen receives the
        // email and name already encoded.
        String encodedEmail = UrlCodec.INSTANCE.encode(email);
        String encodedName = UrlCodec.INSTANCE.encode(name);
        RxExtensionsKt.plusAssign(disposables, api.memberSigninSnsV2(DeviceUtils.INSTANCE.getDeviceId(), encodedEmail, encodedName, 8, snsType, id, "",
                        LocaleUtils.INSTANCE.getChineseFlag(), "", 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getResult()) {
                        LoginPrefs.INSTANCE.putBoolean(LoginPrefs.INSTANCE.getIsLogin(), true);
                        view.navigateToMain();
                    } else if (response.getData() instanceof Map && Boolean.TRUE.equals(((Map<?, ?>) response.getData()).get("need_phone"))) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("key_sns", true);
                        bundle.putString("key_email", encodedEmail);
                        // The password key is always empty in this flow, and key_sns marks the
                        // bundle as coming from a social sign-in.
                        bundle.putString("key_password", "");
                        bundle.putString("key_name", encodedName);
                        bundle.putString("key_userId", id);
                        bundle.putInt("key_sns_type", snsType);
                        view.navigateToPhoneAuth(bundle);
                    } else {
                        view.showToast(response.getDescription());
                    }
                }, error -> {
                    // A network or parse failure is logged and handed to finishLogin instead of a
                    // toast.
                    Logger.error("sns login : " + error.getMessage());
                    view.finishLogin();
                }));
    }

    /** A sign-in SDK reported that the user is not signed in. */
    public void onSnsLoginFailed() {
        view.showToast(view.getString(R.string.login_sns_failed));
    }
}
