/*
 * Connects MessageBottomKnockFragment to its inflated layout: each required view is found by id
 * and stored in the matching field, and the two back controls get click handlers. ButterKnife.bind
 * in the fragment creates this object, and a missing id or wrong view type makes the lookup throw.
 */
package com.fendatec.app.ui.messagecht;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatec.app.R;

public class MessageBottomKnockFragment_ViewBinding implements Unbinder {
    public MessageBottomKnockFragment_ViewBinding(final MessageBottomKnockFragment target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.knock_back_2, "field 'knockBack2' and method 'onKnockBack'");
        target.knockBack2 = Utils.castView(view, R.id.knock_back_2, "field 'knockBack2'", RelativeLayout.class);
        // The debounced listener drops further clicks until the main thread has handled the first,
        // so a quick double tap steps back only one level.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onKnockBack();
            }
        });
        target.txtKnockTitle2 = Utils.findRequiredViewAsType(source, R.id.txt_knock_title_2, "field 'txtKnockTitle2'", TextView.class);
        target.listOtherKnock2 = Utils.findRequiredViewAsType(source, R.id.list_other_knock_2, "field 'listOtherKnock2'", ListView.class);
        target.progressOtherKnock2 = Utils.findRequiredViewAsType(source, R.id.progress_other_knock_2, "field 'progressOtherKnock2'", RelativeLayout.class);
        // This control closes the screen via onBack, unlike knock_back_2, which steps back one
        // menu level.
        view = Utils.findRequiredView(source, R.id.btn_back_other_knock_2, "method 'onBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
