package com.kakao.auth;

import android.app.Activity;
import android.content.Intent;

import com.kakao.util.exception.KakaoException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the Kakao SDK 1.x Session: no Kakao account service is reachable here, so a session never
 * opens and open() reports the failure to the callbacks. */
public class Session {
    private static final Session current = new Session();
    private final List<ISessionCallback> callbacks = new CopyOnWriteArrayList<>();

    public static Session getCurrentSession() {
        return current;
    }

    public void addCallback(ISessionCallback callback) {
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    public void removeCallback(ISessionCallback callback) {
        callbacks.remove(callback);
    }

    public boolean isOpened() {
        return false;
    }

    public void open(AuthType authType, Activity activity) {
        KakaoException e = new KakaoException("Kakao login is not available in this build");
        for (ISessionCallback callback : callbacks) callback.onSessionOpenFailed(e);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
