/*
 * Styles a cart toggle button from an item count: a positive count shows the put-off-cart label on
 * a very light background, while zero or a negative count shows put-on-cart on black.
 */
package com.fendatec.app.binding2;

import android.content.Context;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.fendatec.app.R;

public final class CartButtonKt {
    public static final void applyCartButtonStyle(Button button, int count) {
        int colorRes;
        // This is the only test, so counts of 1 and 10 style the button identically.
        if (count > 0) {
            Context context = button.getContext();
            button.setText(context.getResources().getString(R.string.put_off_cart));
            Context colorContext = button.getContext();
            colorRes = R.color.very_light_pink_twelve;
            button.setBackgroundColor(ContextCompat.getColor(colorContext, colorRes));
        } else {
            Context context = button.getContext();
            button.setText(context.getResources().getString(R.string.put_on_cart));
            Context colorContext = button.getContext();
            colorRes = R.color.black;
            button.setBackgroundColor(ContextCompat.getColor(colorContext, colorRes));
        }
        // Applied after either branch, so the text color is white in both states.
        button.setTextColor(ContextCompat.getColor(button.getContext(), R.color.white_four));
    }
}
