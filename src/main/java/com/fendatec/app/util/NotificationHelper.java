/*
 * Posts one status-bar notification that reopens MainActivity with the push payload attached, and
 * does nothing when extras is null. The extras' "title" entry, or the app name when that is empty,
 * becomes the heading, and the title argument becomes the body text. Every call uses notification
 * id 0 and request code 0, so each new notification replaces the previous one and its tap intent.
 */
package com.fendatec.app.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.fendatec.app.R;
import com.fendatec.app.ui.main.MainActivity;

public class NotificationHelper {

    public static void showNotification(Context c, String title, Bundle extras) {
        long time = System.currentTimeMillis();
        // Vibration timings in milliseconds: wait 200, vibrate 200, wait 500, vibrate 300.
        long[] pattern = new long[]{200, 200, 500, 300};
        if (extras != null) {
            String pTitle = extras.getString("title");
            if (TextUtils.isEmpty(pTitle)) pTitle = c.getString(R.string.app_name);

            NotificationManager notificationManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating the channel on every call does not duplicate an existing id; the
                // builder below must use this same id, or the notification has no channel on API
                // 26 and later.
                String CHANNEL_ID = "fendatec-01";

                NotificationChannel notificationChannel = new NotificationChannel(
                        CHANNEL_ID, "fendatec",
                        NotificationManager.IMPORTANCE_DEFAULT);

                notificationManager.createNotificationChannel(notificationChannel);
            }
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(c, "fendatec-01");
            Intent resultIntent = new Intent(c, MainActivity.class);
            resultIntent.putExtra("key_restart", "activity_notification");
            // The marker string and the original bundle travel together to MainActivity.
            resultIntent.putExtra("key_get_bundle", extras);
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // With request code 0 and FLAG_UPDATE_CURRENT, an already issued pending intent has
            // its extras overwritten with this payload.
            PendingIntent startIntent = PendingIntent.getActivity(c, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            mBuilder.setContentTitle(pTitle);
            mBuilder.setSmallIcon(R.drawable.icon_notification);
            mBuilder.setContentText((CharSequence) title);
            mBuilder.setVibrate(pattern);
            mBuilder.setAutoCancel(true);
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(c.getResources(), R.mipmap.ic_launcher));
            mBuilder.setContentIntent(startIntent);
            mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            notificationManager.notify(0, mBuilder.build());
        }
    }
}
