package com.kakao.auth;

/** Stand-in for the Kakao SDK 1.x: only the members this app calls. */
public enum AuthType {
    KAKAO_LOGIN_ALL
}
