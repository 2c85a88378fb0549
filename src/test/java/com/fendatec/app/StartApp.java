package com.fendatec.app;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the app from its launcher activity against the stand-in server, a
 * first run (splash, intro, main) and a second run (splash, main); each screen goes to target/*.png.
 * Not part of the test suite (its name matches no test pattern); run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @After
    public void tearDown() {
        AppRun.stopKoin();
    }

    @Test
    public void start() throws Exception {
        System.out.println("[start] stand-in server at " + AppRun.server().url());
        // A device has an ANDROID_ID (Robolectric has none), which the servers key the device by.
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "start-device");
        Activity splash = Robolectric.buildActivity(com.fendatec.app.ui.splash.SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3600));
        AppRun.shot(splash, "1-splash-first-run");
        Intent next = AppRun.nextStarted(splash, 10000);
        Activity intro = AppRun.follow(next).get();
        AppRun.shot(intro, "2-intro");
        androidx.viewpager.widget.ViewPager pager = intro.findViewById(R.id.intro_view_pager);
        for (int page = 1; page <= 5; page++) pager.setCurrentItem(page, false);
        shadowOf(getMainLooper()).idle();
        AppRun.shot(intro, "3-intro-page-6");
        intro.findViewById(R.id.img_intro_6).performClick();
        Activity main = AppRun.follow(shadowOf(intro).getNextStartedActivity()).get();
        AppRun.waitFor(() -> false, 2000);
        AppRun.shot(main, "4-main");
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) dialog.dismiss();
        String[] tabs = {"home", "search", "talk", "cart", "my"};
        int[] buttons = {R.id.btnActivityMainHome, R.id.btnActivityMainSearch, R.id.btnActivityMainTalk,
                R.id.btnActivityMainCart, R.id.btnActivityMainMy};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(buttons[i]).performClick();
            AppRun.waitFor(() -> false, 1500);
            AppRun.shot(main, "4-main-tab-" + (i + 1) + "-" + tabs[i]);
        }
        main.finish();

        Activity splash2 = Robolectric.buildActivity(com.fendatec.app.ui.splash.SplashActivity.class).setup().get();
        AppRun.shot(splash2, "5-splash-second-run");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        Activity main2 = AppRun.follow(AppRun.nextStarted(splash2, 10000)).get();
        AppRun.waitFor(() -> false, 1000);
        AppRun.shot(main2, "6-main-second-run");
    }
}
