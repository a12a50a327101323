/*
 * Carries a fan's id, nickname and avatar so they can be passed in a Parcel. writeToParcel writes
 * id, user_nicename and avatar, and the Parcel constructor reads them back in that same order. Any
 * field added must be written and read at the same position in both.
 */
package com.vellevik.xiaomai.main.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellevik.xiaomai.bean.AbsUser;

public class FansBean extends AbsUser implements Parcelable {

	public String user_nicename;
	public String avatar;

	protected FansBean(Parcel in) {
		id = in.readString();
		user_nicename = in.readString();
		avatar = in.readString();
	}

	public static final Creator<FansBean> CREATOR = new Creator<FansBean>() {
		@Override
		public FansBean createFromParcel(Parcel in) {
			return new FansBean(in);
		}

		@Override
		public FansBean[] newArray(int size) {
			return new FansBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(id);
		parcel.writeString(user_nicename);
		parcel.writeString(avatar);
	}
}
