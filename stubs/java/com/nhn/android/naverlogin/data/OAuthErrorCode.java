package com.nhn.android.naverlogin.data;

/** Stand-in for the Naver ID login SDK 4.x OAuthErrorCode: only the members this app calls. */
public enum OAuthErrorCode {
    NONE(""),
    ERROR_NO_CATAGORIZED("error_no_catagorized");

    private final String code;

    OAuthErrorCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
