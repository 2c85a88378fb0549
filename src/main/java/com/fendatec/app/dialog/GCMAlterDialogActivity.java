/*
 * Shows a small alert screen for an incoming push payload and lets the user open or dismiss it.
 * start launches it only when the app is not in the background and both the session and the stored
 * prefs say the user is logged in. onCreate maps the payload's action to an alert text, and the
 * positive button passes the same bundle to the deep-link handler.
 */
package com.fendatec.app.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendatec.app.R;
import com.fendatec.app.base.BaseActivity;
import com.fendatec.app.chat.DeepLinkHandler;
import com.fendatec.app.icard.AppSession;
import com.fendatec.app.util.DeviceUtils;
import com.fendatec.app.util.LoginPrefs;

public class GCMAlterDialogActivity extends BaseActivity {

    TextView gcmAlterTitle;
	private Bundle bundle;

	public static void start(Context context, Bundle bundle) {

		// If any of the three checks fails, the notification is dropped silently and no activity
		// starts.
		if (DeviceUtils.INSTANCE.isAppInBackground(context) || !AppSession.INSTANCE.isLoggedIn() ||
			!LoginPrefs.INSTANCE.getBoolean(LoginPrefs.INSTANCE.getIsLogin(), false)) {
			return;
		}

		Intent intent = new Intent(context, GCMAlterDialogActivity.class);
		// NEW_TASK is needed when the context is not an activity, and NO_HISTORY keeps the dialog
		// off the back stack.
		intent.addFlags(
			Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(
			Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.putExtra("key_get_bundle", bundle);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_gcmalter_dialog);
		ButterKnife.bind(this);

		Intent intent = getIntent();
		if (intent != null) {
			bundle = intent.getBundleExtra("key_get_bundle");

			if (bundle == null) {
				finish();
				return;
			}

			String action = bundle.getString("action", "");
			String alertTxt = "";
			int iGcmType = -1;
			// A missing or unknown action leaves iGcmType at -1, which falls through to the
			// default chat text; "message" maps to 1 and shows the same string.
			switch (action) {
				case "message":
					//채팅 메시지
					iGcmType = 1;
					break;
				case "schedule":
					iGcmType = 0;
					break;
				case "openemail":
					iGcmType = 2;
					break;
				case "opencard":
					iGcmType = 3;
					break;
				default:
					break;
			}
			switch (iGcmType) {
				case 0:
					alertTxt = "스케줄 알림이 도착했습니다.";
					break;
				case 1:
					alertTxt = getResources().getString(R.string.chat_5);
					break;
				case 2:
					alertTxt = "메일이 도착했습니다.";
					break;
				case 3:
					alertTxt = "카드가 도착했습니다.";
					break;
				default:
					alertTxt = getResources().getString(R.string.chat_5);
					break;
			}
			gcmAlterTitle.setText(alertTxt);
		} else {
			finish();
			return;
		}
	}

	/**
	 * Finishing on pause closes the dialog whenever another screen covers it, and the zero
	 * transitions turn off the animation.
	 */
	@Override protected void onPause() {
		super.onPause();

		overridePendingTransition(0, 0);

		finish();
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();

		overridePendingTransition(0, 0);
	}

	void onCancel() {
		onBackPressed();
	}

	void onBtn() {
		DeepLinkHandler.INSTANCE.handleNotificationScheme(this, bundle);
		finish();
		return;
	}

}
