/*
 * Shows a list of UserHomeBean.LiveRecord entries, one row per record. The list and row layout are
 * handed to MBaseAdapter, and each LiveRecordHolder is filled in getItemView. The holder only
 * declares its three views, and the LiveRecordHolder view binding assigns them.
 */
package com.vellevik.xiaomai.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.adapter.MBaseAdapter;
import com.vellevik.xiaomai.common.adapter.holder.BaseViewHolder;
import com.vellevik.xiaomai.main.home.bean.UserHomeBean;
import com.vellevik.xiaomai.utils.TimeUtil;

import java.util.List;

public class LiveListHistoryAdapter extends MBaseAdapter<UserHomeBean.LiveRecord, LiveListHistoryAdapter.LiveRecordHolder> {


    public LiveListHistoryAdapter(List<UserHomeBean.LiveRecord> liveRecords, Context context) {
        super(liveRecords, context, R.layout.view_liverecord_item);

    }

    @Override
    public LiveRecordHolder getHolder(View view, int viewType) {
        return new LiveRecordHolder(view);
    }

    /**
     * The 1000L factor makes the product a long in milliseconds. For example, 1500000000 becomes
     * 1500000000000, which would not fit in an int.
     */
    @Override
    public void getItemView(int position, LiveRecordHolder holder, UserHomeBean.LiveRecord item) {
        // starttime is in seconds
        holder.days.setText(TimeUtil.getTimeFormatText(item.starttime * 1000L));
        // datestarttime is shown exactly as the bean holds it, with no formatting.
        holder.shichang.setText(item.datestarttime);
        // The fixed suffix 人观看 is appended directly after the number, with no separator.
        holder.guankan.setText(item.nums + "人观看");
    }

    public class LiveRecordHolder extends BaseViewHolder {

        @BindView(R.id.days_before)
        TextView days;
        @BindView(R.id.guankan)
        TextView guankan;
        @BindView(R.id.shichang)
        TextView shichang;
        public LiveRecordHolder(View view) {
            super(view);

        }

    }


}
