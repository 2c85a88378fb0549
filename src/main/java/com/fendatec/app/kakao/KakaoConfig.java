/*
 * Gives the Kakao SDK its settings. The application context comes from
 * IFamilyApplication.appContext. The session config returns KAKAO_LOGIN_ALL as its only auth type,
 * individual approval, webview timeout on, secure mode off and no saved form data. Each getter
 * call builds a new anonymous object.
 */
package com.fendatec.app.kakao;

import android.content.Context;

import com.fendatec.app.IFamilyApplication;
import com.kakao.auth.ApprovalType;
import com.kakao.auth.AuthType;
import com.kakao.auth.IApplicationConfig;
import com.kakao.auth.ISessionConfig;
import com.kakao.auth.KakaoAdapter;

public class KakaoConfig extends KakaoAdapter {

    @Override
    public IApplicationConfig getApplicationConfig() {
        return new IApplicationConfig() {
            @Override
            public Context getApplicationContext() {
                // Read each time the SDK asks, so it returns whatever the static field holds at
                // that moment, including null if it is not yet set.
                return IFamilyApplication.appContext;
            }
        };
    }

    @Override
    public ISessionConfig getSessionConfig() {
        return new ISessionConfig() {
            @Override
            public AuthType[] getAuthTypes() {
                return new AuthType[]{AuthType.KAKAO_LOGIN_ALL};
            }

            @Override
            public boolean isUsingWebviewTimeout() {
                return true;
            }

            @Override
            public boolean isSecureMode() {
                return false;
            }

            @Override
            public ApprovalType getApprovalType() {
                return ApprovalType.INDIVIDUAL;
            }

            @Override
            public boolean isSaveFormData() {
                return false;
            }

        };
    }

}
