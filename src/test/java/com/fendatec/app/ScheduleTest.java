/*
 * Drives the schedule list and schedule detail screens, signing in through the member API before
 * each screen is opened. setUp calls AppRun.server() and fixes ANDROID_ID, because the server keys
 * the signed-in member by it; signIn must therefore run after setUp and before a screen loads. The
 * list test checks year headers, the four row kinds and which rows start a payment page. The
 * detail tests check the shown fields, which map and map-app buttons appear for a schedule and
 * locale, the intent each button sends with and without the app installed, and the server's error
 * toast. Loads are asynchronous, so most checks poll with AppRun.waitFor.
 */
package com.fendatec.app;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.api.ApiServiceFactory;
import com.fendatec.app.cleanarchitecture.presentation.ui.schedule.ScheduleActivity;
import com.fendatec.app.cleanarchitecture.presentation.ui.scheduledetail.ScheduleDetailActivity;
import com.fendatec.app.schedule.ScheduleAdapter;
import com.fendatec.app.schedule.holder2.ScheduleViewHolder;
import com.fendatec.app.ui.adapter.schedule.holder.item.YearHeaderItem;
import com.fendatec.app.util.DeviceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J32 schedule list, J33 schedule detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScheduleTest {
    /**
     * Used only as the password argument of signIn for the two members.
     */
    private static final String BRIDE = "7c6a180b36896a0a8c02787eeafb0e4c";
    private static final String GROOM = "6cb75f652a9b52798eb6cf2201057c73";

    @Before
    public void setUp() {
        AppRun.server();
        // A device has an ANDROID_ID, which the server keys the signed-in member by.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "schedule-test-device");
    }

    @After
    public void tearDown() {
        AppRun.stopKoin();
    }

    private static void signIn(String email, String password) {
        // blockingFirst waits for the sign-in response, so the session exists before any screen
        // asks for schedules. The device id is the one setUp stored.
        ApiServiceFactory.instance.createMemberApi().memberSignin(DeviceUtils.INSTANCE.getDeviceId(), email, password, 0).blockingFirst();
    }

    /** The schedule screen as the My tab, the chat card and the deep link open it. */
    private static ScheduleActivity openSchedule(String scheduleNo) throws Exception {
        // A plain host activity lets launch start the screen the way outside callers do. follow
        // then builds the activity from the recorded intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ScheduleActivity.Companion.launch(host, scheduleNo);
        return (ScheduleActivity) AppRun.follow(shadowOf(host).getNextStartedActivity()).get();
    }

    /**
     * Reads only the children currently attached to the RecyclerView, so rows that were never laid
     * out are missed. This is why the list test lays the list out 4000 pixels tall first.
     */
    private static List<String> rowTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts.addAll(AppRun.visibleTexts(list.getChildAt(i)));
        return texts;
    }

    @Test
    public void listShowsSchedulesByYearWithEachRowKind() throws Exception {
        signIn("bride@example.com", BRIDE);
        ScheduleActivity activity = openSchedule(null);
        RecyclerView list = activity.findViewById(R.id.rvActivitySchedule);
        ScheduleAdapter adapter = (ScheduleAdapter) list.getAdapter();
        // Waits up to 5000 ms for the schedules to arrive before the list is laid out.
        assertTrue(AppRun.waitFor(() -> adapter.getItemCount() > 0, 5000));
        // A tall list, so that every row is laid out at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, list.getWidth(), 4000);
        AppRun.shot(activity, "schedule-list");

        List<?> items = adapter.getAdapterData();
        assertTrue(items.get(0) instanceof YearHeaderItem);
        int headers = 0;
        for (Object item : items) if (item instanceof YearHeaderItem) headers++;
        assertTrue("two years, two headers", headers >= 2);
        // Four schedules plus one header per year. With two years, for example, that is 4 + 2 = 6
        // items.
        assertEquals(4 + headers, items.size());
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) types.add(adapter.getItemViewType(i));
        // View types 0 to 3 must each appear at least once.
        for (int type = 0; type <= 3; type++) assertTrue("row kind " + type, types.contains(type));

        List<String> texts = rowTexts(list);
        assertTrue(texts.toString(), texts.contains("웨딩홀 투어"));
        assertTrue(texts.contains("예약금 결제"));
        assertTrue(texts.contains("스튜디오 루나"));
        // One row carries both countdowns in a single text.
        assertTrue(texts.stream().anyMatch(t -> t.startsWith("리허설 D-") && t.contains("본식 D-")));

        // The unpaid row opens its payment page; the paid one opens nothing, also in a recycled row.
        list.findViewHolderForAdapterPosition(types.indexOf(3)).itemView.performClick();
        // Type 3 is the payment row. Its first occurrence is the unpaid one, and it opens the web
        // view on the server's /pay/2 page.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.fendatec.app.ui.webView.WebViewActivity", page.getComponent().getClassName());
        assertEquals(AppRun.server().url() + "/pay/2", page.getStringExtra("url"));
        // Binding the unpaid position and then the paid one (lastIndexOf) on the same holder
        // checks that rebinding resets the click. A null next activity means nothing was started.
        ScheduleViewHolder recycled = adapter.createViewHolder(list, 3);
        adapter.bindViewHolder(recycled, types.indexOf(3));
        adapter.bindViewHolder(recycled, types.lastIndexOf(3));
        recycled.itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void memberWithoutSchedulesIsTold() throws Exception {
        signIn("groom@example.com", GROOM);
        ScheduleActivity activity = openSchedule(null);
        assertTrue(AppRun.waitFor(() -> "스케줄이 없습니다.".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // After the empty answer, the list has no items and the progress bar is hidden.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rvActivitySchedule)).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.pbActivitySchedule).getVisibility());
    }

    @Test
    public void detailOpensByNumberAndMapButtonsSendTheirIntents() throws Exception {
        signIn("bride@example.com", BRIDE);
        // Given a schedule number, the list screen forwards straight to the detail screen. The
        // string "1" arrives there as the int extra key_schedule_no.
        ScheduleActivity schedule = openSchedule("1");
        Intent next = shadowOf(schedule).getNextStartedActivity();
        assertEquals(ScheduleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("key_schedule_no", 0));
        ScheduleDetailActivity detail = (ScheduleDetailActivity) AppRun.follow(next).get();
        TextView title = detail.findViewById(R.id.tvActivityScheduleDetailTitle);
        assertTrue(AppRun.waitFor(() -> "웨딩홀 투어".equals(title.getText().toString()), 5000));
        AppRun.shot(detail, "schedule-detail");
        List<String> texts = AppRun.visibleTexts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("그랜드 웨딩홀"));
        assertTrue(texts.contains("서울시 강남구 테헤란로 1"));
        assertTrue(texts.contains("02-555-0101"));
        assertTrue(texts.contains("신분증을 지참해 주세요."));
        // Schedule 1 has coordinates, so both the live map and the Korean map-app row are visible.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.googleMapLayout).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llActivityScheduleDetailMapBtnKorea).getVisibility());

        // Without the map app, its store page; with it, the app itself at the place.
        detail.findViewById(R.id.btnActivityScheduleDetailNaver).performClick();
        // With no matching app registered, the button opens that app's Play Store page.
        assertEquals("https://play.google.com/store/apps/details?id=com.nhn.android.nmap", shadowOf(detail).getNextStartedActivity().getDataString());
        ComponentName nmap = new ComponentName("com.nhn.android.nmap", "com.nhn.android.nmap.Main");
        // A launcher intent filter on the app's main activity makes the package manager resolve it
        // as installed, so the next click targets the app instead of the store.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(nmap);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(nmap, launcher);
        detail.findViewById(R.id.btnActivityScheduleDetailNaver).performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.nhn.android.nmap", map.getPackage());
        // The deep link carries the schedule's coordinates, followed by a name parameter.
        assertTrue(map.getDataString(), map.getDataString().startsWith("nmap://place?lat=37.4979&lng=127.0276&name="));
        // The other app is still not registered, so its button falls back to the store page.
        detail.findViewById(R.id.btnActivityScheduleDetailKakao).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=net.daum.android.map", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    @Config(qualifiers = "zh")
    public void foreignLocaleOffersGoogleAndBaidu() throws Exception {
        signIn("bride@example.com", BRIDE);
        // Under the zh qualifier, the foreign map-app row shows and the Korean row is hidden. The
        // detail activity is built directly for schedule 3.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleDetailActivity.class).putExtra("key_schedule_no", 3);
        ScheduleDetailActivity detail = Robolectric.buildActivity(ScheduleDetailActivity.class, intent).setup().get();
        View foreign = detail.findViewById(R.id.llActivityScheduleDetailMapBtnForeign);
        assertTrue(AppRun.waitFor(() -> foreign.getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, detail.findViewById(R.id.llActivityScheduleDetailMapBtnKorea).getVisibility());
        detail.findViewById(R.id.btnActivityScheduleDetailGoogle).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.google.android.apps.maps", shadowOf(detail).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.btnActivityScheduleDetailBaidu).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.baidu.BaiduMap", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void detailRules() throws Exception {
        signIn("bride@example.com", BRIDE);
        // An image map, and the first status chip for a schedule that is applied for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleDetailActivity.class).putExtra("key_schedule_no", 2);
        ScheduleDetailActivity detail = Robolectric.buildActivity(ScheduleDetailActivity.class, intent).setup().get();
        View image = detail.findViewById(R.id.ivActivityScheduleDetailMap);
        assertTrue(AppRun.waitFor(() -> image.getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, detail.findViewById(R.id.googleMapLayout).getVisibility());
        // Checks only that the first status chip has a background drawable set.
        assertNotNull(detail.findViewById(R.id.tvActivityScheduleDetailApply).getBackground());
        assertEquals(View.GONE, detail.findViewById(R.id.tvActivityScheduleDetailInformation).getVisibility());

        // No coordinates and no map type: no map, no map-app buttons.
        intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleDetailActivity.class).putExtra("key_schedule_no", 4);
        detail = Robolectric.buildActivity(ScheduleDetailActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.tvActivityScheduleDetailTitle);
        assertTrue(AppRun.waitFor(() -> "본식".equals(title.getText().toString()), 5000));
        assertEquals(View.GONE, detail.findViewById(R.id.googleMapLayout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.llActivityScheduleDetailMapBtnKorea).getVisibility());

        // Another member's schedule: the server's message is shown.
        intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleDetailActivity.class).putExtra("key_schedule_no", 99);
        // Schedule 99 belongs to another member. The server's message becomes the latest toast.
        Robolectric.buildActivity(ScheduleDetailActivity.class, intent).setup();
        assertTrue(AppRun.waitFor(() -> "일정을 찾을 수 없습니다.".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // A launch without a schedule number opens no detail from the list.
        ScheduleActivity list = openSchedule("x");
        assertNull(shadowOf(list).getNextStartedActivity());
        assertFalse(list.isFinishing());
    }
}
