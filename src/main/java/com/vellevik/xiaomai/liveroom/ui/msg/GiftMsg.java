/*
 * Shows a gift chat line, "<name> 送出了 <msg>", with both values coloured and HTML-escaped.
 */
package com.vellevik.xiaomai.liveroom.ui.msg;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.vellevik.xiaomai.liveroom.adapter.LiveRoomMsgListAdapter;

public class GiftMsg extends TextChatMsg {
    private static final String TAG = "GiftMsg";
    public GiftMsg(String userId, String name, String msg) {
        super(userId, name, msg, TextChatMsg.MSG_TYPE_GIFT);
    }
    private String vipId;
    @Override
    public void setUp(LiveRoomMsgListAdapter.LiveRoomMsgHolder holder) {
        // The badge is hidden because GuardMsg.setUp makes it visible on the same holder view.
        holder.live_guard.setVisibility(View.GONE);
        // htmlEncode makes any markup in the name or the gift text display literally instead of
        // being interpreted by Html.fromHtml.
        holder.tv_liveroom_msg_content.setText(Html.fromHtml(String.format("<font color=\"#FFC700\">%s</font>&nbsp; 送出了<font color=\"#FFC700\">%s</font>&nbsp;",
                TextUtils.htmlEncode(String.valueOf(getName())),
                TextUtils.htmlEncode(String.valueOf(getMsg())))));
    }
}
