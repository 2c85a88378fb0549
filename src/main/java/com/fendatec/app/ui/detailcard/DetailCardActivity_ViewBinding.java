/*
 * Butter Knife binding that, once constructed, has filled DetailCardActivity's view fields from
 * the source view and wired its click handlers. Each required lookup throws if the id is missing,
 * and the cast helpers also throw if the view has the wrong type, so the layout must contain every
 * id used here. Every click listener is a DebouncingOnClickListener, which ignores further clicks
 * posted in the same frame. unbind is empty, so fields and listeners stay in place after
 * unbinding.
 */
package com.fendatec.app.ui.detailcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendatec.app.R;
import com.fendatec.app.customView.CustomWebView;

public final class DetailCardActivity_ViewBinding implements Unbinder {
    /**
     * Runs all lookups during construction; the target fields must be reachable from this package
     * because they are assigned directly.
     */
    public DetailCardActivity_ViewBinding(final DetailCardActivity target, View source) {
        View view;
        target.tvTopBarCardTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.tvTopBarCardTitle, "field 'tvTopBarCardTitle'", TextView.class);
        target.ivTopBarCardCardDot = (ImageView) Utils.findRequiredViewAsType(source, R.id.ivTopBarCardCardDot, "field 'ivTopBarCardCardDot'", ImageView.class);
        target.ivTopBarCardHeart = (ImageView) Utils.findRequiredViewAsType(source, R.id.ivTopBarCardHeart, "field 'ivTopBarCardHeart'", ImageView.class);
        target.scrollView = (NestedScrollView) Utils.findRequiredViewAsType(source, R.id.detail_scrollView, "field 'scrollView'", NestedScrollView.class);
        target.scrollviewDetailCard = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.scrollview_detail_card, "field 'scrollviewDetailCard'", RelativeLayout.class);
        target.mWebView = (CustomWebView) Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", CustomWebView.class);
        target.detailCardListLayout = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.detail_card_list_layout, "field 'detailCardListLayout'", RelativeLayout.class);
        // Views that need both a field and a click handler are found once, then cast, so the field
        // and the listener refer to the same instance.
        view = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'onBtnMore'");
        target.btnMore = (LinearLayout) Utils.castView(view, R.id.btn_more, "field 'btnMore'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnMore();
            }
        });
        target.contentRecycleCardList = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.content_recycle_card_list, "field 'contentRecycleCardList'", RecyclerView.class);
        target.webBottomSideLayout = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.web_bottom_side_layout, "field 'webBottomSideLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_web_talk, "field 'btnWebTalk' and method 'onKnockLayout'");
        target.btnWebTalk = (TextView) Utils.castView(view, R.id.btn_web_talk, "field 'btnWebTalk'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onKnockLayout();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_web_top, "field 'btnWebTop' and method 'onWebTop'");
        target.btnWebTop = (ImageView) Utils.castView(view, R.id.btn_web_top, "field 'btnWebTop'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWebTop();
            }
        });
        target.progressLayout = (ProgressBar) Utils.findRequiredViewAsType(source, R.id.progress_web_layout, "field 'progressLayout'", ProgressBar.class);
        // The back, heart and share buttons get only click listeners here; no field keeps a
        // reference to them.
        view = Utils.findRequiredView(source, R.id.btnTopBarCardBack, "method 'onBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnTopBarCardHeart, "method 'onLikeLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLikeLayout();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnTopBarCardShare, "method 'onShareLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareLayout();
            }
        });
    }

    /**
     * Does nothing: the bound fields keep their views and the listeners stay attached.
     */
    @Override
    public void unbind() {
    }
}
