package com.kakao.usermgmt;

import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.callback.MeResponseCallback;
import com.kakao.util.exception.KakaoException;

/** Stand-in for the Kakao SDK 1.x UserManagement: the profile needs an open session, which the stand-in Session never opens. */
public class UserManagement {
    private static final UserManagement instance = new UserManagement();

    public static UserManagement getInstance() {
        return instance;
    }

    public void requestMe(MeResponseCallback callback) {
        callback.onSessionClosed(new ErrorResult(new KakaoException("session is closed")));
    }
}
