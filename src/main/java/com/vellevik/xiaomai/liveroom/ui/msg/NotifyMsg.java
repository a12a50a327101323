/*
 * Shows a system notice in one colour, with the user id fixed to "system" and the name to
 * "notify".
 */
package com.vellevik.xiaomai.liveroom.ui.msg;

import android.text.Html;
import android.view.View;

import com.vellevik.xiaomai.liveroom.adapter.LiveRoomMsgListAdapter;

public class NotifyMsg extends TextChatMsg {

    public NotifyMsg(String msg) {
        super("system", "notify", msg, TextChatMsg.MSG_TYPE_NOTIFY);
    }

    @Override
    public void setUp(LiveRoomMsgListAdapter.LiveRoomMsgHolder holder) {
        holder.live_guard.setVisibility(View.GONE);
        // Only msg is shown. It is not passed through htmlEncode, so any markup in it is
        // interpreted by Html.fromHtml.
        holder.tv_liveroom_msg_content.setText(Html.fromHtml(String.format("<font color=\"#8F77F3\">%s</font>",
                getMsg())));
    }
}
