/*
 * Drives the login and sign-up screens end to end under Robolectric, against the StubServer that
 * AppRun.server() starts before each test. tearDown clears the Kakao and Naver identities and
 * stops Koin, so the next test's Application starts fresh. Each test reaches screens through the
 * intents the app starts, opening them with AppRun.follow. It checks the outcome three ways: the
 * class of the next activity, the login flag in LoginPrefs, and the parameters StubServer recorded
 * for the last request to a member endpoint. click returns null when the screen stays put, and
 * that null is how refusals are asserted.
 */
package com.fendatec.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.fendatec.app.ui.join.JoinActivity;
import com.fendatec.app.ui.join.JoinComplete;
import com.fendatec.app.ui.login.LoginActivity;
import com.fendatec.app.ui.loginsns.LoginSnsActivity;
import com.fendatec.app.ui.main.MainActivity;
import com.fendatec.app.ui.phoneAuth.PhoneAuthActivity;
import com.fendatec.app.ui.phoneAuth.PhoneAuthCheckActivity;
import com.fendatec.app.ui.webView.WebViewActivity;
import com.fendatec.app.util.LocaleUtils;
import com.fendatec.app.util.LoginPrefs;
import com.fendatec.app.util.Md5Hasher;
import com.fendatec.app.util.UrlFactory;
import com.fendatec.stub.StubServer;
import com.kakao.auth.Session;
import com.nhn.android.naverlogin.OAuthLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13 email login, J14 SNS login, J15 sign-up with the phone check, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountsTest {

    @Before
    public void setUp() {
        // Runs before every test, not only the first. AppRun.server() starts the server only once
        // per JVM, but it re-arms the static click debounce on every call; without that, a tap
        // could be swallowed after an earlier test's tap.
        AppRun.server();
    }

    @After
    public void tearDown() {
        // The SNS identities are set through static calls, so they outlive a test. Resetting them
        // here keeps a later test's first SNS tap from signing in a member seeded by an earlier
        // test.
        Session.setIdentity(0, null);
        OAuthLogin.setIdentity(null, null, null);
        // Disconnects the app's chat sockets and stops the global Koin context, because each
        // Robolectric test builds a new Application that starts Koin again.
        AppRun.stopKoin();
    }

    /** Where the app calls for login (the My tab, a knock, the cart...): the launcher, from the main screen. */
    private static Activity openLogin() throws Exception {
        // The main screen is the launcher. The tests expect openLogin to give LoginActivity by
        // default and LoginSnsActivity under the ko qualifier.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity.companion.launch(main);
        // The started intent is read at once, with no wait, so launch has to start the activity
        // synchronously.
        return AppRun.follow(shadowOf(main).getNextStartedActivity()).get();
    }

    /**
     * setText runs the field's text watchers just as typing would. That is what recolours the
     * login button and enables the join button in the tests below.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Waits up to five seconds for a started activity, because the app moves on only after its
        // network reply. The result is null if nothing starts.
        return AppRun.nextStarted(activity, 5000);
    }

    private static boolean loggedIn() {
        // Defaults to false, so a store cleared by LoginPrefs.clear() reads as logged out.
        return LoginPrefs.INSTANCE.getBoolean(LoginPrefs.INSTANCE.getIsLogin(), false);
    }

    private static String dialogMessage() {
        // Throws ClassCastException if the latest dialog is not an androidx AlertDialog. The
        // message is read from the standard android.R.id.message view.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static Intent login(Activity login, String email, String password) {
        // Fills both fields before the click, so the button's enabled state and colour reflect a
        // complete form.
        type(login, R.id.etActivityLoginId, email);
        type(login, R.id.etActivityLoginPw, password);
        return click(login, R.id.btnActivityLogin);
    }

    @Test
    public void emailLoginOpensMainLoggedIn() throws Exception {
        Activity login = openLogin();
        assertTrue(login instanceof LoginActivity);

        Intent next = login(login, "bride@example.com", "password1");
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(loggedIn());
        assertEquals(Md5Hasher.md5("password1"), StubServer.lastRequest("/icard/member/member_signin").get("password"));
    }

    @Test
    public void emailLoginRefusesWrongPasswordAndEmptyFields() throws Exception {
        Activity login = openLogin();
        View button = login.findViewById(R.id.btnActivityLogin);
        type(login, R.id.etActivityLoginId, "bride@example.com");
        type(login, R.id.etActivityLoginPw, "wrong-one");
        int blue = ContextCompat.getColor(login, R.color.warm_blue);
        // The button turns warm_blue only once both fields hold text. The test waits for the
        // colour because the change may be posted rather than applied during setText.
        assertTrue(AppRun.waitFor(() -> ((ColorDrawable) button.getBackground()).getColor() == blue, 3000));

        // A wrong password starts nothing, shows the mismatch toast and leaves the login flag
        // false.
        assertEquals(null, click(login, R.id.btnActivityLogin));
        assertEquals("이메일 또는 비밀번호가 일치하지 않습니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(loggedIn());

        type(login, R.id.etActivityLoginPw, "");
        int pink = ContextCompat.getColor(login, R.color.very_light_pink);
        // Emptying the password turns the button back to very_light_pink.
        assertTrue(AppRun.waitFor(() -> ((ColorDrawable) button.getBackground()).getColor() == pink, 3000));
        // Clears the earlier toast, so the next assertion sees a toast raised by this click and
        // not the one left from the wrong password.
        ShadowToast.reset();
        assertEquals(null, click(login, R.id.btnActivityLogin));
        assertEquals("이메일 또는 비밀번호가 일치하지 않습니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(loggedIn());
    }

    @Test
    @Config(qualifiers = "ko")
    public void snsTapsFailWithoutAnIdentityThenSignInTheKakaoAndNaverMembers() throws Exception {
        // Puts a known ANDROID_ID into secure settings before the first screen of this test is
        // built.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "sns-test-device");
        Activity sns = openLogin();
        assertTrue(sns instanceof LoginSnsActivity);
        String failed = sns.getString(R.string.login_sns_failed);
        int[] buttons = {R.id.btnActivityLoginSnsKakao, R.id.btnActivityLoginSnsNaver};
        for (int button : buttons) {
            // Reset per button, so each pass checks a toast raised by its own tap.
            ShadowToast.reset();
            sns.findViewById(button).performClick();
            // Only the main looper is idled, with no waiting: with no identity set, the failure
            // toast is expected without any network reply.
            shadowOf(getMainLooper()).idle();
            assertEquals(failed, ShadowToast.getTextOfLatestToast());
            assertFalse(loggedIn());
        }

        // The seeded members: Kakao 777 and Naver naver-888.
        Session.setIdentity(777, "카카오회원");
        OAuthLogin.setIdentity("naver-888", "naver@example.com", "네이버회원");
        String[] names = {"카카오회원", "네이버회원"};
        for (int i = 0; i < buttons.length; i++) {
            // Clears the login flag before each tap, so loggedIn() proves this tap signed in and
            // not the previous one.
            LoginPrefs.INSTANCE.clear();
            Intent next = click(sns, buttons[i]);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(loggedIn());
            // Kakao is tapped first and Naver second, so 4 - i expects sns_type "4" for Kakao and
            // "3" for Naver.
            assertEquals(String.valueOf(4 - i), StubServer.lastRequest("/icard/member/member_signin_sns_v2").get("sns_type"));
            MainActivity main = AppRun.<MainActivity>follow(next).get();
            main.findViewById(R.id.btnActivityMainMy).performClick();
            // Copied to a local because the lambda below needs an effectively final value, and i
            // changes each pass.
            String name = names[i];
            // Opens the My tab and waits until the profile name ends with the member's name
            // reported by the SNS identity.
            assertTrue(AppRun.waitFor(() -> MyPageTest.text(main, R.id.tvMyProfileName).endsWith(name), 5000));
        }
    }

    @Test
    @Config(qualifiers = "ko")
    public void signUpWithPhoneCheckThenLogIn() throws Exception {
        // nanoTime gives a new address each run. The server lives for the whole JVM, and
        // joinFormChecksTermsAndRefusals shows that an address already known is refused.
        String email = "j15-" + System.nanoTime() + "@example.com";
        Activity sns = openLogin();
        Activity login = AppRun.follow(click(sns, R.id.btnActivityLoginSnsGoToLogin)).get();
        Activity join = AppRun.follow(click(login, R.id.btnActivityLoginGoToJoin)).get();
        assertTrue(join instanceof JoinActivity);

        type(join, R.id.etActivityJoinId, email);
        type(join, R.id.etActivityJoinPw, "password12");
        type(join, R.id.etActivityJoinPwChk, "password12");
        // With valid fields, this one terms tap is what the button needs to become enabled.
        join.findViewById(R.id.btnActivityJoinTerms4).performClick();
        assertTrue(join.findViewById(R.id.btnActivityJoin).isEnabled());
        // The join button does not register the member yet; it moves on to the phone check, and
        // member_join is only asserted after the code is entered.
        Intent phoneIntent = click(join, R.id.btnActivityJoin);
        assertEquals(PhoneAuthActivity.class.getName(), phoneIntent.getComponent().getClassName());

        Activity phone = AppRun.follow(phoneIntent).get();
        type(phone, R.id.etActivityPhoneAuth, "01011112222");
        phone.findViewById(R.id.btnActivityPhoneAuth).performClick();
        // Sending a code first asks for confirmation in an AlertDialog; its positive button is
        // what starts PhoneAuthCheckActivity.
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity check = AppRun.follow(AppRun.nextStarted(phone, 5000)).get();
        assertTrue(check instanceof PhoneAuthCheckActivity);

        // authNumber returns the code StubServer issued for this number, so the right code is
        // entered without reading any message.
        type(check, R.id.etActivityPhoneAuth, StubServer.authNumber("01011112222"));
        Activity done = AppRun.follow(click(check, R.id.btnActivityPhoneAuth)).get();
        assertTrue(done instanceof JoinComplete);
        // The phone number from the check travels in member_join as hp. The join also logs the
        // user in.
        assertEquals("01011112222", StubServer.lastRequest("/icard/member/member_join").get("hp"));
        assertTrue(loggedIn());
        assertEquals(MainActivity.class.getName(), click(done, R.id.btnActivityJoinComplete).getComponent().getClassName());

        // Logs out and back in with the new address and password, showing that the server kept the
        // account.
        LoginPrefs.INSTANCE.clear();
        Activity again = AppRun.follow(new Intent(done, LoginActivity.class)).get();
        assertEquals(MainActivity.class.getName(), login(again, email, "password12").getComponent().getClassName());
        assertTrue(loggedIn());
    }

    @Test
    @Config(qualifiers = "ko")
    public void joinFormChecksTermsAndRefusals() throws Exception {
        // Built directly rather than reached through login, so only the form's own rules are under
        // test.
        JoinActivity join = Robolectric.buildActivity(JoinActivity.class).setup().get();
        View button = join.findViewById(R.id.btnActivityJoin);
        View idCheck = join.findViewById(R.id.ivActivityJoinIdCheck);
        // An address without an @ form and a five-letter password keep the id check mark hidden
        // and the button disabled, even with the terms tapped.
        type(join, R.id.etActivityJoinId, "not-an-email");
        type(join, R.id.etActivityJoinPw, "short");
        type(join, R.id.etActivityJoinPwChk, "short");
        join.findViewById(R.id.btnActivityJoinTerms4).performClick();
        assertEquals(View.GONE, idCheck.getVisibility());
        assertFalse(button.isEnabled());

        // A valid address with a matching password alone is not enough. The confirmation must
        // match too: password13 keeps the button disabled, and password12 shows the id check and
        // enables it.
        type(join, R.id.etActivityJoinId, "bride@example.com");
        type(join, R.id.etActivityJoinPw, "password12");
        assertFalse(button.isEnabled());
        type(join, R.id.etActivityJoinPwChk, "password13");
        assertFalse(button.isEnabled());
        type(join, R.id.etActivityJoinPwChk, "password12");
        assertEquals(View.VISIBLE, idCheck.getVisibility());
        assertTrue(button.isEnabled());

        // Tapping terms2 disables the button and tapping terms4 enables it again. Clearing the
        // confirmation field also disables it.
        join.findViewById(R.id.btnActivityJoinTerms2).performClick();
        assertFalse(button.isEnabled());
        join.findViewById(R.id.btnActivityJoinTerms4).performClick();
        assertTrue(button.isEnabled());
        type(join, R.id.etActivityJoinPwChk, "");
        assertFalse(button.isEnabled());
        type(join, R.id.etActivityJoinPwChk, "password12");
        assertTrue(button.isEnabled());

        // The see-terms link opens WebViewActivity with the terms URL chosen by the current
        // locale's Chinese flag.
        Intent terms = click(join, R.id.btnActivityJoinSeeTerms1);
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(UrlFactory.termsUrl(LocaleUtils.INSTANCE.getChineseFlag()), terms.getStringExtra("url"));

        button.performClick();
        assertTrue(AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
        assertEquals("이미 가입된 이메일입니다.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, shadowOf(join).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "ko")
    public void phoneCheckRefusesWrongNumberThenJoinsSnsMember() throws Exception {
        // Built directly, skipping the main screen.
        LoginSnsActivity sns = Robolectric.buildActivity(LoginSnsActivity.class).setup().get();
        String naverId = "naver-" + System.nanoTime();
        // A new Naver id each run is unknown to StubServer. The tap therefore goes to the phone
        // check with key_sns set and sns type 3, and does not log in.
        OAuthLogin.setIdentity(naverId, "n" + System.nanoTime() + "@example.com", "네이버 회원");
        Intent phoneIntent = click(sns, R.id.btnActivityLoginSnsNaver);
        Bundle bundle = phoneIntent.getBundleExtra("bundle");
        assertTrue(bundle.getBoolean("key_sns"));
        assertEquals(3, bundle.getInt("key_sns_type"));
        assertFalse(loggedIn());

        Activity phone = AppRun.follow(phoneIntent).get();
        type(phone, R.id.etActivityPhoneAuth, "0101234");
        // Seven digits leave the send button disabled; the eleven-digit number that follows can be
        // sent.
        assertFalse(phone.findViewById(R.id.btnActivityPhoneAuth).isEnabled());
        type(phone, R.id.etActivityPhoneAuth, "01033334444");
        phone.findViewById(R.id.btnActivityPhoneAuth).performClick();
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity check = AppRun.follow(AppRun.nextStarted(phone, 5000)).get();

        String right = StubServer.authNumber("01033334444");
        // Picks a code guaranteed to differ from the issued one: "1111" if the issued code is
        // "0000", otherwise "0000".
        type(check, R.id.etActivityPhoneAuth, right.equals("0000") ? "1111" : "0000");
        // A wrong code starts nothing and shows the mismatch message in a dialog.
        assertEquals(null, click(check, R.id.btnActivityPhoneAuth));
        assertEquals("인증번호가 일치하지 않습니다.", dialogMessage());

        type(check, R.id.etActivityPhoneAuth, right);
        assertEquals(JoinComplete.class.getName(), click(check, R.id.btnActivityPhoneAuth).getComponent().getClassName());
        // The right code completes the SNS join, which sends the Naver id as sns_id.
        assertEquals(naverId, StubServer.lastRequest("/icard/member/member_signin_sns_v2").get("sns_id"));
        assertTrue(loggedIn());

        LoginPrefs.INSTANCE.clear();
        // The same Naver identity is now a member, so a second tap goes straight to the main
        // screen instead of the phone check.
        assertEquals(MainActivity.class.getName(), click(sns, R.id.btnActivityLoginSnsNaver).getComponent().getClassName());
        assertTrue(loggedIn());
    }
}
