package com.kakao.util.exception;

/** Stand-in for the Kakao SDK 1.x: only the members this app calls. */
public class KakaoException extends RuntimeException {
    public KakaoException(String message) {
        super(message);
    }
}
