/*
 * Shows a borderless dialog with a transparent background around a tappable layout, which closes
 * when that layout is tapped or one second after the dialog is built, whichever comes first.
 */
package com.fendatec.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.fendatec.app.R;

public class LikeDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private LinearLayout likeLayout;

    public LikeDialog(Activity activity) {
        super(activity);
        this.activity = activity;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_like);

        likeLayout = findViewById(R.id.dialog_like_layout);
        likeLayout.setOnClickListener(this);

        // The no-argument Handler posts to the looper of the constructing thread, so the dialog
        // must be built on a thread that has one, normally the main thread.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            // The timed close is skipped once the host activity is finishing.
            if(!activity.isFinishing()){
                dismiss();
            }

        }, 1000);
    }

    @Override
    public void onClick(View v) {
        if (v == likeLayout) {
            dismiss();
        }
    }
}
