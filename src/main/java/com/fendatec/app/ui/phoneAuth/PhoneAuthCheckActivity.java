/*
 * Final step of sign-up: checks the four-digit code the user received and, if the server accepts
 * it, registers the member. initViews reads the account fields and the phone number from the
 * launching bundle, and the button is enabled only when exactly four characters are typed. A tap
 * enqueues checkAuthNumV2, whose reply goes to PhoneAuthCheckCallback. On success that callback
 * calls startJoin, which picks requestSnsJoin or requestJoin from the bundle's key_sns flag.
 * Either join request marks the user logged in through LoginPrefs and opens JoinComplete when
 * result is true, and shows the server's description in a dialog when it is false.
 */
package com.fendatec.app.ui.phoneAuth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.fendatec.app.R;
import com.fendatec.app.api.ApiServiceFactory;
import com.fendatec.app.base.BaseActivity;
import com.fendatec.app.ui.join.JoinComplete;
import com.fendatec.app.util.ActivityNavigator;
import com.fendatec.app.util.DeviceUtils;
import com.fendatec.app.util.LocaleUtils;
import com.fendatec.app.util.Logger;
import com.fendatec.app.util.LoginPrefs;
import com.fendatec.app.util.UrlCodec;

import retrofit2.Response;

import org.json.JSONException;

public class PhoneAuthCheckActivity extends BaseActivity {

    private RelativeLayout backButton;
    private TextView titleText;

    private TextInputEditText codeInput;
    private RelativeLayout nextButton, progressLayout;
    private TextView nextButtonLabel;
    private TextInputLayout phoneInputLayout;
    private int enabledColor, disabledColor;
    /**
     * Filled from the launching bundle in initViews, with an empty string for any missing key; the
     * join requests send these values unchanged.
     */
    private String phoneNumber, email, password, userName, userId;
    /**
     * Read from key_sns_type, with 0 when the key is absent; only requestSnsJoin sends it.
     */
    private int snsType;
    /**
     * Kept as a field so that startJoin can read key_sns once the code check succeeds.
     */
    private Bundle intentBundle;

    /**
     * 회원가입 요청
     */
    private void requestJoin() {
        // Sends the bundle's email, password and phone, with 8 and the locale flag passed as
        // given. PhoneAuthCheckCallback already hid the progress overlay before calling startJoin,
        // so neither handler here touches it.
        ApiServiceFactory.createNetworkService().memberJoin(DeviceUtils.INSTANCE.getDeviceId(), email, password, 8, LocaleUtils.INSTANCE.getChineseFlag(), phoneNumber).enqueue(
                new retrofit2.Callback<Object>() {
                    @Override
                    public void onFailure(retrofit2.Call<Object> call, Throwable t) {
                        // Network failures are only logged before finishLogin runs; the user sees
                        // no dialog.
                        Logger.debug("join 서버 연결 실패 : " + t.getMessage());
                        finishLogin();
                    }

                    @Override
                    public void onResponse(retrofit2.Call<Object> call, Response<Object> response) {
                        if (response.isSuccessful()) {
                            final Gson gson = new Gson();
                            // The body is typed Object, so Gson has built generic maps from it;
                            // turning it back into JSON text lets org.json read the fields by
                            // name.
                            final String jsonString = gson.toJson(response.body());
                            Logger.debug("join jsonString : " + jsonString);

                            try {
                                final org.json.JSONObject objJson = new org.json.JSONObject(jsonString);
                                // A missing or null result counts as false and a missing
                                // description becomes "", so a body such as {"result":null} shows
                                // a dialog with an empty message.
                                final Boolean result = objJson.isNull("result") ? false : objJson.getBoolean("result");
                                final String description = objJson.isNull("description") ? "" : objJson.getString("description");

                                if (result) {
                                    // The server signs the new member in, as JoinActivity's direct join does.
                                    LoginPrefs.INSTANCE.putString(LoginPrefs.INSTANCE.getEmail(), email);
                                    LoginPrefs.INSTANCE.putString(LoginPrefs.INSTANCE.getPw(), password);
                                    LoginPrefs.INSTANCE.putBoolean(LoginPrefs.INSTANCE.getIsLogin(), true);
                                    // JoinComplete is started with no extras, and this activity is
                                    // not finished here.
                                    final Intent intent = new Intent(PhoneAuthCheckActivity.this, JoinComplete.class);
                                    ActivityNavigator.startSlideLeft(PhoneAuthCheckActivity.this, intent);
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(PhoneAuthCheckActivity.this);
                                    builder.setTitle(getString(R.string.dialog_network_title));
                                    builder.setMessage(description);
                                    builder.setCancelable(false);
                                    builder.setPositiveButton(getString(R.string.dialog_network_positive_button), (dialog, id) -> dialog.cancel());
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                                }
                            } catch (JSONException e) {
                                // A malformed body is only printed; no dialog appears and the user
                                // stays on this screen.
                                e.printStackTrace();
                            }
                        } else {
                            // Non-2xx status codes are handled like a network failure: the code is
                            // logged and finishLogin is called.
                            Logger.debug("join 연결 실패 : " + response.code());
                            finishLogin();
                        }
                    }
                }
        );
    }

    /**
     * SNS 회원가입 요청
     */
    private void requestSnsJoin() {
        // The log shows userName decoded with UrlCodec, while the request below sends the
        // undecoded value.
        Logger.debug("join Sns email : " + email + " , name : " + UrlCodec.INSTANCE.decode(userName) + " , sns_type : " + snsType + " , userId : " + userId + " , phone : " + phoneNumber);
        // Sends the SNS identity (snsType, userId) together with email, name, password and phone;
        // 8, the locale flag and the trailing 0 are passed as given.
        ApiServiceFactory.createNetworkService().memberSigninSnsV2(DeviceUtils.INSTANCE.getDeviceId(), email, userName, 8, snsType, userId, password, LocaleUtils.INSTANCE.getChineseFlag(), phoneNumber, 0).enqueue(
                new retrofit2.Callback<Object>() {
                    @Override
                    public void onFailure(retrofit2.Call<Object> call, Throwable t) {
                        Logger.debug("join 서버 연결 실패 : " + t.getMessage());
                        finishLogin();
                    }

                    @Override
                    public void onResponse(retrofit2.Call<Object> call, Response<Object> response) {
                        if (response.isSuccessful()) {
                            final Gson gson = new Gson();
                            final String jsonString = gson.toJson(response.body());
                            Logger.debug("join sns jsonString : " + jsonString);
                            try {
                                final org.json.JSONObject objJson = new org.json.JSONObject(jsonString);
                                final Boolean result = objJson.isNull("result") ? false : objJson.getBoolean("result");
                                final String description = objJson.isNull("description") ? "" : objJson.getString("description");

                                if (result) {
                                    // Unlike requestJoin, only the isLogin flag is saved here;
                                    // email and password are not written to LoginPrefs.
                                    LoginPrefs.INSTANCE.putBoolean(LoginPrefs.INSTANCE.getIsLogin(), true);
                                    final Intent intent = new Intent(PhoneAuthCheckActivity.this, JoinComplete.class);
                                    ActivityNavigator.startSlideLeft(PhoneAuthCheckActivity.this, intent);
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(PhoneAuthCheckActivity.this);
                                    builder.setTitle(getString(R.string.dialog_network_title));
                                    builder.setMessage(description);
                                    builder.setCancelable(false);
                                    builder.setPositiveButton(getString(R.string.dialog_network_positive_button), (dialog, id) -> dialog.cancel());
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Logger.debug("join 연결 실패 : " + response.code());
                            finishLogin();
                        }
                    }
                }
        );
    }

    /**
     * 키보드 표시
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(codeInput, 0);
    }

    /**
     * SNS 가입 여부에 따라 회원가입 요청
     */
    final void startJoin() {
        // key_sns defaults to false, so a bundle without that key takes the email and password
        // path.
        if (intentBundle.getBoolean("key_sns", false))
            requestSnsJoin();
        else requestJoin();
    }

    /**
     * 가입로딩
     */
    private void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 오류 메시지 표시
     *
     * @param message 오류 메시지
     */
    final void showErrorDialog(final String message) {
        // Its title (profile_phone_auth_1) differs from the one on PhoneAuthActivity's error
        // dialog. Cancelling leaves the typed code in place so the user can correct it and tap
        // again.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.profile_phone_auth_1));
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.dialog_network_positive_button), (dialog, id) -> dialog.cancel());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * 로딩 닫기
     */
    final void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * 인증번호 확인
     */
    private void checkSession() {
        // Placed after initViews in onCreate because nextButton is assigned there.
        nextButton.setOnClickListener(v -> {
            logoutOnStop();
            // Read when the button is tapped; the watcher enables the button only while exactly
            // four characters are present.
            final String authCode = codeInput.getText().toString();
            showProgress();
            ApiServiceFactory.createNetworkService(PhoneAuthCheckActivity.this).checkAuthNumV2(DeviceUtils.INSTANCE.getDeviceId(), authCode).enqueue(new PhoneAuthCheckCallback(PhoneAuthCheckActivity.this));
        });
    }

    /**
     * 키보드 닫기
     */
    private void logoutOnStop() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
    }

    /**
     * 닫기버튼
     */
    private void initTopBar() {
        backButton = findViewById(R.id.contentTopBarBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before the screen slides out.
                logoutOnStop();
                onBackPressed();
            }
        });
        titleText = findViewById(R.id.tvTopBarBackTitle);
        titleText.setText("본인인증");
    }

    /**
     * 뷰 생성
     */
    private void initViews() {
        phoneInputLayout = findViewById(R.id.eilActivityJoinAuth);
        codeInput = findViewById(R.id.etActivityPhoneAuth);

        disabledColor = ContextCompat.getColor(PhoneAuthCheckActivity.this, R.color.very_light_pink);
        enabledColor = ContextCompat.getColor(PhoneAuthCheckActivity.this, R.color.warm_blue);

        phoneInputLayout.setHint("인증번호 4자리");
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Exactly four characters enable the button: "1234" enables it, while "123" and
                // "12345" both disable it.
                if (s.toString().length() == 4) {
                    nextButton.setBackgroundColor(enabledColor);
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setBackgroundColor(disabledColor);
                    nextButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        });

        nextButtonLabel = findViewById(R.id.tvActivityPhoneAuth);
        nextButtonLabel.setText("인증하기");
        // Assigned after the watcher that uses it; the watcher fires only on later text changes,
        // so it sees this view.
        nextButton = findViewById(R.id.btnActivityPhoneAuth);
        nextButton.setEnabled(false);

        progressLayout = findViewById(R.id.pbActivityPhoneAuth);

        final Intent intent = getIntent();
        if (intent != null) {
            intentBundle = intent.getBundleExtra("bundle");
            // Every account field defaults when its key is missing; a missing bundle is logged,
            // reported with a toast, and the screen finishes.
            if (intentBundle != null) {
                email = intentBundle.getString("key_email", "");
                password = intentBundle.getString("key_password", "");
                userName = intentBundle.getString("key_name", "");
                userId = intentBundle.getString("key_userId", "");
                snsType = intentBundle.getInt("key_sns_type", 0);
                phoneNumber = intentBundle.getString("key_phone", "");
            } else {
                Logger.debug("phone auth bundle is null");
                showToast("error");
                // finish() does not return from initViews, so showKeyboard below and checkSession
                // in onCreate still run.
                finish();
            }
        }
        showKeyboard();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit transition with the activity_hold and layout_rightout
        // animations.
        overridePendingTransition(R.anim.activity_hold, R.anim.layout_rightout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_auth);
        initTopBar();
        initViews();
        // Must follow initViews, since the click listener it sets needs nextButton.
        checkSession();
    }
}
