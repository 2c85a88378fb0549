/*
 * Holds a room summary whose fields are set once in the constructor and then only read. Title,
 * content and profile are stored raw and URL-decoded on every read, and the time is turned into a
 * formatted string using the stored language value. Equality and hashing cover every field except
 * the time.
 */
package com.fendatec.app.data.message;

import com.fendatec.app.util.DateTimeFormatter;
import com.fendatec.app.util.UrlCodec;

import java.util.Arrays;

public class Room{
	private String roomType;
	private String entCode;
	private String userId;
	private String roomNo;
	private String roomProfile;
	private String roomTitle;
	private String roomTime;
	private String roomContent;
	private int roomCnt;
	private int favorite;
	private int userLanguage;

	public Room(String roomType, String entCode, String userId, String roomNo, String roomProfile,
				String roomTitle, String roomTime, String roomContent, int roomCnt, int favorite, int userLanguage) {
		this.roomType = roomType;
		this.entCode = entCode;
		this.userId = userId;
		this.roomNo = roomNo;
		this.roomProfile = roomProfile;
		this.roomTitle = roomTitle;
		this.roomTime = roomTime;
		this.roomContent = roomContent;
		this.roomCnt = roomCnt;
		this.favorite = favorite;
		this.userLanguage = userLanguage;
	}

	/**
	 * roomTime is left out, so two rooms that differ only in time are equal. Each String field of
	 * this object is dereferenced, so none of them may be null here.
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof Room) {
			Room item = (Room)obj;

			return roomType.equals(item.roomType) && entCode.equals(item.entCode)
				&& userId.equals(item.userId) && roomNo.equals(item.roomNo) && roomProfile.equals(item.roomProfile)
				&& roomTitle.equals(item.roomTitle) && roomContent.equals(item.roomContent) && roomCnt == item.roomCnt
				&& favorite == item.favorite && userLanguage == item.userLanguage;
		}
		return false;
	}

	/**
	 * Hashes exactly the fields that equals compares, so equal rooms get equal hash codes; the int
	 * fields are boxed into the array.
	 */
	@Override
	public int hashCode() {
		return Arrays.hashCode(new Object[] {roomType, entCode, userId, roomNo, roomProfile,
			roomTitle, roomContent, roomCnt, favorite, userLanguage});
	}

	public String getEntCode() {
		return entCode;
	}

	public int getFavorite() {
		return favorite;
	}

	public int getRoomCnt() {
		return roomCnt;
	}

	/**
	 * Decoded on each call, while equals compares the stored encoded value.
	 */
	public String getRoomContent() {
		return UrlCodec.INSTANCE.decode(roomContent);
	}

	public String getRoomImg() {
		return UrlCodec.INSTANCE.decode(roomProfile);
	}

	public String getRoomNo() {
		return roomNo;
	}

	public String getRoomTime() {
		return DateTimeFormatter.formatRelativeDate(roomTime, userLanguage);
	}

	public String getRoomTitle() {
		return UrlCodec.INSTANCE.decode(roomTitle);
	}

	public String getRoomType() {
		return roomType;
	}

	public String getUserId() {
		return userId;
	}
}
