package com.kakao.auth;

import com.kakao.util.exception.KakaoException;

/** Stand-in for the Kakao SDK 1.x: only the members this app calls. */
public interface ISessionCallback {
    void onSessionOpened();

    void onSessionOpenFailed(KakaoException exception);
}
