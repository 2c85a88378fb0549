/*
 * Parcelable holder for a chat user's id, type, profile image, name and room number. It is built
 * only from a Parcel, since the sole constructor reads one. Fields are written to and read from
 * the parcel in the same fixed order, and some setters URL-decode their input.
 */
package com.fendatec.app.data.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.fendatec.app.util.UrlCodec;

public class UserInfo implements Parcelable {
    private String user_id;
    private String user_type;
    private String profile_img;
    private String user_name;
    private String room_no;

    /**
     * The read order must match writeToParcel exactly: id, type, profile image, name, room number.
     * Changing either side alone puts values in the wrong fields.
     */
    protected UserInfo(Parcel in) {
        user_id = in.readString();
        user_type = in.readString();
        profile_img = in.readString();
        user_name = in.readString();
        room_no = in.readString();
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public String getProfileImg() {
        return profile_img;
    }

    public String getRoomNo() {
        return room_no;
    }

    public String getUserId() {
        return user_id;
    }

    /**
     * Decoded here on read as well as in setUserName, so a name set through the setter passes
     * through the decoder twice.
     */
    public String getUserName() {
        return UrlCodec.INSTANCE.decode(user_name);
    }

    public String getUserType() {
        return user_type;
    }

    public void setProfileImg(String profileImg) {
        profile_img = UrlCodec.INSTANCE.decode(profileImg);;
    }

    /**
     * Room number and user type are stored as given, unlike the decoded id, name and profile
     * image.
     */
    public void setRoomNo(String room_no) {
        this.room_no = room_no;
    }

    public void setUserId(String userId) {
        user_id = UrlCodec.INSTANCE.decode(userId);
    }

    public void setUserName(String userName) {
        user_name = UrlCodec.INSTANCE.decode(userName);
    }

    public void setUserType(String user_type) {
        this.user_type = user_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_id);
        dest.writeString(user_type);
        dest.writeString(profile_img);
        dest.writeString(user_name);
        dest.writeString(room_no);
    }
}
