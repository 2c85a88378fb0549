/*
 * Shows the launch screen, sends the push token and device details to the member API, and then
 * opens either the intro steps or the main screen. onCreate binds the launch views, and
 * fetchRegistrationIdAndProceed checks connectivity, picks a registration id and calls
 * loadSplashImage. loadSplashImage branches on the stored intro-step flag. When the flag is set, a
 * randomly chosen cached splash image is shown, panned if it is wider than the screen, and
 * goToMainActivity runs after splashDelay; otherwise a stub of six scroll pages is inflated and a
 * timed animation sequence ends in goToIntroStep. Both paths share the handler for delayed steps
 * and the disposables set for the registration call, which onDestroy clears.
 */
package com.fendatec.app.ui.splash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.fendatec.app.R;
import com.fendatec.app.api.ApiServiceFactory;
import com.fendatec.app.base.BaseActivity;
import com.fendatec.app.cleanarchitecture.presentation.model.CommonData;
import com.fendatec.app.api.MemberApi;
import com.fendatec.app.util.ActivityNavigator;
import com.fendatec.app.util.AppPrefs;
import com.fendatec.app.util.BitmapUtils2;
import com.fendatec.app.util.DeviceUtils;
import com.fendatec.app.util.LocaleUtils;
import com.fendatec.app.util.LoginPrefs;
import com.fendatec.app.util.Logger;
import com.fendatec.app.ui.introstep.IntroStepActivity;
import com.fendatec.app.ui.main.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;
import java.util.TimeZone;

public class SplashActivity extends BaseActivity {

    /**
     * Created in the constructor, before onCreate, so both registration methods can use it without
     * setup.
     */
    private MemberApi deviceApi;
    /**
     * Set only when a network is present: an empty string when the Chinese flag is non-zero,
     * otherwise the Firebase token. When offline it stays null, and that value is still passed to
     * registerPush.
     */
    private String registrationId;
    /**
     * Holds the registerPush subscription so onDestroy can dispose it. It is created in initViews,
     * which therefore has to run before either goTo method.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * Created in initViews on the main thread with no Looper argument, so every delayed step
     * posted here runs on the UI thread.
     */
    private Handler handler;


    private android.widget.LinearLayout layoutPage1;
    private android.widget.LinearLayout layoutPage2;
    private android.widget.LinearLayout layoutPage3;
    private android.widget.LinearLayout layoutPage4;
    private android.widget.LinearLayout layoutPage5;
    private android.widget.LinearLayout layoutPage6;

    private android.widget.RelativeLayout splashFrameLayout;
    private android.widget.TextView splashText1;
    private android.widget.TextView splashText2;

    private android.widget.ScrollView scrollPage1;
    private android.widget.ScrollView scrollPage2;
    private android.widget.ScrollView scrollPage3;
    private android.widget.ScrollView scrollPage4;
    private android.widget.ScrollView scrollPage5;
    private android.widget.ScrollView scrollPage6;

    private android.widget.ImageView imagePage1;
    private android.widget.ImageView imagePage2;
    private android.widget.ImageView imagePage3;
    private android.widget.ImageView imagePage4;
    private android.widget.ImageView imagePage5;
    private android.widget.ImageView imagePage6;

    private android.widget.ImageView splashFendatecLogo;


    private android.widget.ImageView launchLogoView;
    private android.widget.ImageView launchSplashView;

    /**
     * Milliseconds. The default 3000 is both the pan duration and the delay before
     * goToMainActivity; loadSplashImage lowers it to 1000 whenever there is no pan.
     */
    private int splashDelay = 3000;

    public SplashActivity() {
        deviceApi = ApiServiceFactory.instance.createMemberApi();
    }

    /**
     * Fires 1500 ms after the call, the same offset at which animatePages starts page six, so the
     * frame fades in with the last page.
     */
    private void fadeInFrame() {
        handler.postDelayed(
                new Runnable() {
                    public void run() {
                        android.view.animation.Animation animAlphaStart = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.set_alpha);
                        splashFrameLayout.setVisibility(View.VISIBLE);
                        splashFrameLayout.startAnimation(animAlphaStart);
                    }
                }, 1500);
    }

    /**
     * All three runnables are posted at the same moment, so their delays are measured from the
     * call: the logo appears at 3000 ms, the texts at 3500 ms, and the fade-out plus registration
     * starts at 4500 ms.
     */
    private void startIntroAnimations() {
        handler.postDelayed(() -> {
            android.view.animation.Animation animAlphaStart = AnimationUtils.loadAnimation(
                    getApplicationContext(),
                    R.anim.set_alpha
            );
            splashFendatecLogo.setVisibility(View.VISIBLE);
            splashFendatecLogo.startAnimation(animAlphaStart);
        }, 3000);

        handler.postDelayed(() -> {
            android.view.animation.Animation animAlphaStart = AnimationUtils.loadAnimation(
                    getApplicationContext(),
                    R.anim.set_alpha
            );
            splashText1.setVisibility(View.VISIBLE);
            splashText2.setVisibility(View.VISIBLE);
            // One Animation instance drives both text views, so they fade in exactly in step.
            splashText1.startAnimation(animAlphaStart);
            splashText2.startAnimation(animAlphaStart);
        }, 3500);

        handler.postDelayed(() -> {
            android.view.animation.Animation animFade = AnimationUtils.loadAnimation(
                    getApplicationContext(),
                    R.anim.set_fade
            );
            // Keeping the end state stops the pages from snapping back to full opacity while the
            // registration request is still pending.
            animFade.setFillAfter(true);
            imagePage1.startAnimation(animFade);
            scrollPage2.startAnimation(animFade);
            scrollPage3.startAnimation(animFade);
            scrollPage4.startAnimation(animFade);
            scrollPage5.startAnimation(animFade);
            scrollPage6.startAnimation(animFade);
            // Navigation waits on the network response, not on the fade, so a slow or fast server
            // changes when the screen actually leaves.
            goToIntroStep();
        }, 4500);
    }

    /**
     * Odd pages go to the top and even pages to the bottom. This matches the directions
     * animatePages uses, which repeats the same scrolls after layout.
     */
    private void scrollPagesToEdge() {
        scrollPage1.fullScroll(View.FOCUS_UP);
        scrollPage2.fullScroll(View.FOCUS_DOWN);
        scrollPage3.fullScroll(View.FOCUS_UP);
        scrollPage4.fullScroll(View.FOCUS_DOWN);
        scrollPage5.fullScroll(View.FOCUS_UP);
        scrollPage6.fullScroll(View.FOCUS_DOWN);
    }

    // Consumes all touches so the user cannot scroll the pages.
    private void disableScrollTouch() {
        // Returning true consumes every event before the ScrollView handles it, so the pages move
        // only through fullScroll calls.
        scrollPage1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        scrollPage2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        scrollPage3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        scrollPage4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        scrollPage5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        scrollPage6.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Each fullScroll runs inside post() so it happens after layout, when the content height is
     * known; the earlier call in scrollPagesToEdge runs before layout. Reveals are staggered 300
     * ms apart (0, 300, 600, 900, 1200, 1500). Odd pages use set_down_alpha and even pages
     * set_up_alpha, so the columns alternate direction.
     */
    private void animatePages() {
        scrollPage1.post(() -> {
            scrollPage1.fullScroll(View.FOCUS_UP);
            // A delay of 0 still defers the reveal to a later pass of the message loop, after the
            // scroll posted above.
            handler.postDelayed(() -> {
                android.view.animation.Animation animDown = AnimationUtils.loadAnimation(
                        getApplicationContext(),
                        R.anim.set_down_alpha
                );
                // The layout is made visible before its image animates, so the image is not drawn
                // before the animation starts.
                layoutPage1.setVisibility(View.VISIBLE);
                imagePage1.startAnimation(animDown);
            }, 0);
        });

        scrollPage2.post(() -> {
            scrollPage2.fullScroll(View.FOCUS_DOWN);
            handler.postDelayed(() -> {
                android.view.animation.Animation animUp = AnimationUtils.loadAnimation(
                        getApplicationContext(),
                        R.anim.set_up_alpha
                );
                layoutPage2.setVisibility(View.VISIBLE);
                imagePage2.startAnimation(animUp);
            }, 300);
        });

        scrollPage3.post(() -> {
            scrollPage3.fullScroll(View.FOCUS_UP);
            handler.postDelayed(() -> {
                android.view.animation.Animation animDown = AnimationUtils.loadAnimation(
                        getApplicationContext(),
                        R.anim.set_down_alpha
                );
                layoutPage3.setVisibility(View.VISIBLE);
                imagePage3.startAnimation(animDown);
            }, 600);
        });

        scrollPage4.post(() -> {
            scrollPage4.fullScroll(View.FOCUS_DOWN);
            handler.postDelayed(() -> {
                android.view.animation.Animation animUp = AnimationUtils.loadAnimation(
                        getApplicationContext(),
                        R.anim.set_up_alpha
                );
                layoutPage4.setVisibility(View.VISIBLE);
                imagePage4.startAnimation(animUp);
            }, 900);
        });

        scrollPage5.post(() -> {
            scrollPage5.fullScroll(View.FOCUS_UP);
            handler.postDelayed(() -> {
                android.view.animation.Animation animDown = AnimationUtils.loadAnimation(
                        getApplicationContext(),
                        R.anim.set_down_alpha
                );
                layoutPage5.setVisibility(View.VISIBLE);
                imagePage5.startAnimation(animDown);
            }, 1200);
        });

        scrollPage6.post(() -> {
            scrollPage6.fullScroll(View.FOCUS_DOWN);
            handler.postDelayed(() -> {
                android.view.animation.Animation animUp = AnimationUtils.loadAnimation(
                        getApplicationContext(),
                        R.anim.set_up_alpha
                );
                layoutPage6.setVisibility(View.VISIBLE);
                imagePage6.startAnimation(animUp);
            }, 1500);
        });
    }

    /**
     * Builds the device payload, sends registerPush on the io scheduler and handles the result on
     * the main thread. Success opens IntroStepActivity with a fade and ends this screen; failure
     * calls finishLogin and logs the message. The request is built the same way in
     * goToMainActivity, so a change to its fields has to be made in both.
     */
    private void goToIntroStep() {

        Logger.debug("goToIntroStepActivity registrationId: " + registrationId);
        Logger.debug("device uuid : " + DeviceUtils.INSTANCE.getDeviceId());

        String device_brand = Build.BRAND;
        String device_model = Build.MODEL;
        String device_os = String.valueOf(Build.VERSION.SDK_INT);
        // Each of the four push preferences defaults to 1 when it has never been stored.
        int push_msg = LoginPrefs.INSTANCE.getInt(LoginPrefs.INSTANCE.getPushMsg(), 1);
        int push_user = LoginPrefs.INSTANCE.getInt(LoginPrefs.INSTANCE.getPushUser(), 1);
        int push_service = LoginPrefs.INSTANCE.getInt(LoginPrefs.INSTANCE.getPushService(), 1);
        int push_etc = LoginPrefs.INSTANCE.getInt(LoginPrefs.INSTANCE.getPushEtc(), 1);

        // The device id is persisted before the request is sent, so it is saved whether or not the
        // call succeeds.
        AppPrefs.INSTANCE.putString(AppPrefs.INSTANCE.getAndroidId(), DeviceUtils.INSTANCE.getDeviceId());
        disposables.add(deviceApi.registerPush(registrationId,
                        TimeZone.getDefault().getID(),
                        LocaleUtils.INSTANCE.getLanguage(),
                        DeviceUtils.INSTANCE.getDeviceId(),
                        "208(3.2.108)",
                        device_brand,
                        device_model,
                        device_os,
                        push_msg,
                        push_user,
                        push_service,
                        push_etc,
                        LocaleUtils.INSTANCE.getChineseFlag())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(data -> {
                    Intent intent = new Intent(this, IntroStepActivity.class);
                    ActivityNavigator.startWithFade(this, intent);
                    // Finishing removes the splash from the back stack, so Back from the next
                    // screen does not return here.
                    finish();
                }, throwable -> {
                    finishLogin();
                    Logger.error("sendFCM : " + throwable.getMessage());
                }));
    }

    /**
     * Sends the same registerPush request as goToIntroStep. It differs only in the destination,
     * MainActivity, and in using startActivity plus overridePendingTransition for the fade.
     */
    private void goToMainActivity() {
        Logger.debug("goToMainActivity registrationId: " + registrationId);
        Logger.debug("device uuid : " + DeviceUtils.INSTANCE.getDeviceId());

        String device_brand = Build.BRAND;
        String device_model = Build.MODEL;
        String device_os = String.valueOf(Build.VERSION.SDK_INT);
        int push_msg = LoginPrefs.INSTANCE.getInt(LoginPrefs.INSTANCE.getPushMsg(), 1);
        int push_user = LoginPrefs.INSTANCE.getInt(LoginPrefs.INSTANCE.getPushUser(), 1);
        int push_service = LoginPrefs.INSTANCE.getInt(LoginPrefs.INSTANCE.getPushService(), 1);
        int push_etc = LoginPrefs.INSTANCE.getInt(LoginPrefs.INSTANCE.getPushEtc(), 1);

        AppPrefs.INSTANCE.putString(AppPrefs.INSTANCE.getAndroidId(), DeviceUtils.INSTANCE.getDeviceId());
        Logger.debug("device_country : " + TimeZone.getDefault().getID() + " , device_language : " + LocaleUtils.INSTANCE.getLanguage());
        disposables.add(deviceApi.registerPush(registrationId,
                        TimeZone.getDefault().getID(),
                        LocaleUtils.INSTANCE.getLanguage(),
                        DeviceUtils.INSTANCE.getDeviceId(),
                        "208(3.2.108)",
                        device_brand,
                        device_model,
                        device_os,
                        push_msg,
                        push_user,
                        push_service,
                        push_etc,
                        LocaleUtils.INSTANCE.getChineseFlag())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(data -> {
                    startActivity(new Intent(this, MainActivity.class));
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish();
                }, throwable -> {
                    // On failure the main screen is not opened; control passes to finishLogin.
                    finishLogin();
                    Logger.error("sendFCM : " + throwable.getMessage());
                }));
    }

    /**
     * The intro-step flag defaults to false, so a device that has never stored it takes the
     * animated first-run branch. The other branch shows a cached image and goes straight to the
     * main screen.
     */
    private void loadSplashImage() {
        if (AppPrefs.INSTANCE.getBoolean(AppPrefs.INSTANCE.getIntroStep(), false)) {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int screenHeight = getResources().getDisplayMetrics().heightPixels;

            // The logo is 34% of the screen width and sits 5.9% of the screen height above the
            // bottom. For example, a 1080x1920 screen gives a logo 367 px wide with a 113 px
            // margin.
            android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams((int) (screenWidth * 0.34),
                    android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(android.widget.RelativeLayout.CENTER_HORIZONTAL);
            params.bottomMargin = ((int) (screenHeight * 0.059));
            launchLogoView.setVisibility(View.VISIBLE);
            launchLogoView.setLayoutParams(params);

            // Every cache file whose name contains "splash" is a candidate image, whatever its
            // extension.
            File dir = new File(this.getCacheDir().toString());
            File[] fileList = dir.listFiles();
            ArrayList<String> files = new ArrayList<>();
            for (File file : fileList) {
                if (file.getName().contains("splash")) {
                    files.add(file.getName());
                }
            }

            if (files.size() > 0) {
                // Picks one candidate uniformly at random, so the image can differ on each launch.
                int index = new Random().nextInt(files.size());
                String path = this.getCacheDir() + "/" + files.get(index);
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                // BitmapFactory.decodeFile returns null when the file cannot be decoded. Any
                // bitmap BitmapUtils2.isEmpty rejects falls back to the default drawable below.
                if (!BitmapUtils2.isEmpty(bitmap)) {
                    // Scales the image to fill the screen height while keeping its aspect ratio.
                    // For example, a 1000x800 image on a 1920 px tall screen gives scale 2.4 and a
                    // new width of 2400.
                    float scale = (float) screenHeight / bitmap.getHeight();
                    float newWidth = scale * bitmap.getWidth();
                    android.widget.RelativeLayout.LayoutParams params1 = new android.widget.RelativeLayout.LayoutParams((int) newWidth,
                            screenHeight);
                    launchSplashView.setLayoutParams(params1);
                    launchSplashView.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
                    launchSplashView.setImageBitmap(bitmap);

                    // Pan the image horizontally when it is wider than the screen.
                    final float x = 0.0f;
                    float y = 0.5f;
                    // A negative value is how far the scaled image overflows the screen; with the
                    // numbers above, 1080 - 2400 = -1320.
                    float width = screenWidth - newWidth;
                    if (width < 0) {
                        // Translates from x*width = 0 to y*width. With an overflow of -1320 that
                        // ends at -660, so the image slides left by half its overflow over
                        // splashDelay ms.
                        android.view.animation.TranslateAnimation anim = new android.view.animation.TranslateAnimation(Animation.ABSOLUTE,
                                (int) (x * width),
                                Animation.ABSOLUTE,
                                (int) (y * width),
                                Animation.ABSOLUTE,
                                0,
                                Animation.ABSOLUTE,
                                0);
                        anim.setDuration(splashDelay);
                        // Holds the final pan offset until the activity changes, instead of
                        // jumping back to the start.
                        anim.setFillAfter(true);
                        launchSplashView.startAnimation(anim);
                    } else {
                        // An image that fits within the screen width is not panned, so the screen
                        // waits only 1000 ms.
                        splashDelay = 1000;
                    }
                } else {
                    // A file that fails to decode shows the bundled default image full-screen and
                    // uses the short 1000 ms delay.
                    android.widget.RelativeLayout.LayoutParams params1 = new android.widget.RelativeLayout.LayoutParams(screenWidth,
                            android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
                    launchSplashView.setLayoutParams(params1);
                    launchSplashView.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
                    launchSplashView.setImageResource(R.drawable.loading_default);
                    splashDelay = 1000;
                }
            } else {
                // With no cached splash files, the same default image and 1000 ms delay are used.
                android.widget.RelativeLayout.LayoutParams params1 = new android.widget.RelativeLayout.LayoutParams(screenWidth,
                        android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
                launchSplashView.setLayoutParams(params1);
                launchSplashView.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
                launchSplashView.setImageResource(R.drawable.loading_default);
                splashDelay = 1000;
            }
            // Reads splashDelay after the branches above have set it, so the wait matches the pan
            // duration or the short delay.
            handler.postDelayed(this::goToMainActivity, splashDelay);
        } else {
            // The stub must be inflated first, because every page view used by the sequence is
            // bound there; on the other branch those fields stay null.
            inflateSplashStub();
            startSplashSequence();
        }
    }

    /**
     * Must run before fetchRegistrationIdAndProceed, which leads to code that uses handler,
     * disposables and the two launch views. The horizontal scroll view consumes every touch, so
     * the user cannot scroll the launch image.
     */
    private void initViews() {
        disposables = new io.reactivex.disposables.CompositeDisposable();
        handler = new Handler();
        launchLogoView = findViewById(R.id.img_launch_logo);
        launchSplashView = findViewById(R.id.img_launch_splash);
        findViewById(R.id.hsv_splash).setOnTouchListener((v, event) -> true);
    }

    private void inflateSplashStub() {
        // A ViewStub can be inflated only once, so this is reached only from the first-run branch
        // of loadSplashImage.
        View stub = ((android.view.ViewStub) findViewById(R.id.stub_splash)).inflate();
        layoutPage1 = stub.findViewById(R.id.layout1);
        layoutPage2 = stub.findViewById(R.id.layout2);
        layoutPage3 = stub.findViewById(R.id.layout3);
        layoutPage4 = stub.findViewById(R.id.layout4);
        layoutPage5 = stub.findViewById(R.id.layout5);
        layoutPage6 = stub.findViewById(R.id.layout6);

        splashFrameLayout = stub.findViewById(R.id.splash_frame_layout);
        splashText1 = stub.findViewById(R.id.splash_txt1);
        splashText2 = stub.findViewById(R.id.splash_txt2);

        scrollPage1 = stub.findViewById(R.id.scrollView1);
        scrollPage2 = stub.findViewById(R.id.scrollView2);
        scrollPage3 = stub.findViewById(R.id.scrollView3);
        scrollPage4 = stub.findViewById(R.id.scrollView4);
        scrollPage5 = stub.findViewById(R.id.scrollView5);
        scrollPage6 = stub.findViewById(R.id.scrollView6);

        imagePage1 = stub.findViewById(R.id.imageView1);
        imagePage2 = stub.findViewById(R.id.imageView2);
        imagePage3 = stub.findViewById(R.id.imageView3);
        imagePage4 = stub.findViewById(R.id.imageView4);
        imagePage5 = stub.findViewById(R.id.imageView5);
        imagePage6 = stub.findViewById(R.id.imageView6);

        splashFendatecLogo = stub.findViewById(R.id.splash_fendatec_logo);
    }

    /**
     * Reports only that some active network exists; it does not check whether that network can
     * reach the server.
     */
    private boolean isNetworkAvailable() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null;
    }

    /**
     * When offline, the dialog is shown but loadSplashImage still runs, so the splash continues
     * behind the dialog with registrationId left null.
     */
    private void fetchRegistrationIdAndProceed() {
        if (isNetworkAvailable()) {
            int chinese = LocaleUtils.INSTANCE.getChineseFlag();
            // A non-zero Chinese flag skips Firebase entirely and sends an empty registration id.
            if (chinese != 0) {
                registrationId = "";
            } else {
                registrationId = FirebaseInstanceId.getInstance().getToken();
                Logger.debug("최초 registrationId : " + registrationId);
            }
        } else {
            showNetworkErrorDialog();
        }
        loadSplashImage();
    }

    /**
     * The dialog cannot be dismissed by Back or an outside tap; its only button closes it and ends
     * the activity.
     */
    private void showNetworkErrorDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.dialog_network_title));
        builder.setMessage(getString(R.string.dialog_network_message));
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.dialog_network_positive_button),
                (dialog, which) -> {
                    dialog.cancel();
                    finish();
                });
        builder.create().show();
    }

    /**
     * All steps are posted at once: pages are scrolled to their edges and locked, revealed from 0
     * to 1500 ms, and the frame appears at 1500 ms. The logo follows at 3000 ms, the texts at 3500
     * ms, and the fade and registration at 4500 ms.
     */
    private void startSplashSequence() {
        scrollPagesToEdge();
        disableScrollTouch();
        animatePages();
        fadeInFrame();
        startIntroAnimations();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, whose findViewById calls would otherwise return
        // null.
        setContentView(R.layout.activity_splash);

        initViews();
        fetchRegistrationIdAndProceed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeMessages(0);
        // Disposing the pending registration subscription stops its success or error callback from
        // starting an activity or calling finishLogin after this one is destroyed.
        disposables.clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause, such as switching apps or a dialog from another activity, ends the splash
        // instead of resuming it later.
        finish();
    }
}
