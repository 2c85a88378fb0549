/*
 * Backs the profile settings screen with member and service API calls, each added to a
 * CompositeDisposable that the screen passes in. Calls whose results the screen shows switch to
 * the main thread and wrap themselves in showLoading and hideLoading. Logout ends this screen, and
 * the push and location calls only log their result. The contact subscription starts in the
 * constructor, so the view must be ready to show contact info from then on.
 */
package com.fendatec.app.ui.profileInfo;

import android.app.Activity;
import android.content.Intent;

import com.fendatec.app.api.ApiServiceFactory;
import com.fendatec.app.api.MemberApi;
import com.fendatec.app.api.ServiceApi;
import com.fendatec.app.chat.ChatEventBus;
import com.fendatec.app.ui.main.MainActivity;
import com.fendatec.app.ui.memberout.MemberOutActivity;
import com.fendatec.app.util.ActivityNavigator;
import com.fendatec.app.util.DeviceUtils;
import com.fendatec.app.util.LocaleUtils;
import com.fendatec.app.util.Logger;
import com.fendatec.app.util.LoginPrefs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Member info, push and location settings, logout and the way to withdrawal for the profile
 * settings screen. Email and phone changed on the modify screens arrive through the chat bus.
 */
public final class ProfileInfoPresenterImpl {
    private final ProfileInfoView view;
    private final CompositeDisposable disposables;
    private final MemberApi memberApi = ApiServiceFactory.instance.createMemberApi();
    private final ServiceApi serviceApi = ApiServiceFactory.instance.createServiceApi();

    public ProfileInfoPresenterImpl(ProfileInfoView view, CompositeDisposable disposables) {
        this.view = view;
        this.disposables = disposables;
        // The bundle keys are "email" and "phone"; a missing key arrives as null and is passed on
        // as it is.
        disposables.add(ChatEventBus.INSTANCE.getContactStream()
                .subscribe(bundle -> view.showContactInfo(bundle.getString("email"), bundle.getString("phone"))));
    }

    public void loadMemberInfo(String deviceId) {
        disposables.add(memberApi.getMemberInfo(deviceId, "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> view.showLoading())
                .doFinally(view::hideLoading)
                .subscribe(response -> {
                    // A false result or null data is only logged, and the screen keeps whatever it
                    // already showed.
                    if (response.getResult() && response.getData() != null) view.showMemberInfo(response.getData());
                    else Logger.error("getMemberInfo : " + response.getDescription());
                }, throwable -> Logger.error("getMemberInfo : " + throwable.getMessage())));
    }

    public void setPush(String deviceId, int pushType, int push) {
        // Nothing reaches the screen; the result is only logged, so the switch that triggered the
        // call keeps its state whatever the server answers.
        disposables.add(serviceApi.setPushSettings(deviceId, pushType, push)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> Logger.debug("setPush " + pushType + " : " + response.getResult()),
                        throwable -> Logger.error("setPush : " + throwable.getMessage())));
    }

    /** Ends the session on the server, forgets the login and shows the My tab logged out. */
    public void logout(Activity activity) {
        disposables.add(memberApi.memberLogout(DeviceUtils.INSTANCE.getDeviceId(), LocaleUtils.INSTANCE.getChineseFlag())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> loggedOut(activity), throwable -> {
                    Logger.error("memberLogout : " + throwable.getMessage());
                    loggedOut(activity);
                }));
    }

    private void loggedOut(Activity activity) {
        LoginPrefs.INSTANCE.clear();
        // 4 is the My tab index. The login is cleared first, so the new hub builds its tabs for a
        // logged-out member.
        MainActivity.start(activity, 4);
        activity.finish();
    }

    public void openMemberOut(Activity activity) {
        ActivityNavigator.startSlideLeft(activity, new Intent(activity, MemberOutActivity.class));
    }

    public void postLocation(double longitude, double latitude) {
        // There is no observeOn because the callbacks only log and touch no view; longitude is
        // sent before latitude, each as its decimal string.
        disposables.add(memberApi.setLocation(DeviceUtils.INSTANCE.getDeviceId(), 7, String.valueOf(longitude), String.valueOf(latitude))
                .subscribeOn(Schedulers.io())
                .subscribe(response -> Logger.debug("setLocation : " + response.getResult()),
                        throwable -> Logger.error("setLocation : " + throwable.getMessage())));
    }
}
