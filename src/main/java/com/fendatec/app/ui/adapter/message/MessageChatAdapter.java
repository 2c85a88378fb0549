/*
 * Renders a chat room as a RecyclerView list of RoomChat entries, and each entry's numeric type
 * code picks its row layout. Codes 11, 12, 13 and 15 are messages the user sent, 21–25 are
 * received ones, 30 is a system notice, and any other code gets a blank row. onCreateViewHolder
 * maps a code to a holder class and onBindViewHolder casts the holder back by the same code, so
 * the two switches must stay in step. Most message rows share bindMessageLayout, which compares
 * each entry with the one above to decide avatar visibility and top padding. setFragment should
 * run before knock rows bind, because the fragment reference is handed to their click listener at
 * bind time.
 */
package com.fendatec.app.ui.adapter.message;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendatec.app.R;
import com.fendatec.app.data.message.KnockItem;
import com.fendatec.app.data.message.RoomChat;
import com.fendatec.app.ui.adapter.message.i.KnockItemClickListener;
import com.fendatec.app.ui.adapter.message.i.ProfileClickListener;
import com.fendatec.app.ui.adapter.message.i.RoomLinkClickListener;
import com.fendatec.app.ui.messagecht.MessageChatFragment;
import com.fendatec.app.util.AppPrefs;
import com.fendatec.app.util.AvatarGenerator;
import com.fendatec.app.util.BitmapUtils2;
import com.fendatec.app.util.DateTimeFormatter;
import com.fendatec.app.util.RoundedCornerTransform;
import com.fendatec.app.util.UrlCodec;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MessageChatAdapter extends RecyclerView.Adapter<MessageChatAdapter.BaseHolder> {

    /**
     * Supplies resources, system services and the Glide request scope. It is also passed to every
     * click listener created in onBindViewHolder.
     */
    private Activity activity;
    /**
     * Backing list, created lazily by the first add, prepend or clear; while it is null the
     * adapter reports zero items. List index equals adapter position, and bindMessageLayout uses
     * each entry's predecessor for grouping.
     */
    private List<RoomChat> chatList;
    private MessageChatFragment fragment;

    /**
     * Display width in pixels, read once in the constructor. A width of 720 or less selects the
     * narrower width dimensions for text, images, knock lists and buttons.
     */
    private int screenWidth;

    /**
     * Top padding on a bubble whose sender differs from the previous entry, and the top margin of
     * button rows.
     */
    private int topShortMargin;
    /**
     * Top padding on the whole row when the type code changes from the previous entry or the
     * caller passes isKnock.
     */
    private int topPlusMargin;
    /**
     * Left margin, used only for the button containers of type 15 and 25 rows.
     */
    private int leftMargin;

    /**
     * Fallback avatar background colours: pink for sent types 10–19, blue for every other type
     * that reaches bindMessageLayout.
     */
    private int pinkColor;
    private int blueColor;
    /**
     * Pixel size and text size handed to AvatarGenerator for fallback avatars.
     */
    private int profileSize;
    private int profileTextSize;
    /**
     * Appended to profile image URLs as a query value. It is read from AppPrefs, with a default of
     * 1.
     */
    private int cacheKey;

    /**
     * Caches the margins, colours, avatar sizes, cache key and screen width so that binding
     * doesn't re-read them. getDimension returns float pixels, which the int casts truncate.
     */
    public MessageChatAdapter(Activity activity) {
        this.activity = activity;

        this.topShortMargin = (int) activity.getResources().getDimension(R.dimen.chat_top_short);
        this.topPlusMargin = (int) activity.getResources().getDimension(R.dimen.chat_top_plus);
        this.leftMargin = (int) activity.getResources().getDimension(R.dimen.chat_left_margin);
        cacheKey = AppPrefs.INSTANCE.getInt(AppPrefs.INSTANCE.getRandomVarProfile(), 1);

        // Fills metrics from the default display; only widthPixels is kept.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);

        this.screenWidth = metrics.widthPixels;

        this.pinkColor = activity.getResources().getColor(R.color.warm_pink_two);
        this.blueColor = activity.getResources().getColor(R.color.warm_blue);
        this.profileSize = (int) activity.getResources().getDimension(R.dimen.chat_profile_size);
        this.profileTextSize = (int) activity.getResources().getDimension(R.dimen.chat_profile_text);
    }

    /**
     * Appends without notifying the RecyclerView, so the caller has to issue a notify call before
     * the row appears.
     */
    public void addChat(final RoomChat item) {
        if (chatList == null) chatList = new ArrayList<>();
        chatList.add(item);
    }

    public void setFragment(MessageChatFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns 0 while chatList is still null, so an adapter attached before any add shows nothing
     * instead of throwing.
     */
    @Override public int getItemCount() {
        return chatList == null ? 0 : chatList.size();
    }

    /**
     * Inflates the row layout for the code returned by getItemViewType, with attachToRoot false as
     * RecyclerView requires. In the handled codes the tens digit 1 means sent and 2 means
     * received. The unit digit means 1 text, 2 cards, 3 image, 4 knock list and 5 button. Any
     * unlisted code, such as 14, gets BlankHolder.
     */
    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 11 : // sent text
                return new SendHolder(layoutInflater.inflate(R.layout.item_chat_send, parent, false));

            case 21 : // received text
                return new ReceiveHolder(layoutInflater.inflate(R.layout.item_chat_receive, parent, false));

            case 13 : // sent image
                return new SendImgHolder(layoutInflater.inflate(R.layout.item_chat_send_img, parent, false));

            case 23 : // received image
                return new ReceiveImgHolder(layoutInflater.inflate(R.layout.item_chat_receive_img, parent, false));

            case 12: // sent cards
                return new SendCardHolder(layoutInflater.inflate(R.layout.item_chat_send_card, parent, false));

            case 22: // received cards
                return new ReceiveCardHolder(layoutInflater.inflate(R.layout.item_chat_receive_card, parent, false));

            case 24: // received knock list
                return new ReceiveKnockHolder(layoutInflater.inflate(R.layout.item_chat_receive_knock, parent, false));

            case 25: // received button
                return new ReceiveBtnHolder(layoutInflater.inflate(R.layout.item_chat_receive_btn, parent, false));

            case 15: // sent button
                return new SendBtnHolder(layoutInflater.inflate(R.layout.item_chat_send_btn, parent, false));

            case 30: // system message
                return new SystemMessageHolder(layoutInflater.inflate(R.layout.item_chat_system, parent, false));

            // An unknown code falls back to an empty row so creation doesn't fail, and
            // onBindViewHolder's default leaves that row untouched.
            default :
                return new BlankHolder(layoutInflater.inflate(R.layout.item_blank, parent, false));
        }
    }

    /**
     * Binds the entry at position according to its type code. Each cast below relies on
     * onCreateViewHolder having built the matching holder for that same code. Because RecyclerView
     * reuses holders, branches set visibility, padding and text for both outcomes rather than only
     * when a value is present.
     */
    @Override
    public void onBindViewHolder(BaseHolder baseHolder, int position) {
        final int type = getItemViewType(position);
        final RoomChat chat = chatList.get(position);
        final RoomChat prev;

        // prev is the entry shown just above, or null for the first row. bindMessageLayout treats
        // a null prev as neither the same sender nor the same type.
        if (position > 0) {
            prev = chatList.get(position - 1);
        } else {
            prev = null;
        }

        // Both listeners are built for every row, but only some branches attach them; for example,
        // sent text (type 11) attaches neither.
        ProfileClickListener profileClickListener = new ProfileClickListener(activity, chat);
        RoomLinkClickListener roomLinkClickListener = new RoomLinkClickListener(activity, chat, type);

        switch (type) {
            case 11 :
                SendHolder sendHolder = (SendHolder) baseHolder;
                // Sent text gets no click listeners, and with isKnock false the extra top padding
                // comes only from a type change.
                bindMessageLayout(chat, prev,
                        sendHolder.txtContentSend, sendHolder.txtTimeReceive,
                        sendHolder.imgProfileSend, sendHolder.layoutChatSend,
                        sendHolder.layoutMainChatSend, false
                );
                return;

            case 21 :
                ReceiveHolder receiveHolder = (ReceiveHolder) baseHolder;
                receiveHolder.imgProfileReceive.setOnClickListener(profileClickListener);

                bindMessageLayout(chat, prev,
                        receiveHolder.txtContentReceive, receiveHolder.txtTimeReceive,
                        receiveHolder.imgProfileReceive, receiveHolder.layoutChatReceive,
                        receiveHolder.layoutMainChatReceive, false
                );
                return;

            case 13 :
                SendImgHolder sendImgHolder = (SendImgHolder) baseHolder;
                // Sizes and loads the picture first, then sets bubble padding, time and avatar.
                // txtContent is null because an image row has no text view, and isKnock true
                // always adds the larger top padding.
                loadKnockImage(chat, sendImgHolder.layoutImgContentSend, sendImgHolder.imgContentSend);

                bindMessageLayout(chat, prev,
                        null, sendImgHolder.txtTimeReceive,
                        sendImgHolder.imgProfileSend, sendImgHolder.layoutChatSend,
                        sendImgHolder.layoutMainChatSend, true
                );

                sendImgHolder.imgProfileSend.setOnClickListener(profileClickListener);
                // Tapping the picture goes to a RoomLinkClickListener that was given this row's
                // type code.
                sendImgHolder.imgContentSend.setOnClickListener(roomLinkClickListener);
                return;

            case 23 :
                ReceiveImgHolder receiveImgHolder = (ReceiveImgHolder) baseHolder;
                loadKnockImage(chat, receiveImgHolder.layoutImgContentReceive, receiveImgHolder.imgContentReceive);

                bindMessageLayout(chat, prev,
                        null, receiveImgHolder.txtTimeReceive,
                        receiveImgHolder.imgProfileReceive, receiveImgHolder.layoutChatReceive,
                        receiveImgHolder.layoutMainChatReceive, true
                );

                receiveImgHolder.imgProfileReceive.setOnClickListener(profileClickListener);
                receiveImgHolder.imgContentReceive.setOnClickListener(roomLinkClickListener);
                return;

            case 12:
                SendCardHolder sendCardHolder = (SendCardHolder) baseHolder;
                // A new card adapter and a horizontal layout manager are created on every bind,
                // replacing whatever the reused RecyclerView had. The mode string here is "send",
                // while the received branch passes "receive".
                com.fendatec.app.ui.adapter.message.MessageChatCardAdapter adapter = new com.fendatec.app.ui.adapter.message.MessageChatCardAdapter(activity, "send");
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                sendCardHolder.recyclerViewSendCard.setLayoutManager(layoutManager);
                sendCardHolder.recyclerViewSendCard.setAdapter(adapter);
                adapter.setModels(chat.getCardItems());
                return;

            case 22:
                ReceiveCardHolder receiveCardHolder = (ReceiveCardHolder) baseHolder;
                com.fendatec.app.ui.adapter.message.MessageChatCardAdapter cardAdapter = new com.fendatec.app.ui.adapter.message.MessageChatCardAdapter(activity, "receive");
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                receiveCardHolder.recyclerViewReceiveCard.setLayoutManager(linearLayoutManager);
                receiveCardHolder.recyclerViewReceiveCard.setAdapter(cardAdapter);
                cardAdapter.setModels(chat.getCardItems());
                // Places the first card at a -45 pixel offset; the sent branch does no such
                // scroll. Card rows never call bindMessageLayout, so they get no avatar, time or
                // grouping padding.
                linearLayoutManager.scrollToPositionWithOffset(0, -45);
                return;

            case 24:
                ReceiveKnockHolder receiveKnockHolder = (ReceiveKnockHolder) baseHolder;
                ArrayList<KnockItem> items = chat.getKnockList();
                // Without a knock list the method returns here, so no size, adapter, listener or
                // text is applied to this row.
                if (items == null) return;

                // Screens up to 720 px wide use the _m knock width, and wider screens use the full
                // knock width.
                int width = (int) (screenWidth <= 720 ?
                        activity.getResources().getDimension(R.dimen.item_chat_knock_width_m) :
                        activity.getResources().getDimension(R.dimen.item_chat_knock_width)
                );
                int height = (int) activity.getResources().getDimension(R.dimen.item_chat_knock_height);
                float divider = activity.getResources().getDimension(R.dimen.item_chat_knock_divider);
                // Sizes the list to show every item at once as count × (row height + divider). For
                // example, 3 items with 60 px rows and 1 px dividers give 183 px.
                height = (int) (items.size() * (height + divider));

                // New params place the list below layout_content_receive. Replacing the params
                // drops any rules and margins the inflated layout gave the list.
                RelativeLayout.LayoutParams listLayoutParams = new RelativeLayout.LayoutParams(width, height);
                listLayoutParams.addRule(RelativeLayout.BELOW, R.id.layout_content_receive);
                receiveKnockHolder.listView.setLayoutParams(listLayoutParams);

                ChatKnockAdapter cardKnockAdapter = new ChatKnockAdapter(items);
                receiveKnockHolder.listView.setAdapter(cardKnockAdapter);
                // The listener gets the entry's number, its adapter position and the fragment from
                // setFragment, which is null if setFragment was never called.
                KnockItemClickListener clickListener = new KnockItemClickListener(chat.getNo(), position, activity, fragment);
                receiveKnockHolder.listView.setOnItemClickListener(clickListener);

                // Knock rows pass isKnock true, so they always get topPlusMargin above.
                bindMessageLayout(chat, prev,
                        receiveKnockHolder.txtContentReceive, receiveKnockHolder.txtTimeReceive,
                        receiveKnockHolder.imgProfileReceive, receiveKnockHolder.layoutChatReceive,
                        receiveKnockHolder.layoutMainChatReceive, true
                );
                receiveKnockHolder.imgProfileReceive.setOnClickListener(profileClickListener);
                return;

            case 25:
                ReceiveBtnHolder receiveBtnHolder = (ReceiveBtnHolder) baseHolder;
                String titleReceive = chat.getSubTitle();
                String subtitleReceive = chat.getSubDescription();

                // Without a title the subtitle may wrap to two lines; with a title the subtitle is
                // limited to one line. Both branches set visibility so a reused holder doesn't
                // keep the previous row's state.
                if (TextUtils.isEmpty(titleReceive)) {
                    receiveBtnHolder.txtTitleReceiveBtn.setVisibility(View.GONE);
                    receiveBtnHolder.txtSubtitleReceiveBtn.setMaxLines(2);
                } else {
                    receiveBtnHolder.txtTitleReceiveBtn.setVisibility(View.VISIBLE);
                    receiveBtnHolder.txtTitleReceiveBtn.setText(titleReceive);
                    receiveBtnHolder.txtSubtitleReceiveBtn.setMaxLines(1);
                }

                receiveBtnHolder.txtSubtitleReceiveBtn.setText(subtitleReceive);

                // Button width follows the knock-list rule: the _m dimension up to 720 px, the
                // full knock width above.
                int widthBtn = (int) (screenWidth <= 720 ?
                        activity.getResources().getDimension(R.dimen.item_chat_knock_width_m) :
                        activity.getResources().getDimension(R.dimen.item_chat_knock_width)
                );
                int heightBtn = (int) activity.getResources().getDimension(R.dimen.item_chat_btn_height);

                // New LinearLayout params fix the button's size and set leftMargin and
                // topShortMargin, replacing any margins from the inflated layout.
                LinearLayout.LayoutParams btnReceiveParams = new LinearLayout.LayoutParams(widthBtn, heightBtn);
                btnReceiveParams.setMargins(leftMargin, topShortMargin, 0, 0);
                receiveBtnHolder.btnChatReceiveBtn.setLayoutParams(btnReceiveParams);

                // isKnock is true here, unlike in the sent-button branch, so received buttons
                // always get the larger top padding.
                bindMessageLayout(chat, prev,
                        receiveBtnHolder.txtContentReceive, receiveBtnHolder.txtTimeReceive,
                        receiveBtnHolder.imgProfileReceive, receiveBtnHolder.layoutChatReceive,
                        receiveBtnHolder.layoutMainChatReceive, true
                );

                receiveBtnHolder.imgProfileReceive.setOnClickListener(profileClickListener);
                // Tapping the button goes to a RoomLinkClickListener built with type 25.
                receiveBtnHolder.btnChatReceiveBtn.setOnClickListener(roomLinkClickListener);
                return;

            case 15:
                SendBtnHolder sendBtnHolder = (SendBtnHolder) baseHolder;
                String titleSend = chat.getSubTitle();
                String subtitleSend = chat.getSubDescription();

                if (TextUtils.isEmpty(titleSend)) {
                    sendBtnHolder.txtTitleSendBtn.setVisibility(View.GONE);
                    sendBtnHolder.txtSubtitleSendBtn.setMaxLines(2);
                } else {
                    sendBtnHolder.txtTitleSendBtn.setVisibility(View.VISIBLE);
                    sendBtnHolder.txtTitleSendBtn.setText(titleSend);
                    sendBtnHolder.txtSubtitleSendBtn.setMaxLines(1);
                }

                sendBtnHolder.txtSubtitleSendBtn.setText(subtitleSend);

                int widthSendBtn = (int) (screenWidth <= 720 ?
                        activity.getResources().getDimension(R.dimen.item_chat_knock_width_m) :
                        activity.getResources().getDimension(R.dimen.item_chat_knock_width)
                );
                int heightSendBtn = (int) activity.getResources().getDimension(R.dimen.item_chat_btn_height);

                LinearLayout.LayoutParams btnSendLayoutParams = new LinearLayout.LayoutParams(widthSendBtn, heightSendBtn);
                btnSendLayoutParams.setMargins(leftMargin, topShortMargin, 0, 0);
                sendBtnHolder.btnChatSendBtn.setLayoutParams(btnSendLayoutParams);
                // Sent buttons get the link listener, but their avatar gets no profile listener.
                sendBtnHolder.btnChatSendBtn.setOnClickListener(roomLinkClickListener);

                // With isKnock false, the extra top padding appears only when the previous entry's
                // type differs.
                bindMessageLayout(chat, prev,
                        sendBtnHolder.txtContentSend, sendBtnHolder.txtTimeReceive,
                        sendBtnHolder.imgProfileSend, sendBtnHolder.layoutChatSend,
                        sendBtnHolder.layoutMainChatSend, false
                );
                return;

            case 30:
                SystemMessageHolder systemMessageHolder = (SystemMessageHolder) baseHolder;

                // Null or empty content hides the whole system row. The other branch restores
                // VISIBLE because a reused holder may have been hidden earlier.
                if (TextUtils.isEmpty(chat.getContent())) {
                    systemMessageHolder.layoutMessageSystem.setVisibility(View.GONE);
                } else {
                    systemMessageHolder.layoutMessageSystem.setVisibility(View.VISIBLE);
                    systemMessageHolder.txtMessageSystem.setText(chat.getContent());
                }
                return;

            default :
                return;
        }
    }

    /**
     * The code comes straight from RoomChat.getType(). It drives holder creation, the bind switch
     * and the type-change check in bindMessageLayout.
     */
    @Override
    public int getItemViewType(int position) {
        return chatList.get(position).getType();
    }

    /**
     * Creates the list if needed, empties it and refreshes every row.
     */
    public void clearChats() {
        if (chatList == null) chatList = new ArrayList<>();
        chatList.clear();
        notifyDataSetChanged();
    }

    /**
     * Inserts at the top and reports a single insertion at position 0, which shifts the existing
     * rows down by one.
     */
    public void prependChat(final RoomChat item) {
        if (chatList == null) chatList = new ArrayList<>();
        chatList.add(0, item);
        notifyItemInserted(0);
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the list, and NullPointerException
     * before any entry has been added.
     */
    public RoomChat getChat(final int index) {
        return chatList.get(index);
    }

    /**
     * Sizes an image row's container and image view from the entry's stored pixel width and
     * height, then loads the entry's link with Glide. Images narrower than the cap keep their own
     * size, and others are scaled down to the cap with the same aspect ratio. The cap is the _s
     * width on screens up to 720 px and the _m width above. For example, with a cap of 400, a
     * 1000×500 image becomes 400×200, while a 300×600 image stays 300×600.
     */
    private void loadKnockImage(RoomChat item, RelativeLayout layout, ImageView imageView) {
        float width = item.getWidth();
        float height = item.getHeight();
        int imageWidth = (int) (screenWidth <= 720 ?
                activity.getResources().getDimension(R.dimen.item_chat_knock_width_s) :
                activity.getResources().getDimension(R.dimen.item_chat_knock_width_m)
        );

        // If width or height is zero, nothing is resized or loaded, and the ratio below is never
        // computed against a zero width.
        if (width == 0 || height == 0) return;
        FrameLayout.LayoutParams layoutParams;

        // Equal widths take the scaling branch, which then yields the same size.
        if (imageWidth > width) {
            layoutParams = new FrameLayout.LayoutParams((int) width, (int) height);
        } else {
            float imgWidthF = imageWidth;
            width = imgWidthF;
            // Height is rescaled by the entry's original width, because the local width was
            // already overwritten with the cap.
            height = (height / item.getWidth()) * imgWidthF;
            layoutParams = new FrameLayout.LayoutParams((int) width, (int) height);
        }

        // The same params object goes to both the container and the image so the two match in
        // size.
        layout.setLayoutParams(layoutParams);
        imageView.setLayoutParams(layoutParams);
        Glide.with(activity).load(item.getLink()).into(imageView);
    }

    /**
     * Applies the layout shared by message rows: avatar visibility, bubble and row padding,
     * content text and width, formatted time and the avatar image. Consecutive entries from the
     * same user id hide the avatar and remove the bubble's top padding. A type code that differs
     * from the previous entry, or isKnock, adds topPlusMargin above the row. Image rows pass
     * txtContent as null, and it is checked with BitmapUtils2.isNull before use.
     */
    private void bindMessageLayout(final RoomChat chat, final RoomChat prev,
                                   final TextView txtContent, final TextView txtTimeReceive,
                                   final ImageView imgProfile, final LinearLayout layoutChat,
                                   final RelativeLayout layoutMainChat, Boolean isKnock
    ) {
        Boolean sameSender = false;
        Boolean hasSmall = false;

        String user1 = chat.getUserId();
        // With no previous entry both flags stay false, so the avatar is shown and there is no
        // extra row padding unless isKnock is set. equals is called on this entry's user id, so
        // that id must be non-null when prev exists.
        if (!BitmapUtils2.isNull(prev)) {
            String user2 = prev.getUserId();
            if (user1.equals(user2)) sameSender = true;
            int t1 = chat.getType();
            int t2 = prev.getType();

            // Both types are ints, so ceil leaves them unchanged and this is a plain inequality.
            // For example, 21 after 11 sets hasSmall, while 21 after 21 does not.
            if (Math.ceil(t1) != Math.ceil(t2)) hasSmall = true;
        }

        if (sameSender) {
            imgProfile.setVisibility(View.GONE);
            layoutChat.setPadding(0, 0, 0, 0);
        } else {
            imgProfile.setVisibility(View.VISIBLE);
            layoutChat.setPadding(0, topShortMargin, 0, 0);
        }

        if (hasSmall || isKnock) {
            layoutMainChat.setPadding(0, topPlusMargin, 0, 0);
        } else {
            layoutMainChat.setPadding(0, 0, 0, 0);
        }

        // Text bubbles are capped at the _s width on screens up to 720 px and at _m above, the
        // same cap loadKnockImage uses.
        int contentWidth = (int) (screenWidth <= 720 ?
                activity.getResources().getDimension(R.dimen.item_chat_knock_width_s) :
                activity.getResources().getDimension(R.dimen.item_chat_knock_width_m)
        );

        if (!BitmapUtils2.isNull(txtContent)) {
            txtContent.setMaxWidth(contentWidth);
            txtContent.setText(chat.getContent());
        }

        if (!BitmapUtils2.isNull(txtTimeReceive)) {
            txtTimeReceive.setText(DateTimeFormatter.formatTime(chat.getTime()));
        }

        String profile = chat.getProfileUrl();
        Bitmap temp;

        // Sent types 10–19 get a pink fallback avatar with the text of R.string.chat_7, and every
        // other type gets a blue one built from the entry's name.
        if (chat.getType() >= 10 && chat.getType() < 20) {
            temp = AvatarGenerator.INSTANCE.createAvatarWithColor(
                    activity, profileSize, profileTextSize,
                    activity.getResources().getString(R.string.chat_7), pinkColor
            );
        } else {
            temp = AvatarGenerator.INSTANCE.createAvatarWithColor(
                    activity, profileSize, profileTextSize,
                    chat.getName(), blueColor
            );
        }

        // The fallback bitmap is built on every call but used only when there is no profile URL
        // and the avatar is shown. When sameSender hides the avatar, neither image is set.
        if (TextUtils.isEmpty(profile)) {
            if (!sameSender) {
                imgProfile.setImageBitmap(temp);
            }
        } else if (!sameSender) {
            // The stored URL is decoded and ?temp= plus cacheKey is appended; for example, key 3
            // adds ?temp=3. A different key gives a different URL string for Glide, and the image
            // is cropped to a circle, with profile_image shown while it loads.
            profile = UrlCodec.INSTANCE.decode(profile) + "?temp=" + cacheKey;
            Glide.with(activity)
            .load(profile)
            .transform(new RoundedCornerTransform(activity, RoundedCornerTransform.CornerType.CIRCLE, RoundedCornerTransform.CropMode.MESSAGE_PROFILE))
            .placeholder(R.drawable.profile_image)
            .into(imgProfile);
        }
    }

    /**
     * Sent text row for type 11, whose fields are assigned by
     * MessageChatAdapter$SendHolder_ViewBinding. Its txtTimeReceive field holds the view with id
     * txt_time_send.
     */
    class SendHolder extends BaseHolder {
        RelativeLayout layoutMainChatSend;
        LinearLayout layoutChatSend;
        TextView txtContentSend;
        TextView txtTimeReceive;
        ImageView imgProfileSend;

        SendHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Received text row for type 21, filled by its _ViewBinding class.
     */
    class ReceiveHolder extends BaseHolder {

        RelativeLayout layoutMainChatReceive;
        LinearLayout layoutChatReceive;
        TextView txtContentReceive;
        TextView txtTimeReceive;
        ImageView imgProfileReceive;

        ReceiveHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Sent image row for type 13; loadKnockImage sizes the two image fields.
     */
    class SendImgHolder extends BaseHolder {
        RelativeLayout layoutMainChatSend;
        LinearLayout layoutChatSend;
        RelativeLayout layoutImgContentSend;
        ImageView imgContentSend;
        TextView txtTimeReceive;
        ImageView imgProfileSend;

        SendImgHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Received image row for type 23, with the same shape as SendImgHolder but using the receive
     * ids.
     */
    class ReceiveImgHolder extends BaseHolder {
        RelativeLayout layoutMainChatReceive;
        LinearLayout layoutChatReceive;
        RelativeLayout layoutImgContentReceive;
        ImageView imgContentReceive;
        TextView txtTimeReceive;
        ImageView imgProfileReceive;

        ReceiveImgHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds only the horizontal card list for type 12; no avatar, time or grouping padding is
     * applied.
     */
    class SendCardHolder extends BaseHolder {
        RecyclerView recyclerViewSendCard;

        SendCardHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Received counterpart for type 22, whose list is scrolled to the first card on each bind.
     */
    class ReceiveCardHolder extends BaseHolder {
        RecyclerView recyclerViewReceiveCard;

        ReceiveCardHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Received knock-list row for type 24, whose listView is resized on each bind to fit all
     * items.
     */
    class ReceiveKnockHolder extends BaseHolder {
        RelativeLayout layoutMainChatReceive;
        LinearLayout layoutChatReceive;
        TextView txtContentReceive;
        ImageView imgProfileReceive;
        ListView listView;
        TextView txtTimeReceive;

        ReceiveKnockHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Received button row for type 25: the message fields plus the tappable button container and
     * its two text lines.
     */
    class ReceiveBtnHolder extends BaseHolder {
        RelativeLayout layoutMainChatReceive;
        LinearLayout layoutChatReceive;
        TextView txtContentReceive;
        ImageView imgProfileReceive;
        LinearLayout btnChatReceiveBtn;
        TextView txtTitleReceiveBtn;
        TextView txtSubtitleReceiveBtn;
        TextView txtTimeReceive;

        ReceiveBtnHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Sent button row for type 15; like the received one, except that its avatar gets no click
     * listener.
     */
    class SendBtnHolder extends BaseHolder {
        RelativeLayout layoutMainChatSend;
        LinearLayout layoutChatSend;
        TextView txtContentSend;
        TextView txtTimeReceive;
        ImageView imgProfileSend;
        LinearLayout btnChatSendBtn;
        TextView txtTitleSendBtn;
        TextView txtSubtitleSendBtn;

        public SendBtnHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * System notice row for type 30, with no avatar, time or grouping.
     */
    class SystemMessageHolder extends BaseHolder {
        LinearLayout layoutMessageSystem;
        TextView txtMessageSystem;

        SystemMessageHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row for any unhandled type code, inflated from item_blank and left untouched by
     * onBindViewHolder.
     */
    public class BlankHolder extends BaseHolder {
        BlankHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Common base that lets one adapter type parameter cover every row; it adds nothing over
     * ButterKnifeViewHolder.
     */
    public class BaseHolder extends ButterKnifeViewHolder {
        public BaseHolder(View itemView) {
            super(itemView);
        }
    }
}
