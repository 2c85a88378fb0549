/*
 * Shows a borderless dialog with a transparent background around a single layout, closing when
 * that layout is tapped.
 */
package com.fendatec.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.fendatec.app.R;

public class SearchDialog extends Dialog implements View.OnClickListener {
    private RelativeLayout searchLayout;

    public SearchDialog(Context context) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_search);

        searchLayout = findViewById(R.id.dialog_search_layout);
        searchLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only taps on the root layout close the dialog; this listener is set on no other view.
        if (v == searchLayout) {
            dismiss();
        }
    }
}
