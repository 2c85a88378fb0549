/*
 * Covers the My tab and the profile screens end to end against the stub server: the login entry
 * and dashboard, where each dashboard entry leads, saving name, gender and push switches, logout,
 * location permission, changing email, password and phone, withdrawal, and profile pictures. Most
 * tests join a fresh member through the API, so their changes never touch the seeded accounts.
 * Results are checked on screen and on the server through memberInfo or StubServer. The static
 * helpers handle navigation, dialogs, local login and gallery pictures, and CouponTest reuses
 * them.
 */
package com.fendatec.app;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.fendatec.app.api.ApiServiceFactory;
import com.fendatec.app.api.MemberApi;
import com.fendatec.app.model.data.profile.MemberInfo;
import com.fendatec.app.ui.main.MainActivity;
import com.fendatec.app.util.AppPrefs;
import com.fendatec.app.util.DeviceUtils;
import com.fendatec.app.util.LoginPrefs;
import com.fendatec.app.util.Md5Hasher;
import com.fendatec.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16 My tab, J17 profile settings, J18 email / password / phone, J19 withdrawal, J20 profile picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyPageTest {
    /**
     * The password of the seeded members and of every member made by join, which is always sent as
     * its MD5 hash.
     */
    static final String PW = "password1";
    /**
     * The authority that the Pictures provider is registered under and that picture() builds its
     * Uris with.
     */
    static final String PICTURES = "com.fendatec.test.pictures";
    private MemberApi memberApi;

    @Before
    public void setUp() {
        AppRun.server();
        // A device has an ANDROID_ID, which the server keys the signed-in member by.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "mypage-test-device");
        // A fresh member API for each test, made once the stub server is up.
        memberApi = ApiServiceFactory.instance.createMemberApi();
    }

    @After
    public void tearDown() {
        AppRun.stopKoin();
    }

    /** The gallery of the test: one row per picture file, its path in the _data column as MediaStore has it. */
    public static class Pictures extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Ignores the projection, selection and sort order, and returns one row whose _data is the
         * Uri's path. That path is the picture file's absolute path, so code that reads
         * MediaStore's DATA column finds a real file.
         */
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{uri.getPath()});
            return c;
        }
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the file at the Uri's path read-only, whatever mode is asked for.
            return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        /**
         * Every entry is reported as PNG, which is the format picture() writes.
         */
        public String getType(Uri uri) { return "image/png"; }
        /**
         * Writes are not supported: insert returns null, and delete and update change nothing.
         */
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A picture the user picks: a content Uri of the test gallery. */
    static Uri picture(int color) throws Exception {
        // Registered on each call, so the provider is present in the current test's environment.
        Robolectric.setupContentProvider(Pictures.class, PICTURES);
        // A uniquely named file in the app's cache directory, so pictures made in one test do not
        // collide.
        File file = File.createTempFile("pick", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        Bitmap bitmap = Bitmap.createBitmap(1200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.parse("content://" + PICTURES + file.getAbsolutePath());
    }

    static void loggedIn(String email) {
        LoginPrefs p = LoginPrefs.INSTANCE;
        // Writes only the local login state: the flag, the email and the hashed password. The
        // server learns of no session from this, so it pairs with a sign-in or join made through
        // the API.
        p.putBoolean(p.getIsLogin(), true);
        p.putString(p.getEmail(), email);
        p.putString(p.getPw(), Md5Hasher.md5(PW));
    }

    /** Signs a seeded member in on this device, as the login screen does. */
    void signIn(String email) {
        // The result must be true, otherwise the test fails here instead of on a screen that is
        // still logged out.
        assertTrue(memberApi.memberSignin(DeviceUtils.INSTANCE.getDeviceId(), email, Md5Hasher.md5(PW), 0).blockingFirst().getResult());
        loggedIn(email);
    }

    /** A new member, joined and signed in on this device. */
    String join() {
        // nanoTime makes each address new, so every join creates a separate member.
        String email = "m" + System.nanoTime() + "@example.com";
        // The phone number 01012340000 is the one the phone tests expect to find on the profile.
        assertTrue(memberApi.memberJoin(DeviceUtils.INSTANCE.getDeviceId(), email, Md5Hasher.md5(PW), 8, 0, "01012340000", "").blockingFirst().getResult());
        loggedIn(email);
        return email;
    }

    MemberInfo memberInfo() {
        // Reads the server's view of whichever member is signed in on this device; after logout
        // the data is null.
        return memberApi.getMemberInfo(DeviceUtils.INSTANCE.getDeviceId(), "").blockingGet().getData();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static ActivityController<MainActivity> myTab() {
        // setup() takes the activity through create, start and resume.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.btnActivityMainMy).performClick();
        // Runs the tab switch posted by the click before returning the controller, which callers
        // keep when they need to pause and resume.
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /** The profile settings screen, opened from the My tab's profile block. */
    static <T extends Activity> T open(Activity from, int viewId) throws Exception {
        from.findViewById(viewId).performClick();
        // Waits up to 3 s for the clicked view to start a screen, then builds that screen; T is
        // whatever activity type the caller expects.
        Intent next = AppRun.nextStarted(from, 3000);
        assertNotNull(next);
        return AppRun.<T>follow(next).get();
    }

    static AlertDialog alert() {
        // Runs pending main-thread work so the dialog is already shown. The cast fails if the
        // latest dialog is an AppCompat one.
        shadowOf(getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static androidx.appcompat.app.AlertDialog compatAlert() {
        // Polls up to 5 s, because these dialogs appear after a server reply.
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(androidx.appcompat.app.AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void myTabOffersLoginThenShowsDashboardAndOpensEachEntry() throws Exception {
        MainActivity main = myTab().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.llMyProfileNonLogin).getVisibility());
        main.findViewById(R.id.llMyProfileNonLogin).performClick();
        // Before sign-in, the login block leads to a screen in the login package.
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().contains(".ui.login"));

        signIn("bride@example.com");
        // Rebuilt after sign-in so the new activity loads the signed-in dashboard.
        main = myTab().get();
        // An effectively final copy for the lambda, because main is reassigned above.
        MainActivity m = main;
        // Compared by its ending, so the check holds whatever the label puts before the name.
        assertTrue(AppRun.waitFor(() -> text(m, R.id.tvMyProfileName).endsWith("김신부"), 5000));
        assertEquals(View.GONE, main.findViewById(R.id.llMyProfileNonLogin).getVisibility());
        assertEquals("bride@example.com", text(main, R.id.tvMyProfileEmail));
        assertEquals("2027-10-09", text(main, R.id.tvMyProfileTitle));
        assertEquals("3", text(main, R.id.tvMyProfileCoupon));
        assertEquals(View.GONE, main.findViewById(R.id.pbMyProfile).getVisibility());
        AppRun.shot(main, "mypage-dashboard");

        // entries and screens are parallel arrays. Each click's intent is taken off the queue
        // before the next click, so it is checked alone.
        int[] entries = {R.id.clMyProfileLogin, R.id.btnMyProfileCoupon, R.id.btnMyProfileHeart, R.id.btnMyProfileSchedule,
                R.id.btnMyProfileEstimate, R.id.btnMyProfileCash, R.id.btnMyProfileUseHistory, R.id.btnMyProfileReview};
        String[] screens = {"MyProfileInfoActivity", "CouponActivity", "LikeActivity", "ScheduleActivity",
                "EstimateWebViewActivity", "WebViewActivity", "WebViewActivity", "WebViewActivity"};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertTrue(screens[i], next.getComponent().getClassName().endsWith("." + screens[i]));
        }
        main.findViewById(R.id.btnMyProfileCash).performClick();
        // The cash entry shares WebViewActivity with others, so the my_cash path in its extras is
        // what tells it apart.
        assertTrue(String.valueOf(shadowOf(main).getNextStartedActivity().getExtras()).contains("/icard/service/my_cash"));
        main.findViewById(R.id.btnMyProfileGuidePaper).performClick();
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, guide.getAction());
        // The guide opens outside the app through ACTION_VIEW with its URL.
        assertTrue(guide.getDataString().endsWith("/icard/service/guide_paper"));
        main.findViewById(R.id.btnMyProfileCart).performClick();
        shadowOf(getMainLooper()).idle();
        // Cart starts no screen and switches the main tab to index 3 instead.
        assertEquals(3, main.getCurrentTab());
    }

    @Test
    public void profileSettingsSaveNameGenderPushAndLogOut() throws Exception {
        join();
        MainActivity main = myTab().get();
        Activity profile = open(main, R.id.clMyProfileLogin);
        EditText name = profile.findViewById(R.id.etActivityProfileInfoName);
        // Waits until the profile has loaded, because the joined member's name starts with "m".
        assertTrue(AppRun.waitFor(() -> name.getText().toString().startsWith("m"), 5000));
        assertEquals(View.GONE, profile.findViewById(R.id.llContentProgress).getVisibility());
        AppRun.shot(profile, "mypage-profile");

        ((Switch) profile.findViewById(R.id.swActivityProfileInfoMessageSms)).setChecked(false);
        // The SMS switch is saved as soon as it flips, with push_type "5".
        assertTrue(AppRun.waitFor(() -> memberInfo().getPushInfo().getPushSms() == 0, 5000));
        assertEquals("5", StubServer.lastRequest("/icard/service/icard_set_push").get("push_type"));

        name.setText("새이름");
        profile.findViewById(R.id.btnActivityProfileInfoMale).performClick();
        // The name and gender are sent on leaving the screen, not as they are typed.
        profile.onBackPressed();
        assertTrue(AppRun.waitFor(() -> "새이름".equals(memberInfo().getName()), 5000));
        assertEquals("M", memberInfo().getSex());
        // The dashboard shows the new name without being rebuilt.
        assertTrue(text(main, R.id.tvMyProfileName).endsWith("새이름"));

        profile = open(main, R.id.clMyProfileLogin);
        profile.findViewById(R.id.btnActivityProfileInfoLogout).performClick();
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the confirm button before checking the preferences.
        shadowOf(getMainLooper()).idle();
        LoginPrefs p = LoginPrefs.INSTANCE;
        assertTrue(AppRun.waitFor(() -> !p.getBoolean(p.getIsLogin(), false), 5000));
        Intent back = AppRun.nextStarted(profile, 3000);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(profile.isFinishing());
        // The restart intent does not carry FLAG_ACTIVITY_SINGLE_TOP.
        assertEquals(0, back.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP);
        MainActivity again = AppRun.<MainActivity>follow(back).get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.llMyProfileNonLogin).getVisibility());
        // The server no longer has a member signed in on this device.
        assertEquals(null, memberApi.getMemberInfo(DeviceUtils.INSTANCE.getDeviceId(), "").blockingGet().getData());
    }

    @Test
    public void locationNeedsPermissionThenPostsLastKnownPlace() throws Exception {
        join();
        Activity profile = open(myTab().get(), R.id.clMyProfileLogin);
        View overlay = profile.findViewById(R.id.flActivityProfileInfoLocationForeground);
        // Without the location permission an overlay covers the switch, and the switch stays off.
        assertTrue(AppRun.waitFor(() -> overlay.getVisibility() == View.VISIBLE, 5000));
        assertFalse(((Switch) profile.findViewById(R.id.swActivityProfileInfoLocation)).isChecked());

        overlay.performClick();
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        String[] asked = shadowOf(profile).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        // Granted before the result is delivered, as the system would do.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.5);
        here.setLongitude(127.0);
        LocationManager lm = (LocationManager) profile.getSystemService(Activity.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A known GPS fix for the screen to read once it has permission.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Each 0 is PackageManager.PERMISSION_GRANTED, and 1001 is the request code the screen is
        // expected to use.
        profile.onRequestPermissionsResult(1001, asked, new int[]{0, 0});

        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue(AppRun.waitFor(() -> StubServer.lastRequest("/icard/member/set_location") != null
                && "37.5".equals(StubServer.lastRequest("/icard/member/set_location").get("la")), 5000));
        assertEquals("127.0", StubServer.lastRequest("/icard/member/set_location").get("long"));
        // Turning location on is also saved as a push setting, with push_type "6".
        assertTrue(AppRun.waitFor(() -> "6".equals(StubServer.lastRequest("/icard/service/icard_set_push").get("push_type")), 5000));
    }

    @Test
    public void changeEmailShowsOnProfileAndChecksInput() throws Exception {
        String old = join();
        Activity profile = open(myTab().get(), R.id.clMyProfileLogin);
        assertTrue(AppRun.waitFor(() -> text(profile, R.id.tvActivityProfileInfoEmail).equals(old), 5000));
        Activity modify = open(profile, R.id.tvActivityProfileInfoEmail);
        assertEquals(old, text(modify, R.id.txt_now_email));
        // The change button is disabled until an address is typed.
        assertFalse(modify.findViewById(R.id.btn_change_email).isEnabled());

        ((EditText) modify.findViewById(R.id.edit_change_email)).setText("groom@example.com");
        modify.findViewById(R.id.btn_change_email).performClick();
        // An address another member already has is refused with the server's message in a toast.
        assertTrue(AppRun.waitFor(() -> "이미 가입된 이메일입니다.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5000));

        // A fresh change screen is opened for the second attempt.
        Activity again = open(profile, R.id.tvActivityProfileInfoEmail);
        String email = "new" + System.nanoTime() + "@example.com";
        ((EditText) again.findViewById(R.id.edit_change_email)).setText(email);
        again.findViewById(R.id.btn_change_email).performClick();
        assertTrue(AppRun.waitFor(() -> email.equals(memberInfo().getEmail()), 5000));
        // The profile screen picks up the new address without being reopened.
        assertTrue(AppRun.waitFor(() -> text(profile, R.id.tvActivityProfileInfoEmail).equals(email), 5000));
        assertEquals(again.getString(R.string.profile_email_2), String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertTrue(again.isFinishing());
    }

    @Test
    public void changePasswordChecksCurrentAndNewThenSaves() throws Exception {
        String email = join();
        Activity profile = open(myTab().get(), R.id.clMyProfileLogin);
        assertTrue(AppRun.waitFor(() -> text(profile, R.id.tvActivityProfileInfoEmail).equals(email), 5000));
        Activity modify = open(profile, R.id.tvActivityProfileInfoPassword);
        EditText now = modify.findViewById(R.id.edit_now_password), pw = modify.findViewById(R.id.edit_change_password),
                chk = modify.findViewById(R.id.edit_change_password_chk);
        // Each row holds the current, new and repeated password and the name of the expected
        // message: a wrong current password, a new one that is too short, and a repeat that
        // differs.
        String[][] cases = {{"wrong", "newpass12", "newpass12", "profile_password_5"}, {PW, "short", "short", "profile_password_8_1"},
                {PW, "newpass12", "newpass13", "profile_password_3"}};
        for (String[] c : cases) {
            now.setText(c[0]);
            pw.setText(c[1]);
            chk.setText(c[2]);
            modify.findViewById(R.id.btn_change_password).performClick();
            // Turns the message name into its string resource id.
            int id = modify.getResources().getIdentifier(c[3], "string", modify.getPackageName());
            // Checked right after the click with no wait, so each of these cases is caught on the
            // screen itself.
            assertEquals(modify.getString(id), String.valueOf(ShadowToast.getTextOfLatestToast()));
        }
        // A change that the server refuses leaves the stored password as it was.
        LoginPrefs p = LoginPrefs.INSTANCE;
        // The local hash now matches stale1234, so the screen's own check passes and the request
        // reaches the server, whose member still has PW.
        p.putString(p.getPw(), Md5Hasher.md5("stale1234"));
        now.setText("stale1234");
        pw.setText("newpass12");
        chk.setText("newpass12");
        modify.findViewById(R.id.btn_change_password).performClick();
        assertEquals("현재 비밀번호가 일치하지 않습니다.", message(compatAlert()));
        assertEquals(Md5Hasher.md5("stale1234"), p.getString(p.getPw(), ""));
        compatAlert().dismiss();
        // Restores the local hash so the next attempt passes the screen's check.
        p.putString(p.getPw(), Md5Hasher.md5(PW));

        // The new and repeated fields still hold newpass12.
        now.setText(PW);
        modify.findViewById(R.id.btn_change_password).performClick();
        assertEquals(modify.getString(R.string.profile_password_7), message(compatAlert()));
        assertTrue(memberApi.memberSignin(DeviceUtils.INSTANCE.getDeviceId(), email, Md5Hasher.md5("newpass12"), 0).blockingFirst().getResult());
        // The server now accepts the new password and refuses the old one.
        assertFalse(memberApi.memberSignin(DeviceUtils.INSTANCE.getDeviceId(), email, Md5Hasher.md5(PW), 0).blockingFirst().getResult());
    }

    @Test
    public void changePhoneWithAuthCode() throws Exception {
        join();
        Activity profile = open(myTab().get(), R.id.clMyProfileLogin);
        assertTrue(AppRun.waitFor(() -> text(profile, R.id.tvActivityProfileInfoPhone).equals("01012340000"), 5000));
        Activity phone = open(profile, R.id.tvActivityProfileInfoPhone);
        assertEquals("01012340000", text(phone, R.id.txt_now_phone));
        ((EditText) phone.findViewById(R.id.edit_change_phone)).setText("0102222");
        phone.findViewById(R.id.btn_change_phone).performClick();
        // A seven-digit number is refused before anything is sent.
        assertEquals("휴대폰 번호를 확인해 주세요.", message(compatAlert()));
        compatAlert().dismiss();

        ((EditText) phone.findViewById(R.id.edit_change_phone)).setText("01022223333");
        phone.findViewById(R.id.btn_change_phone).performClick();
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && message((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).contains("발송"), 5000));
        compatAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Confirming the sent-code dialog starts the code entry screen for the new number.
        Activity auth = AppRun.follow(AppRun.nextStarted(phone, 3000)).get();
        assertEquals("01022223333", text(auth, R.id.txt_auth_phone));

        auth.findViewById(R.id.btn_auth_phone).performClick();
        // Submitting with no code typed brings up the profile_phone_auth_3 message.
        assertEquals(auth.getString(R.string.profile_phone_auth_3), message(compatAlert()));
        compatAlert().dismiss();
        // The code the stub server issued for this number, one character per box. This assumes the
        // code has four characters.
        String code = StubServer.authNumber("01022223333");
        int[] boxes = {R.id.edit_phone_box1, R.id.edit_phone_box2, R.id.edit_phone_box3, R.id.edit_phone_box4};
        for (int i = 0; i < 4; i++) ((EditText) auth.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        auth.findViewById(R.id.btn_auth_phone).performClick();
        assertTrue(AppRun.waitFor(() -> message((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .equals(auth.getString(R.string.profile_phone_auth_2)), 5000));
        compatAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(auth.isFinishing());
        assertEquals("01022223333", memberInfo().getHp());
        // The profile shows the new number on return.
        assertEquals("01022223333", text(profile, R.id.tvActivityProfileInfoPhone));
    }

    @Test
    public void withdrawalNeedsPasswordThenMemberIsGoneAndLoggedOut() throws Exception {
        String email = join();
        Activity profile = open(myTab().get(), R.id.clMyProfileLogin);
        assertTrue(AppRun.waitFor(() -> text(profile, R.id.tvActivityProfileInfoEmail).equals(email), 5000));
        Activity out = open(profile, R.id.btnActivityProfileInfoMemberOut);
        assertEquals(out.getString(R.string.member_out), text(out, R.id.tvTopBarBackTitle));
        // The withdrawal button is disabled until a password is typed.
        assertFalse(out.findViewById(R.id.btnMemberOutDo).isEnabled());

        ((EditText) out.findViewById(R.id.etMemberOutPassword)).setText("wrong");
        out.findViewById(R.id.btnMemberOutDo).performClick();
        // This refusal comes in a framework AlertDialog, not an AppCompat one, so compatAlert
        // would not find it.
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 5000));
        assertEquals("비밀번호가 일치하지 않습니다.", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) out.findViewById(R.id.etMemberOutPassword)).setText(PW);
        out.findViewById(R.id.btnMemberOutDo).performClick();
        LoginPrefs p = LoginPrefs.INSTANCE;
        // A successful withdrawal clears the local login before the completion dialog is checked.
        assertTrue(AppRun.waitFor(() -> !p.getBoolean(p.getIsLogin(), false), 5000));
        AlertDialog done = alert();
        assertEquals(out.getString(R.string.member_out_activity_complete_member_out),
                ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
        // The member is gone from the server, so signing in with the old details fails.
        assertFalse(memberApi.memberSignin(DeviceUtils.INSTANCE.getDeviceId(), email, Md5Hasher.md5(PW), 0).blockingFirst().getResult());
    }

    @Test
    public void profilePictureFromGalleryIsCroppedAndUploaded() throws Exception {
        join();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The controller is kept so the main screen can be paused and resumed at the end.
        ActivityController<MainActivity> main = myTab();
        Activity profile = open(main.get(), R.id.clMyProfileLogin);
        // Counted now, so a dashboard reload after the upload can be told apart from earlier ones.
        int dashboards = StubServer.requestCount("/icard/member/get_dashboard");
        Activity dialog = open(profile, R.id.civActivityProfileInfo);

        dialog.findViewById(R.id.rlTakePicture).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(dialog).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera would write its photo to a Uri from the app's own file provider; the test
        // goes no further down that path.
        assertEquals("com.fendatec.app.provider", ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());

        dialog.findViewById(R.id.rlSelectGalley).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(dialog).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Delivers a red gallery picture, which the dialog then sends to the crop screen.
        shadowOf(dialog).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture(Color.RED)));

        ShadowActivity.IntentForResult crop = shadowOf(dialog).getNextStartedActivityForResult();
        assertTrue(crop.intent.getComponent().getClassName().endsWith(".crop.CropImageActivity"));
        Activity cropper = AppRun.follow(crop.intent).get();
        // Done is taken once the crop frame is laid over the picture, which the crop screen does in the background.
        View done = cropper.findViewById(com.soundcloud.android.crop.R.id.btn_done);
        // The click is retried until the crop screen finishes, for up to 10 s.
        assertTrue(AppRun.waitFor(() -> done.performClick() && cropper.isFinishing(), 10000));
        Intent cropped = shadowOf(cropper).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(dialog).receiveResult(crop.intent, Activity.RESULT_OK, cropped);

        assertTrue(AppRun.waitFor(dialog::isFinishing, 5000));
        // The uploaded file name is profile_, two runs of digits joined by an underscore, and
        // .jpg.
        assertTrue(memberInfo().getImage_s().matches(".*/upload/profile_\\d+_\\d+\\.jpg"));
        // The stored value, read with a default of 1, now holds 2.
        assertEquals(2, AppPrefs.INSTANCE.getInt(AppPrefs.INSTANCE.getRandomVarProfile(), 1));
        profile.onBackPressed();
        // Resuming the main screen sends a fresh dashboard request.
        main.pause().resume();
        assertTrue(AppRun.waitFor(() -> StubServer.requestCount("/icard/member/get_dashboard") > dashboards, 5000));
    }

    @Test
    public void profilePictureWithoutPermissionCloses() throws Exception {
        join();
        Activity profile = open(myTab().get(), R.id.clMyProfileLogin);
        Activity dialog = open(profile, R.id.civActivityProfileInfo);
        // Without camera and storage permission the dialog first asks. Refusing shows the
        // permission_1 toast and closes the picture screen.
        alert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(dialog.getString(R.string.permission_1), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isFinishing());
    }
}
