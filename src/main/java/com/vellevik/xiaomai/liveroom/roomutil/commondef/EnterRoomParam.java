/*
 * Names the room and stream to enter and is Parcelable, so it can pass between components; the
 * fields are written and read in the same order, roomID then stream.
 */
package com.vellevik.xiaomai.liveroom.roomutil.commondef;

import android.os.Parcel;
import android.os.Parcelable;

public class EnterRoomParam implements Parcelable {
    public String roomID;
    public String stream;

    @Override
    public String toString() {
        return "EnterRoomParam{" +
                "roomID='" + roomID + '\'' +
                ", stream='" + stream + '\'' +
                '}';
    }


    /**
     * The first argument, named uid, is stored as roomID.
     */
    public EnterRoomParam(String uid, String stream) {
        this.roomID = uid;
        this.stream = stream;
    }

    public EnterRoomParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.roomID);
        dest.writeString(this.stream);
    }

    /**
     * Reads roomID then stream, matching writeToParcel; changing one order without the other would
     * swap the two values.
     */
    protected EnterRoomParam(Parcel in) {
        this.roomID = in.readString();
        this.stream = in.readString();
    }

    public static final Parcelable.Creator<EnterRoomParam> CREATOR = new Parcelable.Creator<EnterRoomParam>() {
        @Override
        public EnterRoomParam createFromParcel(Parcel source) {
            return new EnterRoomParam(source);
        }

        @Override
        public EnterRoomParam[] newArray(int size) {
            return new EnterRoomParam[size];
        }
    };
}
