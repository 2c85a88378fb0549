/*
 * Connects ReviewDialog's rating bar, three text views and two buttons to their layout ids. The
 * cancel button calls onCancel and the send button calls onSend. findRequiredView and
 * findRequiredViewAsType throw when a view is missing or of the wrong type, and
 * DebouncingOnClickListener ignores rapid repeat taps, so the store page is opened once per tap.
 */
package com.fendatec.app.dialog;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatec.app.R;

public class ReviewDialog_ViewBinding implements Unbinder {
    public ReviewDialog_ViewBinding(final ReviewDialog target, View source) {
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar_review, "field 'ratingBar'", RatingBar.class);
        target.txtTitleReview = Utils.findRequiredViewAsType(source, R.id.txt_title_review, "field 'txtTitleReview'", TextView.class);
        target.txtContentReview = Utils.findRequiredViewAsType(source, R.id.txt_content_review, "field 'txtContentReview'", TextView.class);
        // onSend reads this view's text, so it must be bound before any click can reach that
        // method.
        target.txtSendReview = Utils.findRequiredViewAsType(source, R.id.txt_send_review, "field 'txtSendReview'", TextView.class);
        Utils.findRequiredView(source, R.id.btn_cancel_review, "method 'onCancel'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCancel();
            }
        });
        Utils.findRequiredView(source, R.id.btn_send_review, "method 'onSend'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSend();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
