/*
 * Shows the results of a keyword or tag search within one chat room. requestSearch registers
 * messageListener on the shared socket and emits "list:search_list". Replies arrive on
 * "getMessage:list_tag" as a JSON array; handleMessageList walks it and passes each object to
 * handleMessage. handleMessage builds a RoomChat and adds it to chatAdapter on the UI thread,
 * putting date rows between messages from different days. Scrolling to the top of a list of at
 * least 30 rows sets loadingMore and asks for the next page; while that flag is set, replies are
 * prepended instead of appended, and dateRowCount keeps date rows out of the page offset.
 */
package com.fendatec.app.ui.messagecht;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.fendatec.app.IFamilyApplication;
import com.fendatec.app.R;
import com.fendatec.app.base.BaseFragment;
import com.fendatec.app.cleanarchitecture.data.source.remote.model.icard.ICardItemModel;
import com.fendatec.app.data.message.KnockItem;
import com.fendatec.app.data.message.RoomChat;
import com.fendatec.app.data.message.UserInfo;
import com.fendatec.app.ui.adapter.message.MessageChatAdapter;
import com.fendatec.app.ui.adapter.message.h.TopSpaceDecoration;
import com.fendatec.app.util.BitmapUtils2;
import com.fendatec.app.util.DateTimeFormatter;
import com.fendatec.app.util.LocaleUtils;
import com.fendatec.app.util.LoginPrefs;
import com.fendatec.app.util.Logger;
import com.fendatec.app.util.UrlCodec;

import io.socket.emitter.Emitter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageSearchDetailFragment extends BaseFragment {
    TextView txtTag;
    TextView txtNotKeyword;
    LinearLayout llContentProgress;
    RecyclerView recyclerView;

    private io.socket.client.Socket socket;
    private Gson gson;

    /**
     * Used as the JSON key under which searchTag is sent, so mode "tag" with tag "trip" sends
     * {"tag":"trip"} and mode "keyword" sends {"keyword":...}.
     */
    private String searchMode;// keyword tag
    private String  searchTag;
    private String  roomNo;
    private String userType;
    private String userId;
    private String token;
    /**
     * Room members from the "user_list" argument; handleMessage takes the display name and profile
     * image from the first entry whose user type matches the message.
     */
    private ArrayList<UserInfo> userList;

    private MessageChatAdapter chatAdapter;

    /**
     * Set by the scroll listener while the last row is visible; an older page is only requested
     * while it is false.
     */
    private Boolean atBottom = false;
    /**
     * True from the moment an older page is requested until handleMessageList has queued all of
     * that page's rows; while true, handleMessage prepends instead of appending and
     * handleMessageList reads the array in reverse.
     */
    private Boolean loadingMore = false;
    /**
     * Number of date separator rows in chatAdapter, subtracted from the row count to get the
     * server offset of the next page; reset when the adapter is created.
     */
    private int dateRowCount = 0;

    /**
     * Runs for each "getMessage:list_tag" reply, whose first argument must read as a JSON array of
     * message objects; any exception, including a missing argument, is logged and the reply is
     * dropped.
     */
    private Emitter.Listener messageListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                handleMessageList(args[0].toString());
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
    };

    /**
     * Turns one message object into a RoomChat and queues it for the adapter, ignoring objects
     * with no room_no or for another room. The base type picks which extra fields are read: 2 a
     * card list, 3 a link with image size, 4 a knock button list, 5 a link with sub title and
     * description, 1 only the common fields.
     */
    private void handleMessage(JSONObject messageObject) {
        String roomNo = messageObject.optString("room_no", null);
        ArrayList<ICardItemModel> cardItemlist =null;
        ArrayList<KnockItem> knockList = null;
        String link = null;
        int width = 0;
        int height = 0;
        String subTitle= null;
        String subDescription = null;

        String no;

        if(TextUtils.isEmpty(roomNo)){
            return;
        }

        if(!this.roomNo.equals(roomNo)){
            return;
        }
        int type = messageObject.optInt("type", -1);
        no = messageObject.optString("no", null);
        String from_id = messageObject.optString("from_id", null);

        String user_type = messageObject.optString("user_type", null);

        String from_name = messageObject.optString("from_name", null);

        String time = messageObject.optString("time", null);

        String content = UrlCodec.INSTANCE.decode(messageObject.optString("content", null));

        switch (type) {
            case 1:
                break;
            case 2: {  //type : 2
                JSONArray jsonArray = messageObject.optJSONArray("icard_list");
                // The card list stays null when icard_list is missing or empty; a JSON error stops
                // parsing at the failing element and keeps the cards read before it.
                if (jsonArray != null && jsonArray.length() > 0) {
                    int len = jsonArray.length();
                    cardItemlist = new ArrayList<>();
                    for (int i = 0; i < len; i++) {
                        JSONObject eachObject;
                        try {
                            eachObject = jsonArray.getJSONObject(i);
                            cardItemlist.add(gson.fromJson(eachObject.toString(), ICardItemModel.class));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                }

                break;
            }
            case 3: {
                link = UrlCodec.INSTANCE.decode(messageObject.optString("link", null));
                width = messageObject.optInt("image_width", 0);
                height = messageObject.optInt("image_height", 0);
                break;
            }
            case 4: {
                JSONArray jsonArray = messageObject.optJSONArray("knock_btn_list");
                // Unlike the card list, the knock list is always a list for type 4, empty when
                // knock_btn_list is missing.
                knockList = new ArrayList<>();

                if (jsonArray != null && jsonArray.length() > 0) {
                    int len = jsonArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject eachObject;
                        try {
                            eachObject = jsonArray.getJSONObject(i);
                            knockList.add(gson.fromJson(eachObject.toString(), KnockItem.class));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                }
                break;
            }
            case 5: {
                link = UrlCodec.INSTANCE.decode(messageObject.optString("link", null));
                Logger.info("type 5 link : " + link);
                subTitle = UrlCodec.INSTANCE.decode(messageObject.optString("sub_title", null));
                subDescription = UrlCodec.INSTANCE.decode(messageObject.optString("sub_description", null));
                break;
            }
        }


        // Adds 10 for the logged-in user's own messages and 20 for others, so the adapter gets one
        // type per kind and side; a type 3 image from someone else becomes 23.
        if (from_id.equals(LoginPrefs.INSTANCE.getString(LoginPrefs.INSTANCE.getUserId(), ""))) {
            // 내가 보내는 경우
            type += 10;
        } else {
            // 받는 경우
            type += 20;
        }


        // The first member whose user type matches replaces the server's sender name and supplies
        // the profile image; with no match from_name is kept and profileUrl stays null.
        String profileUrl = null;
        for(int i = 0 ; i < userList.size() ; i++) {
            if(user_type.equals(userList.get(i).getUserType())) {
                from_name = userList.get(i).getUserName();
                profileUrl = userList.get(i).getProfileImg();
                break;
            }
        }

        RoomChat roomChat = new RoomChat.Builder(type, no, from_id)
                .setTime(time)
                .setContent(content)
                .setProfileUrl(profileUrl)
                .setName(from_name)
                .setUserType(user_type)
                .setCardItems(cardItemlist)
                .setKnockList(knockList)
                .setLink(link)
                .setHeight(height)
                .setWidth(width)
                .setSubTitle(subTitle)
                .setSubDescription(subDescription)
                .build();
        RoomChat finalRoomChat = roomChat;
        // Adapter and view changes are posted to the UI thread, since this is reached from the
        // socket listener.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Older pages are placed above the current top row. If the message's day differs
                // from the top row's day, a date row carrying the top row's date is prepended
                // first; a Monday message placed above a Tuesday row thus ends up as Monday
                // message, Tuesday date row, Tuesday message.
                if(loadingMore){
                    String lastDate;
                    String serverDate;
                    if(chatAdapter.getItemCount() > 0) {
                        RoomChat chat3 = chatAdapter.getChat(0);

                        serverDate = DateTimeFormatter.formatDate(finalRoomChat.getTime(),LocaleUtils.INSTANCE.getChineseFlag());
                        if(!BitmapUtils2.isNullChat(chat3))
                            lastDate = DateTimeFormatter.formatDate(chat3.getTime(), LocaleUtils.INSTANCE.getChineseFlag());
                        else
                            lastDate=null;
                        // If the top row gives no date, the second row's date is used instead.
                        if (TextUtils.isEmpty(lastDate)) {
                            RoomChat chat2 = chatAdapter.getChat(1);
                            if (!BitmapUtils2.isNullChat(chat2))
                                lastDate = DateTimeFormatter.formatDate(chat2.getTime(), LocaleUtils.INSTANCE.getChineseFlag());
                        }
                        if(!TextUtils.isEmpty(lastDate) && !TextUtils.isEmpty(serverDate)) {
                            if (!lastDate.equals(serverDate)) {
                                RoomChat chatDate = new RoomChat.Builder(30, roomNo, null).setContent(lastDate).build();
                                chatAdapter.prependChat(chatDate);
                                dateRowCount++;
                            }
                        }
                    }
                    chatAdapter.prependChat(finalRoomChat);
                }else {


                    // New results are appended in order, with a date row holding the new message's
                    // date inserted first when its day differs from the last row's; the very first
                    // message gets no date row because there is no row to compare with.
                    int itemCount = chatAdapter.getItemCount();
                    String lastChatDate;
                    if (itemCount > 0) {
                        RoomChat roomChat1 = chatAdapter.getChat(itemCount - 1);
                        lastChatDate = DateTimeFormatter.formatDate(roomChat1.getTime(), LocaleUtils.INSTANCE.getChineseFlag());
                        String currentChatDate = DateTimeFormatter.formatDate(finalRoomChat.getTime(), LocaleUtils.INSTANCE.getChineseFlag());
                        if (!TextUtils.isEmpty(lastChatDate) && !TextUtils.isEmpty(currentChatDate)) {
                            if (!lastChatDate.equals(currentChatDate)) {


                                RoomChat chatDate = new RoomChat.Builder(30, roomNo, null).setContent(currentChatDate).build();
                                chatAdapter.addChat(chatDate);
                                dateRowCount++;
                                chatAdapter.notifyItemInserted(chatAdapter.getItemCount() - 1);
                            }

                        }
                    }

                    chatAdapter.addChat(finalRoomChat);
                    chatAdapter.notifyItemInserted(chatAdapter.getItemCount() - 1);

                    // Hides the progress indicator once a result has been added.
                    llContentProgress.setVisibility(View.GONE);
                }

            }
        });

    }

    /**
     * Parses a reply and feeds each element to handleMessage. While loadingMore is set, elements
     * go from last to first: with three elements the order is 2, 1, 0, and since each is prepended
     * they end up in array order above the existing rows. An empty reply shows the no-results text
     * only when nothing is listed yet; a reply that is not a JSON array is printed and ignored.
     */
    private void handleMessageList(String strData) {
        try {
            JSONArray jsonArray = new JSONArray(strData);
            Logger.warn("jsonArray length : " + jsonArray.length());

            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(loadingMore ? jsonArray.length() - 1 - i : i);
                    handleMessage(object);
                }
            } else {
                if (chatAdapter.getItemCount() == 0)
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            txtNotKeyword.setVisibility(View.VISIBLE);
                            llContentProgress.setVisibility(View.GONE);
                        }
                    });
            }

            // Posted after the per-message blocks, so loadingMore is cleared only after they have
            // read it; for a first page the list scrolls to its last row instead.
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingMore) {
                        loadingMore = false;
                    } else {
                        recyclerView.scrollToPosition(chatAdapter.getItemCount()-1);
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches the listener from the shared socket so replies arriving after the view is gone no
     * longer reach this fragment; socket is null when no search was sent.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (socket != null)
            socket.off("getMessage:list_tag", messageListener);
    }

    /**
     * initData reads the login values that requestSearch puts in the request, so it must run
     * first; an empty tag sends the user back and skips the request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_search_detail, null);
        ButterKnife.bind(this, view);

        initData();
        if (!TextUtils.isEmpty(searchTag))
            requestSearch();
        setupRecyclerView();

        return view;
    }

    /**
     * Rejects an empty search tag by going back; otherwise reads user type, user id and auth token
     * from LoginPrefs and shows the tag in the header.
     */
    private void initData() {
        if(TextUtils.isEmpty(searchTag)){
            // 에러 처리
            requireActivity().onBackPressed();
            return;
        }
        gson = new Gson();

        userType = LoginPrefs.INSTANCE.getString(LoginPrefs.INSTANCE.getUserType(), "");
        userId = LoginPrefs.INSTANCE.getString(LoginPrefs.INSTANCE.getUserId(),"");
        userType = LoginPrefs.INSTANCE.getString(LoginPrefs.INSTANCE.getUserType(), "");
        token = LoginPrefs.INSTANCE.getString(LoginPrefs.INSTANCE.getAuthKey(), "");

        txtTag.setText(" #" + searchTag);
        txtNotKeyword.setVisibility(View.INVISIBLE);
    }

    /**
     * Missing strings default to empty, and the member list stays null when the argument is
     * absent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            Logger.debug("arg : " + bundle);
            roomNo = bundle.getString("room_no", "");
            searchTag = bundle.getString("tag", "");
            searchMode = bundle.getString("mode","");
            userList = bundle.getParcelableArrayList("user_list");
        }
    }

    /**
     * Creates a fresh adapter and resets dateRowCount, then installs the scroll listener that
     * requests older pages.
     */
    private void setupRecyclerView() {
        chatAdapter = new MessageChatAdapter(requireActivity());
        dateRowCount = 0;

        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.addItemDecoration(new TopSpaceDecoration(requireActivity()));
        recyclerView.setAdapter(chatAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int itemCount = recyclerView.getAdapter().getItemCount();

                if (lastVisibleItemIndex == itemCount - 1) {
                    atBottom = true;
                } else if (atBottom) {
                    atBottom = false;
                }

                int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                // scrolled to the top with a full page loaded: request older messages
                if(!loadingMore && !atBottom &&chatAdapter.getItemCount() >=30 && first==0) {
                    Logger.error("---------------------- 아이템 새로 받기 -----------------------");
                    loadingMore = true;
                    // The next page starts at the current row count, date rows excluded. For
                    // example, 30 messages and 2 date rows ask for offset 30.
                    int offset = chatAdapter.getItemCount() - dateRowCount;
                    Logger.info("offset : " + offset);

                    try {
                        loadingMore = true;
                        JSONObject searchObject = new JSONObject();
                        searchObject.put("user_type", userType);
                        searchObject.put("user_id", userId);
                        searchObject.put("start", offset);
                        JSONArray roomNoArray = new JSONArray();
                        roomNoArray.put(roomNo);
                        searchObject.put("room_no", roomNoArray);
                        // The same query as requestSearch plus start, so the server returns the
                        // page beginning at that offset.
                        searchObject.put(searchMode, searchTag);

                        Logger.info("offset data : " + searchObject + " 전송");
                        socket.emit("list:search_list", searchObject, token);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Subscribes before emitting so the reply is not missed; the request carries user type, user
     * id, a one-element room_no array and the search text under the mode key, with the auth token
     * as a second emit argument.
     */
    private void requestSearch() {
        socket = IFamilyApplication.DebugSettings.getSocket();
        socket.on("getMessage:list_tag", messageListener);
        try {
            JSONObject tagObject = new JSONObject();
            tagObject.put("user_type", userType);
            tagObject.put("user_id", userId);
            JSONArray roomNoArray = new JSONArray();
            roomNoArray.put(roomNo);
            tagObject.put("room_no", roomNoArray);
            tagObject.put(searchMode, searchTag);

            Logger.error("tagObject : " + tagObject);
            socket.emit("list:search_list", tagObject, token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the back button by the view binding.
     */
    void onBack(){
        requireActivity().onBackPressed();
    }
}
