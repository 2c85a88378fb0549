/*
 * Reacts to a new or refreshed Firebase Instance ID token by registering it with the member API.
 * onTokenRefresh reads the current token and hands it to sendTokenToServer, which collects device
 * details, locale, time zone and four stored push settings, then sends them in one registerPush
 * call on an IO scheduler. The outcome is only logged.
 */
package com.fendatec.app.fcmservice;

import android.os.Build;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.fendatec.app.api.ApiServiceFactory;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.util.DeviceUtils;
import com.fendatec.app.util.LocaleUtils;
import com.fendatec.app.util.LoginPrefs;
import com.fendatec.app.util.Logger;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.TimeZone;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {


    /**
     * Called when the InstanceID token is generated or updated.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Whatever getToken returns, null included, is logged and sent unchanged.
        Logger.debug("onTokenRefresh token: " + refreshedToken);

        sendTokenToServer(refreshedToken);
    }

    /**
     * Sends the FCM token together with device information and push settings to the server.
     *
     * @param token The new token.
     */
    private void sendTokenToServer(String token) {
         int versionCode = 208; // 버전 코드
         String versionName = "3.2.108"; // 버전명

        String uniqueId = DeviceUtils.INSTANCE.getDeviceId();
        String oslevel = String.valueOf(Build.VERSION.SDK_INT);
        // Each push setting reads its stored int and falls back to 1 when none has been saved.
        int pushMsg = LoginPrefs.INSTANCE.getInt(LoginPrefs.INSTANCE.getPushMsg(), 1);
        int pushUser = LoginPrefs.INSTANCE.getInt(LoginPrefs.INSTANCE.getPushUser(), 1);
        int pushService = LoginPrefs.INSTANCE.getInt(LoginPrefs.INSTANCE.getPushService(), 1);
        int pushEtc = LoginPrefs.INSTANCE.getInt(LoginPrefs.INSTANCE.getPushEtc(), 1);

        // subscribeOn moves the request off the calling thread onto the IO scheduler.
        ApiServiceFactory.instance.createMemberApi()
                .registerPush(
                        token,
                        TimeZone.getDefault().getID(), LocaleUtils.INSTANCE.getLanguage(),
                        uniqueId, versionCode + "(" + versionName + ")", Build.BRAND, Build.MODEL, oslevel,
                        pushMsg, pushUser, pushService, pushEtc, LocaleUtils.INSTANCE.getChineseFlag()
                )
                .subscribeOn(Schedulers.io())
                .subscribe((Consumer<CommonData<Object>>) data -> {
                    Logger.debug("getUUID : " + DeviceUtils.INSTANCE.getDeviceId());
                    Logger.debug("FCM 전송 성공 : " + data);
                }, (Consumer<Throwable>) error -> {
                    // A failed request is only logged; nothing here retries it.
                    Logger.debug("FCM 서버 연결 실패 " + error);
                });
    }
}
