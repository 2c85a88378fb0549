/*
 * Binds the views of WebViewActivity's layout into its package-visible fields and wires the heart,
 * share and back buttons to onHeart, onShare and onBack. Each lookup uses ButterKnife's
 * required-view helpers, which throw with the quoted description when an id is missing or has the
 * wrong type. The layout must therefore contain all eight ids, and binding happens in onCreate
 * before the activity reads any of these fields.
 */
package com.fendatec.app.ui.webView;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatec.app.R;

public class WebViewActivity_ViewBinding implements Unbinder {

    /**
     * ButterKnife.bind(activity) builds this with the activity's decor view as the source.
     */
    public WebViewActivity_ViewBinding(final WebViewActivity target, final View source) {
        target.webTitle = Utils.findRequiredViewAsType(source, R.id.tvTopBarCardTitle, "field 'webTitle'", TextView.class);
        target.ivTopBarCardCardDot = Utils.findRequiredViewAsType(source, R.id.ivTopBarCardCardDot, "field 'ivTopBarCardCardDot'", ImageView.class);
        View heartView = Utils.findRequiredView(source, R.id.btnTopBarCardHeart, "field 'btnTopBarCardHeart' and method 'onHeart'");
        target.btnTopBarCardHeart = Utils.castView(heartView, R.id.btnTopBarCardHeart, "field 'btnTopBarCardHeart'", RelativeLayout.class);
        // DebouncingOnClickListener drops further clicks until it re-enables itself on the next
        // main-thread post, so a rapid double tap sends only one scrap or unscrap request.
        heartView.setOnClickListener((new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHeart();
            }
        }));
        target.ivTopBarCardHeart = Utils.findRequiredViewAsType(source, R.id.ivTopBarCardHeart, "field 'ivTopBarCardHeart'", ImageView.class);
        View shareView = Utils.findRequiredView(source, R.id.btnTopBarCardShare, "field 'btnTopBarCardShare' and method 'onShare'");
        target.btnTopBarCardShare = Utils.castView(shareView, R.id.btnTopBarCardShare, "field 'btnTopBarCardShare'", RelativeLayout.class);
        shareView.setOnClickListener((new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShare();
            }
        }));
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_web_layout, "field 'progressLayout'", ProgressBar.class);

        // The back button has no field; only its click listener is kept.
        View backView = Utils.findRequiredView(source, R.id.btnTopBarCardBack, "method 'onBack'");
        backView.setOnClickListener((new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        }));
    }

    /**
     * Empty, so the fields and listeners remain set after unbind.
     */
    @Override
    public void unbind() {
    }
}
