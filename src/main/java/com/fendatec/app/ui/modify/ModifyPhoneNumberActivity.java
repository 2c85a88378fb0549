/*
 * Collects a new phone number, asks the server to send a verification code to it, and on success
 * forwards the number to ModifyPhoneNumberAuthActivity. onCreate binds the views and reads the
 * incoming "bundle" extra. It then adds a text watcher that enables the change button, and
 * installs the click handlers. A tap sends getAuthNumV2 with the device id and the typed number.
 * ModifyPhoneNumberCallback receives the reply, enables changeButton again and calls back into
 * showSuccessDialog or showErrorDialog. The extras bundle is shared state: it is read at start and
 * extended with the new number before it is passed on.
 */
package com.fendatec.app.ui.modify;

import android.content.Context;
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

import com.fendatec.app.R;
import com.fendatec.app.api.ApiServiceFactory;
import com.fendatec.app.base.BaseActivity;
import com.fendatec.app.util.ActivityNavigator;
import com.fendatec.app.util.DeviceUtils;

public class ModifyPhoneNumberActivity extends BaseActivity {

    /**
     * Package-private so ModifyPhoneNumberCallback, in the same package, can enable it again once
     * the request has been handled.
     */
    TextView changeButton;
    /**
     * The Bundle received under "bundle". It is reused, with the new number added, as the extras
     * for the next screen, so every key the caller set carries through.
     */
    private Bundle extras;
    /**
     * Set on each tap of changeButton and read later by the success dialog, so the number
     * forwarded is the one that was sent to the server.
     */
    private String newPhone;
    private EditText phoneEditText;
    private RelativeLayout backButton;

    /* ---------------------------------------------------------------------------------------------------------------
     *   키보드 Show
     * --------------------------------------------------------------------------------------------------------------- */
    private void showKeyboard() {
        // Asks the input method to show the soft keyboard for the phone field; called at the end
        // of initViews.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(phoneEditText, 0);
    }

    /* ---------------------------------------------------------------------------------------------------------------
     *   서버 에러 팝업
     * --------------------------------------------------------------------------------------------------------------- */
    final void showErrorDialog(String description) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.dialog_network_title));
        alert.setMessage(description);
        // The button only closes the dialog, leaving the user on this screen to correct the
        // number.
        alert.setPositiveButton(getString(R.string.dialog_network_positive_button), (dialog, which) -> dialog.cancel());
        alert.create().show();
    }

    /* ---------------------------------------------------------------------------------------------------------------
     *   인증번호 전송 성공 팝업
     * --------------------------------------------------------------------------------------------------------------- */
    final void showSuccessDialog(String description) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.dialog_network_title));
        alert.setMessage(description);
        // Not cancelable, so the button is the only way to close it, and pressing it always moves
        // on to the code-entry screen.
        alert.setCancelable(false);
        alert.setPositiveButton(getString(R.string.dialog_network_positive_button), (dialog, which) -> {
            // Both keys get the same number: the next screen displays "changePhone" and uses
            // "phone" in its requests and in the contact update.
            extras.putString("changePhone", newPhone);
            extras.putString("phone", newPhone);
            Intent intent = new Intent(ModifyPhoneNumberActivity.this, ModifyPhoneNumberAuthActivity.class);
            intent.putExtra("bundle", extras);
            ActivityNavigator.startSlideLeft(ModifyPhoneNumberActivity.this, intent);
        });
        alert.create().show();
    }

    /* ---------------------------------------------------------------------------------------------------------------
     *   네트워크 처리
     * --------------------------------------------------------------------------------------------------------------- */
    private void checkSession() {
        // Installs the click handlers for the back button and the change button; only the change
        // button starts a network request.
        backButton.setOnClickListener(view -> {
            // Hides the keyboard before going back so it does not stay open over the previous
            // screen.
            logoutOnStop();
            onBackPressed();
        });

        changeButton.setOnClickListener(view -> {
            logoutOnStop();
            // Disabled to block a second request while one is pending; ModifyPhoneNumberCallback
            // is what sets it enabled again.
            changeButton.setEnabled(false);
            newPhone = phoneEditText.getText().toString();
            // An empty field shows an error on the field and sends nothing.
            if (TextUtils.isEmpty(newPhone)) {
                phoneEditText.setError(getString(R.string.profile_phone_frg_1));
                return;
            }
            // The reply arrives asynchronously in ModifyPhoneNumberCallback, which holds this
            // activity so it can show the dialogs and reach changeButton.
            ApiServiceFactory.createNetworkService(this).getAuthNumV2(DeviceUtils.INSTANCE.getDeviceId(), newPhone).enqueue(new ModifyPhoneNumberCallback(this));
        });
    }

    private void logoutOnStop() {
        // Only hides the soft keyboard for the phone field's window; called before going back and
        // before sending.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(phoneEditText.getWindowToken(), 0);
    }

    /* ---------------------------------------------------------------------------------------------------------------
     *   입력면 감시
     * --------------------------------------------------------------------------------------------------------------- */
    private void addTextWatcher() {
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, even one character, enables the button and gives it the
                // active color; clearing the field disables it and greys it out.
                if (s.toString().length() > 0) {
                    changeButton.setTextColor(Color.parseColor("#5270e6"));
                    changeButton.setEnabled(true);
                } else {
                    changeButton.setTextColor(Color.parseColor("#8c8c8c"));
                    changeButton.setEnabled(false);
                }
            }
        });
    }

    private void initViews() {
        backButton = findViewById(R.id.btnTopBarBack);
        ((TextView) findViewById(R.id.tvTopBarBackTitle)).setText(getResources().getString(R.string.profile_phone_frg_2));

        TextView phoneNow = findViewById(R.id.txt_now_phone);
        phoneEditText = findViewById(R.id.edit_change_phone);
        changeButton = findViewById(R.id.btn_change_phone);
        // Starts disabled because the field is empty until the watcher sees input.
        changeButton.setEnabled(false);

        Intent intent = this.getIntent();
        if (intent != null) {
            extras = intent.getBundleExtra("bundle");
            if (extras != null) {
                // A missing or empty "phone" value hides the current-number line; otherwise that
                // number is shown.
                String pn = extras.getString("phone", "");
                if (TextUtils.isEmpty(pn)) {
                    phoneNow.setVisibility(View.GONE);
                } else {
                    phoneNow.setVisibility(View.VISIBLE);
                    phoneNow.setText(pn);
                }
            } else {
                // Without the bundle the screen closes, because showSuccessDialog writes into
                // extras.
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
        setContentView(R.layout.activity_modify_phone_number);
        // initViews must run first because it assigns the fields that the watcher and the click
        // handlers use.
        initViews();
        addTextWatcher();
        checkSession();
    }
}
