/*
 * Shows an ordinary chat line, "<name>:  <msg>", with the name in colour.
 */
package com.vellevik.xiaomai.liveroom.ui.msg;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.vellevik.xiaomai.liveroom.adapter.LiveRoomMsgListAdapter;

public class NormalMsg extends TextChatMsg {
    public NormalMsg(String userId, String name, String msg) {
        super(userId, name, msg
                , TextChatMsg.MSG_TYPE_NORMAL);
    }

    @Override
    public void setUp(LiveRoomMsgListAdapter.LiveRoomMsgHolder holder) {
        // The badge is hidden because GuardMsg may have made it visible on a reused holder.
        holder.live_guard.setVisibility(View.GONE);
        // Both values are HTML-escaped, so any markup that users type is displayed as text.
        holder.tv_liveroom_msg_content.setText(Html.fromHtml(String.format("<font color=\"#FFC700\">%s:</font>  %s",
                TextUtils.htmlEncode(String.valueOf(getName())),
                TextUtils.htmlEncode(String.valueOf(getMsg()))
                )));
    }
}
