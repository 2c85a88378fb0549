/*
 * Shows the user's chat rooms from a shared socket.io connection and turns server socket events
 * into the emits that follow them. On connect the server sends join:authkey; its handler stores
 * the key and user identity and emits join:first and join:list. The server answers with
 * list:user_list, which replaces the shared RoomList and feeds a debounced subject that updates
 * the adapter and the unread total on the main thread. Room-row, create-room and signal events
 * each answer with further emits on the same socket, reusing the stored key and the userId and
 * userType fields set by the authkey handler. Listeners are attached in onCreateView and removed
 * in onDestroyView.
 */
package com.fendatec.app.ui.main.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.fendatec.app.IFamilyApplication;
import com.fendatec.app.R;
import com.fendatec.app.base.BaseFragment;
import com.fendatec.app.chat.ChatEventBus;
import com.fendatec.app.data.RoomList;
import com.fendatec.app.data.message.Room;
import com.fendatec.app.dialog.GCMAlterDialogActivity;
import com.fendatec.app.ui.adapter.message.MessageRoomAdapter;
import com.fendatec.app.ui.searchent.SearchEntActivity;
import com.fendatec.app.util.ActivityNavigator;
import com.fendatec.app.util.DeviceUtils;
import com.fendatec.app.util.LocaleUtils;
import com.fendatec.app.util.Logger;
import com.fendatec.app.util.LoginPrefs;
import com.fendatec.app.util.UrlCodec;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageFragment extends BaseFragment {

    RelativeLayout btnRoomList;

    RecyclerView recyclerView;

    private Socket socket;
    private Socket listSocket;

    private MessageRoomAdapter roomAdapter;

    private CompositeDisposable disposables = new CompositeDisposable();

    private String userType;
    private String userId;

    private int createRetryCount = 0;

    /**
     * Handles join:authkey, the first reply after connecting; every later emit in this class reads
     * the key it stores and the userId and userType fields it sets.
     */
    private Emitter.Listener authKeyListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (args[0] instanceof JSONObject) {
                JSONObject object = (JSONObject) args[0];

                try {
                    JSONObject jo = new JSONObject(args[0].toString());
                    boolean error = jo.optBoolean("error", false);

                    // A server error only shows its description; nothing is stored and nothing is
                    // emitted.
                    if (error) {
                        String msg = jo.optString("error_description", "");
                        showToast(msg);

                    } else {
                        String authKey = object.optString("authkey", "");
                        LoginPrefs.INSTANCE.putString(LoginPrefs.INSTANCE.getAuthKey(), authKey);

                        userId = object.optString("user_id", "");
                        userType = object.optString("user_type", "");

                        // Only when both id and type are empty is a fresh key requested by device
                        // id; if either one is present the join goes ahead with the other possibly
                        // empty.
                        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(userType)) {
                            JSONObject json = new JSONObject();
                            json.put("device_uuid", DeviceUtils.INSTANCE.getDeviceId());
                            socket.emit("join:resend_authkey", json);

                        } else {
                            LoginPrefs.INSTANCE.putString(LoginPrefs.INSTANCE.getUserType(), userType);
                            LoginPrefs.INSTANCE.putString(LoginPrefs.INSTANCE.getUserId(), userId);

                            JSONObject json = new JSONObject();
                            json.put("user_type", userType);
                            json.put("user_id", userId);
                            json.put("user_language", LocaleUtils.INSTANCE.getChineseFlag());

                            // The auth key travels as a second emit argument, not inside the JSON;
                            // the other emits in this class do the same.
                            socket.emit("join:first", json, authKey);
                            socket.emit("join:list", json, authKey);

                            ChatEventBus.INSTANCE.requestSocketConnect();
                        }
                    }

                } catch(Exception e) {
                    Crashlytics.logException(e);
                }
            }
        }
    };

    /**
     * Carries each parsed room list with its summed unread count from the socket thread to the
     * debounced UI subscription.
     */
    private PublishSubject<Pair<List<Room>, Integer>> roomListSubject = PublishSubject.create();

    /**
     * Handles list:user_list: a non-empty array rebuilds the room list, an empty one asks the
     * server to create a room.
     */
    private Emitter.Listener userListListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                JSONArray array = new JSONArray(args[0].toString());

                if (array.length() > 0) {
                    List<Room> rooms = new ArrayList<>();

                    // Sums unread counts over all rooms, for example rooms with 2 and 5 unread
                    // give 7.
                    int all_cont = 0;

                    for (int i = 0; i < array.length(); ++i) {
                        JSONObject jo = array.getJSONObject(i);

                        String roomType = jo.optString("room_type", null);
                        String entCode = jo.optString("ent_code", null);
                        // This local userId is the room's own value and hides the field, which is
                        // left unchanged here.
                        String userId = jo.optString("user_id", null);
                        String roomNo = jo.optString("room_no", null);
                        String roomTitle = jo.optString("room_pt_title", "");
                        String lastActiveTime = jo.optString("room_last_active_time", "");
                        String profileImage = jo.optString("profile_img", "");
                        String lastContent = jo.optString("room_last_content", "");
                        int notReadCount = jo.optInt("room_pt_not_read", 0);
                        int roomLike = jo.optInt("room_pt_like", 0);

                        all_cont += notReadCount;

                        Room room = new Room(roomType, entCode, userId, roomNo,
                                                profileImage, roomTitle,
                                                lastActiveTime, lastContent, notReadCount, roomLike,
                                                LocaleUtils.INSTANCE.getChineseFlag());
                        rooms.add(room);
                    }

                    // The shared RoomList is replaced at once on the socket thread, ahead of the
                    // one-second debounce that delays the adapter update.
                    RoomList list = RoomList.getInstance();
                    list.listRemoveAll();
                    list.listAddAll(rooms);

                    Pair<List<Room>, Integer> pair = Pair.create(rooms, all_cont);
                    roomListSubject.onNext(pair);

                } else {
                    // Allows three create requests: with the count at 0, 1 and 2 it emits; the
                    // fourth empty list finds 3 and only logs.
                    if (createRetryCount < 3) {
                        createRetryCount++;

                        JSONObject json = new JSONObject();
                        json.put("user_type", userType);
                        json.put("user_id", userId);
                        socket.emit("join:create_fendatec", json, LoginPrefs.INSTANCE.getString(LoginPrefs.INSTANCE.getAuthKey(), ""));

                    } else {
                        Crashlytics.logException(new IllegalStateException("join:create_fendatec 4회 이상 호출됨"));
                    }
                }

            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
    };

    /**
     * Keeps only the last list in a burst: three lists arriving 400 ms apart render just the
     * third, one second after it arrives. Adapter and unread count are updated together on the
     * main thread.
     */
    private void initRoomListSubject() {
        disposables.add(roomListSubject
                .debounce(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    roomAdapter.updateRooms(pair.first);
                    ChatEventBus.INSTANCE.emitUnreadCount(pair.second);
                },
                        throwable -> Logger.error("initPublishSubject : " + throwable.getMessage())));
    }

    /**
     * Handles update:room_row by requesting that room's row and then the whole list.
     */
    private Emitter.Listener roomRowUpdateListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                // 서버에서 보내준 방번호로 해당 방 정보를 요청한다
                JSONObject jo = new JSONObject(args[0].toString());
                String room_no = jo.optString("room_no");

                JSONObject json = new JSONObject();
                json.put("user_type", userType);
                json.put("user_id", userId);
                json.put("room_no", room_no);

                socket.emit("join:list_row", json, LoginPrefs.INSTANCE.getString(LoginPrefs.INSTANCE.getAuthKey(), ""));

            } catch (Exception e) {
                Crashlytics.logException(e);
            }

            // 방정보가 업데이트 되면 전체 방 정보를 요청한다
            JSONObject json = new JSONObject();

            try {
                json.put("user_type", userType);
                json.put("user_id", userId);
                json.put("user_language", LocaleUtils.INSTANCE.getChineseFlag());

                socket.emit("join:list", json, LoginPrefs.INSTANCE.getString(LoginPrefs.INSTANCE.getAuthKey(), ""));
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
    };

    /**
     * Turns a room's row info into a message dialog; the query string carries the decoded title
     * unchanged.
     */
    private Emitter.Listener roomRowInfoListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                JSONObject jo = new JSONObject(args[0].toString());
                String room_no = jo.optString("room_no", "");
                String room_title = UrlCodec.INSTANCE.decode(jo.optString("room_pt_title", ""));

                if (!TextUtils.isEmpty(room_no)) {
                    Bundle data = new Bundle();
                    data.putString("action", "message");
                    data.putString("uri", "room_no=" + room_no + "&room_title=" + room_title);

                    // requireContext throws if the fragment is detached; the catch below logs that
                    // case.
                    GCMAlterDialogActivity.start(requireContext(), data);
                }

            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
    };

    private Emitter.Listener createRoomReturnListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                JSONObject jo = new JSONObject(args[0].toString());
                // A missing room_no defaults to -1, so only a positive number triggers the list
                // refresh.
                int roomNo = jo.optInt("room_no", -1);
                if (roomNo > 0) {
                    JSONObject json = new JSONObject();
                    json.put("user_type", userType);
                    json.put("user_id", userId);
                    json.put("user_language", LocaleUtils.INSTANCE.getChineseFlag());

                    socket.emit("join:list", json, LoginPrefs.INSTANCE.getString(LoginPrefs.INSTANCE.getAuthKey(), ""));
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
    };

    /**
     * Sends the whole received argument array straight back as join:target_return_event.
     */
    private Emitter.Listener roomSignalListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            socket.emit("join:target_return_event", args, LoginPrefs.INSTANCE.getString(LoginPrefs.INSTANCE.getAuthKey(), ""));
        }
    };


    /**
     * Order matters: binding fills the view fields initViews uses, initViews assigns socket before
     * addSocketListeners registers on it, and the subject is subscribed before any list can
     * arrive.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_message, null);

        ButterKnife.bind(this, view);

        initViews();
        initRoomListSubject();
        addSocketListeners();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs in onCreate, before onCreateView, but the lambda reads socket and listSocket only
        // when the stream emits, so it uses whatever initViews has assigned.
        observeConnection();
    }

    private void initViews() {
        // Both sockets come from the application, so this fragment shares them with other code.
        socket = IFamilyApplication.Companion.getChatSocket();
        listSocket = IFamilyApplication.Companion.getListSocket();

        roomAdapter = new MessageRoomAdapter(requireActivity());
        recyclerView.setLayoutManager(new MessageLinearLayoutManger(requireActivity()));
        recyclerView.setAdapter(roomAdapter);

        // The room-list button shows only when getChineseFlag returns 0.
        btnRoomList.setVisibility(LocaleUtils.INSTANCE.getChineseFlag() == 0 ? View.VISIBLE : View.GONE);
    }

    private void observeConnection() {
        disposables.add(ChatEventBus.INSTANCE.getSocketStream()
            .subscribe(o -> {
                if (!socket.connected()) {
                    socket.connect();
                }

                if (!listSocket.connected()) {
                    listSocket.connect();
                }
            }));
    }

    /**
     * off(event) without a listener drops every handler for that event on the shared socket,
     * including any other code registered.
     */
    private void removeSocketListeners() {
        socket.off("join:authkey");
        socket.off("list:user_list");
        socket.off("update:room_row");
        socket.off("join:create_room_return");
        socket.off("list:room_row_info");
        socket.off("join:room_signal");
    }

    private void addSocketListeners() {
        // Clears any earlier authkey handler so only this one stores the key and joins; the other
        // events are cleared in onDestroyView instead.
        socket.off("join:authkey");
        socket.on("join:authkey", authKeyListener);
        socket.on("list:user_list", userListListener);
        socket.on("update:room_row", roomRowUpdateListener);
        socket.on("join:create_room_return", createRoomReturnListener);
        socket.on("list:room_row_info", roomRowInfoListener);
        socket.on("join:room_signal", roomSignalListener);

        if (!socket.connected()) {
            socket.connect();
        } else {
            // Connected elsewhere, or still closing from the last view (disconnect runs later, on the
            // socket's thread): join:authkey came before these listeners were on. Reconnecting, in order
            // after any pending disconnect, brings it again.
            socket.disconnect().connect();
        }

        if (!listSocket.connected()) {
            listSocket.connect();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Disconnects before removing listeners; the disposables cleared next include both the
        // room-list subscription and the connection subscription made in onCreate.
        socket.disconnect();
        removeSocketListeners();
        disposables.clear();
    }

    /**
     * Opens the search screen with a slide-left transition; wired to btnRoomList in the binding
     * class.
     */
    void goRoomList() {
        Intent intent = new Intent(requireActivity(), SearchEntActivity.class);
        ActivityNavigator.startSlideLeft(requireActivity(), intent);
    }
}
