/*
 * Keeps the app's two shared connections in step with the screen lifecycle and shows toast
 * messages. onResume asks ChatEventBus for a socket connect whenever either connection reports it
 * is not connected. onStop disconnects both connections, but only when DeviceUtils reports the app
 * is in the background, so moving between screens leaves them open. Toasts reuse one Toast per
 * activity, so a new message replaces the text of the previous one.
 */
package com.fendatec.app.base;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fendatec.app.IFamilyApplication;
import com.fendatec.app.NoticeHost;
import com.fendatec.app.R;
import com.fendatec.app.chat.ChatEventBus;
import com.fendatec.app.util.DeviceUtils;
import com.fendatec.app.util.Logger;
import com.fendatec.app.util.UrlCodec;

public abstract class BaseActivity extends AppCompatActivity implements NoticeHost {

    /**
     * Created on the first showToast call, then reused so later messages overwrite its text.
     */
    private Toast lastToast;

    // Reconnects when either connection is down.
    private final void checkSession() {
        if (!IFamilyApplication.Companion.getPrimaryConnection().connected() ||
                !IFamilyApplication.Companion.getSecondaryConnection().connected()) {
            ChatEventBus.INSTANCE.requestSocketConnect();
        }
    }

    // Drops both connections once the app has gone to the background.
    private final void logoutOnStop() {
        if (DeviceUtils.INSTANCE.isAppInBackground(this)) {
            Logger.verbose("앱이 종료되었습니다.");
            IFamilyApplication.Companion.getPrimaryConnection().disconnect();
            IFamilyApplication.Companion.getSecondaryConnection().disconnect();
        }
    }

    public void showToast(String text) {
        String st;
        // The text shown is whatever UrlCodec.decode returns for the argument, not the argument
        // itself.
        st = UrlCodec.INSTANCE.decode(text);
        if (lastToast == null) {
            lastToast = Toast.makeText(this, st, Toast.LENGTH_SHORT);
            lastToast.show();
            return;
        }
        if (lastToast != null) {
            lastToast.setText(st);
            lastToast.show();
        }
    }

    public void finishLogin() {
        showToast(getResources().getString(R.string.notice_1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkSession();
    }


    @Override
    protected void onStop() {
        logoutOnStop();
        super.onStop();
    }
}
