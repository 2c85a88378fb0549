/*
 * Verifies a four-digit code typed into separate boxes, then either completes a membership sign-up
 * or confirms a phone-number change. initViews reads the forwarded bundle, including isJoin, the
 * credentials and the sns settings, and chains focus between the boxes. Tapping authButton joins
 * the boxes into authCode and sends checkAuthNum when isJoin is set, or checkAuthNumV2 otherwise.
 * ModifyPhoneNumberAuthCallback enables the button again and, on a true result, calls
 * proceedAfterAuth. That method sends memberJoin or memberSigninSnsV2 for a sign-up, or for a
 * change shows a confirmation whose button emits the new number through ChatEventBus and closes
 * the screen.
 */
package com.fendatec.app.ui.modify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.fendatec.app.R;
import com.fendatec.app.api.ApiServiceFactory;
import com.fendatec.app.base.BaseActivity;
import com.fendatec.app.chat.ChatEventBus;
import com.fendatec.app.util.ActivityNavigator;
import com.fendatec.app.util.DeviceUtils;
import com.fendatec.app.util.LocaleUtils;
import com.fendatec.app.util.Logger;
import com.fendatec.app.util.UrlCodec;
import com.fendatec.app.ui.join.JoinComplete;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPhoneNumberAuthActivity extends BaseActivity {

    /**
     * Package-private so ModifyPhoneNumberAuthCallback can enable it again after a check.
     */
    Button authButton;
    /**
     * email, password, name, userId and snsType are copied from the bundle in initViews and are
     * used only by the two join requests.
     */
    private String email;
    private String password;
    private String name;
    private String userId;
    /**
     * From the bundle's "phone" key; it is sent with both join requests and emitted after a number
     * change.
     */
    private String phone;
    private int snsType;
    private String authCode;
    private RelativeLayout backButton;
    private EditText phoneBox1;
    private EditText phoneBox2;
    private EditText phoneBox3;
    private EditText phoneBox4;
    private LinearLayout authLayout;
    /**
     * Read from "isJoin", defaulting to false; it chooses both which check request is sent and
     * what proceedAfterAuth does afterwards.
     */
    private Boolean isJoin = false;
    /**
     * Kept so that proceedAfterAuth can read the "sns" flag later.
     */
    private Bundle extras;

    /* ---------------------------------------------------------------------------------------------------------------
     * 정식회원 가입
     * --------------------------------------------------------------------------------------------------------------- */
    private void joinUser() {
        // Sends memberJoin with the device id, email, password, locale flag and phone. A true
        // result opens JoinComplete; a false result shows the server description in a dialog the
        // user must acknowledge.
        String token = DeviceUtils.INSTANCE.getDeviceId();
        ApiServiceFactory.createNetworkService().memberJoin(token, email, password, 8, LocaleUtils.INSTANCE.getChineseFlag(), phone).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.isSuccessful()) {
                    // The body arrives as a generic parsed object, so it is turned back into JSON
                    // text for org.json to read. A null body becomes "null", which JSONObject
                    // rejects, so the catch below handles it.
                    String jsonString = new Gson().toJson(response.body());
                    Logger.debug("join jsonString : " + jsonString);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        Boolean isResult = false;
                        String description = "";
                        // Missing or JSON-null fields keep their defaults of false and "", so a
                        // reply of {"description":"x"} is treated as a failure and shows "x".
                        if (jsonObject.isNull("result") == false) isResult = jsonObject.getBoolean("result");
                        if (jsonObject.isNull("description") == false) description = jsonObject.getString("description");
                        if (isResult) {
                            Intent intent = new Intent(ModifyPhoneNumberAuthActivity.this, JoinComplete.class);
                            ActivityNavigator.startSlideLeft(ModifyPhoneNumberAuthActivity.this, intent);
                        } else {
                            AlertDialog.Builder alert = new AlertDialog.Builder(ModifyPhoneNumberAuthActivity.this);
                            alert.setTitle(getString(R.string.dialog_network_title));
                            alert.setMessage(description);
                            alert.setCancelable(false);
                            alert.setPositiveButton(getString(R.string.dialog_network_positive_button), (dialog, which) -> dialog.cancel());
                            alert.create().show();
                        }
                    } catch (JSONException e) {
                        // A parse error only prints the stack trace; no dialog is shown.
                        e.printStackTrace();
                    }
                } else {
                    Logger.debug("join 연결 실패 : " + response.code());
                    // A non-2xx status is logged with its code, then finishLogin is called, the
                    // same as on a network failure below.
                    finishLogin();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Logger.debug("join 서버 연결 실패 : " + t.getMessage());
                finishLogin();
            }
        });
    }

    /**
     * Handles the reply exactly like joinUser, but sends memberSigninSnsV2, which also carries
     * name, snsType and userId. The name is logged in its UrlCodec-decoded form but sent as
     * stored.
     */
    private void joinBySns() {
        String token = DeviceUtils.INSTANCE.getDeviceId();
        Logger.debug("join Sns email : " + email + " , name : " + UrlCodec.INSTANCE.decode(name) + " , sns_type : " + snsType + " , userId : " + userId + " , phone : " + phone);
        ApiServiceFactory.createNetworkService().memberSigninSnsV2(token, email, name, 8, snsType, userId, password, LocaleUtils.INSTANCE.getChineseFlag(), phone, 0).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.isSuccessful()) {
                    String jsonString = new Gson().toJson(response.body());
                    Logger.debug("join Sns jsonString : " + jsonString);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        Boolean isResult = false;
                        String description = "";
                        if (jsonObject.isNull("result") == false) isResult = jsonObject.getBoolean("result");
                        if (jsonObject.isNull("description") == false) description = jsonObject.getString("description");
                        if (isResult) {
                            Intent intent = new Intent(ModifyPhoneNumberAuthActivity.this, JoinComplete.class);
                            ActivityNavigator.startSlideLeft(ModifyPhoneNumberAuthActivity.this, intent);
                        } else {
                            AlertDialog.Builder alert = new AlertDialog.Builder(ModifyPhoneNumberAuthActivity.this);
                            alert.setTitle(getString(R.string.dialog_network_title));
                            alert.setMessage(description);
                            alert.setCancelable(false);
                            alert.setPositiveButton(getString(R.string.dialog_network_positive_button), (dialog, which) -> dialog.cancel());
                            alert.create().show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.debug("join 연결 실패 : " + response.code());
                    finishLogin();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Logger.debug("join 서버 연결 실패 : " + t.getMessage());
                finishLogin();
            }
        });
    }

    /* ---------------------------------------------------------------------------------------------------------------
     *   키보드 Show
     * --------------------------------------------------------------------------------------------------------------- */
    private void showKeyboard() {
        // Opens the soft keyboard on the first code box; called at the end of initViews.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(phoneBox1, 0);
    }

    /**
     * Called by ModifyPhoneNumberAuthCallback only when the server returns result true.
     */
    final void proceedAfterAuth() {
        if (isJoin) {
            // The "sns" flag, false when absent, chooses the social sign-up request over the plain
            // one.
            if (extras.getBoolean("sns", false)) {
                joinBySns();
            } else {
                joinUser();
            }
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(getString(R.string.profile_phone_auth_1));
            alert.setMessage(getString(R.string.profile_phone_auth_2));
            // The dialog is cancelable, so dismissing it with back closes only the dialog; the
            // emit and finish() run only through this button.
            alert.setPositiveButton(getString(R.string.dialog_network_positive_button), (dialog, which) -> {
                ChatEventBus.INSTANCE.emitContactInfo("", phone);
                dialog.cancel();
                finish();
            });
            alert.create().show();
        }
    }

    /**
     * Chains focus across the code boxes: one typed character moves focus to nextInput, and key
     * presses on a box that a change left empty can move focus to prevInput.
     */
    private void linkBoxes(final EditText prevInput, final EditText input, final EditText nextInput) {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A fresh counter for each text change, held in an array so that the key-listener
                // lambda can change it.
                final int[] cnt = {0};
                // count == 0 means the change inserted nothing, as with a deletion. Only then is a
                // key listener set, and it replaces any earlier one on this box.
                if (count == 0) {
                    input.setOnKeyListener((view, keyCode, keyEvent) -> {
                        // Example: after box2 is emptied, cnt is 0. The first two DEL events raise
                        // cnt to 1 and 2, and the third moves focus to box1 and resets cnt to 0.
                        // Any key other than DEL moves focus back at once.
                        if ((keyCode == android.view.KeyEvent.KEYCODE_DEL) & (cnt[0] < 2)) {
                            cnt[0] = cnt[0] + 1;
                        } else {
                            prevInput.requestFocus();
                            cnt[0] = 0;
                        }
                        // Returning false leaves the event to the EditText, so DEL still deletes
                        // text normally.
                        return false;
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Exactly one character moves focus forward. Box4 names itself as next, so focus
                // stays there.
                if (editable.length() == 1) {
                    nextInput.requestFocus();
                }
            }
        });
    }

    /* ---------------------------------------------------------------------------------------------------------------
     *   서버 에러 팝업
     * --------------------------------------------------------------------------------------------------------------- */
    final void showErrorDialog(String description) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.profile_phone_auth_1));
        alert.setMessage(description);
        alert.setPositiveButton(getString(R.string.dialog_network_positive_button), (dialog, which) -> dialog.cancel());
        alert.create().show();
    }

    /* ---------------------------------------------------------------------------------------------------------------
     *   네트워크 처리
     * --------------------------------------------------------------------------------------------------------------- */
    private void checkSession() {
        // Tapping the surrounding layout only hides the keyboard.
        authLayout.setOnClickListener(view -> hideKeyboard());

        backButton.setOnClickListener(view -> {
            hideKeyboard();
            onBackPressed();
        });

        authButton.setOnClickListener(view -> {
            hideKeyboard();
            // Disabled while a check is pending; re-enabled below for incomplete input, or later
            // by ModifyPhoneNumberAuthCallback.
            authButton.setEnabled(false);
            String p1 = phoneBox1.getText().toString();
            String p2 = phoneBox2.getText().toString();
            String p3 = phoneBox3.getText().toString();
            String p4 = phoneBox4.getText().toString();
            boolean isVerify1 = !TextUtils.isEmpty(p1);
            boolean isVerify2 = !TextUtils.isEmpty(p2);
            boolean isVerify3 = !TextUtils.isEmpty(p3);
            boolean isVerify4 = !TextUtils.isEmpty(p4);
            // Every box must be non-empty. Otherwise the button is enabled again, the
            // incomplete-code dialog is shown and nothing is sent.
            if (!isVerify1 || !isVerify2 || !isVerify3 || !isVerify4) {
                authButton.setEnabled(true);
                logoutOnStop();
                return;
            }
            // The box texts are joined in order, so "1","2","3","4" gives "1234".
            authCode = p1 + p2 + p3 + p4;

            String token = DeviceUtils.INSTANCE.getDeviceId();
            Call<Object> call;
            // Sign-up codes are checked with checkAuthNum and number changes with checkAuthNumV2;
            // both replies go to the same callback.
            if (isJoin) {
                call = ApiServiceFactory.createNetworkService(this).checkAuthNum(token, authCode);
            } else {
                call = ApiServiceFactory.createNetworkService(this).checkAuthNumV2(token, authCode);
            }
            call.enqueue(new ModifyPhoneNumberAuthCallback(this));
        });
    }

    /**
     * Despite its name, it shows a non-cancelable dialog about the incomplete code; unlike its
     * namesake in ModifyPhoneNumberActivity, it does not touch the keyboard.
     */
    private void logoutOnStop() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.profile_phone_auth_1));
        alert.setMessage(getString(R.string.profile_phone_auth_3));
        alert.setCancelable(false);
        alert.setPositiveButton(getString(R.string.dialog_network_positive_button), (dialog, which) -> dialog.cancel());
        alert.create().show();
    }

    /**
     * Hides the keyboard using the first box's window token, which serves every box in the same
     * window.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(phoneBox1.getWindowToken(), 0);
    }

    private void initViews() {
        authLayout = findViewById(R.id.phone_auth_linear_layout);
        backButton = findViewById(R.id.btnTopBarBack);
        ((TextView) findViewById(R.id.tvTopBarBackTitle)).setText(getResources().getString(R.string.join_frag_18));

        TextView phoneNow = findViewById(R.id.txt_auth_phone);
        phoneBox1 = findViewById(R.id.edit_phone_box1);
        phoneBox2 = findViewById(R.id.edit_phone_box2);
        phoneBox3 = findViewById(R.id.edit_phone_box3);
        phoneBox4 = findViewById(R.id.edit_phone_box4);
        authButton = findViewById(R.id.btn_auth_phone);

        // Box1 is its own previous box and box4 its own next box, so this focus logic never moves
        // outside the four boxes.
        linkBoxes(phoneBox1, phoneBox1, phoneBox2);
        linkBoxes(phoneBox1, phoneBox2, phoneBox3);
        linkBoxes(phoneBox2, phoneBox3, phoneBox4);
        linkBoxes(phoneBox3, phoneBox4, phoneBox4);

        Intent intent = this.getIntent();
        if (intent != null) {
            extras = intent.getBundleExtra("bundle");
            if (extras != null) {
                // "changePhone" is the number being verified and is only displayed; "" is shown
                // when it is missing.
                String phoneNumber = extras.getString("changePhone", "");
                phoneNow.setText(phoneNumber);
                // Missing keys fall back to false, "" or 0, so a bundle without "isJoin" is
                // handled as a number change.
                isJoin = extras.getBoolean("isJoin", false);
                email = extras.getString("email", "");
                password = extras.getString("password", "");
                name = extras.getString("name", "");
                userId = extras.getString("userId", "");
                phone = extras.getString("phone", "");
                snsType = extras.getInt("sns_type", 0);
            } else {
                // Without the bundle the screen closes, since later steps read the values it would
                // supply.
                finish();
            }
        } else {
            finish();
        }
        // Still reached after finish(), which does not return early from this method.
        showKeyboard();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default closing transition with the hold and right-out animation pair.
        overridePendingTransition(R.anim.activity_hold, R.anim.layout_rightout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone_number_auth);
        // initViews must run before checkSession because the click handlers use the views it
        // assigns.
        initViews();
        checkSession();
    }
}
