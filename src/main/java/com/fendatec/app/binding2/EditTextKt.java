/*
 * Editor-action helpers for EditText bindings. One saves a quotation title when the done action is
 * pressed. One runs a callback with the text on any enter-like action. One can strip the key
 * listener so the field stops taking typed input.
 */
package com.fendatec.app.binding2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.fendatec.app.cleanarchitecture.presentation.model.cart.listener.CartClickItemListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EditTextKt {
    public static final void setActionListener(EditText editText, CartClickItemListener cartClickItemListener) {
        editText.setOnEditorActionListener((view, actionId, event) -> {
            // Only the done action is handled. It hides the cursor and drops focus before handing
            // the current text to the listener as the quotation title.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                editText.setCursorVisible(false);
                editText.clearFocus();
                cartClickItemListener.setQuotationTitle(editText.getText().toString());
            }
            // Returning false leaves the action unconsumed, so the platform's default handling for
            // it still runs.
            return false;
        });
    }

    public static final void setOnEnterAction(EditText editText, Function1<? super String, Unit> action) {
        editText.setOnEditorActionListener((view, actionId, event) -> {
            // IME "go", "send" or "done" action, or a hardware Enter key press
            boolean isEnter = actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                            && event.getAction() == KeyEvent.ACTION_DOWN);
            if (isEnter) {
                action.invoke(view.getEditableText().toString());
                // Returning true consumes the action, so no default handling follows the callback.
                return true;
            }
            return false;
        });
    }

    public static final void setKeyListenerEnabled(EditText editText, boolean enabled) {
        // Only disabling is acted on; passing true does not restore a key listener that was
        // removed earlier.
        if (!enabled) {
            editText.setKeyListener(null);
        }
    }
}
