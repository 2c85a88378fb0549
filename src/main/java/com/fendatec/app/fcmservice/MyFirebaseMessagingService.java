/*
 * Turns each incoming push into a bundle, an optional dialog and a notification. onMessageReceived
 * resets the fields, decodes action, title, msg and uri from the data payload, lets a notification
 * body replace the message, and falls back to the app name for an empty title. It writes all four
 * keys into the shared extraBundle, opens the dialog activity only when an action is present, and
 * always posts a notification.
 */
package com.fendatec.app.fcmservice;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fendatec.app.R;
import com.fendatec.app.dialog.GCMAlterDialogActivity;
import com.fendatec.app.util.Logger;
import com.fendatec.app.util.NotificationHelper;
import com.fendatec.app.util.UrlCodec;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * These fields live as long as the service instance and are cleared at the start of each
     * message, so a message without a data payload carries no action, title or uri.
     */
    private Bundle extraBundle = new Bundle();
    private String action = null;
    private String title = null;
    private String meassage = null;
    private String uri = null;

    private void showAlertDialog(Bundle bundle) {
        GCMAlterDialogActivity.start(this, bundle);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        action = null;
        title = null;
        meassage = null;
        uri = null;
        if (remoteMessage.getData().size() > 0) {
            Logger.debug("Message data : " + remoteMessage.getData());

            action = UrlCodec.INSTANCE.decode(remoteMessage.getData().get("action"));
            title = UrlCodec.INSTANCE.decode(remoteMessage.getData().get("title"));
            meassage = UrlCodec.INSTANCE.decode(remoteMessage.getData().get("msg"));
            uri = UrlCodec.INSTANCE.decode(remoteMessage.getData().get("uri"));
        }
        if (remoteMessage.getNotification() != null) {
            Logger.debug("Message Notification Body : " + remoteMessage.getNotification().getBody());
            // A notification body wins over the data msg when a message carries both.
            meassage = remoteMessage.getNotification().getBody();
        }

        if (TextUtils.isEmpty(title)) {
            title = getResources().getString(R.string.app_name);
        }

        // All four keys are rewritten on each message, so none of them keeps a previous message's
        // value; keys the current message lacks hold null.
        extraBundle.putString("action", action);
        extraBundle.putString("title", title);
        extraBundle.putString("msg", meassage);
        extraBundle.putString("uri", uri);

        if (!TextUtils.isEmpty(action)) {// 딱히 액션이 없어도 되는 경우엔 다이얼로그 안 띄우기
            showAlertDialog(extraBundle);
        }

        NotificationHelper.showNotification(this, meassage, extraBundle);
    }
}
