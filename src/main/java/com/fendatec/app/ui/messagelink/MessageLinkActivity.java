/*
 * Shows a message link's web page full screen. start passes the URL as an extra, and onCreate
 * reads it, configures the WebView with KcpPayWebHandler, a web client and a chrome client, and
 * then loads it. A page file input opens an image chooser whose result comes back through
 * onActivityResult under request code 1 and is handed to the stored WebView callback. Downloads go
 * to the system DownloadManager once storage write permission is held; otherwise the permission is
 * requested under code 427. Closing plays a slide-down transition.
 */
package com.fendatec.app.ui.messagelink;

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
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.fendatec.app.R;
import com.fendatec.app.base.BaseActivity;
import com.fendatec.app.util.ActivityNavigator;
import com.fendatec.app.util.AppWebViewClient;
import com.fendatec.app.util.KcpPayWebHandler;
import com.fendatec.app.util.Logger;
import com.fendatec.app.util.WebViewConfigurer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageLinkActivity extends BaseActivity {
    TextView txtTitle;
    WebView mWebView;
    LinearLayout progressLayout;
    private String messageUrl;
    private AppWebViewClient mWebClient;
    /**
     * Pending answers for a page file input; each is answered once, with a result or with null,
     * and then cleared.
     */
    private ValueCallback<Uri> filePathCallback;
    private ValueCallback<Uri[]> filePathCallbackArray;
    /**
     * Set by launchImageChooser only when a capture file was created; getResultUri falls back to
     * it.
     */
    private String cameraPhotoPath;

    /**
     * The URL travels under the message_url extra, the same key readMessageUrl reads back.
     */
    public static void start(Activity activity, String messageUrl) {
        Intent intent = new Intent(activity, MessageLinkActivity.class);
        intent.putExtra("message_url", messageUrl);
        ActivityNavigator.startSlideUp(activity, intent);
    }

    // Falls back to the camera photo path when the result carries no data
    private Uri getResultUri(Intent data) {
        // Example: a gallery pick whose data string is a content Uri returns that Uri; a null
        // result with cameraPhotoPath set returns the file: Uri; with neither, the method returns
        // null.
        Uri result = null;

        if (data == null || TextUtils.isEmpty(data.getDataString())) {
            if (cameraPhotoPath != null) {
                result = Uri.parse(cameraPhotoPath);
            }
        } else {
            result = Uri.parse(data.getDataString());
        }

        return result;
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The prefix is JPEG_, the yyyyMMdd_HHmmss timestamp and an underscore; createTempFile
        // adds a unique part and .jpg, so two calls in the same second still get distinct files,
        // and it throws IOException when the folder cannot be written.
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        return imageFile;
    }

    private void setupDownloadListener() {
        mWebView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            //허용 권한 체크
            int permissionCheck_read = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // When denied, this download is dropped and only the permission is requested; a later
            // grant is just logged, so the user has to start the download again.
            if (permissionCheck_read == PackageManager.PERMISSION_DENIED) {
                showToast("첨부파일 다운로드를 위해\n동의가 필요합니다.");
                ActivityCompat.requestPermissions(MessageLinkActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 427);
            } else {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setDescription("Download file...");
                // The same name guessed from the URL, Content-Disposition and MIME type serves as
                // the notification title and as the file name under the public Downloads folder.
                request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimeType));
                DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                dm.enqueue(request);
                showToast("Downloading File");
            }
        });
    }

    private void readMessageUrl() {
        Intent intent = getIntent();

        if (intent != null) {
            messageUrl = intent.getStringExtra("message_url");
        }
    }

    private void setupWebView() {
        // JavaScript interfaces are added before loadUrl, so scripts on the first loaded page can
        // already reach them.
        KcpPayWebHandler webHandler = new KcpPayWebHandler(mWebView, this, new Handler());
        webHandler.addJavascriptInterfaces();

        mWebClient = new AppWebViewClient();
        MessageLinkChromeClient chromeClient = new MessageLinkChromeClient();
        // The web client also receives the handler, and both clients are attached before loadUrl
        // so the first load is observed.
        mWebClient.setup(this, mWebView, webHandler);

        mWebView.setWebViewClient(mWebClient);
        mWebView.setWebChromeClient(chromeClient);

        // The zoom settings come after the shared configuration, so these three values are the
        // ones the page finally uses.
        WebViewConfigurer.INSTANCE.configure(mWebView);
        WebSettings settings = mWebView.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        mWebView.loadUrl(messageUrl);
        Logger.debug("messageLinkUrl : " + messageUrl);
    }

    /**
     * Shows str only when the web client exists and str is non-empty; for example, an empty title
     * falls back to the default title string resource.
     */
    public void setTitleText(String str) {
        if (mWebClient != null && !TextUtils.isEmpty(str)) {
            txtTitle.setText(str);
        } else {
            txtTitle.setText(getResources().getString(R.string.message_adapter_1));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a non-OK result such as a cancelled chooser, answers every
        // pending callback with null. The page's file input then finishes with no file, and both
        // callbacks are cleared before normal handling.
        if (requestCode != 1 || resultCode != RESULT_OK) {
            if (filePathCallbackArray != null) {
                filePathCallbackArray.onReceiveValue(null);
            }
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
            filePathCallbackArray = null;
            filePathCallback = null;

            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // Lollipop and later hand a Uri array to the callback stored by onShowFileChooser; earlier
        // versions use the single-Uri callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (filePathCallbackArray == null) {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }

            // A single pick, so the array has exactly one element, which is null when getResultUri
            // found nothing.
            Uri[] results = new Uri[]{getResultUri(data)};

            filePathCallbackArray.onReceiveValue(results);
            filePathCallbackArray = null;

            return;
        } else {
            if (filePathCallback == null) {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }

            Uri result = getResultUri(data);

            filePathCallback.onReceiveValue(result);
            filePathCallback = null;

            return;
        }
    }

    /**
     * Toggles the progress layout while the page loads and routes page file inputs to the image
     * chooser.
     */
    private class MessageLinkChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress runs from 0 to 100; for example, 60 keeps the layout visible and 100 hides
            // it.
            progressLayout.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // An earlier callback that is still pending is answered with null first, so at most
            // one request is outstanding.
            if (filePathCallbackArray != null) {
                filePathCallbackArray.onReceiveValue(null);
            }

            filePathCallbackArray = filePathCallback;
            launchImageChooser();

            // Returning true tells the WebView that this class will answer the callback, which
            // onActivityResult does.
            return true;
        }

        /**
         * A capture path is reserved when a camera app exists, but the chooser lists only the
         * gallery picker, so the reserved file is removed at once. cameraPhotoPath is set only when
         * the file was created, and getResultUri uses it when a pick returns no data.
         */
        private void launchImageChooser() {
            File imageFile;
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // resolveActivity returns null when no app handles image capture, and then no capture
            // file is created.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                imageFile = null;
                try {
                    imageFile = createImageFile();
                    takePictureIntent.putExtra("PhotoPath", cameraPhotoPath);
                } catch (IOException ex) {
                    // Error occurred while creating the File
                }
                // Continue only if the File was successfully created
                if (imageFile != null) {
                    cameraPhotoPath = "file:" + imageFile.getPath();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(imageFile));
                    // No camera app receives this intent, so the empty file is not kept
                    imageFile.delete();
                }
            }

            // The chooser's main intent is only this picker for the given image directory type.
            Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK);
            pickPhotoIntent.setType("vnd.android.cursor.dir/image");

            // The camera intent is not offered in the chooser
            Intent[] intentArray = new Intent[0];

            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, pickPhotoIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "사진 등록하기");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

            // Request code 1 is the only code onActivityResult treats as a file-chooser result.
            startActivityForResult(chooserIntent, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 427 matches the request made in the download listener; both outcomes are only logged.
        if (requestCode == 427) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Logger.debug("권한 요청 허가");
            } else {
                Logger.debug("권한 요청 거부");
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 슬라이드 아래로 닫기
        overridePendingTransition(R.anim.activity_hold, R.anim.slide_out_down);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_link);
        ButterKnife.bind(this);

        // The order matters: ButterKnife must fill mWebView first, the URL must be read before
        // setupWebView loads it, and the download listener needs the bound WebView.
        readMessageUrl();
        setupWebView();
        setupDownloadListener();
    }

    /**
     * Bound to the OK button by the view binding; it closes the screen like Back, including the
     * slide-down transition.
     */
    void onOK() {
        onBackPressed();
    }
}
