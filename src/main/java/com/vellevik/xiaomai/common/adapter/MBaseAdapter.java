/*
 * Subclasses supply two hooks. getHolder builds a holder once for each inflated row. getItemView
 * fills that holder on every getView call, recycled rows included, so it must set every view it
 * touches or the row keeps the values of an earlier item. getCount and getItem read the list field
 * on each call, so a subclass can change it and then call notifyDataSetChanged.
 */
package com.vellevik.xiaomai.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vellevik.xiaomai.common.adapter.holder.BaseViewHolder;

import java.util.List;

/**
 * ListView/GridView adapter over a list: each row inflates layoutResId once, keeps its holder in
 * the view's tag and is filled by {@link #getItemView}.
 */
public abstract class MBaseAdapter<T, H extends BaseViewHolder> extends BaseAdapter {

    /**
     * Read afresh on each call; a null list counts as zero rows.
     */
    protected List<T> list;
    protected Context mContext;
    private final int layoutResId;

    public MBaseAdapter(List<T> list, Context context, int layoutResId) {
        this.list = list;
        this.mContext = context;
        this.layoutResId = layoutResId;
    }

    /**
     * Called only for a freshly inflated row, with the position that row shows first; later
     * positions reach the holder through holder.position.
     */
    public abstract H getHolder(View v, int position);

    public abstract void getItemView(int position, H holder, T item);

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
            holder = getHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            // The cast holds because every row this adapter inflates is tagged with its holder of
            // type H right after inflation.
            holder = (H) convertView.getTag();
        }
        // Set before getItemView, so listeners in the holder read the row it shows now, not the
        // row it was made for.
        holder.position = position;
        getItemView(position, holder, getItem(position));
        return convertView;
    }
}
