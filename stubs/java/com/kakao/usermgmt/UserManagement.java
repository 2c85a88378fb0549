package com.kakao.usermgmt;

import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.callback.MeResponseCallback;
import com.kakao.usermgmt.response.model.UserProfile;
import com.kakao.util.exception.KakaoException;

/** Stand-in for the Kakao SDK 1.x UserManagement: answers the profile of the stand-in Session's open session. */
public class UserManagement {
    private static final UserManagement instance = new UserManagement();

    public static UserManagement getInstance() {
        return instance;
    }

    public void requestMe(MeResponseCallback callback) {
        UserProfile profile = Session.getCurrentSession().getProfile();
        if (profile == null) callback.onSessionClosed(new ErrorResult(new KakaoException("session is closed")));
        else callback.onSuccess(profile);
    }
}
