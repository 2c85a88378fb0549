package com.kakao.auth;

/** Stand-in for the Kakao SDK 1.x: only the members this app calls. */
public interface ISessionConfig {
    AuthType[] getAuthTypes();

    boolean isUsingWebviewTimeout();

    boolean isSecureMode();

    ApprovalType getApprovalType();

    boolean isSaveFormData();
}
