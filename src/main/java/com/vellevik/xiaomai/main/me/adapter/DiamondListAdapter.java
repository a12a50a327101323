/*
 * Shows the wallet's diamond transactions in MyWalletActivity's list. It works on the list given
 * to its constructor rather than a copy, so the activity's appends and clears show once
 * notifyDataSetChanged is called. For each row, getItemView chooses the icon, label, counterpart
 * text and sign of the amount from the entry's type, and it always sets the date.
 */
package com.vellevik.xiaomai.main.me.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.adapter.MBaseAdapter;
import com.vellevik.xiaomai.common.adapter.holder.BaseViewHolder;

import java.util.List;

public class DiamondListAdapter extends MBaseAdapter<DiamondDetailBean, DiamondListAdapter.DiamondDetailHolder> {

    public DiamondListAdapter(List<DiamondDetailBean> list, Context context) {
        super(list, context, R.layout.view_mywallet_diamond_detail_item);
    }

    @Override
    public void getItemView(int position, DiamondDetailHolder viewHolder, DiamondDetailBean data) {
        // For a charge, the counterpart is a fixed string and the amount has no sign, so coin 100
        // shows "100".
        if (data.type == DiamondDetailBean.DIAMOND_TYPE_CZ) {
            viewHolder.ico.setBackgroundResource(R.mipmap.member_ico_cz);
            viewHolder.type.setText(R.string.cz);
            viewHolder.fromto.setText(R.string.xscz);
            viewHolder.num.setText(String.valueOf(data.coin));
        } else if (data.type == DiamondDetailBean.DIAMOND_TYPE_XF) {
            viewHolder.ico.setBackgroundResource(R.mipmap.member_ico_xf);
            viewHolder.type.setText(R.string.xf);
            viewHolder.fromto.setText(data.user_nicename);
            viewHolder.num.setText("-" + data.coin);
        }
        // For any other type value, ico, type, fromto and num keep whatever they held; only the
        // date is written.
        viewHolder.date.setText(data.addtime);
    }

    @Override
    public DiamondDetailHolder getHolder(View v, int position) {
        return new DiamondDetailHolder(v);
    }

    /**
     * DiamondListAdapter$DiamondDetailHolder_ViewBinding sets these fields.
     */
    public class DiamondDetailHolder extends BaseViewHolder {
        @BindView(R.id.mywallet_diamond_detail_item_ico)
        ImageView ico;
        @BindView(R.id.mywallet_diamond_detail_item_type)
        TextView type;
        @BindView(R.id.mywallet_diamond_detail_item_fromto)
        TextView fromto;
        @BindView(R.id.mywallet_diamond_detail_item_date)
        TextView date;
        @BindView(R.id.mywallet_diamond_detail_item_num)
        TextView num;

        public DiamondDetailHolder(View itemView) {
            super(itemView);
        }
    }
}
