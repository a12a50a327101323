/*
 * Holds one user's profile and session values and lets Android pass them between components as a
 * Parcel. writeToParcel writes the fields in a fixed order and the Parcel constructor reads them
 * back in that same order and with the same types. CREATOR is the hook the framework calls to
 * rebuild a single instance or to allocate an array.
 */
package com.vellevik.xiaomai.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence must stay in step with the reads in UserInfo(Parcel). A field added,
        // removed or moved on only one side shifts every later value into the wrong field.
        dest.writeString(this.id);
        dest.writeString(this.user_nicename);
        dest.writeString(this.user_login);
        dest.writeString(this.avatar);
        dest.writeString(this.avatar_thumb);
        // sex, isreg, level and level_anchor are written as ints between strings, so the reader
        // must call readInt at exactly these positions.
        dest.writeInt(this.sex);
        dest.writeString(this.signature);
        dest.writeString(this.login_type);
        dest.writeString(this.birthday);
        dest.writeString(this.last_login_time);
        dest.writeInt(this.isreg);
        dest.writeInt(this.level);
        dest.writeInt(this.level_anchor);
        dest.writeString(this.token);
        dest.writeString(this.sinapi);
    }


    public String id;
    public String user_nicename;
    public String user_login;
    public String avatar;
    public String avatar_thumb;
    public int sex;
    public String signature;
    public String login_type;
    public String birthday;
    public String last_login_time;
    public int isreg;
    public int level;
    public int level_anchor;
    public String token;
    public String sinapi;


    public UserInfo() {
    }

    /**
     * Reads the values in the order writeToParcel wrote them. Apart from this constructor, only
     * CREATOR is meant to call it.
     */
    public UserInfo(Parcel in) {
        this.id = in.readString();
        this.user_nicename = in.readString();
        this.user_login = in.readString();
        this.avatar = in.readString();
        this.avatar_thumb = in.readString();
        this.sex = in.readInt();
        this.signature = in.readString();
        this.login_type = in.readString();
        this.birthday = in.readString();
        this.last_login_time = in.readString();
        this.isreg = in.readInt();
        this.level = in.readInt();
        this.level_anchor = in.readInt();
        this.token = in.readString();
        this.sinapi = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR when it unparcels a UserInfo.
     */
    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

}
