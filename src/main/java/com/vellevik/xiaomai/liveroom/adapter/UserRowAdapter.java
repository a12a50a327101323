package com.vellevik.xiaomai.liveroom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.myviews.HeadImageView;

import java.util.List;

/**
 * Rows of users (item_liveroom_user) for the room's list sheets; a subclass fills one row.
 */
public abstract class UserRowAdapter<T> extends BaseAdapter {
    private final List<T> list;

    public UserRowAdapter(List<T> list) {
        this.list = list;
    }

    /** rank is hidden unless set. */
    protected abstract void bind(int position, T item, HeadImageView head, TextView name, TextView info, TextView rank);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_liveroom_user, parent, false);
        bind(position, getItem(position), (HeadImageView) view.findViewById(R.id.item_user_head),
                (TextView) view.findViewById(R.id.item_user_name), (TextView) view.findViewById(R.id.item_user_info),
                (TextView) view.findViewById(R.id.item_user_rank));
        return view;
    }
}
