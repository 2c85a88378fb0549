package com.kakao.auth;

import android.app.Activity;
import android.content.Intent;

import com.kakao.usermgmt.response.model.UserProfile;
import com.kakao.util.exception.KakaoException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the Kakao SDK 1.x Session: no Kakao account service is reachable here. A session opens only
 * for the identity that setIdentity gave (a test or the start command); with none, open() reports the failure. */
public class Session {
    private static final Session current = new Session();
    private static UserProfile identity;
    private final List<ISessionCallback> callbacks = new CopyOnWriteArrayList<>();
    private boolean opened;

    public static Session getCurrentSession() {
        return current;
    }

    /** The Kakao account that signs in on open(); a null nickname clears it and closes the session. */
    public static void setIdentity(long id, String nickname) {
        identity = nickname == null ? null : new UserProfile(id, nickname);
        current.opened = false;
    }

    /** The profile of the open session, or null when none is open. */
    public UserProfile getProfile() {
        return opened ? identity : null;
    }

    public void addCallback(ISessionCallback callback) {
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    public void removeCallback(ISessionCallback callback) {
        callbacks.remove(callback);
    }

    public boolean isOpened() {
        return opened;
    }

    public void open(AuthType authType, Activity activity) {
        opened = identity != null;
        KakaoException e = new KakaoException("Kakao login is not available in this build");
        for (ISessionCallback callback : callbacks) {
            if (opened) callback.onSessionOpened();
            else callback.onSessionOpenFailed(e);
        }
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
