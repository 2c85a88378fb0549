/*
 * Sends one picture into a chat room. A tap on camera or gallery starts the matching activity for
 * a result, asking for the camera permission first when needed. onActivityResult turns the result
 * into a local file, send compresses that file in place and uploads it as a multipart chat
 * message, and a successful response closes the screen. photoFile carries the file from launching
 * the camera to its result, and the disposables are cleared when the activity is destroyed.
 */
package com.fendatec.app.dialog;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.fendatec.app.R;
import com.fendatec.app.api.ApiServiceFactory;
import com.fendatec.app.base.BaseActivity;
import com.fendatec.app.util.BitmapUtils;
import com.fendatec.app.util.LoginPrefs;
import com.fendatec.app.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Picture for a chat room (the "bundle" extra holds its room_no): takes a photo or picks one from
 * the gallery, shrinks it and sends it with ChatApi.sendMessage. The room shows it when the server
 * pushes the new message, so the dialog just closes on success.
 */
public final class PictureMessageDialogActivity extends BaseActivity {
    /**
     * CAMERA and GALLERY tell the two activity results apart, and PERMISSION marks the camera
     * permission request.
     */
    private static final int CAMERA = 1, GALLERY = 2, PERMISSION = 1000;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Holds the camera's target file while the camera runs, then the file to send; it is cleared
     * when a pick is cancelled.
     */
    private File photoFile;
    private String roomNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_message_dialog);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Without the bundle or its room_no, the message is sent with an empty room number.
        roomNo = bundle == null ? "" : bundle.getString("room_no", "");
        showProgress(false);
        findViewById(R.id.rlActivityPictureMessage).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.rlPictureMessageCamera).setOnClickListener(v -> openCamera());
        findViewById(R.id.rlPictureMessageGallery).setOnClickListener(v -> openGallery());
    }

    private void showProgress(boolean show) {
        findViewById(R.id.llContentProgress).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** A new empty .jpg under the provider's fendatec/ folder, or null if it cannot be made. */
    private File newImageFile() {
        File dir = new File(Environment.getExternalStorageDirectory(), "fendatec");
        try {
            // A failure to create the folder or the file is logged and yields null, and openCamera
            // then stops.
            if (!dir.exists()) dir.mkdirs();
            return File.createTempFile("chat_" + System.currentTimeMillis() + "_", ".jpg", dir);
        } catch (Exception e) {
            Logger.error("newImageFile : " + e.getMessage());
            return null;
        }
    }

    private void openCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Once the user grants the permission, onRequestPermissionsResult calls openCamera
            // again.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION);
            return;
        }
        // The file must exist before launch, because the camera app writes the photo into it
        // through the content URI from FileProvider.
        photoFile = newImageFile();
        if (photoFile == null) return;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.fendatec.app.provider", photoFile));
        startActivityForResult(intent, CAMERA);
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("vnd.android.cursor.dir/image");
        startActivityForResult(intent, GALLERY);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION) return;
        // Only the first result is checked, as only the camera permission is requested; a refusal
        // shows a toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) openCamera();
        else showToast(getString(R.string.permission_1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            // A cancelled or failed pick deletes any camera file made for it, so no empty file is
            // left behind.
            if (photoFile != null) photoFile.delete();
            photoFile = null;
            return;
        }
        if (requestCode == GALLERY && data != null && data.getData() != null) {
            // For the camera, photoFile already holds the photo. For the gallery it is replaced by
            // a copy, or by null when the copy fails, which skips sending.
            photoFile = copyToFile(data.getData());
        }
        if (photoFile != null) send(photoFile);
    }

    /** The picked picture copied into an own file, which the compression may then rewrite. */
    private File copyToFile(Uri uri) {
        File file = new File(getCacheDir(), "chat_" + System.currentTimeMillis() + ".jpg");
        // Any failure, including a null stream from the resolver, is caught, logged and reported
        // with a toast.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return file;
        } catch (Exception e) {
            Logger.error("copyToFile : " + e.getMessage());
            showToast("error");
            return null;
        }
    }

    private void send(File file) {
        // Source and target are the same file, so the compressed image overwrites it; this is why
        // gallery pictures are copied first.
        if (!BitmapUtils.compressImage(file, file, 1080)) {
            showToast("error");
            return;
        }
        LoginPrefs prefs = LoginPrefs.INSTANCE;
        // The picture goes in the "file" part as image/jpeg, under its own file name.
        MultipartBody.Part image = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        // The sender fields come from LoginPrefs, each "" when not stored; text("") and text("1")
        // fill the two fields before the image.
        disposables.add(ApiServiceFactory.instance.createChatApi()
                .sendMessage(text(prefs.getString(prefs.getUserType(), "")), text(prefs.getString(prefs.getUserId(), "")),
                        text(prefs.getString(prefs.getPvk(), "")), text(prefs.getString(prefs.getName(), "")),
                        text(roomNo), text(""), text("1"), image)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> showProgress(true))
                .subscribe(response -> {
                    // observeOn puts this on the main thread, so the progress view and toasts can
                    // be touched here; a refused send keeps the dialog open.
                    showProgress(false);
                    if (response.getResult()) onBackPressed();
                    else showToast(response.getDescription());
                }, throwable -> {
                    showProgress(false);
                    // Any request error hides the progress and calls finishLogin.
                    finishLogin();
                }));
    }

    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    @Override
    protected void onDestroy() {
        // Clearing drops the callbacks of a pending upload, so they cannot touch a destroyed
        // activity.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_hold, R.anim.activity_fade_out);
    }
}
