/*
 * Handles the server reply to the getAuthNumV2 request sent by ModifyPhoneNumberActivity. A
 * successful response is read as JSON, with result defaulting to false and description to "". It
 * then enables changeButton and shows the success dialog, which leads to code entry, or the error
 * dialog. An HTTP error or a network failure calls finishLogin, enables the button and logs the
 * cause.
 */
package com.fendatec.app.ui.modify;

import com.google.gson.Gson;
import com.fendatec.app.util.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ModifyPhoneNumberCallback implements Callback<Object> {

    /**
     * The activity whose package-private dialogs and changeButton this callback drives.
     */
    final ModifyPhoneNumberActivity activity;

    ModifyPhoneNumberCallback(ModifyPhoneNumberActivity activity) {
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
                // An absent result counts as failure, so the error dialog shows the description,
                // or "" if that is absent as well.
                if (!jsonObject.isNull("result")) isResult = jsonObject.getBoolean("result");
                if (!jsonObject.isNull("description")) description = jsonObject.getString("description");
                activity.changeButton.setEnabled(true);
                if (isResult) {
                    activity.showSuccessDialog(description);
                } else {
                    activity.showErrorDialog(description);
                }
            } catch (JSONException e) {
                // A parse error only prints the stack trace; neither dialog is shown.
                e.printStackTrace();
            }
        } else {
            activity.finishLogin();
            activity.changeButton.setEnabled(true);
            Logger.debug("핸드폰 권한 인증 실패 응답 코드 " + response.code());
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        activity.finishLogin();
        activity.changeButton.setEnabled(true);
        Logger.debug("핸드폰 권한 인증 서버연결 실패 " + t.getMessage());
    }
}
