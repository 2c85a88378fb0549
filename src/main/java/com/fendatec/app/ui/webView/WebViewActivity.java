/*
 * Opens one URL from the intent extras in a full-screen WebView whose top bar can show a title, a
 * heart toggle and a share button. onCreate binds the views, reads the extras (finishing when the
 * URL is empty), sets up the WebView with a KcpPayWebHandler JavaScript bridge, starts the load
 * and registers a download listener. When a card number is present, the heart state is fetched
 * from ScrapRepository on each resume and toggled by scrap and unscrap calls. All of these calls
 * are held in one CompositeDisposable that onDestroy disposes. File uploads from pages go through
 * ChromeClient, which keeps the page's callback until onActivityResult delivers the picked image
 * or null.
 */
package com.fendatec.app.ui.webView;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.fendatec.app.R;
import com.fendatec.app.api.ApiServiceFactory;
import com.fendatec.app.base.BaseActivity;
import com.fendatec.app.chat.HeartIconHelper;
import com.fendatec.app.chat.ShareHelper;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.cart.repository.ScrapRepository;
import com.fendatec.app.scheduler.SchedulerProviderImpl;
import com.fendatec.app.dialog.LikeDialog;
import com.fendatec.app.model.data.scrap.ScrapItem;
import com.fendatec.app.util.ActivityNavigator;
import com.fendatec.app.util.AppWebViewClient;
import com.fendatec.app.util.KcpPayWebHandler;
import com.fendatec.app.util.Logger;
import com.fendatec.app.util.UrlCodec;
import com.fendatec.app.util.WebViewConfigurer;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WebViewActivity extends BaseActivity {
    /**
     * Request code for the storage permission asked for before a download.
     * onRequestPermissionsResult only logs the outcome, so the user has to start the download
     * again.
     */
    private static final int PERMISSION_REQUEST_STORAGE = 427;

    private ValueCallback<Uri> uploadCallback;
    /**
     * Pending chooser callback from onShowFileChooser. WebView expects exactly one onReceiveValue
     * for it, after which it is cleared so a later chooser can open.
     */
    private ValueCallback<Uri[]> uploadCallbackArray;

    /**
     * Kept exactly as passed in the extras. initWebView decodes it with UrlCodec before loading,
     * while onShare shares this undecoded value.
     */
    private String url;
    private int cartEnabled;
    private int shareEnabled;
    /**
     * Card number used by the heart button. A null, empty or "0" value hides the heart.
     */
    private String iCardNo;
    /**
     * Assigned by WebViewActivity_ViewBinding during ButterKnife.bind, so these fields are null
     * until onCreate binds them.
     */
    TextView webTitle;
    ImageView ivTopBarCardCardDot;
    RelativeLayout btnTopBarCardHeart;
    ImageView ivTopBarCardHeart;
    RelativeLayout btnTopBarCardShare;
    WebView mWebView;
    ProgressBar progressLayout;


    private AppWebViewClient webClient;
    private ChromeClient chromeClient;
    /**
     * Built when the activity is constructed. Its scrap calls return Rx types whose subscriptions
     * go into disposables.
     */
    private ScrapRepository scrapUseCase = new ScrapRepository(ApiServiceFactory.instance.createMainApi(), new SchedulerProviderImpl());
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 0 means not scrapped and 1 means scrapped, as set in onHeart. loadHeartState overwrites it
     * with the server's value.
     */
    private int heartState = 0;
    /**
     * `file:` path of the photo file made at the last chooser launch. resolveResultUri falls back
     * to it when the result carries no data.
     */
    private String cameraImagePath;

    /**
     * component1 of the returned ScrapItem becomes the heart state. A false result leaves the icon
     * unchanged, and errors are only logged.
     */
    private void loadHeartState() {
        disposables.add(
                scrapUseCase.getScrapInfo(iCardNo)
                .subscribe((CommonData<ScrapItem> item) -> {
                    if (item.getResult()) {
                        heartState = item.getData().component1();
                        HeartIconHelper.INSTANCE.setHeartIcon(ivTopBarCardHeart, heartState);
                    }
                }, throwable -> Logger.error(throwable.getMessage())));
    }

    /**
     * Counts the visible buttons. With zero or one, the title is centered; with both heart and
     * share, its gravity stays as the layout sets it. For example, iCardNo "12" with share 0 gives
     * result 1, so the title is centered.
     */
    private void updateButtonVisibility() {
        int result = 0;
        if (!TextUtils.isEmpty(iCardNo) && !iCardNo.equals("0")) {
            btnTopBarCardHeart.setVisibility(View.VISIBLE);
            result++;
        } else {
            btnTopBarCardHeart.setVisibility(View.GONE);
        }

        if (shareEnabled == 1) {
            btnTopBarCardShare.setVisibility(View.VISIBLE);
            result++;
        } else {
            btnTopBarCardShare.setVisibility(View.GONE);
        }

        if (result <= 1) {
            webTitle.setGravity(Gravity.CENTER);
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            cartEnabled = intent.getIntExtra("cart", 0);
            shareEnabled = intent.getIntExtra("share", 0);
            iCardNo = intent.getStringExtra("icard_no");

            Logger.debug("url : "+ url + " , cart : "+ cartEnabled + " , share : " + shareEnabled + " , icardNo : " + iCardNo);

            updateButtonVisibility();

            // finish only schedules closing, so onCreate still continues into initWebView with
            // this empty URL.
            if (TextUtils.isEmpty(url)) {
                finishLogin();
                finish();
            }

            progressLayout.setClickable(false);
        }
        else {
            finishLogin();
            finish();
        }
    }

    /**
     * Client setup is the same as on the estimate screen. Pinch zoom is then enabled with the
     * on-screen zoom buttons hidden; these settings come after WebViewConfigurer, so their values
     * are the ones that stay.
     */
    private void initWebView() {
        KcpPayWebHandler javascriptInterface = new KcpPayWebHandler(mWebView, this, new Handler());
        javascriptInterface.addJavascriptInterfaces();

        webClient = new AppWebViewClient();
        webClient.setup(this, mWebView, javascriptInterface);
        chromeClient = new ChromeClient();
        mWebView.setWebViewClient(webClient);
        mWebView.setWebChromeClient(chromeClient);
        WebViewConfigurer.INSTANCE.configure(mWebView);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        mWebView.loadUrl(UrlCodec.INSTANCE.decode(url));
        Logger.debug("web view : "+ UrlCodec.INSTANCE.decode(url));
    }

    /**
     * Only the url extra is set. cart and share then read as 0 and icard_no as null, so neither
     * the heart nor the share button shows.
     */
    public static void startWebView(Activity from, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);

        Intent intent = new Intent(from, WebViewActivity.class);
        intent.putExtras(bundle);
        ActivityNavigator.startSlideLeft(from, intent);
    }
    /**
     * Passing shareEnabled 1 shows the share button, and a non-empty iCardNo other than "0" shows
     * the heart.
     */
    public static void startWebViewWithOptions(Activity from, String url, String iCardNo, int cartEnabled, int shareEnabled) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("icard_no", iCardNo);
        bundle.putInt("cart", cartEnabled);
        bundle.putInt("share", shareEnabled);

        Intent intent = new Intent(from, WebViewActivity.class);
        intent.putExtras(bundle);
        ActivityNavigator.startSlideLeft(from, intent);
    }

    /**
     * Activities get the slide-in transition through ActivityNavigator; other contexts start the
     * activity directly.
     */
    public static void startWebViewFromContext(Context from, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);

        Intent intent = new Intent(from, WebViewActivity.class);
        intent.putExtras(bundle);
        if (from instanceof Activity) {
            ActivityNavigator.startSlideLeft((Activity) from, intent);
        } else {
            from.startActivity(intent);
        }
    }

    /**
     * Uses the returned data string when present. When the result has no data, it falls back to
     * cameraImagePath, and it returns null when neither exists. Both SDK branches read the same
     * value.
     */
    private Uri resolveResultUri(Intent data) {
        String data_string;
        if (data == null || TextUtils.isEmpty(data.getDataString())) {
            if (cameraImagePath != null) {
                data_string = cameraImagePath;
            } else {
                return null;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            data_string = data.getDataString();
        } else {
            data_string = data.getDataString();
        }
        return Uri.parse(data_string);
    }

    /**
     * Creates an empty file in the public Pictures directory named JPEG_ plus the timestamp.
     * createTempFile adds a random part before .jpg, so two files made in the same second get
     * different names.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        return File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
    }

    /**
     * Without WRITE_EXTERNAL_STORAGE, this asks for the permission and drops the current download.
     * With it, DownloadManager saves the file into public Downloads under a name guessed from the
     * URL, Content-Disposition and MIME type, and notifies on completion.
     */
    private void setupDownloadListener() {
        mWebView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if(permissionCheck == PackageManager.PERMISSION_DENIED) {
                showToast("첨부파일 다운로드를 위해\n동의가 필요합니다.");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_STORAGE);
            }else{
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setDescription("Download file...");
                request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));

                DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                dm.enqueue(request);
                showToast("Downloading File");
            }
        });
    }

    /**
     * Ignored until initWebView has created webClient.
     */
    public void setWebTitle(String name) {
        if (webClient != null) {
            webTitle.setText(name);
        }
    }

    /***************************************************
     * Event Handler
     ***************************************************/
    void onHeart() {
        // The request is chosen from the current heartState: 0 scraps, and any other value
        // unscraps. The state and icon change only on completion, and a scrap also shows
        // LikeDialog. Failures are only logged and leave the state as it was.
        CompositeDisposable compositeDisposable = this.disposables;
        Completable request;
        Action onComplete;
        if (this.heartState == 0) {
            request = this.scrapUseCase.postCardScrap(this.iCardNo);
            onComplete = () -> {
                heartState = 1;
                HeartIconHelper.INSTANCE.setHeartIcon(ivTopBarCardHeart, 1);
                LikeDialog likeDialog = new LikeDialog(WebViewActivity.this);
                likeDialog.show();
            };
        } else {
            request = this.scrapUseCase.postCardUnScrap(this.iCardNo);
            onComplete = () -> {
                heartState = 0;
                HeartIconHelper.INSTANCE.setHeartIcon(ivTopBarCardHeart, 0);
            };
        }
        compositeDisposable.add(request.subscribe(onComplete, throwable -> Logger.error(throwable.getMessage())));
    }

    /**
     * Shares the raw url extra, not the decoded URL that was loaded.
     */
    void onShare() {
        ShareHelper.INSTANCE.shareText(this, null, url);
    }

    void onBack() {
        onBackPressed();
    }

    /***************************************************
     * Override method
     ***************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Binding must happen before readIntentExtras, which touches the bound buttons, title and
        // progress bar.
        ButterKnife.bind(this);

        readIntentExtras();
        initWebView();
        setupDownloadListener();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs on every resume, so the heart reflects scraps changed on other screens. It is
        // skipped when no card number was passed.
        if (!TextUtils.isEmpty((iCardNo))) {
            loadHeartState();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case PERMISSION_REQUEST_STORAGE:
                // An empty grantResults, as from an interrupted request, counts as denied.
                boolean isPermitted = (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                Logger.debug(isPermitted ? "권한 요청 허가" : "권한 요청 거부");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 belongs to the chooser from launchFileChooser. On Lollipop and later, the
        // array callback gets a one-element array whose element is null when resolveResultUri
        // finds nothing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (uploadCallbackArray == null) {
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }
                Uri[] results = new Uri[]{resolveResultUri(data)};
                uploadCallbackArray.onReceiveValue(results);
                uploadCallbackArray = null;
            } else {
                if (uploadCallback == null) {
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }
                Uri result = resolveResultUri(data);
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            }
        } else {
            // On cancel or any other request code, each pending callback gets null so the page
            // sees the chooser as dismissed, and both are cleared.
            if (uploadCallbackArray != null) {
                uploadCallbackArray.onReceiveValue(null);
            }
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
            }
            uploadCallbackArray = null;
            uploadCallback = null;

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back moves back in the page history first and closes the screen only when there is none.
        // An exception from goBack still counts as handled.
        if (mWebView.canGoBack()) {
            try {
                mWebView.goBack();
                return;
            } catch (Exception e) {
                return;
            }
        }

        super.onBackPressed();
        overridePendingTransition(R.anim.activity_hold,R.anim.layout_rightout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops pending scrap callbacks from updating the icon or showing LikeDialog
        // after the activity is gone.
        disposables.dispose();
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // Shows the bar with the current percentage while loading and hides it at 100.
            if (newProgress < 100){
                progressLayout.setProgress(newProgress);
                progressLayout.setVisibility(View.VISIBLE);
            } else {
                progressLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // A callback still pending from an earlier chooser is answered with null first, since
            // each one must receive a value.
            if (uploadCallbackArray != null) {
                uploadCallbackArray.onReceiveValue(null);
            }
            uploadCallbackArray = filePathCallback;

            launchFileChooser();

            // Returning true tells WebView that this activity will answer filePathCallback.
            return true;
        }

        /**
         * Prepares a camera intent and a photo file, but the chooser is built only around the
         * ACTION_PICK intent, with an empty initial-intents array.
         */
        private void launchFileChooser() {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                    takePictureIntent.putExtra("PhotoPath", cameraImagePath);
                } catch (IOException ex) {
                    // Error occurred while creating the File
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // cameraImagePath is updated before the file is deleted. resolveResultUri uses
                    // this path when the picker returns no data.
                    cameraImagePath = "file:" + photoFile.getPath();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(photoFile));
                    // Only the gallery is offered, so the empty file is not kept
                    photoFile.delete();
                }
            }

            Intent contentSelectionIntent = new Intent(Intent.ACTION_PICK);
            // Directory MIME type for image items, so the picker lists images.
            contentSelectionIntent.setType("vnd.android.cursor.dir/image");

            Intent[] intentArray = new Intent[0];

            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "사진 등록하기");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

            // The result comes back to onActivityResult with request code 1.
            startActivityForResult(chooserIntent, 1);
        }
    }

}
