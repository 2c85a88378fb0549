/*
 * Routes page loads for a WebView hosted by one of several screens. Non-web schemes never reach
 * the WebView directly: the app's own scheme goes to the deep-link handler and any other scheme to
 * the payment handler. Web URLs load normally, except links ending in "pdf", which open in an
 * external viewer. When a page finishes, the host's title is updated, and on the order result page
 * a review dialog may appear. A setup overload has to run before the first load, because every
 * path reads the fields it fills.
 */
package com.fendatec.app.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fendatec.app.chat.DeepLinkHandler;
import com.fendatec.app.dialog.ReviewDialog;
import com.fendatec.app.ui.detailcard.DetailCardActivity;
import com.fendatec.app.ui.messagelink.MessageLinkActivity;
import com.fendatec.app.ui.webView.DisplayWebViewActivity;
import com.fendatec.app.ui.webView.WebViewActivity;

public class AppWebViewClient extends WebViewClient {
    /**
     * Every setup overload sets this field. The typed fields below stay null unless the overload
     * for that type was chosen, and that is how the callbacks tell the host screens apart.
     */
    private Activity activity;
    private WebView webView;
    private KcpPayWebHandler paymentHandler;
    private WebViewActivity webViewActivity;
    private DetailCardActivity detailCardActivity;
    private MessageLinkActivity messageLinkActivity;

    public void setup(Activity activity, WebView view, KcpPayWebHandler ph) {
        this.activity = activity;
        this.webView = view;
        this.paymentHandler = ph;
    }

    public void setup(DetailCardActivity activity, WebView view, KcpPayWebHandler ph) {
        this.detailCardActivity = activity;
        this.activity = activity;
        this.webView = view;
        this.paymentHandler = ph;
    }

    public void setup(MessageLinkActivity activity, WebView view, KcpPayWebHandler ph) {
        this.messageLinkActivity = activity;
        this.activity = activity;
        this.webView = view;
        this.paymentHandler = ph;
    }

    public void setup(DisplayWebViewActivity activity, WebView view, KcpPayWebHandler ph) {
        this.activity = activity;
        this.webView = view;
        this.paymentHandler = ph;
    }
    public void setup(WebViewActivity activity, WebView view, KcpPayWebHandler ph) {
        this.webViewActivity = activity;
        this.activity = activity;
        this.webView = view;
        this.paymentHandler = ph;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view,url);

        if(webViewActivity != null) {
            webViewActivity.setWebTitle(view.getTitle());
        }

        if(messageLinkActivity != null) {
            messageLinkActivity.setTitleText(view.getTitle());
        }

        // The dialog shows only when the stored review flag is not false (it defaults to true) and
        // the device language is not Chinese.
        if (url.equals("https://www.shop.example/m/service/order_result") && activity != null) {

            if (AppPrefs.INSTANCE.getBoolean(AppPrefs.INSTANCE.getGoogleReview(), true)) {
                if (LocaleUtils.INSTANCE.getChineseFlag() == 0) {
                    ReviewDialog reviewDialog = new ReviewDialog(activity);
                    reviewDialog.show();
                }
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.verbose("url : " + url);
        // Returning true for every non-http(s) URL stops the WebView from loading it itself. With
        // no payment handler set and a scheme other than the app's, the URL is simply dropped.
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            if (url.startsWith("ifamilyicardapp://")) {
                DeepLinkHandler.INSTANCE.handleWebViewScheme(activity, url, webView, detailCardActivity);
            } else if (paymentHandler != null) {
                if (!paymentHandler.handleUrl(view, url)) {
                    // This is reached only when the payment handler reports failure, for example
                    // when an intent URL cannot be parsed.
                    view.loadUrl(url);
                }
            }
            return true;
        } else {
            if (url.equals("http://www.shop.example/m/service/order_result")) {
                //KCP 결제 성공시 팝업 띄움
                //중국어가 아닐 때만
                if (LocaleUtils.INSTANCE.getChineseFlag() == 0
                        && AppPrefs.INSTANCE.getBoolean(AppPrefs.INSTANCE.getGoogleReview(), true)) {
                    new ReviewDialog(activity).show();
                }

            } else if (url.endsWith("pdf")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
                return true;
            }

            // Falling through lets the WebView load the order result page itself after the dialog
            // is shown.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
