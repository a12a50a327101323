/*
 * Feeds one grid page of gifts. Unlike MBaseAdapter it keeps no holder, so every getView call
 * looks up all three views by id again, on new and recycled rows alike.
 */
package com.vellevik.xiaomai.liveroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.liveroom.bean.gift.GiftBean;

import java.util.List;

/**
 * One page of the gift sheet: icon, name, and price on the row's radio button.
 */
public class GiftAdapter extends BaseAdapter {
    /**
     * One page's gifts; getItemId returns the position, so an id is only an index into this list.
     */
    private final List<GiftBean> list;
    private final Context context;

    public GiftAdapter(List<GiftBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GiftBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, since this adapter has a single view type and every
        // row is an item_gift layout.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_gift, parent, false);
        GiftBean gift = getItem(position);
        Glide.with(context).load(gift.gifticon).into((ImageView) view.findViewById(R.id.gift_item_icon));
        ((TextView) view.findViewById(R.id.gift_item_name)).setText(gift.giftname);
        ((RadioButton) view.findViewById(R.id.gift_item_radio_btn)).setText(gift.needcoin + "钻石");
        return view;
    }
}
