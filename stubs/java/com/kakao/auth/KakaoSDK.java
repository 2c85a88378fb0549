package com.kakao.auth;

/** Stand-in for the Kakao SDK 1.x: only the members this app calls. */
public final class KakaoSDK {
    private static KakaoAdapter adapter;

    private KakaoSDK() {
    }

    public static void init(KakaoAdapter kakaoAdapter) {
        adapter = kakaoAdapter;
    }

    public static KakaoAdapter getAdapter() {
        return adapter;
    }
}
