/*
 * Launches the external apps and store pages that a payment web page asks for from inside a
 * WebView. handleUrl picks, by URL shape, whether to start a parsed intent, open a store listing
 * or view the URL. Both the WebView client and the bridges here call it. The JavaScript bridges
 * receive calls on a WebView thread and post their work to the given Handler.
 */
package com.fendatec.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import java.net.URISyntaxException;

import kr.co.kcp.util.PackageState;

public class KcpPayWebHandler {
    private WebView webView;
    private Activity activity;
    private Handler handler;

    public KcpPayWebHandler(WebView webView, Activity activity, Handler h) {
        this.webView = webView;
        this.activity = activity;
        this.handler = h;
    }

    private void startIntent(final Intent intent) {
        this.activity.startActivity(intent);
    }

    /**
     * Clearing the component and selector means the parsed intent cannot name an exact target
     * class. It can then resolve only through its action, data, categories and package.
     */
    private static Intent parseWebIntent(String url, int flags) throws URISyntaxException {
        Intent intent = Intent.parseUri(url, flags);
        intent.setComponent(null);
        intent.setSelector(null);
        return intent;
    }

    public void addJavascriptInterfaces() {
        // These string names are the JavaScript globals the page calls. The objects become visible
        // to the page only after its next load.
        webView.addJavascriptInterface(new KcpPayAppBridge(), "KCPPayApp");
        webView.addJavascriptInterface(new PayPinBridge(), "KCPPayPinInfo");
        webView.addJavascriptInterface(new PayPinReturnBridge(), "KCPPayPinRet");
    }

    /**
     * Returns false only when an intent URL fails to parse or launch, which lets the caller load
     * it in the WebView instead; every other case returns true. The view argument is never read,
     * so the bridges pass null.
     */
    public boolean handleUrl(WebView view, String url) {
        if (url.startsWith("intent")) {
            if (url.contains("com.lotte.lottesmartpay")) { // 롯데스마트페이 화면으로 이동한다
                try {
                    // The two hard-coded packages are launched straight from the parsed intent.
                    // The first is parsed with the intent-scheme flag and the second without it.
                    Intent intent = parseWebIntent(url, Intent.URI_INTENT_SCHEME);
                    startIntent(intent);
                    return true;
                } catch (URISyntaxException e) {
                    return false;
                } catch (ActivityNotFoundException e) {
                    return false;
                }
            } else if (url.contains("com.ahnlab.v3mobileplus")) { // V3LITE 화면으로 이동한다
                try {
                    Intent intent = parseWebIntent(url, 0);
                    startIntent(intent);
                    return true;
                } catch (URISyntaxException e) {
                    return false;
                } catch (ActivityNotFoundException e) {
                    return false;
                }
            } else {
                Intent intent = null;
                try {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                } catch (URISyntaxException e) {
                    return false;
                }

                // If no installed activity handles the intent but it names a package, the user is
                // sent to a store search for that package.
                if ((activity.getPackageManager().resolveActivity(intent, 0) == null)) {
                    String packageName = intent.getPackage();
                    if (packageName != null) {
                        startIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:" + packageName)));
                        return true;
                    }
                }

                // Otherwise the parsed intent itself is never started. Only its data URI is
                // reopened as a plain view intent, and an intent with no data returns false.
                String dataString = intent.getDataString();
                if (dataString == null) {
                    return false;
                }
                Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(dataString));

                try {
                    startIntent(browser);
                    return true;
                } catch (ActivityNotFoundException e) {
                    return false;
                }
            }
        } else if (url.startsWith("mpocket.online.ansimclick")) {
            boolean check;
            PackageState mPackageState = new PackageState(activity);

            // If the card app is missing, the user is told to install it and sent to its store
            // page. If it is installed, control falls through to the generic view below.
            check = mPackageState.getPackageDownloadInstallState("kr.co.samsungcard.mpocket");

            if (!check) {
                Toast.makeText(activity, "어플을 설치 후 다시 시도해 주세요.", Toast.LENGTH_LONG).show();
                startIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=kr.co.samsungcard.mpocket")));
                return true;
            }
        }

        // Any failure to start the view intent, including having no app for the scheme, ends in a
        // toast and still returns true. As a result, the WebView client never loads such URLs
        // itself.
        try {
            startIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch(Exception e) {
            Toast.makeText(activity, "해당 어플을 설치해 주세요.", Toast.LENGTH_LONG).show();
            return true;
        }
    }

    private class KcpPayAppBridge {
        @JavascriptInterface
        public void launchMISP(final String url) {
            // Posted so that the package check and the activity start run on the Handler's thread
            // instead of the bridge thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String fUrl = url;
                    PackageState mPackageState = new PackageState(activity);

                    // The page may pass the "Install" sentinel directly. A missing app also turns
                    // any other URL into that sentinel, and both cases open the store details
                    // page.
                    if (!fUrl.equals("Install")) {
                        if (!mPackageState.getPackageDownloadInstallState("kvp.jjy.MispAndroid")) fUrl = "Install";
                    }

                    if (fUrl.equals("Install")) {
                        fUrl = "market://details?id=kvp.jjy.MispAndroid320";
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fUrl));
                    startIntent(intent);
                }
            });
        }
    }

    private class PayPinBridge {
        @JavascriptInterface
        public void getPaypinInfo(final String info) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PackageState mPackageState = new PackageState(activity);

                    // Without the app fully installed, the user gets the install-or-cancel dialog;
                    // otherwise the received info is handled as a URL.
                    if (!mPackageState.getPackageAllInstallState("com.skp.android.paypin")) {
                        paypinConfim();
                    } else {
                        handleUrl(null, info);
                    }
                }
            });
        }

        @JavascriptInterface
        private void paypinConfim() {
            AlertDialog.Builder alt_bld = new AlertDialog.Builder(activity);
            alt_bld.setTitle("확인");
            alt_bld.setMessage("PayPin 어플리케이션이 설치되어 있지 않습니다. " + "\n" + "설치를 눌러 진행 해 주십시요." + "\n" + "취소를 누르면 결제가 취소 됩니다.");
            // The dialog cannot be cancelled, so the user must pick install or cancel.
            alt_bld.setCancelable(false);
            alt_bld.setPositiveButton("설치", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    if (!handleUrl(null, "tstore://PRODUCT_VIEW/0000284061/0")) {
                        handleUrl(null,"market://details?id=com.skp.android.paypin&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5za3AuYW5kcm9pZC5wYXlwaW4iXQ.k");
                    }
                }
            });
            alt_bld.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    Toast.makeText(activity, "결제를 취소 하셨습니다.", Toast.LENGTH_SHORT).show();
                }
            });
            AlertDialog alert = alt_bld.create();
            alert.show();
        }
    }

    private class PayPinReturnBridge {
        @JavascriptInterface
        public String getConfirm() {
            Toast.makeText(activity, "KCPPayPinReturn.getConfirm()", Toast.LENGTH_SHORT).show();

            // The page receives the string "true", not a boolean.
            return "true";
        }
    }
}
