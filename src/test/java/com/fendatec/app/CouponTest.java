/*
 * Drives the app's real screens under Robolectric against the stub server started in setUp, then
 * checks both what the screens show and what the stub server received. One test goes from the
 * sign-in screen's inquiry button through the question form, a gallery picture and the contact
 * form to the inquiry request. The other signs in, opens My coupons, and narrows the list by the
 * category spinner and tag buttons until it is empty, then follows the empty-state button into
 * coupon search. Koin is stopped after each test so the next one starts fresh.
 */
package com.fendatec.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.api.ApiServiceFactory;
import com.fendatec.app.ui.main.MainActivity;
import com.fendatec.app.ui.question.QuestionActivity;
import com.fendatec.app.util.DeviceUtils;
import com.fendatec.app.util.Md5Hasher;
import com.fendatec.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21 inquiry form, J22 coupons (My coupons by category and tag, coupon search). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CouponTest {

    @Before
    public void setUp() {
        AppRun.server();
        // A fixed ANDROID_ID for this class, distinct from the one MyPageTest sets.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "coupon-test-device");
    }

    @After
    public void tearDown() {
        // Stops the Koin context so the next test's activities can start it again.
        AppRun.stopKoin();
    }

    /**
     * The question screen shows whether it is ready through its button's background colour, so
     * this reads that colour. It fails with a ClassCastException if the background is not a plain
     * colour drawable.
     */
    static int color(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    /**
     * Returns -1 while the list has no adapter, so a wait for 0 or 3 items cannot pass before the
     * adapter is attached; 0 means attached but empty.
     */
    static int adapterCount(Activity a, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(id)).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    @Test
    public void inquiryWithPictureIsSentAfterFormChecks() throws Exception {
        // Camera and storage are granted up front so the picture chooser goes straight to its
        // choices.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The inquiry is offered on the sign-in screen that the My tab's login block opens.
        Activity sns = Robolectric.buildActivity(com.fendatec.app.ui.loginsns.LoginSnsActivity.class).setup().get();
        sns.findViewById(R.id.btnActivityLoginSnsQuestion).performClick();
        // The inquiry screen is started for a result, and the sign-in screen later gets its
        // outcome.
        Intent asked = shadowOf(sns).getNextStartedActivityForResult().intent;
        assertEquals(QuestionActivity.class.getName(), asked.getComponent().getClassName());
        // Built from the captured intent so any extras it carries reach the question screen.
        Activity question = Robolectric.buildActivity(QuestionActivity.class, asked).setup().get();
        View complete = question.findViewById(R.id.rlActivityQuestionComplete);
        // The pale colour marks the completion button as not ready, and the blue colour marks it
        // as ready.
        int pale = ContextCompat.getColor(question, R.color.very_light_pink), blue = ContextCompat.getColor(question, R.color.warm_blue);
        ((EditText) question.findViewById(R.id.etActivityQuestion)).setText("쿠폰이 보이지 않아요");
        // Text alone is not enough, because no inquiry type is chosen yet, so the button stays
        // pale.
        assertTrue(AppRun.waitFor(() -> color(complete) == pale, 2000));
        complete.performClick();
        // The condition never holds, so this just lets the full 400 ms pass, giving a late start
        // the chance to show up before asserting that none happened.
        AppRun.waitFor(() -> false, 400);
        assertEquals(null, shadowOf(question).getNextStartedActivityForResult());

        Spinner type = question.findViewById(R.id.spinnerActivityQuestion);
        // The type at index 2 is the one later sent as question_type.
        type.setSelection(2);
        assertTrue(AppRun.waitFor(() -> color(complete) == blue, 2000));

        question.findViewById(R.id.rlActivityQuestionChooseImage).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(question).getNextStartedActivityForResult();
        // AppRun.follow builds the chooser activity from the intent the question screen started.
        Activity picker = AppRun.follow(choose.intent).get();
        picker.findViewById(R.id.rlSelectGalley).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A 1200x200 blue PNG in the test gallery, with a content Uri whose path is the file's own
        // path, so its size on disk can be read before and after.
        Uri picked = MyPageTest.picture(Color.BLUE);
        long pickedSize = new File(picked.getPath()).length();
        // The picker relays the gallery result by finishing with RESULT_OK, and its result intent
        // is then handed on to the question screen as the chooser's answer.
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(question).receiveResult(choose.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The picture is shrunk in a copy; the gallery's own file stays as it was.
        assertEquals(pickedSize, new File(picked.getPath()).length());
        // One attached picture gives the label "image 1".
        assertEquals(question.getString(R.string.image) + " 1", ((TextView) question.findViewById(R.id.tvItemQuestionImage)).getText().toString());

        // Clears the chooser intent from the queue, so the next intent taken is the one the
        // completion click starts.
        shadowOf(question).clearNextStartedActivities();
        complete.performClick();
        // A one-element array lets the lambda keep the intent it found.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        assertTrue(AppRun.waitFor(() -> (started[0] = shadowOf(question).getNextStartedActivityForResult()) != null, 2000));
        Intent next = started[0].intent;
        assertEquals("쿠폰", next.getStringExtra("question_type"));
        Activity detail = AppRun.follow(next).get();
        View send = detail.findViewById(R.id.rlActivityQuestionDetailComplete);
        ((EditText) detail.findViewById(R.id.etActivityQuestionDetailName)).setText("김문의");
        ((EditText) detail.findViewById(R.id.etActivityQuestionDetailEmail)).setText("ask@example");
        ((EditText) detail.findViewById(R.id.etActivityQuestionDetailHp)).setText("01055556666");
        ((CheckBox) detail.findViewById(R.id.cbActivityQuestionDetail)).setChecked(true);
        AppRun.waitFor(() -> false, 400);
        // An address with no dot after the @ keeps sending disabled even with the box ticked.
        assertFalse(send.isEnabled());
        ((EditText) detail.findViewById(R.id.etActivityQuestionDetailEmail)).setText("ask@example.com");
        ((CheckBox) detail.findViewById(R.id.cbActivityQuestionDetail)).setChecked(false);
        AppRun.waitFor(() -> false, 400);
        // A valid address with the box unticked is still refused, so both are needed.
        assertFalse(send.isEnabled());
        ((CheckBox) detail.findViewById(R.id.cbActivityQuestionDetail)).setChecked(true);
        assertTrue(AppRun.waitFor(send::isEnabled, 2000));
        AppRun.shot(detail, "inquiry-contact");

        // Counted before sending, so exactly one new inquiry request can be asserted.
        int sent = StubServer.requestCount("/icard/service/inquiry");
        send.performClick();
        assertTrue(AppRun.waitFor(detail::isFinishing, 5000));
        assertEquals(sent + 1, StubServer.requestCount("/icard/service/inquiry"));
        Map<String, String> inquiry = StubServer.lastRequest("/icard/service/inquiry");
        assertEquals("쿠폰", inquiry.get("inquiry_type"));
        assertEquals("쿠폰이 보이지 않아요", inquiry.get("inquiry_text"));
        assertEquals("ask@example.com", inquiry.get("user_email"));
        // The picked PNG arrives under a .jpg name, which matches the shrunk copy being sent.
        assertTrue(inquiry.get("files[0]").endsWith(".jpg"));
        // Returns the detail screen's result code to the question screen, which then finishes as
        // well.
        shadowOf(question).receiveResult(next, shadowOf(detail).getResultCode(), null);
        assertTrue(question.isFinishing());
    }

    @Test
    public void myCouponsByCategoryAndTagThenSearch() throws Exception {
        // Signs in the seeded member through the API, as MyPageTest.signIn does, because that
        // helper needs an instance field.
        assertTrue(ApiServiceFactory.instance.createMemberApi().memberSignin(DeviceUtils.INSTANCE.getDeviceId(), "bride@example.com",
                Md5Hasher.md5("password1"), 0).blockingFirst().getResult());
        // Marks the app as signed in locally, matching the server-side session just made.
        MyPageTest.loggedIn("bride@example.com");
        MainActivity main = MyPageTest.myTab().get();
        Activity coupons = MyPageTest.open(main, R.id.btnMyProfileCoupon);
        // The seeded member has three coupons, and the title shows that count in parentheses.
        assertTrue(AppRun.waitFor(() -> adapterCount(coupons, R.id.rvFragmentCouponMy) == 3, 5000));
        assertEquals(coupons.getString(R.string.coupon_2) + "(3)", MyPageTest.text(coupons, R.id.tvActivityCouponMy));
        assertEquals(View.GONE, coupons.findViewById(R.id.llContentProgress).getVisibility());
        AppRun.shot(coupons, "coupons-mine");

        ((Spinner) coupons.findViewById(R.id.spFragmentCouponMy)).setSelection(2);
        assertTrue(AppRun.waitFor(() -> adapterCount(coupons, R.id.rvFragmentCouponMy) == 1, 5000));
        // Spinner index 2 is sent as category "2" and leaves one coupon.
        assertEquals("2", StubServer.lastRequest("/icard/service/get_my_coupon").get("category"));

        ((Spinner) coupons.findViewById(R.id.spFragmentCouponMy)).setSelection(0);
        // Waits for both the new request and the count, because index 0 must be seen to reload
        // before the tags are tried.
        assertTrue(AppRun.waitFor(() -> "0".equals(StubServer.lastRequest("/icard/service/get_my_coupon").get("category"))
                && adapterCount(coupons, R.id.rvFragmentCouponMy) == 3, 5000));
        coupons.findViewById(R.id.tvFragmentCouponMySale).performClick();
        assertTrue(AppRun.waitFor(() -> "할인".equals(StubServer.lastRequest("/icard/service/get_my_coupon").get("tags"))
                && adapterCount(coupons, R.id.rvFragmentCouponMy) == 1, 5000));
        coupons.findViewById(R.id.tvFragmentCouponMyFree).performClick();
        // Both tags are sent joined by a comma, and the second tag widens the list from one coupon
        // to two.
        assertTrue(AppRun.waitFor(() -> "할인,무료".equals(StubServer.lastRequest("/icard/service/get_my_coupon").get("tags"))
                && adapterCount(coupons, R.id.rvFragmentCouponMy) == 2, 5000));

        ((Spinner) coupons.findViewById(R.id.spFragmentCouponMy)).setSelection(5);
        View empty = coupons.findViewById(R.id.btnFragmentCouponMyInit);
        // Index 5 together with both tags leaves nothing, which shows the empty-state button in
        // place of items.
        assertTrue(AppRun.waitFor(() -> empty.getVisibility() == View.VISIBLE, 5000));
        assertEquals(0, adapterCount(coupons, R.id.rvFragmentCouponMy));

        empty.performClick();
        // Runs the work posted to the main thread by the click before polling the search list.
        shadowOf(getMainLooper()).idle();
        assertTrue(AppRun.waitFor(() -> adapterCount(coupons, R.id.rvFragmentCouponSearch) > 0, 5000));
        // The search list is filled from find_coupon, not from the get_my_coupon request used by
        // the My list.
        assertTrue(StubServer.requestCount("/icard/service/find_coupon") > 0);
        assertEquals(View.GONE, coupons.findViewById(R.id.llContentProgress).getVisibility());
    }
}
