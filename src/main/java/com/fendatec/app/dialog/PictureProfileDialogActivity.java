/*
 * Runs a dialog-style activity that sets the user's profile picture from a camera shot or a
 * gallery image, crops it square and uploads it. onCreate restores any saved photo path, builds
 * the member API, checks camera and storage permissions on API 23+ and wires the three tap
 * targets. Camera and gallery results both reach onActivityResult, which hands a source Uri to
 * cropImage. The crop result then triggers uploadImage, which posts the device id and the image
 * file as a multipart request. The photoFile field carries one image through capture, crop and
 * upload, and onSaveInstanceState keeps it so it survives recreation while another app is in
 * front.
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
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.fendatec.app.R;
import com.fendatec.app.api.ApiServiceFactory;
import com.fendatec.app.api.MemberApi;
import com.fendatec.app.base.BaseActivity;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.rx.RxExtensionsKt;
import com.fendatec.app.util.AppPrefs;
import com.fendatec.app.util.BitmapUtils;
import com.fendatec.app.util.DeviceUtils;
import com.fendatec.app.util.Logger;

import com.soundcloud.android.crop.Crop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.AndroidDialogsKt;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

public final class PictureProfileDialogActivity extends BaseActivity {
    /**
     * Maps layout ids to views found by findCachedView; it is created on first use.
     */
    private HashMap viewCache;
    /**
     * The one file that the camera writes into, that Crop writes its square output into and that
     * the upload reads. It is null until createImageFile succeeds, and it is deleted and reset to
     * null when any step is cancelled.
     */
    private File photoFile;
    /**
     * Set to 1000 in the constructor and matched in onRequestPermissionsResult.
     */
    private final int permissionRequestCode;
    /**
     * Set to 1 (camera) and 2 (gallery) in the constructor; onActivityResult tells these apart
     * from Crop.REQUEST_CROP.
     */
    private final int cameraRequestCode;
    private final int pickRequestCode;

    /**
     * Holds the upload subscription so that onDestroy can dispose it and no callback reaches a
     * destroyed activity.
     */
    private CompositeDisposable compositeDisposable;
    private MemberApi memberApi;

    /**
     * Uses findCachedView, so it can only run after setContentView. A tap on the background closes
     * the dialog, and the two rows start the camera or the gallery.
     */
    private final void setClickListeners() {
        ((RelativeLayout) this.findCachedView(R.id.rlActivityPictureDialog)).setOnClickListener((android.view.View.OnClickListener) (new android.view.View.OnClickListener() {
            public final void onClick(View it) {
                PictureProfileDialogActivity.this.onBackPressed();
            }
        }));
        ((RelativeLayout) this.findCachedView(R.id.rlTakePicture)).setOnClickListener((android.view.View.OnClickListener) (new android.view.View.OnClickListener() {
            public final void onClick(View it) {
                PictureProfileDialogActivity.this.openCamera();
            }
        }));
        ((RelativeLayout) this.findCachedView(R.id.rlSelectGalley)).setOnClickListener((android.view.View.OnClickListener) (new android.view.View.OnClickListener() {
            public final void onClick(View it) {
                PictureProfileDialogActivity.this.openGallery();
            }
        }));
    }

    /**
     * Hides the progress overlay first, so the dialog opens without a spinner, then checks
     * permissions.
     */
    private final void initialize() {
        this.hideProgress();
        this.checkSession();
    }

    private final void checkSession() {
        // Below API 23 permissions are granted at install time, so no prompt is needed.
        if (Build.VERSION.SDK_INT >= 23) {
            // Because the checks are Lazy, each value is read once per
            // activity instance and is not refreshed after a grant.
            if (this.getPermissionCheckCamera() == PackageManager.PERMISSION_DENIED || this.getPermissionCheckWrite() == PackageManager.PERMISSION_DENIED) {
                String message = this.getString(R.string.permission_3);
                Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.permission_3)");
                final String positiveText = this.getString(R.string.profile_frg_11);
                Intrinsics.checkExpressionValueIsNotNull(positiveText, "getString(R.string.profile_frg_11)");
                final String negativeText = this.getString(R.string.dialog_version_negative_button);
                Intrinsics.checkExpressionValueIsNotNull(negativeText, "getString(R.string.dialog_version_negative_button)");
                // The positive button leads to requestPermissions, whose answer arrives in
                // onRequestPermissionsResult. The negative button shows the denial toast, which
                // also closes the dialog.
                AlertBuilder<DialogInterface> alertBuilder = AndroidDialogsKt.alert(this, message, null, new Function1<AlertBuilder<? extends DialogInterface>, Unit>() {
                    public Unit invoke(AlertBuilder<? extends DialogInterface> $receiver) {
                        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
                        $receiver.positiveButton(positiveText, new Function1<DialogInterface, Unit>() {
                            public Unit invoke(DialogInterface it) {
                                Intrinsics.checkParameterIsNotNull(it, "it");
                                PictureProfileDialogActivity.this.requestPermissions();
                                return Unit.INSTANCE;
                            }
                        });
                        $receiver.negativeButton(negativeText, new Function1<DialogInterface, Unit>() {
                            public Unit invoke(DialogInterface it) {
                                Intrinsics.checkParameterIsNotNull(it, "it");
                                PictureProfileDialogActivity.this.showPermissionDeniedToast();
                                return Unit.INSTANCE;
                            }
                        });
                        return Unit.INSTANCE;
                    }
                });
                alertBuilder.show();
            } else {
                Logger.debug("권한 이미 있음");
            }
        }

    }

    /**
     * The first read runs checkSelfPermission inside the Lazy and caches the result. Later reads
     * return that cached PERMISSION_GRANTED or PERMISSION_DENIED value.
     */
    private final int getPermissionCheckCamera() {
        Lazy lazy = this.permissionCheckCamera;
        KProperty property = $$delegatedProperties[0];
        return ((Number) lazy.getValue()).intValue();
    }

    private final int getPermissionCheckWrite() {
        Lazy lazy = this.permissionCheckWrite;
        KProperty property = $$delegatedProperties[1];
        return ((Number) lazy.getValue()).intValue();
    }

    private final void requestPermissions() {
        // Requests both permissions in one prompt under code 1000. grantResults come back in the
        // same order as this array.
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, this.permissionRequestCode);
    }

    /**
     * Every denial path ends here, so denying always shows the toast and then closes the activity
     * through onBackPressed.
     */
    private final void showPermissionDeniedToast() {
        String message = this.getString(R.string.permission_1);
        Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.permission_1)");
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        onBackPressed();
    }

    /**
     * The file is created before the camera starts. If createImageFile returns null, nothing is
     * launched and the tap has no effect.
     */
    private final void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        photoFile = createImageFile();
        if (photoFile != null) {
            Uri photoUri;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoUri = FileProvider.getUriForFile(this, "com.fendatec.app.provider", photoFile);
            } else {
                photoUri = Uri.fromFile(photoFile);
                Logger.debug("photoUri : " + photoUri);
            }

            // The camera app writes the full image into photoFile rather than returning a
            // thumbnail in the result Intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

            startActivityForResult(intent, cameraRequestCode);
        }
    }

    private final void openGallery() {
        // The picker returns the chosen image's content Uri in the result Intent's data.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("vnd.android.cursor.dir/image");
        startActivityForResult(intent, pickRequestCode);
    }

    /**
     * For a gallery pick photoFile is still null, so a new file is created here to receive the
     * crop output. For the camera, photoFile already holds the shot, so source and destination are
     * the same file.
     */
    private final void cropImage(Uri photoUri) {
        Logger.debug("before tempFile : " + photoFile);

        if (photoFile == null) {
            photoFile = createImageFile();
        }

        Logger.debug("after tempFile : " + photoFile);

        if (photoFile != null) {
            // Runs BitmapUtils.compressImage on photoFile in place with 720 before the crop
            // starts. For the camera path this file holds the captured shot.
            BitmapUtils.compressImage(photoFile, photoFile, 720);

            Uri savingUri = Uri.fromFile(photoFile);
            Logger.debug("savingUri : " + savingUri);

            // asSquare fixes the crop to a 1:1 aspect ratio. start launches the crop screen, whose
            // result comes back under Crop.REQUEST_CROP.
            Crop crop = Crop.of(photoUri, savingUri);
            crop.asSquare();
            crop.start(this);
        }
    }

    /**
     * Reads the cropped image from photoFile, compresses it again in place with 720, and sends it
     * only if that call returns true.
     */
    private final void uploadImage() {
        File resizeFile = photoFile;

        if (resizeFile != null) {
            showProgress();

            boolean bResize = BitmapUtils.compressImage(resizeFile, resizeFile, 720);

            if (bResize) {
                // The device id goes up as a plain form part, and the image goes up as the
                // "user_image" part typed image/jpeg under the file's own name.
                RequestBody bodyAndroidId = RequestBody.create(MediaType.parse("multipart/form-data"), DeviceUtils.INSTANCE.getDeviceId());
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), resizeFile);
                final MultipartBody.Part bodyFile = MultipartBody.Part.createFormData("user_image", resizeFile.getName(), requestFile);

                // The request runs on the io scheduler and its callbacks run on the main thread,
                // where touching views is allowed.
                RxExtensionsKt.plusAssign(compositeDisposable, memberApi
                        .changeMemberImage(bodyAndroidId, bodyFile)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<CommonData<Object>>() {
                            public final void accept(CommonData<Object> it) {
                                AppPrefs prefs = AppPrefs.INSTANCE;
                                // Bumps a stored counter keyed by getRandomVarProfile. It defaults
                                // to 1, so the first success stores 2 and the next stores 3.
                                int count = prefs.getInt(prefs.getRandomVarProfile(), 1);

                                prefs = AppPrefs.INSTANCE;
                                prefs.putInt(prefs.getRandomVarProfile(), count + 1);

                                // Closes the dialog and then hides the overlay.
                                PictureProfileDialogActivity.this.onBackPressed();
                                PictureProfileDialogActivity.this.hideProgress();
                            }
                        }, new Consumer<Throwable>() {
                            public final void accept(Throwable it) {
                                // On any failure the error is logged, finishLogin is called and
                                // the overlay is hidden.
                                Logger.error(it.getMessage());

                                PictureProfileDialogActivity.this.finishLogin();
                                PictureProfileDialogActivity.this.hideProgress();
                            }
                        }));
            } else {
                // Compression reported false, so nothing is sent and the dialog closes.
                Toast.makeText(PictureProfileDialogActivity.this, "error", Toast.LENGTH_SHORT).show();
                onBackPressed();
            }
        }
    }

    private final void showProgress() {
        // Shows the overlay that covers the dialog while the upload runs.
        LinearLayout llContentProgress = (LinearLayout) this.findCachedView(R.id.llContentProgress);
        Intrinsics.checkExpressionValueIsNotNull(llContentProgress, "llContentProgress");
        llContentProgress.setVisibility(View.VISIBLE);
    }

    private final void hideProgress() {
        LinearLayout llContentProgress = (LinearLayout) this.findCachedView(R.id.llContentProgress);
        Intrinsics.checkExpressionValueIsNotNull(llContentProgress, "llContentProgress");
        llContentProgress.setVisibility(View.GONE);
    }

    /**
     * Creates a ".jpg" file in a folder under external storage, making the folder if needed. It
     * returns null if creation throws IOException, and every caller checks for that null.
     */
    private final File createImageFile() {
        // Only the time of day is used, e.g. "fendatec_142305_". createTempFile appends its own
        // random part before ".jpg", so two files made in the same second still get distinct
        // names.
        String timeStamp = new SimpleDateFormat("HHmmss").format(new Date());
        String imageFileName = "fendatec_" + timeStamp + "_";

        File dir = new File(Environment.getExternalStorageDirectory().toString() + "/fendatec/");

        Logger.debug("path : " + Environment.getExternalStorageDirectory().toString() + "/fendatec/");

        if (!dir.exists()) {
            dir.mkdirs();
        }

        File image = null;
        try {
            image = File.createTempFile(imageFileName, ".jpg", dir);
            Logger.debug("createImageFile 경로 : " + image.getAbsolutePath());
        } catch (IOException e) {
            Logger.error("createImageFile : " + e.getMessage());
            e.printStackTrace();
        }

        return image;
    }

    /**
     * Caches findViewById results by id. For example, the first lookup of llContentProgress
     * searches the layout and later lookups return the stored view. A missing view is stored as
     * null, so each later call searches again.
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

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.verbose("requestCode : " + requestCode + " , resultCode : " + resultCode);

        // Any non-OK result from the camera, the gallery or the crop screen lands here. The unused
        // file is deleted and cleared, so the next attempt starts with a fresh file.
        if (resultCode != RESULT_OK) {
            showToast(getString(R.string.dialog_version_negative_button));

            Logger.debug("cancel tempFile : " + photoFile);
            if (photoFile != null && photoFile.exists()) {
                photoFile.delete();
                photoFile = null;
            }
            return;
        }

        if (requestCode == pickRequestCode) {
            if (data != null) {
                Uri photoUri = data.getData();

                if (photoUri != null) {
                    Logger.debug("photoUri : " + photoUri);
                    // The query only confirms that the Uri resolves to a row; cropImage is reached
                    // only when the cursor has at least one row.
                    Cursor cursor = getContentResolver().query(photoUri, null, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();

                        Logger.debug("cursor count : " + cursor.getCount());

                        if (cursor.getCount() > 0) {
                            // The DATA column is only logged. Cropping works from the content Uri,
                            // so a missing column (-1) does not stop it.
                            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

                            Logger.debug("columnIndex : " + columnIndex);
                            if (columnIndex >= 0) {
                                Logger.debug("path : " + cursor.getString(columnIndex));
                            }

                            cropImage(photoUri);
                        }
                        // Closed whether or not cropImage ran.
                        cursor.close();
                    }
                }
            }
        } else if (requestCode == cameraRequestCode) {
            // The camera wrote into photoFile, which onCreate restores if the activity was
            // recreated while the camera was in front.
            Uri uri = Uri.fromFile(photoFile);
            cropImage(uri);
        }
        else if (requestCode == Crop.REQUEST_CROP) {
            // Crop has finished writing the square image into photoFile, which is the file
            // uploadImage reads.
            uploadImage();
        }
    }

    /**
     * Every closing path runs through here, so the dialog always leaves with the hold and fade-out
     * animations.
     */
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_hold, R.anim.activity_fade_out);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_dialog);

        if (savedInstanceState != null) {
            // Uses the same "photoFile" key that onSaveInstanceState writes.
            String savedPath = savedInstanceState.getString("photoFile");
            if (savedPath != null) {
                photoFile = new File(savedPath);
            }
        }

        // Created before initialize and setClickListeners, so the disposable and the API exist
        // before any upload can start.
        compositeDisposable = new CompositeDisposable();

        // Set up main variables
        memberApi = ApiServiceFactory.instance.createMemberApi();

        // Set up initial data
        initialize();

        // Set click listeners
        setClickListeners();
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    protected void onDestroy() {
        // Disposes a pending upload so its callbacks cannot touch the finished activity.
        compositeDisposable.clear();

        super.onDestroy();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Logger.debug("requestCode : " + requestCode + " , grantResults : " + Arrays.toString(grantResults));

        // If every permission is granted, nothing happens here and the dialog stays open for the
        // user to pick a row. An empty grantResults, which occurs when the request is interrupted,
        // also leaves the dialog open.
        if (requestCode == this.permissionRequestCode) {
            for (int grantResult : grantResults) {
                // The first denied entry shows the toast and closes the dialog.
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    this.showPermissionDeniedToast();
                    break;
                }
            }
        }
    }

    /**
     * The Lazy values keep a reference to this activity and run checkSelfPermission only on their
     * first read. That read happens in checkSession, after onCreate has attached the context.
     */
    public PictureProfileDialogActivity() {
        super();
        this.permissionRequestCode = 1000;
        this.cameraRequestCode = 1;
        this.pickRequestCode = 2;
        this.permissionCheckCamera = LazyKt.lazy(new Function0<Integer>() {
            public Integer invoke() {
                return ContextCompat.checkSelfPermission(PictureProfileDialogActivity.this, "android.permission.CAMERA");
            }
        });
        this.permissionCheckWrite = LazyKt.lazy(new Function0<Integer>() {
            public Integer invoke() {
                return ContextCompat.checkSelfPermission(PictureProfileDialogActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE");
            }
        });
    }

    /**
     * Property references for the two Lazy fields: index 0 is the camera check and index 1 is the
     * storage-write check, matching the two getters.
     */
    static final KProperty[] $$delegatedProperties;
    private final Lazy permissionCheckCamera;
    private final Lazy permissionCheckWrite;

    static {
        // Fills the array once when the class loads, before any instance exists.
        KProperty[] properties = new KProperty[2];
        PropertyReference1Impl cameraProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PictureProfileDialogActivity.class), "permissionCheckCamera", "getPermissionCheckCamera()I");
        Reflection.property1(cameraProperty);
        properties[0] = cameraProperty;
        PropertyReference1Impl writeProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PictureProfileDialogActivity.class), "permissionCheckWrite", "getPermissionCheckWrite()I");
        Reflection.property1(writeProperty);
        properties[1] = writeProperty;
        $$delegatedProperties = properties;
    }
}
