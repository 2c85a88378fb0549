/*
 * Lets the user set a first password or change an existing one, checking the input locally and
 * then sending MD5-hashed values to the server. The bundle flag isNewPassword picks the mode; in
 * first-password mode the current-password row is hidden and only the new and confirm fields
 * count. Three text watchers keep one boolean per field and call logoutOnStop, which enables the
 * change button only when every field the mode needs has text. A click runs the checks in
 * checkSession and then calls requestPasswordChange. On success that method stores the new hash in
 * LoginPrefs, and its result dialog closes the screen.
 */
package com.fendatec.app.ui.modify;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.fendatec.app.R;
import com.fendatec.app.api.ApiServiceFactory;
import com.fendatec.app.base.BaseActivity;
import com.fendatec.app.util.DeviceUtils;
import com.fendatec.app.util.LoginPrefs;
import com.fendatec.app.util.Logger;
import com.fendatec.app.util.Md5Hasher;
import com.fendatec.app.util.UrlCodec;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModifyPasswordActivity extends BaseActivity {

    private EditText currentPasswordField, newPasswordField, confirmPasswordField;
    private TextView changeButton;
    /**
     * Read from the intent in initViews; true means no password exists yet, so the
     * current-password checks are skipped. Being a Boolean, it must be set before logoutOnStop or
     * the click handler unbox it.
     */
    private Boolean isNewPassword; // 새 비밀번호 설정 여부
    /**
     * One flag per input field, each true while that field holds at least one character. They
     * start false, matching the disabled button.
     */
    private Boolean hasCurrentPassword = false,
            hasNewPassword = false,
            hasConfirmPassword = false;

    private void initViews() {
        RelativeLayout layoutAddNowPassword = findViewById(R.id.rl_now_password);
        changeButton = findViewById(R.id.btn_change_password);

        RelativeLayout btnTopBarBack = findViewById(R.id.btnTopBarBack);
        btnTopBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                onBackPressed();
            }
        });
        TextView tvTopBarBackTitle = findViewById(R.id.tvTopBarBackTitle);
        tvTopBarBackTitle.setText(getResources().getString(R.string.profile_password_9));

        currentPasswordField = findViewById(R.id.edit_now_password);
        newPasswordField = findViewById(R.id.edit_change_password);
        confirmPasswordField = findViewById(R.id.edit_change_password_chk);
        changeButton.setEnabled(false);

        // 인텐트 파라미터 전달
        Intent intent = getIntent();
        if (intent != null) {
            Bundle b = intent.getBundleExtra("bundle");
            // getBoolean returns false when the key is missing, which selects the
            // change-existing-password mode.
            isNewPassword = b.getBoolean("isNewPassword");
        }

        // Only the row is hidden. Its field's watcher still updates hasCurrentPassword, which
        // logoutOnStop does not consult in this mode.
        if (isNewPassword) {
            layoutAddNowPassword.setVisibility(View.GONE);
        } else {
            layoutAddNowPassword.setVisibility(View.VISIBLE);
        }

        // 키보드 올리기
        showKeyboard();
    }

    private void showKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(currentPasswordField, 0);
    }

    /**
     * Both arguments are already hashed, except for the literal SNS. When currentPassword is SNS,
     * the API call that sends only the new password is used; this is the first-password path.
     */
    private void requestPasswordChange(String changedPassword, String currentPassword) {
        String logString;
        Call<Object> call = null;
        if (currentPassword.equals("SNS")) {
            logString = "requestChangePassword SNS";
            call = ApiServiceFactory.createNetworkService().changePassword(DeviceUtils.INSTANCE.getDeviceId(), changedPassword);
        } else {
            logString = "requestChangePassword";
            call = ApiServiceFactory.createNetworkService().changePassword(DeviceUtils.INSTANCE.getDeviceId(), changedPassword, currentPassword);
        }
        Logger.debug(logString);
        call.enqueue(new Callback<Object>() {

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // A network failure is only logged; no dialog appears and the screen stays open.
                Logger.debug("패스워드 수정 서버연결 실패 " + t.getMessage());
            }

            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.isSuccessful()) {
                    String jsonString = new Gson().toJson(response.body());
                    Logger.debug("jsonString : " + jsonString);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // A missing result counts as failure, and a missing description becomes
                        // empty, which then falls back to the fixed message below.
                        Boolean result = jsonObject.isNull("result") ? false : jsonObject.getBoolean("result");
                        String description = jsonObject.isNull("description") ? "" : jsonObject.getString("description");
                        Dialog dialog;

                        if (result) {
                            // The stored value is the hashed new password. This is the same form
                            // the click handler compares against the MD5 of the typed current
                            // password, so the next change on this device is checked against it.
                            LoginPrefs.INSTANCE.putString(LoginPrefs.INSTANCE.getPw(), changedPassword);
                            AlertDialog.Builder builder = new AlertDialog.Builder(ModifyPasswordActivity.this);
                            builder.setTitle(getString(R.string.profile_password_6));
                            builder.setMessage(getString(R.string.profile_password_7));
                            // The dialog is not cancelable, so it can only be dismissed with its
                            // button, which hides the keyboard and leaves the screen.
                            builder.setCancelable(false);
                            builder.setPositiveButton(getString(R.string.dialog_network_positive_button),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            hideKeyboard();
                                            onBackPressed();
                                        }
                                    });
                            dialog = builder.create();
                        } else {
                            // A non-empty server description is URL-decoded with UrlCodec before
                            // display; an empty one is replaced by a fixed resource string.
                            if (TextUtils.isEmpty(description)) {
                                description = getString(R.string.profile_password_8);
                            } else {
                                description = UrlCodec.INSTANCE.decode(description);
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(ModifyPasswordActivity.this);
                            builder.setTitle(getString(R.string.profile_password_6));
                            builder.setMessage(description);
                            builder.setCancelable(false);
                            builder.setPositiveButton(getString(R.string.dialog_network_positive_button),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            hideKeyboard();
                                            onBackPressed();
                                        }
                                    });
                            dialog = builder.create();
                        }
                        // Both branches assign dialog before this point.
                        dialog.show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.debug("패스워드 수정 실패 응답코드 : " + response.code());
                }
            }
        });
    }

    /**
     * Registers the change button's handler. It validates in a fixed order and shows the first
     * failing check as a toast, sending nothing in that case.
     */
    private void checkSession() {
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String passwordString = currentPasswordField.getText().toString();
                String changePasswordString = newPasswordField.getText().toString();
                String changePasswordChkString = confirmPasswordField.getText().toString();
                String message;

                // First-password mode checks, in order: empty new password, length under 8, empty
                // confirmation, then equality. For example, abc1234 has 7 characters and is
                // rejected, while abc12345 passes the length check.
                if (isNewPassword) {   // 첫 비번 부여
                    if (TextUtils.isEmpty(changePasswordString)) {
                        message = getString(R.string.profile_password_1);
                        showToast(message);
                    } else if (changePasswordString.length() < 8) {
                        message = getString(R.string.profile_password_8_1);
                        showToast(message);
                    } else if (TextUtils.isEmpty(changePasswordChkString)) {
                        message = getString(R.string.profile_password_2);
                        showToast(message);
                    } else {
                        if (changePasswordString.equals(changePasswordChkString)) {  // 새비번과 새비번 (확인)일치

                            String convertedNewPassword = null;
                            try {
                                // If hashing throws, convertedNewPassword stays null and the null
                                // check below sends no request, with no message to the user.
                                convertedNewPassword = Md5Hasher.md5(changePasswordString);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (convertedNewPassword != null) {
                                // SNS tells requestPasswordChange to use the call that has no
                                // current password.
                                requestPasswordChange(convertedNewPassword, "SNS");

                            }
                        } else {
                            message = getResources().getString(R.string.profile_password_3);
                            showToast(message);
                        }
                    }
                } else {
                    // 1. 현재 설정된 비번 일치체크.
                    String currentRegisteredPassword = LoginPrefs.INSTANCE.getString(LoginPrefs.INSTANCE.getPw(), "");
                    // The typed current password is hashed before any check so it can be compared
                    // with the stored hash. An empty entry is hashed too, but the first check
                    // below catches it.
                    String convertedNewPassword = null, convertedCurrentPassword = null;

                    try {
                        convertedCurrentPassword = Md5Hasher.md5(passwordString);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (TextUtils.isEmpty(passwordString)) {
                        message = getString(R.string.profile_password_4);
                        showToast(message);
                    } else if (currentRegisteredPassword.equals(convertedCurrentPassword)) { // 현재 입력한 비번과 핸드폰에 저장된 비번일치
                        if (TextUtils.isEmpty(changePasswordString)) {
                            message = getString(R.string.profile_password_1);
                            showToast(message);
                        } else if (changePasswordString.length() < 8) {
                            message = getString(R.string.profile_password_8_1);
                            showToast(message);
                        } else if (TextUtils.isEmpty(changePasswordChkString)) {
                            message = getString(R.string.profile_password_1);
                            showToast(message);
                        } else {
                            if (changePasswordString.equals(changePasswordChkString)) {  // 새비번과 새비번 (확인)일치
                                try {
                                    convertedNewPassword = Md5Hasher.md5(changePasswordString);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Sends the hashes of the new and current passwords, in that
                                // order.
                                requestPasswordChange(convertedNewPassword, convertedCurrentPassword);  // 비번변경
                            } else {
                                message = getResources().getString(R.string.profile_password_3);
                                showToast(message);
                            }
                        }
                    } else { // 핸드폰에 저장해둔 비번과 입력한비번 불일치
                        message = getString(R.string.profile_password_5);
                        showToast(message);
                    }
                }
            }
        });
    }

    /**
     * Recomputes the button's enabled state and text color from the field flags and the mode.
     * Every watcher calls it, so the button follows each keystroke. In first-password mode only
     * the new and confirm flags are used.
     */
    private void logoutOnStop() {
        int color;
        if (isNewPassword) {
            if (hasNewPassword && hasConfirmPassword) {
                changeButton.setEnabled(true);
                color = Color.parseColor("#5270e6");
            } else {
                changeButton.setEnabled(false);
                color = Color.parseColor("#8c8c8c");
            }
        } else {
            if (hasCurrentPassword && hasNewPassword && hasConfirmPassword) {
                changeButton.setEnabled(true);
                color = Color.parseColor("#5270e6");
            } else {
                changeButton.setEnabled(false);
                color = Color.parseColor("#8c8c8c");
            }
        }
        changeButton.setTextColor(color);
    }

    /**
     * Hides the keyboard through currentPasswordField's window token, which belongs to the same
     * window as the other fields.
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(currentPasswordField.getWindowToken(), 0);
    }

    private void setupTextWatchers() {
        currentPasswordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only emptiness matters here; length and matching are checked at click time.
                hasCurrentPassword = s.toString().length() > 0;
                logoutOnStop();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        newPasswordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hasNewPassword = s.toString().length() > 0;
                logoutOnStop();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        confirmPasswordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hasConfirmPassword = s.toString().length() > 0;
                logoutOnStop();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Pairs the back navigation with the hold and slide-right animations.
        overridePendingTransition(R.anim.activity_hold, R.anim.layout_rightout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        // initViews must run first, because the watchers and the click handler use the views it
        // assigns and the isNewPassword flag it reads.
        initViews();
        setupTextWatchers();
        checkSession();
    }
}
