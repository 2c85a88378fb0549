/*
 * Logs how the pause-log request ended: a successful body serialized to JSON with Gson, the HTTP
 * status code for an error response, or the failure's message.
 */
package com.fendatec.app.chat;

import com.google.gson.Gson;
import com.fendatec.app.util.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LogCallback implements Callback<Object> {
    /**
     * The helper argument is not stored or used.
     */
    LogCallback(ExitDialogHelper exitDialogHelper) {
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        if (response.isSuccessful()) {
            Logger.debug("appPauseLogCall jsonString : " + new Gson().toJson(response.body()));
        } else {
            Logger.debug("appPauseLogCall 연결 오류 : " + response.code());
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        Logger.debug("appPauseLogCall 서버 연결 오류 : " + t.getMessage());
    }
}
