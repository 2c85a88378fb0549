/*
 * Runs the app's chat screens end to end under Robolectric, against a stub server reached over
 * HTTP and socket.io. setUp signs the device in as the seeded member. Each test opens screens
 * through follow, taps views with click, and polls with AppRun.waitFor for data that arrives
 * later. Other helpers post forms straight to the server, send messages from a second socket
 * connection, and read the shared RoomList for unread counts. StubServer's request log is checked
 * to confirm what each screen sent, and tearDown destroys every recorded screen in reverse order.
 */
package com.fendatec.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.dialog.PictureMessageDialogActivity;
import com.fendatec.app.ui.detailcard.DetailCardActivity;
import com.fendatec.app.ui.main.MainActivity;
import com.fendatec.app.ui.messagelink.MessageLinkActivity;
import com.fendatec.app.ui.messageprofile.MessageProfileActivity;
import com.fendatec.app.ui.searchent.SearchEntActivity;
import com.fendatec.app.ui.messagecht.MessageChatActivity;
import com.fendatec.app.ui.adapter.message.MessageChatAdapter;
import com.fendatec.app.data.RoomList;
import com.fendatec.app.data.message.Room;
import com.fendatec.app.util.DeviceUtils;
import com.fendatec.app.util.LoginPrefs;
import com.fendatec.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import io.socket.client.IO;
import io.socket.client.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import okhttp3.FormBody;
import org.json.JSONArray;
import org.json.JSONObject;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J38–J46: the Talk tab, a chat room, knock, picture, search in a room, hiding a room, profile, linked page, company search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest {

    @Before
    public void setUp() throws Exception {
        // The stub server is touched before the sign-in request is posted to its url.
        AppRun.server();
        // ANDROID_ID is fixed before DeviceUtils is asked for the device id, so the sign-in's
        // device_uuid is the one read after this setting.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "chat-test-device");
        // The seed's rooms belong to member 1001: sign this device in as that member, as the login screen does.
        post("/icard/member/member_signin", "email", "bride@example.com", "password", "7cf197cdbdcba2557ebe307b005fea20",
                "device_uuid", DeviceUtils.INSTANCE.getDeviceId());
        // The server-side sign-in alone does not set the app's local login flag, so it is written
        // to LoginPrefs under the key LoginPrefs itself names.
        LoginPrefs.INSTANCE.putBoolean(LoginPrefs.INSTANCE.getIsLogin(), true);
    }

    /**
     * Static and shared by every test in the class: each screen opened through follow is recorded
     * here so tearDown can destroy it, and the list is emptied after each test.
     */
    private static final List<ActivityController<?>> controllers = new ArrayList<>();

    /**
     * T is inferred from the assignment target, so a screen of the wrong class fails with a cast
     * error at the caller's assignment.
     */
    private static <T extends android.app.Activity> T follow(Intent intent) throws Exception {
        ActivityController<T> controller = AppRun.follow(intent);
        controllers.add(controller);
        return controller.get();
    }

    /**
     * Idling the main looper after the tap lets posted work, such as starting a screen or showing
     * a dialog, run before the next assertion.
     */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * The loop runs newest first, so screens close in the reverse of the order they were opened.
     */
    @After
    public void tearDown() {
        // Each test's screens are closed, so that their subscriptions to the app-wide event bus end with the test.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        // Emptied so the static list carries no controllers into the next test.
        controllers.clear();
        // Koin is stopped only after every screen is destroyed, so the screens' destruction still
        // runs with the app's dependencies in place.
        AppRun.stopKoin();
    }

    /**
     * Fields are name and value pairs in order, e.g. ("email", a, "password", b) adds two form
     * fields. An odd count throws on the last name. The call is synchronous, and the body is read
     * fully before try-with-resources closes the response.
     */
    private static String post(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        Request request = new Request.Builder().url(AppRun.server().url() + path).post(form.build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    private static List<String> texts(View view) {
        return AppRun.visibleTexts(view);
    }

    /**
     * Substring match, not equality: any visible text containing the value counts. An empty value
     * is true whenever the view shows any text, and false when it shows none.
     */
    private static boolean shows(View view, String text) {
        for (String t : texts(view)) if (t.contains(text)) return true;
        return false;
    }

    /** The Talk tab of the hub, once the room list has arrived over the socket. */
    private static MainActivity talkTab() throws Exception {
        // tab_index 2 opens the hub on its Talk tab. The wait asks for at least two rooms, the
        // seed's two, and the test fails after 8000 ms without them.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab_index", 2);
        MainActivity main = follow(intent);
        RecyclerView rooms = main.findViewById(R.id.recycler_view_message);
        assertTrue(AppRun.waitFor(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() >= 2, 8000));
        return main;
    }

    private static View roomRow(MainActivity main, String title) {
        // The list is laid out first so rows bound since the last frame are children. The first
        // row whose texts contain the title is returned, or null when none does.
        RecyclerView rooms = main.findViewById(R.id.recycler_view_message);
        layout(rooms);
        for (int i = 0; i < rooms.getChildCount(); i++) if (shows(rooms.getChildAt(i), title)) return rooms.getChildAt(i);
        return null;
    }

    private static MessageChatActivity openRoom(MainActivity main, String title) throws Exception {
        // Robolectric records but does not launch the started screen, so its intent is read back,
        // its class checked, and the screen opened through chat.
        click(roomRow(main, title).findViewById(R.id.btn_profile_room));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageChatActivity.class.getName(), next.getComponent().getClassName());
        return chat(next);
    }

    private static MessageChatActivity chat(Intent intent) throws Exception {
        // Waits until the room's history has put at least one message in the adapter, so callers
        // start from a loaded room.
        MessageChatActivity activity = follow(intent);
        RecyclerView list = activity.findViewById(R.id.recycler_view_chat);
        assertTrue(AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 8000));
        return activity;
    }

    private static boolean chatShows(MessageChatActivity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.recycler_view_chat);
        layout(list);
        return shows(list, text);
    }

    /** Lays the list out tall enough for all its rows, so that rows bound since the last frame are seen. */
    private static void layout(View list) {
        // Exact specs of 480 by 4000 pixels; rows that would fall below 4000 pixels are still not
        // bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    private static Intent started(android.app.Activity activity, Class<?> type) {
        // AppRun.nextStarted waits up to 5000 ms. A null result or a different target class fails
        // the test here, not at the caller.
        Intent next = AppRun.nextStarted(activity, 5000);
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private static Bundle roomBundle(String roomNo, String title, String entCode, String entType) {
        // These keys travel inside the "bundle" extra that roomIntent attaches.
        Bundle bundle = new Bundle();
        bundle.putString("room_no", roomNo);
        bundle.putString("room_title", title);
        bundle.putString("ent_code", entCode);
        bundle.putString("ent_type", entType);
        return bundle;
    }

    private static Intent roomIntent(Bundle bundle) {
        return new Intent(RuntimeEnvironment.getApplication(), MessageChatActivity.class).putExtra("bundle", bundle);
    }

    /** The chat connection is made by the Talk tab, as in the app; then the room opens as its row would open it. */
    private static MessageChatActivity room(String roomNo, String title, String entCode, String entType) throws Exception {
        // The Talk tab's activity is not returned, but follow has recorded it, so tearDown still
        // destroys it.
        talkTab();
        return chat(roomIntent(roomBundle(roomNo, title, entCode, entType)));
    }

    private static void idle() {
        // Runs the tasks due now on the main looper; work posted with a delay stays queued.
        shadowOf(getMainLooper()).idle();
    }

    /** Another device of the same member sends messages (knock questions when knockNo is set) over its own socket.io connection. */
    private static void sendFromOtherDevice(String roomNo, String knockNo, String... contents) throws Exception {
        // forceNew gives a connection of its own, separate from the app's. The query carries this
        // device's id so the server treats the sender as the same member.
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.query = "device_uuid=" + DeviceUtils.INSTANCE.getDeviceId();
        Socket socket = IO.socket(AppRun.server().url(), options);
        BlockingQueue<JSONObject> auth = new LinkedBlockingQueue<>();
        // The server's join:authkey event supplies the user_id and authkey that each emitted
        // message must carry.
        socket.on("join:authkey", args -> auth.add((JSONObject) args[0]));
        // The counter is read before connecting, so only this call's messages count toward the
        // wait below.
        int before = StubServer.requestCount("socket:sendMessage:room");
        socket.connect();
        try {
            // If no key arrives within 5 seconds, key is null and the first getString throws.
            JSONObject key = auth.poll(5, TimeUnit.SECONDS);
            for (String content : contents) {
                // room_no is sent as a one-element JSON array. The knock fields are added only
                // when knockNo is not null.
                JSONObject message = new JSONObject().put("user_type", "0").put("user_id", key.getString("user_id")).put("content", content)
                        .put("room_no", new JSONArray().put(roomNo));
                if (knockNo != null) message.put("message_type", "knock").put("knock_btn_no", knockNo);
                socket.emit("sendMessage:room", message, key.getString("authkey"));
            }
            // Waits until the server has counted every message, e.g. before + 40 for forty
            // contents. The socket is disconnected in finally even when this fails.
            assertTrue(AppRun.waitFor(() -> StubServer.requestCount("socket:sendMessage:room") >= before + contents.length, 8000));
        } finally {
            socket.disconnect();
        }
    }

    /** The member's room with a company, made as a knock from outside the chat makes it. */
    private static String myRoom(String entCode) throws Exception {
        // The card, knock, quotation and referer fields are sent empty. The integer data.room_no
        // of the reply is returned as a decimal string, e.g. 5 gives "5".
        String body = post("/icard/chat/get_my_room", "device_uuid", DeviceUtils.INSTANCE.getDeviceId(), "api_version", "7",
                "ent_code", entCode, "icard_no", "", "knock_btn_no", "", "quotation_no", "", "referer", "");
        return String.valueOf(new JSONObject(body).getJSONObject("data").getInt("room_no"));
    }

    /** The texts of the chat's messages, top to bottom, that start with the prefix. */
    private static List<String> contents(RecyclerView list, String prefix) {
        // Reads the adapter's data, not its views, so rows off screen count too. Messages with
        // null content are skipped.
        MessageChatAdapter adapter = (MessageChatAdapter) list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            String content = adapter.getChat(i).getContent();
            if (content != null && content.startsWith(prefix)) out.add(content);
        }
        return out;
    }

    @Test
    public void roomsTabListsRoomsAndUpdatesLive() throws Exception {
        MainActivity main = talkTab();
        assertNotNull(roomRow(main, "샘플앱"));
        assertNotNull(roomRow(main, "스튜디오 루나"));

        // The company answers a question asked elsewhere: the row shows the answer and its unread count, the tab its badge.
        sendFromOtherDevice("2", "20", "촬영 가격 문의");
        // The row is found again on each poll, since the list rebinds it on update. It must show
        // the price text and a visible count view.
        assertTrue(AppRun.waitFor(() -> { View row = roomRow(main, "스튜디오 루나"); return row != null && shows(row, "900,000원")
                && row.findViewById(R.id.view_cnt_room).getVisibility() == View.VISIBLE; }, 8000));
        TextView badge = main.findViewById(R.id.tvActivityMainTalkCnt);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // At least one, not an exact number, since other rooms may also hold unread messages.
        assertTrue(Integer.parseInt(badge.getText().toString()) >= 1);
    }

    @Test
    public void conversationShowsHistoryAndSendsText() throws Exception {
        MainActivity main = talkTab();
        MessageChatActivity chat = openRoom(main, "스튜디오 루나");
        assertTrue(chatShows(chat, "야외 촬영도 가능한가요?"));

        EditText edit = chat.findViewById(R.id.edit_chat);
        View send = chat.findViewById(R.id.btn_send_chat);
        // With the input empty the send button is off; typing text turns it on.
        assertFalse(send.isEnabled());
        edit.setText("본식 스냅도 하시나요?");
        assertTrue(send.isEnabled());
        click(send);
        assertTrue(AppRun.waitFor(() -> chatShows(chat, "본식 스냅도 하시나요?"), 8000));
        // Checks the socket payload the server received, not just the row on screen.
        assertEquals("본식 스냅도 하시나요?", StubServer.lastRequest("socket:sendMessage:room").get("content"));
        // The input is emptied once the message is sent.
        assertEquals(0, edit.length());
    }

    @Test
    public void knockFromACardOnTheHomeTabOpensTheCompanyRoomWithTheCard() throws Exception {
        // No visit to the Talk tab: the hub's Talk tab connects the chat from the start.
        MainActivity main = follow(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RecyclerView feed = main.findViewById(R.id.rvFragmentMainCardList);
        // Waits until row 0 has a view holder, so there is an item view to tap.
        assertTrue(AppRun.waitFor(() -> feed.getAdapter().getItemCount() > 0 && feed.findViewHolderForAdapterPosition(0) != null, 8000));
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the feed takes no tap in its first second
        click(feed.findViewHolderForAdapterPosition(0).itemView);
        DetailCardActivity detail = follow(started(main, DetailCardActivity.class));
        View talk = detail.findViewById(R.id.btn_web_talk);
        assertTrue(AppRun.waitFor(() -> talk.getVisibility() == View.VISIBLE, 8000));
        click(talk);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Item 1 of the dialog's list was chosen; the chat intent's bundle then carries knockChk
        // as true.
        Intent intent = started(detail, MessageChatActivity.class);
        assertTrue(intent.getBundleExtra("bundle").getBoolean("knockChk"));

        MessageChatActivity chat = follow(intent);
        // The room request names the tapped card through icard_no "1".
        assertTrue(AppRun.waitFor(() -> "1".equals(StubServer.lastRequest("/icard/chat/get_my_room").get("icard_no")), 8000));
        RecyclerView list = chat.findViewById(R.id.recycler_view_chat);
        // chatShows with an empty text is called only to lay the list out. The wait looks for any
        // item of view type 12.
        assertTrue(AppRun.waitFor(() -> { chatShows(chat, ""); for (int i = 0; i < list.getAdapter().getItemCount(); i++) if (list.getAdapter().getItemViewType(i) == 12) return true; return false; }, 8000));
    }

    @Test
    public void knockMenuDrillsDownAndBotAnswers() throws Exception {
        // Room 1 is opened with an empty ent_code and ent_type "1".
        MessageChatActivity chat = room("1", "샘플앱", "", "1");
        click(chat.findViewById(R.id.btn_knock_chat));
        ListView menu = chat.findViewById(R.id.list_other_knock_2);
        // The top level of the knock menu has four items once loaded.
        assertTrue(AppRun.waitFor(() -> menu.getAdapter() != null && menu.getAdapter().getCount() == 4, 8000));
        TextView title = chat.findViewById(R.id.txt_knock_title_2);
        // Tapping the first item drills down, changing the title and leaving two items; the back
        // button returns to the four.
        menu.performItemClick(null, 0, 0);
        assertEquals("결혼 준비 상담", title.getText().toString());
        assertEquals(2, menu.getAdapter().getCount());
        click(chat.findViewById(R.id.knock_back_2));
        assertEquals(4, menu.getAdapter().getCount());
        // First item, then the first item below it. That second tap sends knock 11, and the bot's
        // reply appears in the room.
        menu.performItemClick(null, 0, 0);
        menu.performItemClick(null, 0, 0);
        assertTrue(AppRun.waitFor(() -> chatShows(chat, "예산 상담을 도와드릴게요"), 8000));
        assertEquals("11", StubServer.lastRequest("socket:sendMessage:room").get("knock_btn_no"));
        assertEquals("knock", StubServer.lastRequest("socket:sendMessage:room").get("message_type"));
    }

    @Test
    public void pictureIsSentAndShowsInTheRoom() throws Exception {
        MessageChatActivity chat = room("2", "스튜디오 루나", "studio_luna", "2");
        click(chat.findViewById(R.id.btn_picture_chat));
        Intent intent = started(chat, PictureMessageDialogActivity.class);
        assertEquals("2", intent.getBundleExtra("bundle").getString("room_no"));
        PictureMessageDialogActivity dialog = follow(intent);
        click(dialog.findViewById(R.id.rlPictureMessageGallery));
        // The gallery tap starts a pick for a result, which Robolectric records instead of
        // launching.
        Intent pick = shadowOf(dialog).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A real 200 by 120 PNG is written to the cache, so the screen has a readable file behind
        // the returned uri.
        File photo = new File(dialog.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the file uri back as the pick's result, as a gallery app would.
        shadowOf(dialog).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(AppRun.waitFor(dialog::isFinishing, 8000));
        // The picture goes by HTTP to send_message, with room 2, and not over the socket.
        assertEquals("2", StubServer.lastRequest("/icard/chat/send_message").get("room_no"));
        RecyclerView list = chat.findViewById(R.id.recycler_view_chat);
        // The newest item, at the end of the list, is of view type 13.
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemViewType(list.getAdapter().getItemCount() - 1) == 13, 8000));
    }

    @Test
    public void searchInRoomByTagAndNoResult() throws Exception {
        MessageChatActivity chat = room("1", "샘플앱", "", "1");
        click(chat.findViewById(R.id.btn_chat_search));
        LinearLayout tags = chat.findViewById(R.id.layout_message_search);
        assertTrue(AppRun.waitFor(() -> shows(tags, "#드레스투어"), 8000));
        TextView tag = null;
        // Tags sit as rows of TextViews. The nested loop keeps the child whose text equals
        // "#드레스투어" exactly; if none does, tag stays null.
        for (int i = 0; i < tags.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) tags.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) if ("#드레스투어".equals(((TextView) row.getChildAt(j)).getText().toString())) tag = (TextView) row.getChildAt(j);
        }
        click(tag);
        RecyclerView found = chat.findViewById(R.id.recycler_view_tag);
        assertTrue(AppRun.waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() > 0, 8000));
        // The tag reaches the server without its leading '#'.
        assertEquals("드레스투어", StubServer.lastRequest("socket:list:search_list").get("tag"));
        assertTrue(shows(found, "원하시는 날짜를 알려주세요"));

        // Back is pressed before the keyword search that follows.
        chat.onBackPressed();
        idle();
        EditText keyword = chat.findViewById(R.id.edit_search_chat);
        keyword.setText("없는말");
        // Calling onEditorAction with IME_ACTION_SEARCH stands for the keyboard's search key.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        TextView none = chat.findViewById(R.id.txt_not_keyword);
        assertTrue(AppRun.waitFor(() -> none.getVisibility() == View.VISIBLE, 8000));
    }

    @Test
    public void hiddenRoomLeavesTheTalkTab() throws Exception {
        // Makes the member's room with dress_bella first, so the Talk tab lists it when it loads.
        post("/icard/chat/get_my_room", "device_uuid", DeviceUtils.INSTANCE.getDeviceId(), "api_version", "7",
                "ent_code", "dress_bella", "icard_no", "", "knock_btn_no", "", "quotation_no", "", "referer", "");
        MainActivity main = talkTab();
        assertTrue(AppRun.waitFor(() -> roomRow(main, "벨라 드레스") != null, 8000));
        MessageChatActivity chat = openRoom(main, "벨라 드레스");
        shadowOf(chat).clickMenuItem(R.id.menu_hide_room);
        assertTrue(AppRun.waitFor(chat::isFinishing, 8000));
        // The hidden room's number is mapped back through RoomList to its company code, to confirm
        // that this room was the one hidden.
        assertEquals("dress_bella", roomOf(StubServer.lastRequest("/icard/chat/hide_room").get("room_no")));
        // Switching to Home and back to Talk reloads the room list.
        click(main.findViewById(R.id.btnActivityMainHome));
        click(main.findViewById(R.id.btnActivityMainTalk));
        RecyclerView rooms = main.findViewById(R.id.recycler_view_message);
        assertTrue(AppRun.waitFor(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() >= 2 && roomRow(main, "벨라 드레스") == null, 8000));
    }

    private static String roomOf(String roomNo) {
        // Linear search of the shared RoomList singleton by room number. Returns null when no room
        // has that number.
        for (com.fendatec.app.data.message.Room room : com.fendatec.app.data.RoomList.getInstance().getList()) if (room.getRoomNo().equals(roomNo)) return room.getEntCode();
        return null;
    }

    @Test
    public void companyProfileLikesSharesCallsAndMaps() throws Exception {
        MessageChatActivity chat = room("2", "스튜디오 루나", "studio_luna", "2");
        // Waits until the room has joined over the socket before using its menu.
        assertTrue(AppRun.waitFor(() -> StubServer.requestCount("socket:join:room") > 0, 5000));
        shadowOf(chat).clickMenuItem(R.id.menu_see_ent_info);
        Intent intent = started(chat, MessageProfileActivity.class);
        assertEquals("studio_luna", intent.getBundleExtra("bundle").getString("ent_code"));
        MessageProfileActivity profile = follow(intent);
        TextView name = profile.findViewById(R.id.txt_ent_name);
        assertTrue(AppRun.waitFor(() -> "스튜디오 루나".contentEquals(name.getText()), 8000));
        TextView like = profile.findViewById(R.id.txt_like);
        // The like count is saved first; the wait then accepts any change to it.
        String before = like.getText().toString();
        click(profile.findViewById(R.id.btn_like));
        assertTrue(AppRun.waitFor(() -> !before.contentEquals(like.getText()), 8000));
        // The like is sent as a card_scrap request for card 15.
        assertEquals("15", StubServer.lastRequest("/icard/main/card_scrap").get("icard_no"));
        idle();
        click(profile.findViewById(R.id.btn_share));
        Intent share = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());

        // A second profile is opened directly, with ent_code "fendatec" and user_type "1".
        Bundle own = new Bundle();
        own.putString("ent_code", "fendatec");
        own.putString("user_type", "1");
        MessageProfileActivity app = follow(new Intent(RuntimeEnvironment.getApplication(), MessageProfileActivity.class).putExtra("bundle", own));
        click(app.findViewById(R.id.btn_call));
        // The call button first asks for confirmation; only the positive button starts the dial
        // intent.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        idle();
        click(app.findViewById(R.id.btn_map));
        Intent map = shadowOf(app).getNextStartedActivity();
        // The map intent is checked only for a package name inside its data string.
        assertTrue(map.getDataString().contains("net.daum.android.map"));
    }

    @Test
    public void linkMessageOpensLinkedPage() throws Exception {
        MessageChatActivity chat = room("2", "스튜디오 루나", "studio_luna", "2");
        RecyclerView list = chat.findViewById(R.id.recycler_view_chat);
        assertTrue(AppRun.waitFor(() -> chatShows(chat, "포트폴리오"), 8000));
        View button = null;
        // The loop keeps the last child that has a receive button. If none has one, button stays
        // null.
        for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i).findViewById(R.id.btn_chat_receive_btn) != null) button = list.getChildAt(i).findViewById(R.id.btn_chat_receive_btn);
        click(button);
        Intent intent = started(chat, MessageLinkActivity.class);
        // The expected link is the stub server's url plus the company's portfolio path, and the
        // WebView must load that same url.
        assertEquals(AppRun.server().url() + "/ent/studio_luna/portfolio", intent.getStringExtra("message_url"));
        MessageLinkActivity page = follow(intent);
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(AppRun.server().url() + "/ent/studio_luna/portfolio", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void companySearchFindsCompanyAndStartsChat() throws Exception {
        MainActivity main = talkTab();
        click(main.findViewById(R.id.btn_room_list));
        SearchEntActivity search = follow(started(main, SearchEntActivity.class));
        RecyclerView list = search.findViewById(R.id.rvActivitySearchEnt);
        // Six companies are listed before any filter is applied.
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 6, 8000));
        ((EditText) search.findViewById(R.id.etActivitySearchEnt)).setText("드레스");
        idle();
        // Filtering is checked right after idling, with no wait: typing "드레스" leaves two
        // companies.
        assertEquals(2, list.getAdapter().getItemCount());
        layout(list);
        assertTrue(shows(list, "벨라 드레스"));
        // The second visible row is tapped, which the asserts below expect to be 벨라 드레스.
        click(list.getChildAt(1));
        Bundle bundle = started(search, MessageChatActivity.class).getBundleExtra("bundle");
        assertEquals("dress_bella", bundle.getString("ent_code"));
        assertEquals("벨라 드레스", bundle.getString("room_title"));
    }

    @Test
    public void messagesKeepTheirOrderAndPageBackFromTheTop() throws Exception {
        String roomNo = myRoom("hall_grand");
        List<String> sent = new ArrayList<>();
        // %02d pads the number, giving "순서 01" to "순서 40", so the list's order can be compared as
        // strings.
        for (int i = 1; i <= 40; i++) sent.add(String.format("순서 %02d", i));
        // All forty messages are sent before the room is opened.
        sendFromOtherDevice(roomNo, null, sent.toArray(new String[0]));
        MessageChatActivity chat = openRoom(talkTab(), "그랜드 웨딩홀");
        RecyclerView list = chat.findViewById(R.id.recycler_view_chat);
        MessageChatAdapter adapter = (MessageChatAdapter) list.getAdapter();
        // The room opens at its end on its newest 30 messages, oldest at the top, and asks for nothing older by itself.
        int pages = StubServer.requestCount("socket:list:message_list");
        // subList(10, 40) is messages 11 to 40, the newest 30 of the 40.
        assertEquals(sent.subList(10, 40), contents(list, "순서"));
        // A wait that is never met, used as a 300 ms pause so any unwanted paging request has time
        // to show.
        AppRun.waitFor(() -> false, 300);
        // Opened at its end: the last visible row is the last item.
        assertEquals(adapter.getItemCount() - 1, ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition());
        assertEquals(pages, StubServer.requestCount("socket:list:message_list"));

        // Scrolled to the top, it asks for the 30 before its first message and puts them above, in order.
        String first = adapter.getChat(0).getNo();
        // A scroll far larger than the content reaches the top.
        list.scrollBy(0, -100000);
        assertTrue(AppRun.waitFor(() -> contents(list, "순서").size() == 40, 8000));
        // The page request's load_no is the number of the message that was first before paging.
        assertEquals(first, StubServer.lastRequest("socket:list:message_list").get("load_no"));
        assertEquals(sent, contents(list, "순서"));
        // Item 0 is now the seed's greeting, and nothing is older.
        assertEquals("그랜드 웨딩홀입니다. 예식 날짜를 상담해 드립니다.", adapter.getChat(0).getContent());

        // At the start of the room there is nothing older: asking again adds nothing.
        int count = adapter.getItemCount();
        list.scrollBy(0, -100000);
        // Waits for a page request whose load_no is the current first message, then pauses 500 ms
        // for anything it might add.
        assertTrue(AppRun.waitFor(() -> adapter.getChat(0).getNo().equals(StubServer.lastRequest("socket:list:message_list").get("load_no")), 8000));
        AppRun.waitFor(() -> false, 500);
        assertEquals(count, adapter.getItemCount());
        assertEquals(sent, contents(list, "순서"));

        // A message that arrives after that empty page goes to the end, below the others.
        sendFromOtherDevice(roomNo, null, "순서 41");
        assertTrue(AppRun.waitFor(() -> "순서 41".equals(adapter.getChat(adapter.getItemCount() - 1).getContent()), 8000));
    }

    @Test
    public void unreadCountsCapOnTheRowAddUpOnTheTabAndClearWhenRead() throws Exception {
        String roomNo = myRoom("dress_bella");
        // One hundred identical answers, sent as knock 30.
        String[] asks = new String[100];
        Arrays.fill(asks, "피팅 예약");
        sendFromOtherDevice(roomNo, "30", asks);
        MainActivity main = talkTab();
        TextView badge = main.findViewById(R.id.tvActivityMainTalkCnt);
        // Over 99 unread answers: the row shows 99+ and the latest answer; the tab badge is the sum over all rooms, uncapped.
        assertTrue(AppRun.waitFor(() -> unreadOf("dress_bella") >= 100 && String.valueOf(unread()).contentEquals(badge.getText()), 8000));
        View row = roomRow(main, "벨라 드레스");
        // At 100 or more the row's count text is capped at 99+.
        assertEquals("99+", ((TextView) row.findViewById(R.id.txt_cnt_room)).getText().toString());
        assertTrue(shows(row, "'피팅 예약' 문의가 접수되었습니다."));
        // The other rooms' share of the badge is saved before this room is read.
        int others = unread() - unreadOf("dress_bella");

        // Reading the room clears its count when the member comes back to the list; the badge keeps the other rooms'.
        openRoom(main, "벨라 드레스");
        // Removed from the list as it is destroyed, so tearDown does not destroy this screen a
        // second time.
        controllers.remove(controllers.size() - 1).pause().stop().destroy();
        assertTrue(AppRun.waitFor(() -> unreadOf("dress_bella") == 0 && String.valueOf(others).contentEquals(badge.getText()), 8000));
        assertEquals(View.GONE, roomRow(main, "벨라 드레스").findViewById(R.id.view_cnt_room).getVisibility());
        // The badge is shown only while the other rooms still hold unread messages.
        assertEquals(others > 0 ? View.VISIBLE : View.GONE, badge.getVisibility());
    }

    private static int unread() {
        // Sum of every room's count in the shared RoomList; 0 when the list is empty.
        int sum = 0;
        for (Room room : RoomList.getInstance().getList()) sum += room.getRoomCnt();
        return sum;
    }

    private static int unreadOf(String entCode) {
        // The count of the first room with the company code, or -1 when none has it, so a missing
        // room never passes a check of at least 100 or of 0.
        for (Room room : RoomList.getInstance().getList()) if (entCode.equals(room.getEntCode())) return room.getRoomCnt();
        return -1;
    }
}
