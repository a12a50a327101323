/*
 * Models a live listing as a list of rooms and a list of slide entries. LiveRoom can be passed
 * between Android components through a Parcel. Its Parcel constructor reads fields in exactly the
 * order writeToParcel writes them, and CREATOR is what the platform uses to rebuild rooms and room
 * arrays.
 */
package com.vellevik.xiaomai.main.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LiveBean {
    public ArrayList<LiveRoom> list;
    public ArrayList<Slide> slide;

    public static class LiveRoom implements Parcelable {

        public String uid;
        public String avatar;
        public String avatar_thumb;
        public String user_nicename;
        public String title;
        public String stream;
        public String nums;
        public String thumb;
        public int level_anchor;
        public String type;
        public String type_val;
        public String goodnum;

        public LiveRoom() {
        }

        /**
         * Reads the twelve values in the same sequence writeToParcel writes them. Adding or moving
         * a field on only one side misaligns every value after it.
         */
        protected LiveRoom(Parcel in) {
            uid = in.readString();
            avatar = in.readString();
            avatar_thumb = in.readString();
            user_nicename = in.readString();
            title = in.readString();
            stream = in.readString();
            nums = in.readString();
            thumb = in.readString();
            level_anchor = in.readInt();
            type = in.readString();
            type_val = in.readString();
            goodnum = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(uid);
            dest.writeString(avatar);
            dest.writeString(avatar_thumb);
            dest.writeString(user_nicename);
            dest.writeString(title);
            dest.writeString(stream);
            dest.writeString(nums);
            dest.writeString(thumb);
            dest.writeInt(level_anchor);
            dest.writeString(type);
            dest.writeString(type_val);
            dest.writeString(goodnum);
        }

        @Override
        public int describeContents() {
            // Zero means the parcel carries no file descriptors.
            return 0;
        }

        /**
         * Parcelable requires a public static CREATOR; the platform looks it up by name to rebuild
         * a LiveRoom or allocate a LiveRoom array of the given size.
         */
        public static final Creator<LiveRoom> CREATOR = new Creator<LiveRoom>() {
            @Override
            public LiveRoom createFromParcel(Parcel in) {
                return new LiveRoom(in);
            }

            @Override
            public LiveRoom[] newArray(int size) {
                return new LiveRoom[size];
            }
        };
    }

    /**
     * This is a non-static inner class, so each Slide instance is bound to an enclosing LiveBean;
     * unlike LiveRoom it cannot be parcelled.
     */
    public class Slide {
        public String slide_pic;
        public String slide_url;
    }
}
