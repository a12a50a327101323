/*
 * Leaves binding to the messages: onBindViewHolder hands the holder to the TextChatMsg at that
 * position, and that message fills the badge, name and content views. The list is held by
 * reference, so the caller either changes it and notifies, or replaces it whole with
 * setDataSource.
 */
package com.vellevik.xiaomai.liveroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.liveroom.ui.msg.TextChatMsg;

import java.util.List;

/**
 * The chat lines of a live room; each message draws itself into the holder (TextChatMsg.setUp).
 */
public class LiveRoomMsgListAdapter extends RecyclerView.Adapter<LiveRoomMsgListAdapter.LiveRoomMsgHolder> {
    private final LayoutInflater inflater;
    /**
     * Held, not copied; a change made by the caller shows only after a notify call.
     */
    private List<TextChatMsg> list;

    public LiveRoomMsgListAdapter(Context context, List<TextChatMsg> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void setDataSource(List<TextChatMsg> list) {
        this.list = list;
        // A full refresh, since positions in the new list bear no relation to the old ones.
        notifyDataSetChanged();
    }

    @Override
    public LiveRoomMsgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveRoomMsgHolder(inflater.inflate(R.layout.item_liveroom_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(LiveRoomMsgHolder holder, int position) {
        list.get(position).setUp(holder);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Views are public fields so that TextChatMsg.setUp can set them directly.
     */
    public static class LiveRoomMsgHolder extends RecyclerView.ViewHolder {
        /** a guard's badge, over the start of the line */
        public View live_guard;
        public TextView live_guard_name;
        public TextView tv_liveroom_msg_content;

        LiveRoomMsgHolder(View itemView) {
            super(itemView);
            live_guard = itemView.findViewById(R.id.live_guard);
            live_guard_name = itemView.findViewById(R.id.live_guard_name);
            tv_liveroom_msg_content = itemView.findViewById(R.id.tv_liveroom_msg_content);
        }
    }
}
