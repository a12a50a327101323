/*
 * Shows charge records as rows, each with a time, a line giving the diamonds charged and the
 * amount paid. The adapter starts with its own empty list, and setDataSource copies records into
 * it and redraws. The row layout view_charge_record is handed to MBaseAdapter, and RecordHolder
 * carries the three text views that getItemView fills.
 */
package com.vellevik.xiaomai.main.me.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.adapter.MBaseAdapter;
import com.vellevik.xiaomai.common.adapter.holder.BaseViewHolder;
import com.vellevik.xiaomai.main.me.bean.ChargeRecord;

import java.util.ArrayList;
import java.util.List;

public class ChargeRecordAdapter extends MBaseAdapter<ChargeRecord, ChargeRecordAdapter.RecordHolder> {
    private static final String TAG = "ChargeRecordAdapter";

    public ChargeRecordAdapter(Context context) {
        super(new ArrayList<ChargeRecord>(), context, R.layout.view_charge_record);
    }

    /**
     * The caller's records are copied, not kept, so later changes to the argument do not reach the
     * adapter; passing an empty list clears every row.
     */
    public void setDataSource(List<ChargeRecord> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecordHolder getHolder(View v, int position) {
        return new RecordHolder(v);
    }

    @Override
    public void getItemView(int position, RecordHolder viewHolder, ChargeRecord data) {
        // For %d, coin must be an integer type; coin 60 gives 用户充值60钻.
        viewHolder.record_coin.setText(String.format("用户充值%d钻", data.coin));
        viewHolder.record_time.setText(data.addtime);
        viewHolder.record_money.setText(String.valueOf(data.money));
    }

    /**
     * This is an inner class, and ChargeRecordAdapter$RecordHolder_ViewBinding sets its fields.
     */
    public class RecordHolder extends BaseViewHolder {
        @BindView(R.id.record_time)
        TextView record_time;

        @BindView(R.id.record_coin)
        TextView record_coin;

        @BindView(R.id.record_money)
        TextView record_money;

        public RecordHolder(View itemView) {
            super(itemView);
        }
    }
}
