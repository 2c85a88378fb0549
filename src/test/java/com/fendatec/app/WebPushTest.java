/*
 * Robolectric tests of the app's in-app browser, estimate screen, push messages and token refresh.
 * openWeb starts WebViewActivity the way other screens do, and link passes a URL to the page's
 * WebViewClient and returns the intent that this started, so each app-link rule can be checked by
 * its target class and extras. deliver sends a Firebase data message to the messaging service;
 * whether the service shows a dialog activity or only posts a notification depends on the login
 * flag and on appInBack's process state. tapNotification follows the posted notification through
 * MainActivity to the screen it routes to.
 */
package com.fendatec.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fendatec.app.dialog.GCMAlterDialogActivity;
import com.fendatec.app.dialog.PopUpDialog;
import com.fendatec.app.fcmservice.MyFirebaseInstanceIDService;
import com.fendatec.app.fcmservice.MyFirebaseMessagingService;
import com.fendatec.app.ui.main.MainActivity;
import com.fendatec.app.ui.webView.EstimateWebViewActivity;
import com.fendatec.app.ui.webView.WebViewActivity;
import com.fendatec.app.util.AppPrefs;
import com.fendatec.app.util.LoginPrefs;
import com.fendatec.stub.StubServer;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J34 in-app browser and app links, J35 estimate pages, J36 push message, J37 token refresh. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebPushTest {
    /**
     * Given as a string rather than a class literal, and compared with the class names of the
     * started intents' components.
     */
    private static final String SCHEDULE = "com.fendatec.app.cleanarchitecture.presentation.ui.schedule.ScheduleActivity";

    @Before
    public void setUp() {
        AppRun.server();
        // A device has an ANDROID_ID, which the server keys the signed-in member by.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "webpush-test-device");
    }

    @After
    public void tearDown() {
        AppRun.stopKoin();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A plain Activity acts as the caller of WebViewActivity.startWebView. The intent it records
     * is then built into the real WebViewActivity through AppRun.follow.
     */
    private static WebViewActivity openWeb(String url) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.startWebView(host, url);
        return (WebViewActivity) AppRun.follow(shadowOf(host).getNextStartedActivity()).get();
    }

    /** Hands a link to the page's client as the WebView does, and returns the screen it opened. */
    private static Intent link(Activity activity, String url) {
        // The assertion requires the client to handle every URL passed here itself.
        // getNextStartedActivity takes the oldest unread intent, or null if none, so a link that
        // opens nothing can return an older intent unless the queue is cleared first.
        WebView view = activity.findViewById(R.id.web_view);
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A data message as Firebase delivers it to the app's messaging service. */
    private static void deliver(String action, String title, String msg, String uri) {
        // The extras carry the data-message keys action, title, msg and uri. The service is
        // created, then started with flags 0 and start id 1.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("action", action).putExtra("title", title).putExtra("msg", msg).putExtra("uri", uri);
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    private static void appInBack() {
        // The only running process listed is this package's, marked IMPORTANCE_CACHED, so the app
        // does not count as in the foreground. A push then posts only a notification, as the test
        // below shows.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(app().getPackageName(), 1, new String[]{app().getPackageName()});
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }

    /** Taps the last notification and returns the screen that MainActivity then opens. */
    private static Intent tapNotification() throws Exception {
        // Takes the newest notification and requires its PendingIntent to target MainActivity.
        // MainActivity is then built with that intent, and the method waits up to 5 s for the
        // screen it starts.
        List<Notification> posted = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        Intent tap = shadowOf(posted.get(posted.size() - 1).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        MainActivity main = (MainActivity) AppRun.follow(tap).get();
        return AppRun.nextStarted(main, 5000);
    }

    @Test
    public void browserLoadsItsPageAndAppLinksOpenTheirScreens() throws Exception {
        // The page URL is passed with its ? and = percent-encoded, and the WebView is expected to
        // load it decoded: guide%3Fpage%3D1 becomes guide?page=1.
        WebViewActivity web = openWeb("https://www.shop.example/m/service/guide%3Fpage%3D1");
        WebView view = web.findViewById(R.id.web_view);
        assertEquals("https://www.shop.example/m/service/guide?page=1", shadowOf(view).getLastLoadedUrl());
        assertEquals(View.GONE, web.findViewById(R.id.btnTopBarCardHeart).getVisibility());

        // The query is read into extras, so schedule_no=2 becomes the int extra key_schedule_no of
        // 2.
        Intent schedule = link(web, "ifamilyicardapp://?what=openschedule&schedule_no=2");
        assertEquals(SCHEDULE, schedule.getComponent().getClassName());
        assertEquals(2, schedule.getIntExtra("key_schedule_no", 0));
        assertEquals(EstimateWebViewActivity.class.getName(), link(web, "ifamilyicardapp://?what=openmyestimate").getComponent().getClassName());
        // The url parameter is decoded into the url string extra, and share=1 becomes an int extra
        // of 1.
        Intent page = link(web, "ifamilyicardapp://?what=openweb&url=https%3A%2F%2Fwww.shop.example%2Fm%2Fgood&share=1");
        assertEquals("https://www.shop.example/m/good", page.getStringExtra("url"));
        assertEquals(1, page.getIntExtra("share", 0));
        // A where=schedule link with no what parameter opens the schedule screen too.
        assertEquals(SCHEDULE, link(web, "ifamilyicardapp://?where=schedule").getComponent().getClassName());
        // what=close starts no screen and finishes the browser.
        assertNull(link(web, "ifamilyicardapp://?what=close"));
        assertTrue(web.isFinishing());
    }

    @Test
    public void appLinkAndPageRules() throws Exception {
        WebViewActivity web = openWeb("https://www.shop.example/m/service/cart");
        WebView view = web.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // A plain https link returns false, so the WebView loads it itself rather than the app
        // opening a screen.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://www.shop.example/m/next"));
        // A page's file input: the picker's choice goes back to the page.
        Uri[][] picked = new Uri[1][];
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, uris -> picked[0] = uris, null);
        Intent chooser = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser's result comes back through the activity's result, and its data URI is
        // handed to the page's callback as a one-element array.
        shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals("content://media/external/images/media/7", picked[0][0].toString());
        // A PDF link is handed to another app through ACTION_VIEW instead of loading in the
        // WebView.
        Intent pdf = link(web, "https://www.shop.example/guide.pdf");
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        // A market link is passed on with its data unchanged.
        assertEquals("market://details?id=kvp.jjy.MispAndroid320", link(web, "market://details?id=kvp.jjy.MispAndroid320").getDataString());
        // An app link with no data and no app for it opens nothing.
        shadowOf(web).clearNextStartedActivities();
        assertNull(link(web, "intent:#Intent;action=android.intent.action.VIEW;end"));

        // opencart opens MainActivity at tab index 3 (cart).
        Intent cart = link(web, "ifamilyicardapp://?what=opencart");
        assertEquals(MainActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals(3, cart.getIntExtra("tab_index", -1));
        // With a room_no, openmessage opens the chat screen and passes the room in a bundle extra;
        // without one, the next link lands on tab 2 (talk).
        Intent room = link(web, "ifamilyicardapp://?what=openmessage&room_no=1&room_title=%ED%8E%9C%EB%8B%A4");
        assertEquals("com.fendatec.app.ui.messagecht.MessageChatActivity", room.getComponent().getClassName());
        assertEquals("1", room.getBundleExtra("bundle").getString("room_no"));
        assertEquals(2, link(web, "ifamilyicardapp://?what=openmessage").getIntExtra("tab_index", -1));
        assertEquals("com.fendatec.app.ui.coupon.CouponActivity", link(web, "ifamilyicardapp://?what=openmycoupon").getComponent().getClassName());
        assertEquals("com.fendatec.app.ui.searchdetail.SearchDetailActivity", link(web, "ifamilyicardapp://?what=search&word=%EB%93%9C%EB%A0%88%EC%8A%A4").getComponent().getClassName());
        assertEquals("com.fendatec.app.ui.login.LoginActivity", link(web, "ifamilyicardapp://?what=login").getComponent().getClassName());
        // reload with where=main goes to MainActivity tab 0 (home).
        assertEquals(0, link(web, "ifamilyicardapp://?what=reload&where=main").getIntExtra("tab_index", -1));
        // Every link above left the browser open; only the and=close parameter below finishes it.
        assertFalse(web.isFinishing());
        link(web, "ifamilyicardapp://?what=openselfestimate&and=close");
        assertTrue(web.isFinishing());
    }

    @Test
    public void estimateTabsLoadTheirPages() throws Exception {
        // Only the first tab's page is loaded at the start; the hall WebView stays gone and
        // unloaded until its tab is tapped.
        EstimateWebViewActivity estimate = Robolectric.buildActivity(EstimateWebViewActivity.class, new Intent(app(), EstimateWebViewActivity.class)).setup().get();
        WebView sdm = estimate.findViewById(R.id.webViewEstimateSdm);
        WebView hall = estimate.findViewById(R.id.webViewEstimateWeddingHall);
        TextView sdmTab = estimate.findViewById(R.id.tvActivityEstimateSdm);
        TextView hallTab = estimate.findViewById(R.id.tvActivityEstimateWeddingHall);
        assertEquals("https://www.sdm-estimate.example/app/cart/estimate_main", shadowOf(sdm).getLastLoadedUrl());
        assertNull(shadowOf(hall).getLastLoadedUrl());
        assertEquals(View.GONE, hall.getVisibility());

        hallTab.performClick();
        assertEquals("https://www.hall-estimate.example/mobile/estimate", shadowOf(hall).getLastLoadedUrl());
        assertEquals(View.VISIBLE, hall.getVisibility());
        assertEquals(View.GONE, sdm.getVisibility());
        // The tab not selected shows black text and the selected tab shows a different color, as
        // the checks after each tap show.
        assertEquals(Color.BLACK, sdmTab.getCurrentTextColor());
        assertTrue(hallTab.getCurrentTextColor() != Color.BLACK);
        AppRun.shot(estimate, "estimate-hall");

        sdmTab.performClick();
        assertEquals(View.VISIBLE, sdm.getVisibility());
        assertEquals(View.GONE, hall.getVisibility());
        assertTrue(sdmTab.getCurrentTextColor() != Color.BLACK);
    }

    @Test
    public void pushInFrontShowsTheDialogThatOpensItsScreen() throws Exception {
        // Logged in and in the foreground (no process state set), a push starts the dialog
        // activity from the application context.
        LoginPrefs.INSTANCE.putBoolean(LoginPrefs.INSTANCE.getIsLogin(), true);
        // The title and message are URL-encoded, with + for a space; the test expects the bundle's
        // msg already decoded.
        deliver("schedule", "%EC%9D%BC%EC%A0%95", "%EB%93%9C%EB%A0%88%EC%8A%A4+%ED%94%BC%ED%8C%85", "");
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GCMAlterDialogActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("드레스 피팅", shown.getBundleExtra("key_get_bundle").getString("msg"));
        GCMAlterDialogActivity dialog = (GCMAlterDialogActivity) AppRun.follow(shown).get();
        // The dialog's title is a fixed text for the schedule action and not the push's own title.
        assertEquals("스케줄 알림이 도착했습니다.", ((TextView) dialog.findViewById(R.id.gcm_alter_title)).getText().toString());
        // The positive button opens the schedule screen and finishes the dialog.
        dialog.findViewById(R.id.btn_gcm_dialog_positive).performClick();
        assertEquals(SCHEDULE, shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void pushInBackPostsANotificationWhoseTapRoutes() throws Exception {
        LoginPrefs.INSTANCE.putBoolean(LoginPrefs.INSTANCE.getIsLogin(), true);
        appInBack();
        deliver("schedule", "%EC%9D%BC%EC%A0%95", "%EB%82%B4%EC%9D%BC+%EC%B4%AC%EC%98%81", "");
        // In the background no activity starts; the posted notification carries the decoded title
        // and message.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Notification posted = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("일정", shadowOf(posted).getContentTitle().toString());
        assertEquals("내일 촬영", shadowOf(posted).getContentText().toString());
        assertEquals(SCHEDULE, tapNotification().getComponent().getClassName());

        // For a message push, uri holds query-style parameters; room_no=1 reaches the chat screen
        // through MainActivity as a bundle extra.
        deliver("message", "", "%EC%95%88%EB%85%95%ED%95%98%EC%84%B8%EC%9A%94", "room_no=1&room_title=fendatec");
        Intent room = tapNotification();
        assertEquals("com.fendatec.app.ui.messagecht.MessageChatActivity", room.getComponent().getClassName());
        assertEquals("1", room.getBundleExtra("bundle").getString("room_no"));

        deliver("opencard", "", "", "icard_no=4");
        // Only the package prefix of the opened screen is checked for opencard.
        assertTrue(tapNotification().getComponent().getClassName().startsWith("com.fendatec.app.ui."));
    }

    @Test
    public void pushGatesAndNotificationRouting() throws Exception {
        // Logged out: no dialog, only the notification.
        deliver("message", "", "hi", "room_no=1");
        // While logged out, a push starts no dialog.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // No action: no dialog either, and the app name as its title.
        LoginPrefs.INSTANCE.putBoolean(LoginPrefs.INSTANCE.getIsLogin(), true);
        // With no action, no dialog starts even when logged in.
        deliver("", "", "hi", "");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Notification posted = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // The pushes so far have empty titles, so the notification's title falls back to the app
        // name.
        assertEquals(app().getString(R.string.app_name), shadowOf(posted).getContentTitle().toString());
        // A chat message without a room opens the Talk tab; MainActivity already open takes the tap as a new intent.
        deliver("message", "", "hi", "");
        List<Notification> all = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The tap intent of the newest notification is read directly so that it can be sent to a
        // MainActivity that is already running.
        Intent tap = shadowOf(all.get(all.size() - 1).contentIntent).getSavedIntent();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // newIntent hands the tap to the running activity as a new intent; a chat push with no
        // room leads to tab index 2 (talk).
        main.newIntent(tap);
        assertEquals(2, shadowOf(main.get()).getNextStartedActivity().getIntExtra("tab_index", -1));
    }

    @Test
    public void mainPopUpOpensItsEventAndCanBeTurnedOff() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits up to 5 s for MainActivity to show the event pop-up.
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PopUpDialog, 5000));
        PopUpDialog popup = (PopUpDialog) ShadowDialog.getLatestDialog();
        // Tapping the pop-up's image opens the event's screen in the app.
        popup.findViewById(R.id.img_dialog_main).performClick();
        assertTrue(AppRun.nextStarted(main, 5000).getComponent().getClassName().startsWith("com.fendatec.app.ui."));

        // The turn-off button closes the pop-up and stores the popup flag as false; the default of
        // true makes the check fail if nothing was stored.
        popup.findViewById(R.id.btn_nonCheck_main_dialog).performClick();
        assertFalse(popup.isShowing());
        assertFalse(AppPrefs.INSTANCE.getBoolean(AppPrefs.INSTANCE.getPopup(), true));
        // A second MainActivity is started, and after 1 s the latest dialog is still the old
        // pop-up, so no new one was shown.
        Robolectric.buildActivity(MainActivity.class).setup();
        AppRun.waitFor(() -> false, 1000);
        assertTrue(ShadowDialog.getLatestDialog() == popup);
    }

    @Test
    public void tokenRefreshRegistersTheNewToken() {
        // Starting the token service must register FirebaseInstanceId's current token as device_id
        // on the gcm endpoint within 5 s, together with the app_version string below.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertTrue(AppRun.waitFor(() -> token.equals(StubServer.lastRequest("/icard/member/gcm").get("device_id")), 5000));
        assertEquals("208(3.2.108)", StubServer.lastRequest("/icard/member/gcm").get("app_version"));
    }
}
