/*
 * Dialog asking for a rating and review. The layout is set and bound in onCreate, then a rating
 * listener swaps the body text and the send button's label: a rating above zero shows the request
 * and the continue label, zero restores the intro and the later label. onSend treats that label as
 * its state, opening the store page for this package on the continue label and only closing on the
 * other. Both cancel and a sent review store false under the review preference key.
 */
package com.fendatec.app.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendatec.app.R;
import com.fendatec.app.util.AppPrefs;

public class ReviewDialog extends Dialog {
    RatingBar ratingBar;
    TextView txtTitleReview;
    TextView txtContentReview;
    TextView txtSendReview;

    public ReviewDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting no title must happen before setContentView, so window setup lives here rather
        // than in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_review);
        // Fills the four fields and button listeners; setupRatingListener needs ratingBar bound
        // first.
        ButterKnife.bind(this);

        setupRatingListener();
    }

    private void setupRatingListener(){
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Any positive rating, even half a star, switches to the review request; clearing
                // to 0 switches back.
                if(rating > 0){
                    txtContentReview.setText("앱을 사용하면서 경험했던 소중한 에피소드를 남겨주시면 후배 예비 부부들에게도 많은 도움이 될 것 같아요! 리뷰를 남겨주시겠어요?");
                    txtSendReview.setText("계속");
                }else{
                    txtContentReview.setText("고객님의 결혼준비를 함께 했던 손 안의 웨딩비서 '샘플App'은 어떠셨나요?");
                    txtSendReview.setText("나중에");
                }
            }
        });
    }

    void onCancel() {
        AppPrefs prefs = AppPrefs.INSTANCE;
        prefs.putBoolean(prefs.getGoogleReview(), false);
        dismiss();
    }

    /**
     * The label decides the action, so the case strings must stay identical to those set in the
     * rating listener; any other label does nothing.
     */
    void onSend() {
        String status = txtSendReview.getText().toString();
        switch (status) {
            case "계속":
                Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
                marketLaunch.setData(Uri.parse("market://details?id=" + getContext().getPackageName()));
                try {
                    getContext().startActivity(marketLaunch);
                } catch (ActivityNotFoundException e) {
                    // No app can open the store link; continue and close the dialog.
                }

                AppPrefs prefs = AppPrefs.INSTANCE;
                // Stored even when no store app was found, so the dialog isn't offered again
                // either way.
                prefs.putBoolean(prefs.getGoogleReview(), false);
                // falls through to dismiss the dialog
            case "나중에":
                dismiss();
                break;
        }
    }
}
