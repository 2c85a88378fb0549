/*
 * Handles the server reply to the verification-code check sent by ModifyPhoneNumberAuthActivity. A
 * successful response is read as JSON, with result defaulting to false and description to "". The
 * callback then enables authButton and calls proceedAfterAuth or showErrorDialog. An HTTP error or
 * a network failure calls finishLogin, enables the button and logs the cause.
 */
package com.fendatec.app.ui.modify;

import com.google.gson.Gson;
import com.fendatec.app.util.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ModifyPhoneNumberAuthCallback implements Callback<Object> {

    /**
     * The activity whose package-private members the callback uses to show dialogs, continue the
     * flow and enable the button.
     */
    final ModifyPhoneNumberAuthActivity activity;

    ModifyPhoneNumberAuthCallback(ModifyPhoneNumberAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        if (response.isSuccessful()) {
            // The body is turned back into JSON text for org.json. A null body becomes "null" and
            // lands in the catch.
            String jsonString = new Gson().toJson(response.body());
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                Boolean isResult = false;
                String description = "";
                if (jsonObject.isNull("result") == false) isResult = jsonObject.getBoolean("result");
                if (jsonObject.isNull("description") == false) description = jsonObject.getString("description");
                // Enabled again before branching, so a wrong code can be corrected and retried.
                activity.authButton.setEnabled(true);
                if (isResult) {
                    activity.proceedAfterAuth();
                } else {
                    activity.showErrorDialog(description);
                }
            } catch (JSONException e) {
                // A parse error only prints the stack trace.
                e.printStackTrace();
            }
        } else {
            activity.finishLogin();
            activity.authButton.setEnabled(true);
            Logger.debug("핸드폰 권한 확인 실패 응답 코드 " + response.code());
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        activity.finishLogin();
        activity.authButton.setEnabled(true);
        Logger.debug("핸드폰 권한 확인 서버연결 실패 " + t.getMessage());
    }
}
