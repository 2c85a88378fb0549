package com.kakao.auth;

/** Stand-in for the Kakao SDK 1.x: only the members this app calls. */
public abstract class KakaoAdapter {
    public abstract ISessionConfig getSessionConfig();

    public abstract IApplicationConfig getApplicationConfig();
}
