/*
 * Holds a video's id, stream href and thumbnail url, and can be written to a Parcel so a list of
 * them travels inside an Intent.
 */
package com.vellevik.xiaomai.main.video;

import android.os.Parcel;
import android.os.Parcelable;

public class MyVideo implements Parcelable {
    public String id;
    public String href;
    public String thumb;

    public MyVideo(String id, String href, String thumb) {
        this.id = id;
        this.href = href;
        this.thumb = thumb;
    }

    /**
     * Reads the three strings in the order writeToParcel writes them; changing either order alone
     * would swap the fields.
     */
    public MyVideo(Parcel source) {

        this.id = source.readString();
        this.href = source.readString();
        this.thumb = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.href);
        dest.writeString(this.thumb);
    }

    /**
     * Android looks up this static CREATOR to rebuild the objects, for example in
     * getParcelableArrayListExtra.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public MyVideo createFromParcel(Parcel source) {

            return new MyVideo(source);
        }

        @Override
        public MyVideo[] newArray(int size) {
            return new MyVideo[size];
        }
    };
}
