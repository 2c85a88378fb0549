/*
 * Assigns MessageLinkActivity's title, WebView and progress layout from the inflated view. It
 * routes OK button clicks to onOK through a debouncing listener, so quick repeated taps close the
 * screen once. A required view missing from the layout makes the lookup throw and name the field.
 */
package com.fendatec.app.ui.messagelink;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatec.app.R;

public class MessageLinkActivity_ViewBinding implements Unbinder {
    public MessageLinkActivity_ViewBinding(final MessageLinkActivity target, View source) {
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title_link, "field 'txtTitle'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.llContentProgress, "field 'progressLayout'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.btn_ok_link, "method 'onOK'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOK();
            }
        });
    }

    /**
     * Nothing is released; the activity keeps its view references.
     */
    @Override
    public void unbind() {
    }
}
