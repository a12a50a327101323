/*
 * Base adapter for the room's user lists. It holds the list, inflates or recycles one
 * item_liveroom_user row per position, looks up its five child views, and hands them with the item
 * to the subclass's bind. PkListAdapter and HourListDialog fill rows this way, each choosing which
 * of rank and button to show.
 */
package com.vellevik.xiaomai.liveroom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.myviews.HeadImageView;

import java.util.List;

/**
 * Rows of users (item_liveroom_user) for the room's list sheets; a subclass fills one row.
 */
public abstract class UserRowAdapter<T> extends BaseAdapter {
    /**
     * Held by reference and must not be null, because getCount reads its size.
     */
    private List<T> list;

    public UserRowAdapter(List<T> list) {
        this.list = list;
    }

    public void setDataSource(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /** rank and button are hidden unless shown. */
    protected abstract void bind(int position, T item, HeadImageView head, TextView name, TextView info, TextView rank,
                                 Button button);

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
        // A recycled row keeps whatever the last bind set, so bind must reset any view it changes
        // per row. The child views are looked up again on every call, because no holder is kept.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_liveroom_user, parent, false);
        bind(position, getItem(position), (HeadImageView) view.findViewById(R.id.item_user_head),
                (TextView) view.findViewById(R.id.item_user_name), (TextView) view.findViewById(R.id.item_user_info),
                (TextView) view.findViewById(R.id.item_user_rank), (Button) view.findViewById(R.id.item_user_btn));
        return view;
    }
}
