/*
 * Shows a system message under the fixed name "系统通知", with the name and the message in two
 * colours.
 */
package com.vellevik.xiaomai.liveroom.ui.msg;

import android.text.Html;
import android.view.View;

import com.vellevik.xiaomai.liveroom.adapter.LiveRoomMsgListAdapter;

public class SysMsg extends TextChatMsg {

    public SysMsg(String msg) {
        super("system", "系统通知", msg, TextChatMsg.MSG_TYPE_SYS);
    }

    @Override
    public void setUp(LiveRoomMsgListAdapter.LiveRoomMsgHolder holder) {
        holder.live_guard.setVisibility(View.GONE);
        // Neither value is escaped, so markup in msg is rendered rather than shown as text.
        holder.tv_liveroom_msg_content.setText(Html.fromHtml(String.format("<font color=\"#FFC700\">%s:</font> <font color=\"#8F77F3\">%s</font>",
                getName(),
                getMsg()
                )));
    }
}
