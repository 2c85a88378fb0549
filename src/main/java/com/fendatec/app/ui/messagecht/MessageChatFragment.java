/*
 * Runs one chat room over a shared Socket.IO client. It works out which room to show, joins it,
 * shows its messages in a RecyclerView and sends text and knock messages. onCreateView wires the
 * views, registers four socket listeners and calls initRoom. initRoom then finds a room in
 * RoomList, asks for one to be created (the answer comes on join:create_room_return), or goes
 * straight to requestRoomInfo. The participant list that comes back fills userList and triggers
 * join:room. Pages arrive on getMessage:list and live messages on getMessage:message, and both go
 * through addMessage, which posts every adapter change to the UI thread.
 */
package com.fendatec.app.ui.messagecht;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.fendatec.app.IFamilyApplication;
import com.fendatec.app.R;
import com.fendatec.app.api.ApiServiceFactory;
import com.fendatec.app.api.ChatApi;
import com.fendatec.app.base.BaseFragment;
import com.fendatec.app.chat.ChatEventBus;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.icard.ICardItemModel;
import com.fendatec.app.data.RoomList;
import com.fendatec.app.data.message.KnockItem;
import com.fendatec.app.data.message.Room;
import com.fendatec.app.data.message.RoomChat;
import com.fendatec.app.data.message.UserInfo;
import com.fendatec.app.dialog.PictureMessageDialogActivity;
import com.fendatec.app.ui.adapter.message.MessageChatAdapter;
import com.fendatec.app.ui.adapter.message.h.TopSpaceDecoration;
import com.fendatec.app.ui.main.message.MessageLinearLayoutManger;
import com.fendatec.app.ui.messagelink.MessageLinkActivity;
import com.fendatec.app.ui.messageprofile.MessageProfileActivity;
import com.fendatec.app.util.ActivityNavigator;
import com.fendatec.app.util.AvatarGenerator;
import com.fendatec.app.util.AppPrefs;
import com.fendatec.app.util.BitmapUtils2;
import com.fendatec.app.util.DateTimeFormatter;
import com.fendatec.app.util.DeviceUtils;
import com.fendatec.app.util.LocaleUtils;
import com.fendatec.app.util.LoginPrefs;
import com.fendatec.app.util.Logger;
import com.fendatec.app.util.UrlFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements KnockItemListener so that the bottom sheet opened by onKnock can pass button clicks
 * and memo replies back to this fragment.
 */
public class MessageChatFragment extends BaseFragment implements KnockItemListener {

    TextView txtNameNevi;
    TextView txtContentNevi;
    CircleImageView imgProfileNevi;
    RelativeLayout layoutBottomNevi;

    RecyclerView recyclerView;
    ImageView btnSendChat;
    EditText editChat;
    RelativeLayout btnPictureChat;
    RelativeLayout btnKnockChat;
    ProgressBar progressBar;
    ConstraintLayout clIbotMessage;

    private MessageChatAdapter chatAdapter;
    private Gson gson;

    /**
     * Empty until initRoom finds a room or roomCreateListener sets it. Each emit wraps it in a
     * one-element JSON array under room_no, and incoming messages whose room_no differs are
     * dropped.
     */
    private String roomNo;
    private String roomTitle;
    private String mailNo;
    private String userType;
    private String userId;
    private String entCode;
    private String entType;
    /**
     * Built by requestRoomInfo and reused unchanged as the payload of join:room and
     * list:info_message, so those emits depend on requestRoomInfo having run first.
     */
    private JSONObject roomJoinJson;

    private Bundle arguments;
    /**
     * Participants parsed by userInfoListener. addMessage and the preview bar look up a sender's
     * name and picture here by user type, and openProfile and openSearch read it too.
     */
    private ArrayList<UserInfo> userList;
    /**
     * True when the screen was opened from a knock. Room creation then sends greeting 0, and the
     * first non-empty page does not request list:info_message.
     */
    private Boolean knockChk = false;
    /**
     * Sent as icard_no. In the knock case initViews nulls it after the getMyRoom call, and
     * org.json's put with a null value then leaves icard_no out of later payloads.
     */
    private String knockCardNo;
    private int profileSize, profileTextSize;
    /**
     * Set when the scroll listener asks for an older page. handleMessageList clears it on a
     * non-empty answer, and onPicture, onKnock and onSend also clear it. An empty answer leaves it
     * set. While it is set, further page requests are refused and incoming pages are prepended.
     */
    private Boolean isLoadingMore = false;
    /**
     * Keeps list:info_message to at most one request per fragment instance, whichever branch of
     * handleMessageList sends it.
     */
    private Boolean isInfoRequested = false;

    private Boolean isKeyboardShown = false;
    /**
     * isAtBottom is kept current by the scroll listener. wasAtBottom is a snapshot taken by
     * onIsLastPosition, which the keyboard listener reads when the keyboard opens.
     */
    private Boolean isAtBottom = false, wasAtBottom = false;

    /**
     * Holds the event-bus, timer and REST subscriptions. onDestroyView clears it, which disposes
     * all of them.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private Socket socketClient;
    private GestureDetector gestureDetector;
    private ChatApi chatRepository;

    /**
     * The ChatApi is created here, before any lifecycle callback, so initViews can call getMyRoom
     * on it.
     */
    public MessageChatFragment() {
        this.chatRepository = ApiServiceFactory.instance.createChatApi();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All state is set up only when arguments exist. Without them gson and userList stay null
        // and loadData is never subscribed.
        arguments = getArguments();
        if (arguments != null) {

            gson = new Gson();
            userList = new ArrayList<>();
            userType = LoginPrefs.INSTANCE.getString(LoginPrefs.INSTANCE.getUserType(), "");
            userId = LoginPrefs.INSTANCE.getString(LoginPrefs.INSTANCE.getUserId(), "");
            roomNo = arguments.getString("room_no", "");
            roomTitle = arguments.getString("room_title", "");
            mailNo = arguments.getString("mail_no", "");
            knockChk = arguments.getBoolean("knockChk", false);
            knockCardNo = arguments.getString("knockCardNo", "");
            entCode = arguments.getString("ent_code", "");
            entType = arguments.getString("ent_type", "");
            // Pixel sizes for the generated avatar shown in the new-message preview bar.
            profileSize = (int) requireActivity().getResources().getDimension(R.dimen.chat_profile_size);
            profileTextSize = (int) requireActivity().getResources().getDimension(R.dimen.chat_profile_text);

            // Subscribes in onCreate, before the view and adapter exist, so an event can arrive
            // before setupRecyclerView has run.
            this.loadData();
        }
    }

    /**
     * With no room number, a room is picked from RoomList. When entCode is empty or "fendatec", it
     * takes the first room without an entCode; otherwise it takes the room with the same entCode.
     * With no match, the first case stops with the progress hidden and the second asks for the
     * room to be created.
     */
    private void initRoom() {

        if (TextUtils.isEmpty(roomNo)) {

            if (TextUtils.isEmpty(entCode) || entCode.equals("fendatec")) {

                int size = RoomList.getInstance().getSize();
                for (int i = 0; i < size; i++) {
                    Room room = RoomList.getInstance().getList().get(i);
                    if (TextUtils.isEmpty(room.getEntCode())) {
                        roomNo = room.getRoomNo();
                        roomTitle = room.getRoomTitle();
                        break;
                    }
                }

                Logger.debug("setupSocketClient -> roomNo : " + roomNo + " , roomTitle : " + roomTitle);

                if (TextUtils.isEmpty(roomNo)) {
                    hideProgress();
                    return;
                }
            } else {
                int size = RoomList.getInstance().getSize();
                for (int i = 0; i < size; i++) {
                    Room room = RoomList.getInstance().getList().get(i);
                    if (entCode.equals(room.getEntCode())) {
                        roomNo = room.getRoomNo();
                        roomTitle = room.getRoomTitle();
                        break;
                    }
                }

                if (TextUtils.isEmpty(roomNo)) {
                    createRoom();
                    return;
                }
            }
        }

        // Reached with a room number that was passed in or found in RoomList. Only the path that
        // has no number and no match ends in createRoom.
        requestRoomInfo();
    }

    private void registerSocketListeners() {
        // The four listeners are fields, so the same instances can be passed to off() in
        // unregisterSocketListeners.
        socketClient.on("list:user_pt_info", userInfoListener);
        socketClient.on("getMessage:list", messageListListener);
        socketClient.on("getMessage:message", messageListener);
        socketClient.on("join:create_room_return", roomCreateListener);
    }

    private void unregisterSocketListeners() {
        socketClient.off("getMessage:list", messageListListener);
        socketClient.off("getMessage:message", messageListener);
        socketClient.off("list:user_pt_info", userInfoListener);
        socketClient.off("join:create_room_return", roomCreateListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are detached first, so that answers to leave:room and join:list, or late room
        // messages, no longer reach this fragment's handlers.
        this.unregisterSocketListeners();
        this.joinRoomList();
        disposables.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts the cursor in the input field each time the screen resumes.
        editChat.requestFocus();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupRecyclerView() {
        chatAdapter = new MessageChatAdapter(requireActivity());
        chatAdapter.setFragment(this);
        recyclerView.setLayoutManager(new MessageLinearLayoutManger(requireActivity()));
        recyclerView.addItemDecoration(new TopSpaceDecoration(requireActivity()));
        recyclerView.setAdapter(chatAdapter);

        // Only onSingleTapUp acts: a tap on the list hides the keyboard. Every callback returns
        // false, so nothing is consumed.
        GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                hideKeyboard();
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        };
        gestureDetector = new GestureDetector(requireActivity(), gestureListener);
        // Returns false, so the RecyclerView still gets the events and scrolls normally. The
        // detector only watches them.
        recyclerView.setOnTouchListener((v, event) -> {
            gestureDetector.onTouchEvent(event);
            return false;
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The user counts as at the bottom when the last item is visible. Reaching it also
                // hides the preview bar for a new message.
                int endPosition = ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager())).findLastVisibleItemPosition(); // 제일 아래 보이는 놈
                int totalCount = Objects.requireNonNull(recyclerView.getAdapter()).getItemCount(); // 전체 갯수

                if (endPosition == totalCount - 1) {
                    isAtBottom = true;
                    layoutBottomNevi.setVisibility(View.GONE);
                } else {
                    if (isAtBottom) {
                        isAtBottom = false;
                    }
                }
                // Only a scroll upwards pages back: a layout pass reports (0, 0), also before the first page is shown.
                if (dy >= 0) return;
                int startPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition(); // 제일 위에 있는 놈

                // Needs at least 30 items, so a short first page never triggers paging. For
                // example, with 45 items, first visible position 0 and an upward scroll, it emits
                // list:message_list with load_no set to the no of item 0.
                if (!isAtBottom && chatAdapter.getItemCount() >= 30 && startPosition == 0) {
                    chatAdapter.getItemCount();
                    final RoomChat chat = chatAdapter.getChat(0);

                    try {
                        // Only one page request may be pending. The flag is set before the emit
                        // and cleared by handleMessageList when the page comes back.
                        if (isLoadingMore) {
                            Logger.error("onRefresh 중인 상태에서 또 받으면 에러");
                            return;
                        }

                        isLoadingMore = true;

                        JSONObject json = new JSONObject();
                        json.put("user_type", userType);
                        json.put("user_id", userId);
                        json.put("load_no", chat.getNo());
                        final JSONArray jsonArray = new JSONArray();
                        jsonArray.put(roomNo);
                        json.put("room_no", jsonArray);
                        Logger.warn("swipeRefreshLayout data : " + json + " 전송");
                        // The auth key is passed as a second emit argument after the JSON payload,
                        // as in every other emit here.
                        socketClient.emit("list:message_list", json, LoginPrefs.INSTANCE.getString(LoginPrefs.INSTANCE.getAuthKey(), ""));
                    } catch (Exception e) {
                        Logger.error("recycler view " + e.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so layout params from the container are not
        // applied.
        final View view = inflater.inflate(R.layout.fragment_chat_message, null);
        ButterKnife.bind(this, view);

        // Order matters. initViews fetches socketClient, which registerSocketListeners and
        // initRoom use, and setupRecyclerView creates chatAdapter before any message can be added.
        this.initViews();
        this.setupKeyboardListener(view);
        this.setupRecyclerView();
        this.showIbotMessage();
        this.registerSocketListeners();
        this.initRoom();
        return view;
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Only checks that the system reports an active network. It does not test whether that network
     * actually reaches the internet.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager conxMan = (ConnectivityManager) requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conxMan.getActiveNetworkInfo();
        return netInfo != null;
    }

    private void loadData() {

        // Each event on the shared socket stream repeats the room join. If messages are already
        // shown, the adapter is cleared and the progress shown on the UI thread before the
        // request, so the reloaded first page is not appended to the old one.
        disposables.add(ChatEventBus.INSTANCE.getSocketStream().subscribe(command -> {
            if (BitmapUtils2.a(chatAdapter)) return;

            if (chatAdapter.getItemCount() > 0) {
                requireActivity().runOnUiThread(() -> {
                    chatAdapter.clearChats();
                    this.showProgress();
                    requestRoomInfo();
                });
            } else {
                requestRoomInfo();
            }
        }));
    }


    /**
     * Shows the bubble at most once per day. The stored time is compared with now, and when at
     * least one full day has passed the time is updated and a short timed show starts.
     */
    private void showIbotMessage() {
        clIbotMessage.setVisibility(View.GONE);
        final long currentTime = System.currentTimeMillis();
        final long lastTime = AppPrefs.INSTANCE.getLong(AppPrefs.INSTANCE.getAppTime(), 0L);
        final org.joda.time.DateTime span = new org.joda.time.DateTime(currentTime - lastTime);

        // The DateTime wraps the millisecond difference, so this is the difference divided by
        // 86,400,000. On first run lastTime is 0, the difference is huge and the bubble shows.
        // After 23 hours the quotient is 0 and it stays hidden.
        final long diffDate = span.toDate().getTime() / (24 * 60 * 60 * 1000);
        if (diffDate > 0) {
            AppPrefs.INSTANCE.putLong(AppPrefs.INSTANCE.getAppTime(), currentTime);
            // interval emits 0 to 6, one per second. The bubble appears at tick 1, about two
            // seconds in, and the completion handler hides it after the seventh tick, about seven
            // seconds in.
            disposables.add(Observable.interval(1000L, TimeUnit.MILLISECONDS).take(7L)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(sec -> {
                        if (sec == 1) {
                            clIbotMessage.setVisibility(View.VISIBLE);
                            clIbotMessage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.ibot_on));
                        }
                    }, exception -> {
                        clIbotMessage.setVisibility(View.GONE);
                        clIbotMessage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.ibot_off));
                    }, () -> {
                        clIbotMessage.setVisibility(View.GONE);
                        clIbotMessage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.ibot_off));
                    }));
        }
    }

    /**
     * Needs a user type, user id, room number and auth key. If any is empty it only logs and
     * returns, so roomJoinJson is not rebuilt.
     */
    private void requestRoomInfo() {
        if (TextUtils.isEmpty(userType) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(roomNo)
                || TextUtils.isEmpty(LoginPrefs.INSTANCE.getString(LoginPrefs.INSTANCE.getAuthKey(), ""))) {
            Logger.warn("방 참여 실패");
            return;
        }

        try {
            roomJoinJson = new JSONObject();
            roomJoinJson.put("user_type", userType);
            roomJoinJson.put("user_id", userId);
            final JSONArray jsonArray = new JSONArray();
            jsonArray.put(roomNo);
            roomJoinJson.put("room_no", jsonArray);
            // The reply arrives on list:user_pt_info and is handled by userInfoListener, which
            // continues the join with join:room.
            socketClient.emit("list:room_pt_info", roomJoinJson, LoginPrefs.INSTANCE.getString(LoginPrefs.INSTANCE.getAuthKey(), ""));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }


    /**
     * Leaves the current room and then joins the room-list channel with the user's language flag,
     * so that this client gets list updates again once the chat closes.
     */
    private void joinRoomList() {
        try {

            JSONObject object = new JSONObject();
            object.put("user_id", userId);
            object.put("user_type", userType);
            JSONArray array = new JSONArray();
            array.put(roomNo);
            object.put("room_no", array);

            socketClient.emit("leave:room", object, LoginPrefs.INSTANCE.getString(LoginPrefs.INSTANCE.getAuthKey(), ""));

            final JSONObject json = new JSONObject();
            json.put("user_type", userType);
            json.put("user_id", userId);
            json.put("user_language", LocaleUtils.INSTANCE.getChineseFlag());
            socketClient.emit("join:list", json, LoginPrefs.INSTANCE.getString(LoginPrefs.INSTANCE.getAuthKey(), ""));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * The keyboard counts as open when the visible frame is more than 300 px shorter than the root
     * view. For example, root 2000 and visible 1200 gives 800, so it is open. Each branch acts
     * only on a change of state.
     */
    private void setupKeyboardListener(final View view) {

        final View activityRootView = view.findViewById(R.id.rl_chat_message);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect contentView = new Rect();
            activityRootView.getWindowVisibleDisplayFrame(contentView);
            final int keypadHeight = activityRootView.getRootView().getHeight() - (contentView.bottom - contentView.top);
            if (keypadHeight > 300) {

                if (!isKeyboardShown) {
                    isKeyboardShown = true;
                    btnKnockChat.setVisibility(View.GONE);
                    clIbotMessage.setVisibility(View.GONE);
                    // Uses the bottom state saved before the tap rather than isAtBottom, because
                    // the shrinking layout may already have moved the last item out of view.
                    if (wasAtBottom) recyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
                }
            } else {
                if (isKeyboardShown) {
                    isKeyboardShown = false;
                    btnKnockChat.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Answers join:create_room, which createRoom emits. On success it adds the new room to
     * RoomList and continues the join. On error it shows the server's error_description.
     */
    private Emitter.Listener roomCreateListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                final JSONObject json = new JSONObject(args[0].toString());
                if (!json.optBoolean("error", false)) {

                    // The field is set directly. A missing key gives null, and requestRoomInfo
                    // then stops on the empty check.
                    roomNo = json.optString("room_no", null);
                    final String roomType = json.optString("room_type", null);
                    final String entCode = json.optString("ent_code", null);
                    final String master = json.optString("user_id", null);
                    final String no = json.optString("room_no", null);
                    final String name = json.optString("room_pt_title", "");
                    final String activeTime = json.optString("room_last_active_time", "");
                    final String imageUrl = json.optString("profile_img", "");
                    final String lastContent = json.optString("room_last_content", "");
                    final int notReadCount = json.optInt("room_pt_not_read", 0);
                    final int like = json.optInt("room_pt_like", 0);
                    final Room room = new Room(roomType, entCode, master, no, imageUrl, name, activeTime, lastContent, notReadCount, like, LocaleUtils.INSTANCE.getChineseFlag());
                    RoomList.getInstance().listAdd(room);

                    // The join continues only when the reply carries a room number.
                    if (!TextUtils.isEmpty(no))
                        requestRoomInfo();

                } else {
                    String message = json.optString("error_description", "");
                    showToast(message);
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
    };

    /**
     * Handles live messages. Each one is appended, and then the list either scrolls to the end or
     * shows a preview bar with the sender and text.
     */
    private Emitter.Listener messageListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            if (BitmapUtils2.a(args[0])) return;
            Logger.debug(roomNo + " 번 방 onGetMessageReceived: " + args[0]);

            try {
                final JSONArray array = new JSONArray(args[0].toString());
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    final String from = object.optString("from_id", "");
                    final String message = object.optString("content", "");
                    final String type = object.optString("user_type", "");
                    final String num = object.optString("room_no", "");
                    // A message with no room number or for another room returns from the whole
                    // call, so the rest of that array is not handled.
                    if (TextUtils.isEmpty(num)) return;
                    if (!roomNo.equals(num)) return;
                    final String no = object.optString("no", "");

                    // Duplicates are detected only against the last item. A repeat of the newest
                    // message is ignored, but a repeat of an older one is not.
                    if (!TextUtils.isEmpty(no) && chatAdapter.getItemCount() > 0) {
                        final RoomChat chat = chatAdapter.getChat(chatAdapter.getItemCount() - 1);
                        if (no.equals(chat.getNo())) return;
                    }

                    addMessage(object, false);

                    // Posted after addMessage's own post, so the item at count - 1 is already the
                    // new message when the insert is notified.
                    requireActivity().runOnUiThread(() -> {
                        chatAdapter.notifyItemInserted(chatAdapter.getItemCount() - 1);
                        if (isAtBottom) {
                            recyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
                            layoutBottomNevi.setVisibility(View.GONE);
                        } else {
                            // The user's own message always scrolls to the end. Someone else's
                            // message, while the user is scrolled up, shows the preview bar
                            // instead of moving the list.
                            if (from.equals(userId)) {
                                recyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
                            } else {
                                if (BitmapUtils2.a(chatAdapter)) return;
                                if (requireActivity().isFinishing()) return;

                                // An empty content, as for a picture or card message, shows a
                                // fixed string instead.
                                if (TextUtils.isEmpty(message)) txtContentNevi.setText(requireActivity().getResources().getString(R.string.chat_5));
                                else txtContentNevi.setText(message);

                                String name = null;
                                String imgUrl = null;
                                // The first participant with the same user type supplies the name
                                // and picture. With no match both stay null.
                                for (int index = 0; index < userList.size(); index++) {
                                    if (type.equals(userList.get(index).getUserType())) {
                                        name = userList.get(index).getUserName();
                                        imgUrl = userList.get(index).getProfileImg();
                                        break;
                                    }
                                }
                                txtNameNevi.setText(name);
                                // The generated avatar is the placeholder Glide shows while imgUrl
                                // loads.
                                final Bitmap bitmap = AvatarGenerator.INSTANCE.createAvatar(requireActivity(), profileSize, profileTextSize, name);
                                final Drawable placeholder = new BitmapDrawable(requireActivity().getResources(), bitmap);

                                final RequestBuilder<Drawable> requestBuilder = Glide.with(requireActivity())
                                        .load(imgUrl)
                                        .placeholder(placeholder);
                                requestBuilder.into(imgProfileNevi);
                                layoutBottomNevi.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
                Logger.error(e.getMessage());
            }
        }
    };

    /**
     * Handles a page of messages for both the first load and older pages. handleMessageList
     * decides which one it is from isLoadingMore.
     */
    private Emitter.Listener messageListListener = args -> {
        try {
            if (BitmapUtils2.a(args[0].toString())) return;
            handleMessageList(args[0].toString());
            Logger.debug(roomNo + " 번 방 onGetMessageListReceived: " + args[0]);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    };


    /**
     * Parses the participant list with Gson and appends each user to userList. It does not clear
     * the list first.
     */
    private Emitter.Listener userInfoListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                final JSONArray array = new JSONArray(args[0].toString());
                if (array.length() > 0) {
                    for (int index = 0, size = array.length(); index < size; index++) {
                        final JSONObject object = array.getJSONObject(index);
                        UserInfo user = gson.fromJson(object.toString(), UserInfo.class);
                        userList.add(user);
                    }

                    // The join continues only with at least one participant, reusing the payload
                    // that requestRoomInfo sent.
                    socketClient.emit("join:room", roomJoinJson, LoginPrefs.INSTANCE.getString(LoginPrefs.INSTANCE.getAuthKey(), ""));
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
    };


    /**
     * Either prepends an older page and clears isLoadingMore, or appends a first page, scrolls to
     * the end and hides the progress. It may also ask once for the info message.
     */
    private void handleMessageList(String JSONData) {
        try {
            JSONArray array = new JSONArray(JSONData);
            final int size = array.length();
            if (size > 0) {
                if (isLoadingMore) {
                    // The array is walked backwards while each message is prepended. For example,
                    // [m1, m2, m3] is prepended as m3, then m2, then m1, so it ends up on top in
                    // array order.
                    for (int i = size - 1; i >= 0; i--) {
                        JSONObject object = array.getJSONObject(i);
                        addMessage(object, true);
                    }
                    isLoadingMore = false;
                } else {
                    for (int i = 0; i < size; i++) {
                        JSONObject object = array.getJSONObject(i);
                        addMessage(object, false);
                    }
                    // runOnUiThread keeps the order of posts, so this refresh and scroll run after
                    // the adds that addMessage queued.
                    requireActivity().runOnUiThread(() -> {
                        chatAdapter.notifyDataSetChanged();
                        recyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
                        hideProgress();
                    });
                    // A non-empty first page asks for the info message only when the screen was
                    // not opened by a knock.
                    if (!isInfoRequested && !knockChk) {
                        socketClient.emit("list:info_message", roomJoinJson, LoginPrefs.INSTANCE.getString(LoginPrefs.INSTANCE.getAuthKey(), ""));
                        isInfoRequested = true;
                    }
                }
            } else {
                // An empty page hides the progress. It asks for the info message only when no
                // entCode was given and none was requested before.
                requireActivity().runOnUiThread(this::hideProgress);
                if (isInfoRequested || !TextUtils.isEmpty(entCode)) return;
                socketClient.emit("list:info_message", roomJoinJson, LoginPrefs.INSTANCE.getString(LoginPrefs.INSTANCE.getAuthKey(), ""));
                isInfoRequested = true;
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Needs entCode and entType; otherwise it does nothing. The answer is handled by
     * roomCreateListener.
     */
    private void createRoom() {
        if (TextUtils.isEmpty(entCode) || TextUtils.isEmpty(entType)) return;

        try {
            JSONObject json = new JSONObject();
            json.put("user_type", userType);
            json.put("user_id", userId);
            json.put("icard_no", knockCardNo);
            json.put("ent_code", entCode);
            json.put("ent_type", entType);

            // Sent only in the knock case.
            if (knockChk) json.put("greeting", 0);
            socketClient.emit("join:create_room", json, LoginPrefs.INSTANCE.getString(LoginPrefs.INSTANCE.getAuthKey(), ""));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onKnockItemReply(KnockItem item, String memo, final int position) {
        sendKnockMemoMessage(item, memo, position);
    }

    @Override
    public void onKnockItemClick(KnockItem item, int position) {
        sendKnockMessage(item);
    }

    /**
     * Without a room it only asks for one to be created, and the knock itself is not sent.
     */
    private void sendKnockMessage(KnockItem item) {
        Logger.debug("knockChk : " + knockChk + " , label : " + item.knock_btn_label + " , no : " + item.knock_btn_no + " , knockCardNo : " + knockCardNo + " , roomNo : " + roomNo + " , roomTitle : " + roomTitle);

        if (TextUtils.isEmpty(roomNo)) {
            createRoom();
            return;
        }

        try {
            final JSONObject json = new JSONObject();
            json.put("user_type", userType);
            json.put("user_id", userId);
            json.put("content", item.knock_btn_label);
            json.put("message_type", "knock");
            json.put("knock_btn_no", item.knock_btn_no);
            json.put("icard_no", knockCardNo);

            json.put("broadcast", "1");
            final JSONArray roomNoJson = new JSONArray();
            roomNoJson.put(roomNo);
            json.put("room_no", roomNoJson);
            if (socketClient.connected()) {
                // The room array is passed again as a third emit argument. After sending, the
                // screen is closed with a back press.
                socketClient.emit("sendMessage:room", json, LoginPrefs.INSTANCE.getString(LoginPrefs.INSTANCE.getAuthKey(), ""), roomNoJson);
                requireActivity().runOnUiThread(() -> requireActivity().onBackPressed());
            } else {
                showToast(requireActivity().getResources().getString(R.string.dialog_network_message));
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Unlike sendKnockMessage, it does nothing when there is no room yet.
     */
    private void sendKnockMemoMessage(KnockItem item, String memo, final int position) {
        Logger.debug("knockChk : " + knockChk + " , label : " + item.knock_btn_label + " , no : " + item.knock_btn_no + " , knockCardNo : " + knockCardNo + " , roomNo : " + roomNo + " , roomTitle : " + roomTitle + " , memo_no : " + memo);

        if (TextUtils.isEmpty(roomNo)) return;

        try {
            final JSONObject json = new JSONObject();
            json.put("user_type", userType);
            json.put("user_id", userId);
            json.put("content", item.knock_btn_label);
            json.put("memo_no", memo);
            json.put("message_type", "knock_btn_message");
            json.put("knock_btn_no", item.knock_btn_no);
            json.put("icard_no", knockCardNo);

            json.put("broadcast", "1");
            final JSONArray roomNoJson = new JSONArray();
            roomNoJson.put(roomNo);
            json.put("room_no", roomNoJson);
            if (socketClient.connected()) {
                socketClient.emit("sendMessage:room", json,
                        LoginPrefs.INSTANCE.getString(LoginPrefs.INSTANCE.getAuthKey(), ""), roomNoJson);

                requireActivity().runOnUiThread(() -> {
                    try {
                        RoomChat chat = chatAdapter.getChat(position);
                        // After sending, the knock item at position is switched to view type 21
                        // and redrawn. An index that is no longer valid only logs an error.
                        chat.changeType(21);
                        chatAdapter.notifyItemChanged(position);
                    } catch (Exception e) {
                        Logger.error(e.getMessage());
                    }
                });
            } else {
                showToast(requireActivity().getResources().getString(R.string.dialog_network_message));
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Builds a RoomChat from one message object and posts it to the adapter. older prepends it and
     * the default appends it, and a date divider is added where the day changes.
     */
    private void addMessage(JSONObject json, boolean older) {
        if (chatAdapter == null) return;
        final String number = json.optString("room_no", null);
        if (TextUtils.isEmpty(number)) return;
        if (!roomNo.equals(number)) return;

        // A missing type is -1. For example, an image message (3) sent by the user with user_type
        // "0" becomes view type 13, and the same message from anyone else becomes 23.
        int type = json.optInt("type", -1);
        String no = json.optString("no", null);
        String from = json.optString("from_id", null);
        String user_type = json.optString("user_type", null);
        String name = json.optString("from_name", null);
        String time = json.optString("time", null);
        String content = json.optString("content", null);
        String link = null;
        String sub_title = null;
        String sub_desc = null;
        int width = 0;
        int height = 0;
        ArrayList<ICardItemModel> icards = null;
        ArrayList<KnockItem> knocks = null;

        // Only types 2, 3, 4 and 5 read extra fields. Any other type keeps only the common fields.
        switch (type) {
            case 5:
                link = json.optString("link", null);
                sub_title = json.optString("sub_title", null);
                sub_desc = json.optString("sub_description", null);
                break;
            case 2:
                JSONArray icardArray = json.optJSONArray("icard_list");
                if (icardArray != null && icardArray.length() > 0) {
                    icards = new ArrayList<>();
                    for (int index = 0, size = icardArray.length(); index < size; index++) {
                        try {
                            JSONObject subObj = icardArray.getJSONObject(index);
                            ICardItemModel item = gson.fromJson(subObj.toString(), ICardItemModel.class);
                            icards.add(item);
                        } catch (Exception e) {
                            Logger.error("error : " + e.getMessage());
                            // A card that fails to parse stops the loop, and the cards parsed
                            // before it are kept.
                            break;
                        }
                    }
                }
                break;
            case 3:
                 link = json.optString("link", null);
                 width = json.optInt("image_width", 0);
                 height = json.optInt("image_height", 0);
                break;
            case 4:
                // For type 4 the knock list is never null. It stays empty when knock_btn_list is
                // missing or empty.
                knocks = new ArrayList<>();
                final JSONArray knockArray = json.optJSONArray("knock_btn_list");
                if (knockArray != null && knockArray.length() > 0) {
                    for (int index = 0, size = knockArray.length(); index < size; index++) {
                        try {
                            JSONObject subObj = knockArray.getJSONObject(index);
                            KnockItem item = gson.fromJson(subObj.toString(), KnockItem.class);
                            knocks.add(item);
                        } catch (Exception e) {
                            Logger.error("addItems : " + e.getMessage());
                            break;
                        }
                    }
                }
                break;
        }

        // view type offset: 10s for the user's own messages, 20s for everyone else
        if (from.equals(LoginPrefs.INSTANCE.getString(LoginPrefs.INSTANCE.getUserId(), "")) && !TextUtils.isEmpty(user_type) && user_type.equals("0")) type += 10;
        else type += 20;

        // A participant with the same user type overrides from_name, and only such a match
        // supplies the picture URL.
        String imgUrl = null;
        for (int i = 0; i < userList.size(); i++) {
            if (user_type.equals(userList.get(i).getUserType())) {
                name = userList.get(i).getUserName();
                imgUrl = userList.get(i).getProfileImg();
                break;
            }
        }

        final RoomChat chat = new RoomChat.Builder(type, no, from).setTime(time).setContent(content).setProfileUrl(imgUrl).setName(name)
                .setUserType(user_type).setCardItems(icards).setKnockList(knocks).setLink(link).setHeight(height).setWidth(width)
                .setSubTitle(sub_title).setSubDescription(sub_desc).build();
        // A message of an older page: the divider and then the message are both prepended on the UI
        // thread. The message therefore ends up above the divider, and the divider carries the date
        // of what was previously the first item. A live message is always added at the end.
        if (older) {
            requireActivity().runOnUiThread(() -> {
                if (chatAdapter.getItemCount() > 0) {
                    final RoomChat chat0 = chatAdapter.getChat(0);

                    final String preDate = DateTimeFormatter.formatDate(chat.getTime(), LocaleUtils.INSTANCE.getChineseFlag());
                    String nextDate = null;

                    // If item 0 gives no date, as with a divider built without a time, the date of
                    // item 1 is used instead.
                    if (!BitmapUtils2.a(chat0)) nextDate = DateTimeFormatter.formatDate(chat0.getTime(), LocaleUtils.INSTANCE.getChineseFlag());

                    if (TextUtils.isEmpty(nextDate)) {
                        final RoomChat chat1 = chatAdapter.getChat(1);
                        if (!BitmapUtils2.a(chat1)) nextDate = DateTimeFormatter.formatDate(chat1.getTime(), LocaleUtils.INSTANCE.getChineseFlag());
                    }

                    // 30 is the date divider view type
                    if (!TextUtils.isEmpty(nextDate) && !TextUtils.isEmpty(preDate) && !nextDate.equals(preDate)) {
                        RoomChat date = new RoomChat.Builder(30, roomNo, null).setContent(nextDate).build();
                        chatAdapter.prependChat(date);
                    }
                }

                chatAdapter.prependChat(chat);
            });
        } else {
            requireActivity().runOnUiThread(() -> {
            // Appends a divider carrying the new message's date when the current last item has a
            // different date.
            final int itemCount = chatAdapter.getItemCount();
            if (itemCount > 0) {
                final RoomChat chat0 = chatAdapter.getChat((itemCount - 1));
                final String preDate = DateTimeFormatter.formatDate(chat0.getTime(), LocaleUtils.INSTANCE.getChineseFlag());
                final String nextDate = DateTimeFormatter.formatDate(chat.getTime(), LocaleUtils.INSTANCE.getChineseFlag());

                if (!TextUtils.isEmpty(preDate) && !TextUtils.isEmpty(nextDate) && !preDate.equals(nextDate)) {
                    final RoomChat date = new RoomChat.Builder(30, roomNo, null).setContent(nextDate).build();
                    chatAdapter.addChat(date);
                }
            }

            chatAdapter.addChat(chat);
            });
        }
    }
    /**
     * Uses the input field's window token, so the keyboard is hidden wherever the tap happened.
     */
    private void hideKeyboard() {
        ((InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(editChat.getWindowToken(), 0);
    }

    /**
     * Must run before registerSocketListeners and initRoom, because it fetches the application's
     * shared socket that they use.
     */
    private void initViews() {
        socketClient = IFamilyApplication.Companion.getSocket();
        layoutBottomNevi.setVisibility(View.GONE);
        btnSendChat.setEnabled(false);

        // The send button is enabled only while the field has text, so sendChatMessage is not
        // reached with an empty field from the button.
        editChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    btnSendChat.setEnabled(true);
                } else {
                    btnSendChat.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        Logger.error("------------ knockChk : " + knockChk + " ------------");

        // In the knock case it reports the knock through the REST getMyRoom call with the extra
        // knock arguments. The result is only logged.
        if (knockChk) {

            if (!BitmapUtils2.a(arguments)) {
                final String knockBtnNo = arguments.getString("knockBtnNo", "");
                final String quotationNo = arguments.getString("quotationNo", "");
                final String knockProductUrl = arguments.getString("knockProductUrl", "");

                Logger.debug("ent_code : " + entCode + " , knockCardNo : " + knockCardNo + " , knockBtnNo : " + knockBtnNo + " , quotationNo : " + quotationNo
                        + " , knockProductUrl : " + knockProductUrl);

                disposables.add(chatRepository.getMyRoom(DeviceUtils.INSTANCE.getDeviceId(),
                        7, entCode, knockCardNo, knockBtnNo, quotationNo, knockProductUrl)
                        .subscribe(commonData -> Logger.debug("postGetMyRoom commonData : " + commonData), exception -> Logger.error("postGetMyRoom : " + exception.getMessage())));
                knockCardNo = null;
            }
        }

        // A mail number opens the message view page in MessageLinkActivity on top of the chat.
        if (!TextUtils.isEmpty(mailNo)) {
            MessageLinkActivity.start(requireActivity(), UrlFactory.messageViewUrl(mailNo));
        }
    }

    /**
     * Needs both an active network and a connected socket; otherwise it shows a toast and sends
     * nothing. The field is cleared right after the emit.
     */
    private void sendChatMessage() {
        if (!isNetworkConnected() || !socketClient.connected()) {
            showToast(requireActivity().getResources().getString(R.string.dialog_network_message));
            return;
        }

        final String msg = editChat.getText().toString();

        try {
            final JSONObject json = new JSONObject();
            json.put("user_type", userType);
            json.put("user_id", userId);
            json.put("content", msg);

            final JSONArray jsonArray = new JSONArray();
            jsonArray.put(roomNo);
            json.put("room_no", jsonArray);

            socketClient.emit("sendMessage:room", json, LoginPrefs.INSTANCE.getString(LoginPrefs.INSTANCE.getAuthKey(), ""), jsonArray);
            requireActivity().runOnUiThread(() -> editChat.setText(null));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * The loop has no break, so the last participant whose type is not "0" is chosen.
     */
    void openProfile() {
        UserInfo profileInfo = null;
        for (UserInfo userInfo : userList) {
            if (!userInfo.getUserType().equals("0")) profileInfo = userInfo;
        }

        if (profileInfo != null) {
            Bundle profileBundle = new Bundle();
            Intent profileIntent;

            // Type "1" opens the profile with ent_code "fendatec". Types "2" and "3" use the
            // user's id as ent_code, unless that id is "fendatec". Any other type opens nothing.
            if (profileInfo.getUserType().equals("1")) {
                profileBundle.putString("ent_code", "fendatec");
                profileBundle.putString("user_type", profileInfo.getUserType());
                profileIntent = new Intent(requireContext(), MessageProfileActivity.class);
            } else if (profileInfo.getUserType().equals("2") || profileInfo.getUserType().equals("3")) {
                if (profileInfo.getUserId().equals("fendatec")) return;
                profileBundle.putString("ent_code", profileInfo.getUserId());
                profileBundle.putString("user_type", profileInfo.getUserType());
                profileIntent = new Intent(requireContext(), MessageProfileActivity.class);
            } else {
                return;
            }
            // NO_HISTORY keeps the profile activity out of the back stack once the user leaves it.
            profileIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            profileIntent.putExtra("bundle", profileBundle);
            ActivityNavigator.startSlideUp(requireActivity(), profileIntent);
        }
    }

    /**
     * Adds the search fragment over the chat container with the room number and participants, on
     * the back stack so that back returns to the chat.
     */
    void openSearch() {
        Bundle bundle = new Bundle();
        bundle.putString("room_no", roomNo);
        bundle.putParcelableArrayList("user_list", userList);
        androidx.fragment.app.Fragment fragment = new MessageSearchFragment();
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.layout_chat_message, fragment);
        fragmentTransaction.addToBackStack((String) null);
        fragmentTransaction.commit();
    }

    /**
     * Hides the room through the REST hideRoom call. The progress shows while it runs, success
     * closes the screen with a back press, and failure logs and shows a notice.
     */
    void exitRoom() {

        if (!isNetworkConnected() || !socketClient.connected()) {
            showToast(requireActivity().getResources().getString(R.string.dialog_network_message));
            return;
        }

        final Disposable disposable = ApiServiceFactory.instance.createChatApi().hideRoom(DeviceUtils.INSTANCE.getDeviceId(), roomNo, 7)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable1 -> showProgress())
                .doOnSuccess(objectCommonData -> hideProgress())
                .doOnError(throwable -> hideProgress())
                .subscribe(data -> requireActivity().onBackPressed(), exception -> {
                    Logger.error(exception.getMessage());
                    showNotice();
                });

        disposables.add(disposable);
    }

    /**
     * Records whether the list was at the bottom just before the keyboard opens. The keyboard
     * listener then scrolls to the end only in that case.
     */
    void onIsLastPosition() {
        wasAtBottom = isAtBottom;
    }

    /**
     * Writes room_no into the fragment's own arguments bundle and passes that same bundle to the
     * picture activity.
     */
    void onPicture() {
        isLoadingMore = false;
        hideKeyboard();
        final Intent intent = new Intent(requireActivity(), PictureMessageDialogActivity.class);
        arguments.putString("room_no", roomNo);
        intent.putExtra("bundle", arguments);
        ActivityNavigator.startWithFade(requireActivity(), intent);
    }

    /**
     * Opens the knock sheet with this fragment as its listener. commitAllowingStateLoss lets the
     * transaction go through even after the state has been saved.
     */
    void onKnock() {
        isLoadingMore = false;
        Bundle bundle = new Bundle();
        bundle.putString("room_title", roomTitle);
        bundle.putString("ent_code", entCode);
        bundle.putString("ent_type", entType);
        MessageBottomKnockFragment knockFragment = new MessageBottomKnockFragment();
        knockFragment.setArguments(bundle);
        knockFragment.setListener(this);
        FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
        ft.add(R.id.layout_chat_message, knockFragment);
        ft.addToBackStack((String) null);
        ft.commitAllowingStateLoss();
    }

    /**
     * Tapping the preview bar hides it and jumps to the newest message.
     */
    void onBottomNevi() {
        layoutBottomNevi.setVisibility(View.GONE);
        recyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
    }

    /**
     * Without a room it asks for one to be created, and the typed text stays in the field unsent.
     */
    void onSend() {
        isLoadingMore = false;
        if (TextUtils.isEmpty(roomNo)) createRoom();
        else sendChatMessage();
    }

}
