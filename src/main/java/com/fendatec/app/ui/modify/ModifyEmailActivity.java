/*
 * Lets the user enter a new email address and send it to the server for the current device.
 * onCreate sets the layout, then initViews finds the views and shows the current email passed in
 * the intent. setupEmailWatcher then enables the change button only while the field has text, and
 * checkSession attaches the button's click handler; both later steps need the fields that
 * initViews fills. A click hides the keyboard and sends the address through a Retrofit call. On a
 * successful result the new address is broadcast on ChatEventBus before the screen closes.
 */
package com.fendatec.app.ui.modify;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fendatec.app.R;
import com.fendatec.app.api.ApiServiceFactory;
import com.fendatec.app.base.BaseActivity;
import com.fendatec.app.chat.ChatEventBus;
import com.fendatec.app.util.DeviceUtils;
import com.fendatec.app.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModifyEmailActivity extends BaseActivity {

    private EditText emailField;
    private TextView changeButton;
    private String newEmail; // 변경할 이메일 정보 저장.

    private void showKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(emailField, 0);
    }

    /**
     * Registers the change button's click handler, which holds the whole submit flow. It must run
     * after initViews, because it uses changeButton and emailField.
     */
    private void checkSession() {
        changeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                logoutOnStop();
                // The button is disabled for 1000 ms after each tap, so a second tap within that
                // second cannot enqueue another request. The Handler posts the re-enable on the
                // main thread.
                changeButton.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        changeButton.setEnabled(true);
                    }
                }, 1000);
                // The text is kept in a field, so the async callback below broadcasts exactly the
                // address that was sent, even if the user edits the field meanwhile.
                newEmail = emailField.getText().toString();

                // An empty address sends nothing and shows the error on the field itself.
                if (TextUtils.isEmpty(newEmail)) {
                    emailField.setError(getString(R.string.profile_email_1));
                } else {
                    /**
                     * 서버에 변경된 이메일을 저장한다. 저장에 성공하면 ChatEventBus로 변경된 값을 전달한다.
                     * */

                    Call<Object> call = ApiServiceFactory.createNetworkService().changeMemberEmail(DeviceUtils.INSTANCE.getDeviceId(), newEmail);
                    // enqueue runs the request in the background. On Android, Retrofit delivers
                    // onResponse and onFailure on the main thread, so the callbacks can show
                    // toasts and navigate directly.
                    call.enqueue(new Callback<Object>() {

                        @Override
                        public void onFailure(Call<Object> call, Throwable t) {
                            // A network failure is only logged; the screen stays open and the user
                            // gets no message.
                            Logger.debug("이메일 인증 서버연결 실패 " + t.getMessage());
                        }

                        @Override
                        public void onResponse(Call<Object> call, Response<Object> response) {
                            if (response.isSuccessful()) {
                                // The body arrives as an untyped Object, so Gson turns it back
                                // into JSON text, which is then parsed as a JSONObject to read its
                                // fields.
                                String jsonString = new Gson().toJson(response.body());
                                Logger.debug("이메일 인증 jsonString : " + jsonString);
                                try {
                                    JSONObject jsonObject = new JSONObject(jsonString);
                                    // A missing or null result counts as failure, and a missing
                                    // description becomes an empty string, so a body of {} shows
                                    // an empty toast.
                                    Boolean result = jsonObject.isNull("result") ? false : jsonObject.getBoolean("result");
                                    String description = jsonObject.isNull("description") ? "" : jsonObject.getString("description");  // 실패시 보여줄 메시지
                                    if (result) {
                                        ChatEventBus.INSTANCE.emitContactInfo(newEmail, "");
                                        showToast(getResources().getString(R.string.profile_email_2));
                                    } else {
                                        showToast(description);
                                    }
                                    // Once the body parses, the screen closes whether or not the
                                    // server accepted the email. Only a JSON parse error or a
                                    // non-2xx code leaves it open.
                                    onBackPressed();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Non-2xx responses are logged by status code only, with nothing
                                // shown to the user.
                                Logger.debug("이메일 인증 실패 응답 코드 " + response.code());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Hides the soft keyboard using emailField's window token; it is called both before submitting
     * and before going back.
     */
    private void logoutOnStop() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(emailField.getWindowToken(), 0);
    }

    private void setupEmailWatcher() {
        emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any length above zero enables the button; the text is not checked here as an
                // email address.
                if (s.toString().length() > 0) {
                    changeButton.setEnabled(true);
                    changeButton.setTextColor(Color.parseColor("#5270e6"));
                } else {
                    changeButton.setEnabled(false);
                    changeButton.setTextColor(Color.parseColor("#8c8c8c"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void initViews() {
        RelativeLayout btnTopBarBack = findViewById(R.id.btnTopBarBack);
        btnTopBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutOnStop();
                onBackPressed();
            }
        });
        TextView tvTopBarBackTitle = findViewById(R.id.tvTopBarBackTitle);
        tvTopBarBackTitle.setText(getResources().getString(R.string.profile_email_3));
        // ui 매핑
        TextView currentEmailInputText = findViewById(R.id.txt_now_email);
        emailField = findViewById(R.id.edit_change_email);
        changeButton = findViewById(R.id.btn_change_email);
        // The button starts disabled; the text watcher turns it on once the field has text.
        changeButton.setEnabled(false);

        // 인텐트 파라미터 전달
        Intent intent = getIntent();
        // The current address is expected under the key email inside an extra bundle named bundle,
        // with an empty string as the default.
        if (intent != null) {
            Bundle b = intent.getBundleExtra("bundle");
            String email = b.getString("email", "");
            currentEmailInputText.setText(email);
        }

        // 키보드 올리기
        showKeyboard();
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
        setContentView(R.layout.activity_modify_email);
        initViews();
        setupEmailWatcher();
        checkSession();
    }
}
