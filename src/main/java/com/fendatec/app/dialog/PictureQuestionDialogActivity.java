/*
 * Activity shown as a dialog that lets the user take a photo or pick one from the gallery and
 * returns the image's absolute path under the "image_path" extra with RESULT_OK. onCreate hides
 * the progress view, checks camera and storage permissions, then wires the three click targets.
 * Both sources end in photoFile: the camera writes straight into a temp file made before launch,
 * while a gallery pick is resolved through the media store's "_data" column and copied into a new
 * temp file. handleCapturedImage then compresses that file in place and finishes. photoFile is the
 * state shared between launching a request and onActivityResult, so it must be set before
 * startActivityForResult for the camera.
 */
package com.fendatec.app.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.fendatec.app.R;
import com.fendatec.app.base.BaseActivity;
import com.fendatec.app.util.BitmapUtils;
import com.fendatec.app.util.Logger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

public final class PictureQuestionDialogActivity extends BaseActivity {
    /**
     * Index 0 describes the camera permission property and index 1 the write permission property,
     * the same order the two getters read them in.
     */
    static final KProperty[] propertyRefs;

    static {
        KProperty[] refs = new KProperty[2];
        PropertyReference1Impl cameraRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PictureQuestionDialogActivity.class), "permissionCheckCamera", "getPermissionCheckCamera()I");
        Reflection.property1(cameraRef);
        refs[0] = cameraRef;
        PropertyReference1Impl writeRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PictureQuestionDialogActivity.class), "permissionCheckWrite", "getPermissionCheckWrite()I");
        Reflection.property1(writeRef);
        refs[1] = writeRef;
        propertyRefs = refs;
    }

    /**
     * Runs ContextCompat.checkSelfPermission for CAMERA on the first getValue and keeps that
     * result, so later reads return the first check even if the permission changes afterwards.
     */
    private final Lazy cameraPermissionCheck;
    /**
     * Request codes set in the constructor (camera 1, gallery 2, permissions 1000); the result
     * callbacks branch on them, so they must stay distinct.
     */
    private final int cameraRequestCode;
    private final int galleryRequestCode;
    private final int permissionRequestCode;
    /**
     * Holds the file the camera fills or the copy made for the gallery file that was chosen. It is
     * set back to null only when a canceled result deletes it.
     */
    private File photoFile;

    /**
     * Same as cameraPermissionCheck but for WRITE_EXTERNAL_STORAGE.
     */
    private final Lazy storagePermissionCheck;
    /**
     * Maps view ids to views found by findCachedView; created on first use.
     */
    private HashMap viewCache;

    /**
     * Yields PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1) as cached by the lazy check.
     */
    private final int getCameraPermissionState() {
        Lazy permissionCheck = this.cameraPermissionCheck;
        KProperty property = propertyRefs[0];
        return ((Number) permissionCheck.getValue()).intValue();
    }

    private final int getWritePermissionState() {
        Lazy permissionCheck = this.storagePermissionCheck;
        KProperty property = propertyRefs[1];
        return ((Number) permissionCheck.getValue()).intValue();
    }

    /**
     * Does nothing when photoFile is null, which leaves the activity open.
     */
    private final void handleCapturedImage() {
        File file = this.photoFile;
        if (file != null) {
            // 1080 is passed to BitmapUtils.compressImage as its size argument.
            Integer standardSize = Integer.valueOf(1080);
            // Source and target are the same file, so the stored image is replaced by the
            // compressed one; for a gallery pick that file is a copy, so the original stays untouched.
            Boolean resized = BitmapUtils.compressImage(file, file, standardSize.intValue());
            if (resized.booleanValue()) {
                String imagePath = file.getAbsolutePath();
                Intent resultIntent = new Intent();
                resultIntent.putExtra("image_path", imagePath);
                // The caller reads the path from the "image_path" extra.
                this.setResult(RESULT_OK, resultIntent);
                this.finish();
                // Applied right after finish so this exit uses the same hold and fade-out pair as
                // onBackPressed.
                this.overridePendingTransition(R.anim.activity_hold, R.anim.activity_fade_out);
            } else {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast toast = Toast.makeText(this, "error", 0);
                toast.show();
                // No result was set on this path, so the caller receives the default
                // RESULT_CANCELED.
                this.onBackPressed();
            }

        }
    }

    private final void hideProgress() {
        LinearLayout progressLayout = (LinearLayout) this.findCachedView(R.id.llContentProgress);
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Builds a prefix of "sample_" plus the time and "_", for example "sample_140509_" at
     * 14:05:09; createTempFile adds a unique part and ".jpg", so two files made in the same second
     * still differ. Returns null if the file can't be created.
     */
    private final File createImageFile() {
        StringBuilder fileNameBuilder = new StringBuilder();
        fileNameBuilder.append("sample_");
        SimpleDateFormat dateFormat = new SimpleDateFormat("HHmmss");
        Date now = new Date();
        fileNameBuilder.append(dateFormat.format(now));
        fileNameBuilder.append("_");
        StringBuilder dirPathBuilder = new StringBuilder();
        // The directory is "<external storage root>/sample/", created with its parents when
        // missing.
        String storagePath = Environment.getExternalStorageDirectory().toString();
        dirPathBuilder.append(storagePath);
        dirPathBuilder.append("/sample/");
        File directory = new File(dirPathBuilder.toString());
        if (!directory.exists()) {
            directory.mkdirs();
        }

        File tempFile;
        try {
            // createTempFile creates the empty file on disk at once, which is why a canceled
            // result has a file to delete.
            tempFile = File.createTempFile(fileNameBuilder.toString(), ".jpg", directory);
            String path = tempFile.getAbsolutePath();
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append("createImageFile 경로 : ");
            logBuilder.append(path);
            String logMessage = logBuilder.toString();
            Logger.debug(logMessage);
        } catch (IOException e) {
            e.printStackTrace();
            tempFile = null;
        }

        return tempFile;
    }

    /**
     * Progress is hidden before the permission check so any permission prompt appears over the
     * finished layout.
     */
    private final void initialize() {
        this.hideProgress();
        this.checkPermissions();
    }

    private final void openCamera() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        File imageFile = this.createImageFile();
        // photoFile is assigned before launching so onActivityResult can find the camera's output;
        // if creation failed it is null and no camera is started, so the tap does nothing.
        this.photoFile = imageFile;
        imageFile = this.photoFile;
        if (imageFile != null) {
            Uri photoUri;
            if (Build.VERSION.SDK_INT >= 24) {
                photoUri = FileProvider.getUriForFile(this, "com.fendatec.app.provider", imageFile);
            } else {
                photoUri = Uri.fromFile(imageFile);
                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append("photoUri : ");
                logBuilder.append(photoUri);
                String logMessage = logBuilder.toString();
                Logger.debug(logMessage);
            }

            // "output" is the MediaStore.EXTRA_OUTPUT key: the camera writes the full image to
            // this URI, so the result intent carries no image and the camera branch reads
            // photoFile instead.
            intent.putExtra("output", photoUri);
            this.startActivityForResult(intent, this.cameraRequestCode);
        }
    }

    private final void openGallery() {
        Intent intent = new Intent("android.intent.action.PICK");
        // Lists images from the media store; the chosen item comes back as the data URI of the
        // result intent.
        intent.setType("vnd.android.cursor.dir/image");
        this.startActivityForResult(intent, this.galleryRequestCode);
    }

    private final void requestPermissions() {
        // Both permissions go in one request, and the answer arrives in onRequestPermissionsResult
        // with permissionRequestCode.
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, this.permissionRequestCode);
    }

    private final void setClickListeners() {
        ((RelativeLayout) this.findCachedView(R.id.rlActivityPictureDialog)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PictureQuestionDialogActivity.this.onBackPressed();
            }
        });
        ((RelativeLayout) this.findCachedView(R.id.rlTakePicture)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                openCamera();
            }
        });
        ((RelativeLayout) this.findCachedView(R.id.rlSelectGalley)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                openGallery();
            }
        });
    }

    private final void showPermissionDenied() {
        String message = this.getString(R.string.permission_1);
        // Duration 1 is Toast.LENGTH_LONG; the activity closes right after the message is queued.
        Toast toast = Toast.makeText(this, message, 1);
        toast.show();
        this.onBackPressed();
    }

    /**
     * Each id is looked up once; an id missing from the layout stores null, so it is looked up
     * again on every call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("requestCode : ");
        logBuilder.append(requestCode);
        logBuilder.append(" , resultCode : ");
        logBuilder.append(resultCode);
        String logMessage = logBuilder.toString();
        Logger.verbose(logMessage);
        // Any result other than RESULT_OK, for either request code, shows the cancel toast and
        // deletes photoFile if it exists, so a canceled camera shot leaves no empty file behind.
        if (resultCode != RESULT_OK) {
            String cancelMessage = this.getString(R.string.dialog_version_negative_button);
            this.showToast(cancelMessage);
            StringBuilder cancelBuilder = new StringBuilder();
            cancelBuilder.append("cancel tempFile : ");
            cancelBuilder.append(this.photoFile);
            String cancelLog = cancelBuilder.toString();
            Logger.debug(cancelLog);
            File file = this.photoFile;
            if (file != null && file.exists()) {
                file.delete();
                this.photoFile = null;
            }

        } else {
            // Gallery result with no intent or no URI returns quietly and leaves the activity
            // open.
            if (requestCode == this.galleryRequestCode) {
                if (data == null) {
                    return;
                }

                Uri photoUri = data.getData();
                if (photoUri == null) {
                    return;
                }

                StringBuilder uriBuilder = new StringBuilder();
                uriBuilder.append("photoUri : ");
                uriBuilder.append(photoUri);
                String uriLog = uriBuilder.toString();
                Logger.debug(uriLog);
                // A null projection returns all columns, so "_data", the file path column, can be
                // read when the provider has it.
                Cursor cursor = this.getContentResolver().query(photoUri, null, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    StringBuilder countBuilder = new StringBuilder();
                    countBuilder.append("cursor count : ");
                    int count = cursor.getCount();
                    countBuilder.append(count);
                    String countLog = countBuilder.toString();
                    Logger.debug(countLog);
                    count = cursor.getCount();
                    if (count > 0) {
                        // getColumnIndex gives -1 when the column is absent; path stays null and
                        // nothing further happens, so the activity stays open.
                        int columnIndex = cursor.getColumnIndex("_data");
                        StringBuilder columnBuilder = new StringBuilder();
                        columnBuilder.append("columnIndex : ");
                        columnBuilder.append(columnIndex);
                        String columnLog = columnBuilder.toString();
                        Logger.debug(columnLog);
                        String path = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                        StringBuilder pathBuilder = new StringBuilder();
                        pathBuilder.append("path : ");
                        pathBuilder.append(path);
                        String pathLog = pathBuilder.toString();
                        Logger.debug(pathLog);
                        if (path != null) {
                            // The pick is copied into a fresh temp file, overwriting it, with an
                            // 8192-byte buffer, so compression later changes only the copy; copy
                            // errors are only logged and handleCapturedImage then runs on the file
                            // as it is.
                            this.photoFile = this.createImageFile();
                            try {
                                FilesKt.copyTo(new File(path), this.photoFile, true, 8192);
                            } catch (Exception e) {
                                Logger.error(e.getMessage());
                            }
                            this.handleCapturedImage();
                        }
                    }

                    // Closed after handling even though handleCapturedImage may already have
                    // called finish.
                    cursor.close();
                }

                return;
            }

            if (requestCode == this.cameraRequestCode) {
                // The camera has already written the image to photoFile through the output URI, so
                // no intent data is read.
                this.handleCapturedImage();
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Every close through back, the outer tap or the error paths uses this hold and fade-out
        // transition.
        this.overridePendingTransition(R.anim.activity_hold, R.anim.activity_fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initialize and setClickListeners, since both look up views
        // by id.
        this.setContentView(R.layout.activity_picture_dialog);
        this.initialize();
        this.setClickListeners();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("requestCode : ");
        logBuilder.append(requestCode);
        logBuilder.append(" , grantResults : ");
        String resultsText = Arrays.toString(grantResults);
        logBuilder.append(resultsText);
        String logMessage = logBuilder.toString();
        Logger.debug(logMessage);
        // Any entry other than PERMISSION_GRANTED triggers the denial path once. An empty
        // grantResults, as when the request is interrupted, changes nothing.
        if (requestCode == this.permissionRequestCode) {
            int[] results = grantResults;
            int length = grantResults.length;

            // The break makes the denial path run at most once even when both permissions are
            // refused.
            for (int index = 0; index < length; ++index) {
                if (results[index] != PackageManager.PERMISSION_GRANTED) {
                    this.showPermissionDenied();
                    break;
                }
            }
        }

    }

    /**
     * The request codes are fixed here, and the two lazy checks are only created;
     * checkSelfPermission first runs when checkPermissions reads them from onCreate.
     */
    public PictureQuestionDialogActivity() {
        this.permissionRequestCode = 1000;
        this.cameraRequestCode = 1;
        this.galleryRequestCode = 2;
        // A no-argument function object whose invoke returns the boxed result of
        // checkSelfPermission for CAMERA.
        final class CameraPermissionInitializer extends Lambda implements Function0 {
            CameraPermissionInitializer() {
                super(0);
            }

            public final int checkCameraPermission() {
                return ContextCompat.checkSelfPermission(PictureQuestionDialogActivity.this, "android.permission.CAMERA");
            }

            @Override
            public Object invoke() {
                return Integer.valueOf(this.checkCameraPermission());
            }
        }
        this.cameraPermissionCheck = LazyKt.lazy(new CameraPermissionInitializer());
        // Same shape as CameraPermissionInitializer, for WRITE_EXTERNAL_STORAGE.
        final class WritePermissionInitializer extends Lambda implements Function0 {
            WritePermissionInitializer() {
                super(0);
            }

            public final int checkWritePermission() {
                return ContextCompat.checkSelfPermission(PictureQuestionDialogActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE");
            }

            @Override
            public Object invoke() {
                return Integer.valueOf(this.checkWritePermission());
            }
        }
        this.storagePermissionCheck = LazyKt.lazy(new WritePermissionInitializer());
    }

    /**
     * Static forwarders to private methods; the alert button handlers in checkPermissions reach
     * requestPermissions and showPermissionDenied through callRequestPermissions and
     * callPermissionDenied.
     */
    public static final void callOpenCamera(PictureQuestionDialogActivity dialogActivity) {
        dialogActivity.openCamera();
    }

    public static final void callOpenGallery(PictureQuestionDialogActivity dialogActivity) {
        dialogActivity.openGallery();
    }

    public static final void callPermissionDenied(PictureQuestionDialogActivity dialogActivity) {
        dialogActivity.showPermissionDenied();
    }

    public static final void callRequestPermissions(PictureQuestionDialogActivity dialogActivity) {
        dialogActivity.requestPermissions();
    }

    private final void checkPermissions() {
        // Runtime permissions exist from API 23; below that nothing is checked and no prompt
        // appears.
        if (Build.VERSION.SDK_INT >= 23) {
            // If either permission is missing, a prompt offers to request both.
            if (this.getCameraPermissionState() != PackageManager.PERMISSION_DENIED && this.getWritePermissionState() != PackageManager.PERMISSION_DENIED) {
                Logger.debug("권한 이미 있음");
            } else {
                String message = this.getString(R.string.permission_3);
                String grantLabel = this.getString(R.string.profile_frg_11);
                String denyLabel = this.getString(R.string.dialog_version_negative_button);
                // Receives the alert builder and adds the two buttons: the positive one requests
                // both permissions, the negative one shows the denial toast and closes the
                // activity.
                final class DialogConfigurator extends Lambda implements Function1 {
                    DialogConfigurator() {
                        super(1);
                    }

                    public final void configureDialog(org.jetbrains.anko.AlertBuilder<? extends DialogInterface> builder) {
                        final class GrantClickHandler extends Lambda implements Function1 {
                            GrantClickHandler() {
                                super(1);
                            }

                            public final void onGrantClick(DialogInterface dialog) {
                                callRequestPermissions(PictureQuestionDialogActivity.this);
                            }

                            @Override
                            public Object invoke(Object dialog) {
                                this.onGrantClick((DialogInterface) dialog);
                                return Unit.INSTANCE;
                            }
                        }
                        builder.positiveButton(grantLabel, new GrantClickHandler());
                        final class DenyClickHandler extends Lambda implements Function1 {
                            DenyClickHandler() {
                                super(1);
                            }

                            public final void onDenyClick(DialogInterface dialog) {
                                callPermissionDenied(PictureQuestionDialogActivity.this);
                            }

                            @Override
                            public Object invoke(Object dialog) {
                                this.onDenyClick((DialogInterface) dialog);
                                return Unit.INSTANCE;
                            }
                        }
                        builder.negativeButton(denyLabel, new DenyClickHandler());
                    }

                    @Override
                    public Object invoke(Object builder) {
                        this.configureDialog((org.jetbrains.anko.AlertBuilder) builder);
                        return Unit.INSTANCE;
                    }
                }
                // The alert gets the message and no title; show() is needed because alert only
                // builds the dialog.
                org.jetbrains.anko.AndroidDialogsKt.alert(this, message, null, new DialogConfigurator()).show();
            }
        }
    }
}
