package androidx.databinding.adapters;

import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;

/** Stand-in for the data-binding adapters library: only the TextView adapters the bindings call. */
public class TextViewBindingAdapter {
    /** View tag key for the watcher set by setTextWatcher (any key with a package byte of 2 or more is allowed). */
    private static final int WATCHER_KEY = 0x7ffffffe;

    public interface BeforeTextChanged {
        void beforeTextChanged(CharSequence s, int start, int count, int after);
    }

    public interface OnTextChanged {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public interface AfterTextChanged {
        void afterTextChanged(Editable s);
    }

    /** Sets the text unless it is already shown, so an edit field keeps its cursor. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == null ? old.length() == 0 : text instanceof Spanned ? text.equals(old) : TextUtils.equals(text, old)) return;
        view.setText(text);
    }

    public static String getTextString(TextView view) {
        return view.getText().toString();
    }

    public static void setTextWatcher(TextView view, final BeforeTextChanged before, final OnTextChanged on,
            final AfterTextChanged after, final InverseBindingListener textAttrChanged) {
        TextWatcher watcher = null;
        if (before != null || on != null || after != null || textAttrChanged != null) {
            watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int a) {
                    if (before != null) before.beforeTextChanged(s, start, count, a);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int b, int count) {
                    if (on != null) on.onTextChanged(s, start, b, count);
                    if (textAttrChanged != null) textAttrChanged.onChange();
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (after != null) after.afterTextChanged(s);
                }
            };
        }
        // In this stub the current watcher is kept under a fixed tag key, whereas the library
        // keeps it under its own resource id, R.id.textWatcher, through ListenerUtil.
        TextWatcher old = (TextWatcher) view.getTag(WATCHER_KEY);
        view.setTag(WATCHER_KEY, watcher);
        if (old != null) view.removeTextChangedListener(old);
        if (watcher != null) view.addTextChangedListener(watcher);
    }
}
