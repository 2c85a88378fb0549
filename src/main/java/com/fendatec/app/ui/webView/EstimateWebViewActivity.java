/*
 * Shows two estimate web pages on one screen behind a pair of text tabs, and switches which of the
 * two WebViews is visible. onCreate wires the top-bar back button and the tab listeners, then
 * styles the tab labels and shows the current tab, which starts as the SDM tab. Each tab click
 * sets currentTab, restyles both labels through checkSession and calls updateWebViews.
 * updateWebViews configures and loads a WebView only the first time its tab is shown, which the
 * two loaded flags track. A back press first moves back in the visible WebView's history and
 * closes the screen only when there is none.
 */
package com.fendatec.app.ui.webView;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fendatec.app.R;
import com.fendatec.app.base.BaseActivity;
import com.fendatec.app.util.AppWebViewClient;
import com.fendatec.app.util.KcpPayWebHandler;
import com.fendatec.app.util.WebViewConfigurer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import java.util.HashMap;

public final class EstimateWebViewActivity extends BaseActivity {
    /**
     * Index of the visible tab. It is compared with sdmTab and weddingHallTab, but checkSession
     * switches on the literal values 0 and 1, so those constants must stay 0 and 1.
     */
    private int currentTab;
    /**
     * Created on the first lookup and keyed by the autoboxed view id.
     */
    private HashMap viewCache;
    /**
     * Set once the matching WebView has been configured and given its URL, and never reset.
     * Switching back to a tab therefore keeps its page and history instead of reloading it.
     */
    private boolean weddingHallLoaded;
    private boolean sdmLoaded;
    // Tab indexes: SDM estimate and wedding hall estimate
    private final int sdmTab = 0;
    private final int weddingHallTab = 1;
    /**
     * Resolved from resources on the first getValue call, which needs the activity as a context.
     * It is first read in checkSession, after setContentView.
     */
    private final Lazy blackColor = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            return ContextCompat.getColor(EstimateWebViewActivity.this, com.fendatec.app.R.color.black);
        }
    });
    /**
     * Same lazy pattern as blackColor; used for the selected tab label.
     */
    private final Lazy warmPinkColor = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            return ContextCompat.getColor(EstimateWebViewActivity.this, com.fendatec.app.R.color.warmPink);
        }
    });

    /**
     * Starts on the SDM tab, so onCreate shows and loads that page first.
     */
    public EstimateWebViewActivity() {
        this.currentTab = this.sdmTab;
    }

    /**
     * The back button closes the screen with the same hold and slide-out animation pair that
     * onBackPressed uses.
     */
    private final void initTopBar() {
        ((RelativeLayout) this.findViewCachedById(R.id.btnTopBarBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EstimateWebViewActivity.this.finish();
                // Called right after finish so that the closing transition uses these animations
                // instead of the default ones.
                EstimateWebViewActivity.this.overridePendingTransition(R.anim.activity_hold, R.anim.layout_rightout);
            }
        });
        final TextView tvTopBarBackTitle = (TextView) this.findViewCachedById(R.id.tvTopBarBackTitle);
        tvTopBarBackTitle.setText(this.getString(com.fendatec.app.R.string.estimate_title));
    }

    // Shows the web view of the current tab and loads its page on first display
    private final void updateWebViews() {
        // One WebView is made VISIBLE and the other GONE, so exactly one shows whichever of the
        // two tabs is selected.
        if (this.currentTab == this.sdmTab) {
            WebView webViewEstimateSdm = (WebView) this.findViewCachedById(R.id.webViewEstimateSdm);
            webViewEstimateSdm.setVisibility(View.VISIBLE);
            WebView webViewEstimateWeddingHall = (WebView) this.findViewCachedById(R.id.webViewEstimateWeddingHall);
            webViewEstimateWeddingHall.setVisibility(View.GONE);
            // `sdmLoaded ^ true` equals `!sdmLoaded`. setupWebView runs before loadUrl so the
            // clients and JavaScript interfaces are in place when the page starts.
            if (this.sdmLoaded ^ true) {
                final WebView webViewEstimateSdm2 = (WebView) this.findViewCachedById(R.id.webViewEstimateSdm);
                this.setupWebView(webViewEstimateSdm2);
                final WebView webViewEstimateSdm3 = (WebView) this.findViewCachedById(R.id.webViewEstimateSdm);
                final String url = "https://www.sdm-estimate.example/app/cart/estimate_main";
                webViewEstimateSdm3.loadUrl(url);
                // Set as soon as loadUrl is called, not when the page finishes. A load that fails
                // is not repeated when the user switches tabs.
                this.sdmLoaded = true;
            }
        }
        else if (this.currentTab == this.weddingHallTab) {
            WebView webViewEstimateSdm4 = (WebView) this.findViewCachedById(R.id.webViewEstimateSdm);
            webViewEstimateSdm4.setVisibility(View.GONE);
            WebView webViewEstimateWeddingHall2 = (WebView) this.findViewCachedById(R.id.webViewEstimateWeddingHall);
            webViewEstimateWeddingHall2.setVisibility(View.VISIBLE);
            if (this.weddingHallLoaded ^ true) {
                final WebView webViewEstimateWeddingHall3 = (WebView) this.findViewCachedById(R.id.webViewEstimateWeddingHall);
                this.setupWebView(webViewEstimateWeddingHall3);
                final WebView webViewEstimateWeddingHall4 = (WebView) this.findViewCachedById(R.id.webViewEstimateWeddingHall);
                final String url2 = "https://www.hall-estimate.example/mobile/estimate";
                webViewEstimateWeddingHall4.loadUrl(url2);
                this.weddingHallLoaded = true;
            }
        }
    }

    /**
     * Gives each WebView its own KcpPayWebHandler, registered through addJavascriptInterfaces and
     * then passed to AppWebViewClient.setup along with this activity. A plain WebChromeClient is
     * installed, and WebViewConfigurer is applied last. The loaded flags make this run at most
     * once per WebView.
     */
    private final void setupWebView(final WebView webView) {
        // `new Handler()` binds to the calling thread's looper. The callers are onCreate and click
        // listeners, so this is the main thread.
        final KcpPayWebHandler javascriptInterface = new KcpPayWebHandler(webView, this, new Handler());
        javascriptInterface.addJavascriptInterfaces();
        final AppWebViewClient webViewClient = new AppWebViewClient();
        webViewClient.setup(this, webView, javascriptInterface);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient());
        WebViewConfigurer.INSTANCE.configure(webView);
    }

    /**
     * Static entry points used by the tab click listeners. refreshTabStyles restyles the labels
     * through checkSession, and refreshWebViews runs updateWebViews.
     */
    public static final /* synthetic */ void refreshTabStyles(final EstimateWebViewActivity estimateWebViewActivity) {
        estimateWebViewActivity.checkSession();
    }

    /**
     * Only sets the field. Callers follow it with refreshTabStyles and refreshWebViews to update
     * the screen.
     */
    public static final /* synthetic */ void setCurrentTab(final EstimateWebViewActivity estimateWebViewActivity, final int currentTab) {
        estimateWebViewActivity.currentTab = currentTab;
    }

    public static final /* synthetic */ int getSdmTab(final EstimateWebViewActivity estimateWebViewActivity) {
        return estimateWebViewActivity.sdmTab;
    }

    public static final /* synthetic */ int getWeddingHallTab(final EstimateWebViewActivity estimateWebViewActivity) {
        return estimateWebViewActivity.weddingHallTab;
    }

    public static final /* synthetic */ void refreshWebViews(final EstimateWebViewActivity estimateWebViewActivity) {
        estimateWebViewActivity.updateWebViews();
    }

    // Resets both tab labels and highlights the selected one
    private void checkSession() {
        ((TextView) this.findViewCachedById(R.id.tvActivityEstimateSdm)).setTextColor(this.logoutOnStop());
        ((TextView) this.findViewCachedById(R.id.tvActivityEstimateWeddingHall)).setTextColor(this.logoutOnStop());
        final TextView tvActivityEstimateSdm = (TextView) this.findViewCachedById(R.id.tvActivityEstimateSdm);
        tvActivityEstimateSdm.setTypeface(Typeface.DEFAULT);
        final TextView tvActivityEstimateWeddingHall = (TextView) this.findViewCachedById(R.id.tvActivityEstimateWeddingHall);
        tvActivityEstimateWeddingHall.setTypeface(Typeface.DEFAULT);
        // Only cases 0 and 1 are handled. Any other currentTab leaves both labels black and in
        // regular weight.
        switch (this.currentTab) {
            case 0: {
                ((TextView)this.findViewCachedById(R.id.tvActivityEstimateSdm)).setTextColor(this.getWarmPinkColor());
                final TextView textView = (TextView)this.findViewCachedById(R.id.tvActivityEstimateSdm);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            }
            case 1: {
                ((TextView)this.findViewCachedById(R.id.tvActivityEstimateWeddingHall)).setTextColor(this.getWarmPinkColor());
                final TextView textView2 = (TextView)this.findViewCachedById(R.id.tvActivityEstimateWeddingHall);
                textView2.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            }
        }
    }

    /**
     * Returns the black color, which the unselected tab labels use.
     */
    private final int logoutOnStop() {
        final Lazy blackColor = this.blackColor;
        return (int)blackColor.getValue();
    }

    private final int getWarmPinkColor() {
        final Lazy warmPinkColor = this.warmPinkColor;
        return (int)warmPinkColor.getValue();
    }

    /**
     * Each listener sets the tab, restyles the labels, then shows the page. Clicking the already
     * selected tab repeats the styling and visibility changes but loads nothing, because its
     * loaded flag is already set.
     */
    private final void setupTabClickListeners() {
        ((TextView)this.findViewCachedById(R.id.tvActivityEstimateSdm)).setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                EstimateWebViewActivity.setCurrentTab(EstimateWebViewActivity.this, EstimateWebViewActivity.getSdmTab(EstimateWebViewActivity.this));
                EstimateWebViewActivity.refreshTabStyles(EstimateWebViewActivity.this);
                EstimateWebViewActivity.refreshWebViews(EstimateWebViewActivity.this);
            }
        });
        ((TextView)this.findViewCachedById(R.id.tvActivityEstimateWeddingHall)).setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                EstimateWebViewActivity.setCurrentTab(EstimateWebViewActivity.this, EstimateWebViewActivity.getWeddingHallTab(EstimateWebViewActivity.this));
                EstimateWebViewActivity.refreshTabStyles(EstimateWebViewActivity.this);
                EstimateWebViewActivity.refreshWebViews(EstimateWebViewActivity.this);
            }
        });
    }

    // Looks up a view by id and keeps it for later lookups
    public View findViewCachedById(final int key) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(key);
        // A missing entry or a cached null both lead to a fresh findViewById. An id absent from
        // the layout is therefore looked up again on every call.
        if (view == null) {
            view = this.findViewById(key);
            this.viewCache.put(key, view);
        }
        return view;
    }

    /**
     * Back first moves back in the visible WebView's history, and only when that has none does the
     * activity close with the slide-out animation. For example, on the wedding hall tab after
     * following one link, the first back press returns to the estimate page and the second closes
     * the screen.
     */
    public void onBackPressed() {
        if (this.currentTab == this.sdmTab) {
            final WebView webViewEstimateSdm = (WebView) this.findViewCachedById(R.id.webViewEstimateSdm);
            if (webViewEstimateSdm.canGoBack()) {
                // Any exception from goBack is caught and the press still counts as handled, so
                // the activity stays open.
                try {
                    final WebView webViewEstimateSdm2 = (WebView) this.findViewCachedById(R.id.webViewEstimateSdm);
                    webViewEstimateSdm2.goBack();
                    return;
                } catch (Exception ex) {
                    return;
                }
            }
            super.onBackPressed();
            this.overridePendingTransition(R.anim.activity_hold, R.anim.layout_rightout);
        }
        else if (this.currentTab == this.weddingHallTab) {
            final WebView webViewEstimateWeddingHall = (WebView) this.findViewCachedById(R.id.webViewEstimateWeddingHall);
            if (webViewEstimateWeddingHall.canGoBack()) {
                try {
                    final WebView webViewEstimateWeddingHall2 = (WebView) this.findViewCachedById(R.id.webViewEstimateWeddingHall);
                    webViewEstimateWeddingHall2.goBack();
                    return;
                } catch (Exception ex2) {
                    return;
                }
            }
            super.onBackPressed();
            this.overridePendingTransition(R.anim.activity_hold, R.anim.layout_rightout);
        }
        else {
            super.onBackPressed();
            this.overridePendingTransition(R.anim.activity_hold, R.anim.layout_rightout);
        }
    }

    /**
     * setContentView must come before any findViewCachedById call. The labels are styled before
     * updateWebViews shows and loads the first page.
     */
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_estimate_web);
        this.initTopBar();
        this.setupTabClickListeners();
        this.checkSession();
        this.updateWebViews();
    }
}
