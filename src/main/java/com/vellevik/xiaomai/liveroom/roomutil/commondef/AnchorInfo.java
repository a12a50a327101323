/*
 * Describes an anchor by ID, name, avatar and pull URL, and is Parcelable so it can be put into a
 * Bundle or Intent. The Parcel constructor reads the strings in the order writeToParcel writes
 * them.
 */
package com.vellevik.xiaomai.liveroom.roomutil.commondef;

import android.os.Parcel;
import android.os.Parcelable;

public class AnchorInfo implements Parcelable
{
    public String userID;         ///< 用户ID
    public String userName;       ///< 用户昵称
    public String accelerateURL;  ///< 拉流地址（与CDN服务商有关系）
    public String userAvatar;     ///< 用户头像

    /**
     * Arguments come in the order userID, userName, userAvatar, accelerateURL, which differs from
     * the parcel order, so the avatar goes third.
     */
    public AnchorInfo(String userID, String userName, String userAvatar, String accelerateURL) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.accelerateURL=accelerateURL;
    }
    public AnchorInfo(){}

    /**
     * Reads must follow writeToParcel's order: userID, userName, accelerateURL, userAvatar.
     * Swapping two reads would put values into the wrong fields.
     */
    protected AnchorInfo(Parcel in) {
        userID = in.readString();
        userName = in.readString();
        accelerateURL = in.readString();
        userAvatar = in.readString();
    }

    public static final Creator<AnchorInfo> CREATOR = new Creator<AnchorInfo>() {
        @Override
        public AnchorInfo createFromParcel(Parcel in) {
            return new AnchorInfo(in);
        }

        @Override
        public AnchorInfo[] newArray(int size) {
            return new AnchorInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userID);
        dest.writeString(userName);
        dest.writeString(accelerateURL);
        dest.writeString(userAvatar);
    }

    @Override
    public int hashCode() {
        // The hash depends only on userID and throws NullPointerException when userID is null, as
        // after the no-arg constructor.
        return userID.hashCode();
    }

    @Override
    public String toString() {
        return "AnchorInfo{" +
                "userID='" + userID + '\'' +
                ", userName='" + userName + '\'' +
                ", accelerateURL='" + accelerateURL + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                '}';
    }
}
