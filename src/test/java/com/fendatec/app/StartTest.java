/*
 * Robolectric tests of the app's start path, driven by real activities on the main looper.
 * SplashActivity is launched and the looper's clock is moved past its delay; the activity it
 * starts next is checked: IntroStepActivity on a first run, MainActivity once the intro flag is
 * stored. IntroStepActivity's skip button and MainActivity's dialogs, image caching, tabs and exit
 * are then checked on their own. The tests share the app's preference stores and StubServer's
 * static request log and version setting, so a test that changes the server's version restores it
 * in a finally block.
 */
package com.fendatec.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.fendatec.app.dialog.PopUpDialog;
import com.fendatec.app.ui.introstep.IntroStepActivity;
import com.fendatec.app.ui.main.MainActivity;
import com.fendatec.app.ui.splash.SplashActivity;
import com.fendatec.app.util.AppPrefs;
import com.fendatec.app.util.DeviceUtils;
import com.fendatec.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1 app start (first and later runs), J2 intro walkthrough, J3 main hub. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Before
    public void setUp() {
        // Called before every test; the assertions on StubServer's recorded requests depend on the
        // server that AppRun.server() returns.
        AppRun.server();
    }

    @After
    public void tearDown() {
        // Runs AppRun.stopKoin after each test, because every test builds the app anew.
        AppRun.stopKoin();
    }

    @Test
    public void firstRunPlaysIntroAndRegistersPush() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the main looper's clock 4.6 s forward, so delayed splash work and the push
        // registration run before the next started activity is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4600));

        Intent next = AppRun.nextStarted(splash, 5000);
        assertNotNull(next);
        assertEquals(IntroStepActivity.class.getName(), next.getComponent().getClassName());
        // The registration request must send DeviceUtils' device id as unique_id and a non-empty
        // device_id, so both of the request's fields are checked.
        assertEquals(DeviceUtils.INSTANCE.getDeviceId(), StubServer.lastRequest("/icard/member/gcm").get("unique_id"));
        assertTrue(StubServer.lastRequest("/icard/member/gcm").get("device_id").length() > 0);
    }

    @Test
    public void laterRunShowsCachedSplashAndOpensMain() throws Exception {
        // Storing the intro flag as already seen makes the splash screen skip the intro and go to
        // MainActivity.
        AppPrefs.INSTANCE.putBoolean(AppPrefs.INSTANCE.getIntroStep(), true);
        Bitmap image = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
        // A 40×80 PNG written as splash_0 in the cache directory acts as a launch image cached by
        // an earlier run; the drawable check below shows that the splash screen loads it.
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "splash_0"))) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView launch = splash.findViewById(R.id.img_launch_splash);
        assertNotNull(launch.getDrawable());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = AppRun.nextStarted(splash, 5000);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void introSkipStoresFlagAndOpensMain() {
        IntroStepActivity intro = Robolectric.buildActivity(IntroStepActivity.class).setup().get();
        View skip = intro.findViewById(R.id.txt_skip);
        // On the first page the skip button is not visible.
        assertTrue(skip.getVisibility() != View.VISIBLE);

        androidx.viewpager.widget.ViewPager pager = intro.findViewById(R.id.intro_view_pager);
        // Pages 1 to 4 are selected one at a time; idle() then runs the page-change callbacks that
        // make skip visible by the last of them.
        for (int page = 1; page <= 4; page++) pager.setCurrentItem(page);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, skip.getVisibility());

        skip.performClick();
        // A default of false means the assertion fails if skip did not store the flag.
        assertTrue(AppPrefs.INSTANCE.getBoolean(AppPrefs.INSTANCE.getIntroStep(), false));
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mainChecksVersionCachesLaunchImagesAndConfirmsExit() {
        // With 209 reported as the newest version, the app sees itself as out of date and shows
        // the update dialog; the finally block sets it back to 208 for the other tests.
        StubServer.setNewestVersion(209);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The update dialog (a newer version on the server) and the event pop-up both show.
            assertTrue(AppRun.waitFor(() -> shown(AlertDialog.class) != null && shown(PopUpDialog.class) != null, 5000));
            shown(AlertDialog.class).dismiss();
            shown(PopUpDialog.class).dismiss();

            File cache = RuntimeEnvironment.getApplication().getCacheDir();
            // Polls for up to 5 s until MainActivity has written a non-empty splash_0, so the
            // launch image is cached during this run.
            assertTrue(AppRun.waitFor(() -> new File(cache, "splash_0").length() > 0, 5000));
            assertTrue(StubServer.requestCount("/icard/service/get_cart_count") > 0);

            main.findViewById(R.id.btnActivityMainCart).performClick();
            // The tab indexes start at 0 in the order home, search, talk, cart, my, so the cart
            // button gives 3.
            assertEquals(3, main.getCurrentTab());

            // The pause-log count is taken before the back press, so the later wait needs a new
            // request and not just any earlier one.
            int pauses = StubServer.requestCount("/icard/main/set_app_pause_log");
            main.onBackPressed();
            // The back press shows an exit confirmation; its positive button finishes the activity
            // once idle() runs the posted work.
            AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
            exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
            assertTrue(main.isFinishing());
            assertTrue(AppRun.waitFor(() -> StubServer.requestCount("/icard/main/set_app_pause_log") > pauses, 5000));
        } finally {
            StubServer.setNewestVersion(208);
        }
    }

    /**
     * Returns the first dialog of the given type that is still showing, or null. ShadowDialog's
     * list also keeps dialogs that were dismissed, so isShowing() is checked as well.
     */
    private static android.app.Dialog shown(Class<? extends android.app.Dialog> type) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) return dialog;
        }
        return null;
    }
}
