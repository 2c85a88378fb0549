/*
 * Collects a phone number, asks the server to send a verification code to it, then passes the
 * number on to PhoneAuthCheckActivity. onCreate builds the top bar and input views before
 * checkSession attaches the button handler, because that handler needs nextButton, which initViews
 * finds. The button stays disabled until the field holds more than seven characters. A tap hides
 * the keyboard, shows the progress overlay and enqueues getAuthNumV2. PhoneAuthSendCallback
 * receives the reply and calls back into showSuccessDialog, showErrorDialog and hideProgress,
 * which is why those methods are package-visible.
 */
package com.fendatec.app.ui.phoneAuth;

import android.content.Context;
import android.content.DialogInterface;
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
import com.fendatec.app.R;
import com.fendatec.app.api.ApiServiceFactory;
import com.fendatec.app.base.BaseActivity;
import com.fendatec.app.util.ActivityNavigator;
import com.fendatec.app.util.DeviceUtils;

public class PhoneAuthActivity extends BaseActivity {

    private RelativeLayout backButton;
    private TextView titleText;

    private TextInputEditText phoneInput;
    private RelativeLayout nextButton, progressLayout;
    private TextView nextButtonLabel;
    private TextInputLayout phoneInputLayout;
    /**
     * Button background colours are resolved once in initViews, and the text watcher swaps between
     * them as it enables or disables the button.
     */
    private int enabledColor, disabledColor;
    /**
     * Bundle taken from the launching intent's "bundle" extra; the success dialog adds key_phone
     * to this same bundle and forwards it to the next screen.
     */
    private Bundle intentBundle;
    /**
     * Captured when the button is tapped, not while typing, so the number forwarded to the next
     * screen is the one that was sent to the server.
     */
    private String phoneNumber;

    /**
     * 키보드 표시
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks for the keyboard with no extra options; this runs at the end of initViews,
        // after phoneInput has been found.
        imm.showSoftInput(phoneInput, 0);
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
        // PhoneAuthSendCallback calls this when the server answers with result false; the button
        // only cancels the dialog, leaving the user here to edit the number and tap again.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.dialog_network_title));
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
     * 성공 메시지 표시
     *
     * @param message 성공 메시지
     */
    final void showSuccessDialog(final String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.dialog_network_title));
        builder.setMessage(message);
        // Not cancelable, so the positive button is the only way out of the dialog, and that
        // button is what moves the flow forward.
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.dialog_network_positive_button), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                // The number is added to the bundle received at launch, so any keys the previous
                // screen put there travel on to PhoneAuthCheckActivity with it.
                intentBundle.putString("key_phone", phoneNumber);
                final Intent intent = new Intent(PhoneAuthActivity.this, PhoneAuthCheckActivity.class);
                intent.putExtra("bundle", intentBundle);
                ActivityNavigator.startSlideLeft(PhoneAuthActivity.this, intent);
            }
        });
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * 폰번호 전송
     */
    private void checkSession() {
        // Runs after initViews in onCreate, because nextButton is only assigned there.
        nextButton.setOnClickListener(v -> {
            // Hides the soft keyboard before the progress overlay appears.
            logoutOnStop();
            phoneNumber = phoneInput.getText().toString();
            showProgress();
            // enqueue returns at once; PhoneAuthSendCallback later hides the progress and shows
            // either the success or the error dialog.
            ApiServiceFactory.createNetworkService(PhoneAuthActivity.this).getAuthNumV2(DeviceUtils.INSTANCE.getDeviceId(), phoneNumber).enqueue(new PhoneAuthSendCallback(PhoneAuthActivity.this));
        });
    }

    /**
     * 키보드 닫기
     */
    private void logoutOnStop() {
        // The back button also calls this, so the keyboard is gone before the screen slides out.
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
    }

    /**
     * 닫기버튼
     */
    private void initTopBar() {
        backButton = findViewById(R.id.contentTopBarBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        phoneInput = findViewById(R.id.etActivityPhoneAuth);

        disabledColor = ContextCompat.getColor(PhoneAuthActivity.this, R.color.very_light_pink);
        enabledColor = ContextCompat.getColor(PhoneAuthActivity.this, R.color.warm_blue);

        phoneInputLayout.setHint("휴대폰 번호 입력 ('-'없이 입력)");
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Only the length is checked, with no check on the characters. For example,
                // "01012345678" (11 characters) enables the button, while "0101234" (7 characters)
                // keeps it disabled.
                if (s.toString().length() > 7) {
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
        nextButtonLabel.setText("인증번호 받기");
        // Assigned after the watcher above that reads it; a TextWatcher fires only on text
        // changes, so the watcher sees the assigned view.
        nextButton = findViewById(R.id.btnActivityPhoneAuth);
        // Starts disabled because the field starts empty and the watcher has not run yet.
        nextButton.setEnabled(false);

        progressLayout = findViewById(R.id.pbActivityPhoneAuth);

        final Intent intent = getIntent();
        // A missing intent stops creation with an exception instead of leaving intentBundle unset.
        if (intent == null) throw new IllegalArgumentException("bundle error");

        intentBundle = intent.getBundleExtra("bundle");
        showKeyboard();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called right after super so that the exit uses the activity_hold and layout_rightout
        // animations instead of the default transition.
        overridePendingTransition(R.anim.activity_hold, R.anim.layout_rightout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_auth);
        initTopBar();
        initViews();
        // Must come last: the click listener it sets needs nextButton from initViews.
        checkSession();
    }
}
