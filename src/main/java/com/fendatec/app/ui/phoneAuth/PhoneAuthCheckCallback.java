/*
 * Handles the server's reply to the code check for the PhoneAuthCheckActivity it was created with,
 * calling that activity's package-visible methods. A 2xx body with result true triggers startJoin,
 * and result false shows the description in an error dialog. Transport failures and non-2xx codes
 * call finishLogin, hide the progress and log the reason.
 */
package com.fendatec.app.ui.phoneAuth;

import com.google.gson.Gson;
import com.fendatec.app.util.Logger;

import retrofit2.Response;

import org.json.JSONException;

class PhoneAuthCheckCallback implements retrofit2.Callback<Object> {
    final PhoneAuthCheckActivity activity;

    PhoneAuthCheckCallback(final PhoneAuthCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final retrofit2.Call<Object> call, final Throwable t) {
        activity.finishLogin();
        activity.hideProgress();
        Logger.debug("핸드폰 권한 확인 서버연결 실패 " + t.getMessage());
    }

    @Override
    public void onResponse(final retrofit2.Call<Object> call, final Response<Object> response) {
        if (response.isSuccessful()) {
            final Gson gson = new Gson();
            final String jsonString = gson.toJson(response.body());
            try {
                final org.json.JSONObject objJson = new org.json.JSONObject(jsonString);
                // A null or missing result counts as false.
                final Boolean result = objJson.isNull("result") ? false : objJson.getBoolean("result");
                final String description = objJson.isNull("description") ? "" : objJson.getString("description");
                // Progress is hidden before startJoin, so the join requests run without the
                // overlay.
                activity.hideProgress();
                if (result) activity.startJoin();
                else activity.showErrorDialog(description);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            activity.finishLogin();
            activity.hideProgress();
            Logger.debug("핸드폰 권한 확인 실패 응답 코드 " + response.code());
        }
    }
}
