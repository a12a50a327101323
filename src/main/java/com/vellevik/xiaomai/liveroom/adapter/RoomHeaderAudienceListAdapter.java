/*
 * Feeds the room header's audience strip with one avatar view per UserInfo, loaded from its avatar
 * URL. The list starts empty, so nothing shows until setDataSource swaps in a list and notifies
 * the view to redraw.
 */
package com.vellevik.xiaomai.liveroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.login.bean.UserInfo;
import com.vellevik.xiaomai.myviews.HeadImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The audience's avatars in the room header.
 */
public class RoomHeaderAudienceListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<UserInfo> list = new ArrayList<>();

    public RoomHeaderAudienceListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setDataSource(List<UserInfo> list) {
        // The list is kept by reference, not copied, so later changes to it show only after
        // another notify. A null list would fail in getCount.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public UserInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast takes the whole inflated view, so the item layout's root must be a
        // HeadImageView. A recycled convertView is reused as it is, and only its avatar is
        // reloaded.
        HeadImageView head = (HeadImageView) (convertView != null ? convertView
                : inflater.inflate(R.layout.item_room_header_audience, parent, false));
        head.loadAvatar(getItem(position).avatar);
        return head;
    }
}
