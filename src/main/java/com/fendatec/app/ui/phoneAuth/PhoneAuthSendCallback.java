/*
 * Handles the server's reply to the request that sends a verification code, calling back into the
 * PhoneAuthActivity that enqueued it. A 2xx body whose result is true opens the success dialog
 * that leads to code entry, and result false shows the description as an error. Network failures
 * and non-2xx codes call finishLogin, hide the progress and log the reason.
 */
package com.fendatec.app.ui.phoneAuth;

import com.google.gson.Gson;
import com.fendatec.app.util.Logger;

import retrofit2.Response;

import org.json.JSONException;

class PhoneAuthSendCallback implements retrofit2.Callback<Object> {
    final PhoneAuthActivity activity;

    PhoneAuthSendCallback(final PhoneAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final retrofit2.Call<Object> call, final Throwable t) {
        activity.finishLogin();
        activity.hideProgress();
        Logger.debug("핸드폰 권한 인증 서버연결 실패 " + t.getMessage());
    }

    @Override
    public void onResponse(final retrofit2.Call<Object> call, final Response<Object> response) {
        if (response.isSuccessful()) {
            final Gson gson = new Gson();
            final String jsonString = gson.toJson(response.body());
            try {
                final org.json.JSONObject objJson = new org.json.JSONObject(jsonString);
                // Gson turns the generic body back into JSON so org.json can read it; a null or
                // missing result counts as false.
                final Boolean result = objJson.isNull("result") ? false : objJson.getBoolean("result");
                final String description = objJson.isNull("description") ? "" : objJson.getString("description");
                if (result) activity.showSuccessDialog(description);
                else activity.showErrorDialog(description);
                activity.hideProgress();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            activity.finishLogin();
            activity.hideProgress();
            Logger.debug("핸드폰 권한 인증 실패 응답 코드 " + response.code());
        }
    }
}
