/*
 * Shows a "欢迎 <name> 进入直播间" line for a user entering the room, with the name coloured and
 * HTML-escaped.
 */
package com.vellevik.xiaomai.liveroom.ui.msg;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.vellevik.xiaomai.liveroom.adapter.LiveRoomMsgListAdapter;

/**
 * 欢迎消息
 */

public class WelcomeMsg extends TextChatMsg {

    public WelcomeMsg(String userId, String name) {
        // The message text is always empty, because setUp builds the whole line from the name
        // alone.
        super(userId, name, "", TextChatMsg.MSG_TYPE_WELCOME);
    }


    @Override
    public void setUp(LiveRoomMsgListAdapter.LiveRoomMsgHolder holder) {
        holder.live_guard.setVisibility(View.GONE);
        // The badge is hidden because a reused holder may still show it from a guard message.
        holder.tv_liveroom_msg_content.setText(Html.fromHtml(String.format("欢迎&nbsp;<font color=\"#FFC700\">%s</font>&nbsp; 进入直播间",TextUtils.htmlEncode(String.valueOf(getName())))));
    }
}
