/*
 * Asks the user to confirm leaving the app. Confirming resets AppSession's last index to 0, sends
 * the pause-log request in the background, and finishes the activity. Cancelling just closes the
 * dialog.
 */
package com.fendatec.app.chat;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.fendatec.app.R;
import com.fendatec.app.api.ApiServiceFactory;
import com.fendatec.app.icard.AppSession;
import com.fendatec.app.util.DeviceUtils;

import retrofit2.Call;

public class ExitDialogHelper {
    private Activity activity;
    private Call<Object> logCall;

    public ExitDialogHelper(Activity activity) {
        this.activity = activity;
        // The request is built once per helper from the device id, and a Retrofit Call can be
        // executed only once.
        logCall = ApiServiceFactory.createNetworkService().setAppPauseLog(DeviceUtils.INSTANCE.getDeviceId());
    }

    private void buildExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.dialog_network_title));
        builder.setMessage(activity.getString(R.string.dialog_exit_message));
        // Not cancelable, so back or an outside tap cannot dismiss it; one of the two buttons must
        // be chosen.
        builder.setCancelable(false);
        builder.setPositiveButton(activity.getString(R.string.dialog_exit_positive_button),
                (dialog, which) -> {
                    AppSession.INSTANCE.setLastIndex(0);

                    // The request runs asynchronously and the activity finishes without waiting;
                    // its callback only logs.
                    logCall.enqueue(new LogCallback(ExitDialogHelper.this));

                    activity.finish();
                });
        builder.setNegativeButton(activity.getString(R.string.dialog_version_negative_button),
                (dialog, which) -> dialog.cancel());
        builder.create().show();
    }

    public void showExitDialog() {
        buildExitDialog();
    }
}
