/*
 * Represents one chat message or event in a room, tagged with an integer type. It is created only
 * through the nested Builder, which takes type, message number and user id up front and leaves
 * every other field optional. Text getters turn null into an empty string, while number, user id
 * and the two lists are returned as stored. After build, changeType is the only way to alter a
 * message.
 */
package com.fendatec.app.data.message;

import com.fendatec.app.cleanarchitecture.data.source.remote.model.icard.ICardItemModel;

import java.util.ArrayList;

public class RoomChat {

	/**
	 * The tens digit separates sent (1x) from received (2x), and the units digit gives the kind: 2
	 * card, 3 image, 5 button; 4 (knock) exists only on the received side, and 30 marks system
	 * messages.
	 */
	public static final int TYPE_SEND = 11;
	public static final int TYPE_SEND_CARD = 12;
	public static final int TYPE_SEND_IMG = 13;
	public static final int TYPE_SEND_BTN = 15;
	public static final int TYPE_RECEIVE = 21;
	public static final int TYPE_RECEIVE_CARD = 22;
	public static final int TYPE_RECEIVE_IMG = 23;
	public static final int TYPE_RECEIVE_KNOCK = 24;
	public static final int TYPE_RECEIVE_BTN = 25;
	public static final int SYSTEM_MESSAGE = 30;

	private int mType;
	private String mNo;
	private String mUserId;
	private String mProfileUrl;
	private String mContent;
	private String mTime;
	private String mName;
	private String mUserType;
	private String mLink;
	private int mWidth;
	private int mHeight;
	private String mSubTitle;
	private String mSubDescription;

	private ArrayList<ICardItemModel> mCardItems;
	private ArrayList<KnockItem> mList;


	/**
	 * This is the only mutator after build, and it accepts any int, not just the constants above.
	 */
	public void changeType(int type) {
		mType = type;
	}

	/**
	 * Returns null only when the builder was given null, since the builder starts with an empty
	 * list; the list is not copied, so edits to it reach this message.
	 */
	public ArrayList<ICardItemModel> getCardItems() {
		return mCardItems == null ? null : mCardItems;
	}

	public String getContent() {
		return mContent == null ? "" : mContent;
	}

	public int getHeight() {
		return mHeight;
	}

	public ArrayList<KnockItem> getKnockList(){
		return mList == null ? null : mList;
	}

	public String getLink() {
		return mLink == null ? "" : mLink;
	}

	public String getName() {
		return mName == null ? "" : mName;
	}

	/**
	 * Unlike the text getters, number and user id get no default and return null if the builder
	 * received null.
	 */
	public String getNo() {
		return mNo;
	}

	public String getProfileUrl() {
		return mProfileUrl == null ? "" : mProfileUrl;
	}

	public String getSubDescription() {
		return mSubDescription == null ? "" : mSubDescription;
	}

	public String getSubTitle() {
		return mSubTitle == null ? "" : mSubTitle;
	}

	public String getTime() {
		return mTime == null ? "" : mTime;
	}

	public int getType() {
		return mType;
	}

	public String getUserId() {
		return mUserId;
	}

	public String getUserType() {
		return mUserType == null ? "" : mUserType;
	}

	public int getWidth() {
		return mWidth;
	}


	/**
	 * The three constructor arguments are final and required. The other fields start as null or
	 * zero, and the two lists start empty.
	 */
	public static class Builder {
		private final int mType;
		private final String mNo;
		private final String mUserId;

		private String mProfileUrl = null;
		private String mContent = null;
		private String mTime = null;
		private String mName = null;
		private String mUserType = null;
		private String mLink = null;
		private int mWidth = 0;
		private int mHeight = 0;
		private String mSubTitle = null;
		private String mSubDescription = null;

		private ArrayList<ICardItemModel> mCardItems = new ArrayList<>();
		private ArrayList<KnockItem> mList = new ArrayList<>();

		public Builder(int type, String no, String userId) {
			mType = type;
			mNo = no;
			mUserId = userId;
		}

		/**
		 * Copies the field values into a new message. The lists are passed by reference, so
		 * messages built twice from one builder share the same card and knock lists.
		 */
		public RoomChat build() {
			RoomChat roomChat = new RoomChat();
			roomChat.mType = mType;
			roomChat.mNo = mNo;
			roomChat.mUserId = mUserId;
			roomChat.mProfileUrl = mProfileUrl;
			roomChat.mContent = mContent;
			roomChat.mTime = mTime;
			roomChat.mName = mName;
			roomChat.mUserType = mUserType;
			roomChat.mLink = mLink;
			roomChat.mWidth = mWidth;
			roomChat.mHeight = mHeight;
			roomChat.mSubTitle = mSubTitle;
			roomChat.mSubDescription = mSubDescription;
			roomChat.mCardItems = mCardItems;
			roomChat.mList = mList;

			return roomChat;
		}

		/**
		 * Accepts null, which then comes back as null from getCardItems instead of an empty list.
		 */
		public Builder setCardItems(ArrayList<ICardItemModel> cardItems) {
			mCardItems = cardItems;
			return this;
		}

		public Builder setContent(String content) {
			mContent = content;
			return this;
		}

		public Builder setHeight(int height) {
			mHeight = height;
			return this;
		}

		public Builder setKnockList(ArrayList<KnockItem> list){
			mList = list;
			return this;
		}

		public Builder setLink(String link) {
			mLink = link;
			return this;
		}

		public Builder setName(String name) {
			mName = name;
			return this;
		}

		public Builder setProfileUrl(String url) {
			mProfileUrl = url;
			return this;
		}

		public Builder setSubDescription(String subDescription) {
			mSubDescription = subDescription;
			return this;
		}

		public Builder setSubTitle(String subTitle) {
			mSubTitle = subTitle;
			return this;
		}

		public Builder setTime(String time) {
			mTime = time;
			return this;
		}

		public Builder setUserType(String userType) {
			mUserType = userType;
			return this;
		}

		public Builder setWidth(int width) {
			mWidth = width;
			return this;
		}
	}
}
