/*
 * Shows a chat line from a guard member, with a tier badge drawn over the start of the text. setUp
 * uses vipId to set the badge label and background, then waits for layout. Once the badge's width
 * is known, it pads the message with enough non-breaking spaces to leave room for the badge.
 */
package com.vellevik.xiaomai.liveroom.ui.msg;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.vellevik.xiaomai.liveroom.adapter.LiveRoomMsgListAdapter;

public class GuardMsg extends TextChatMsg {
    private static final String TAG = "GuardMsg";
    /**
     * vipId selects an entry in TextChatMsg.guardmap and guardNameMap, whose keys run from "1" to
     * "5".
     */
    public GuardMsg(String userId, String name, String msg,String vipId) {
        super(userId, name, msg, TextChatMsg.MSG_TYPE_GUARD);
        this.vipId = vipId;
    }

    private String vipId;

    @Override
    public void setUp(final LiveRoomMsgListAdapter.LiveRoomMsgHolder holder) {
        holder.live_guard_name.setText(TextChatMsg.guardNameMap.get(vipId));
        // The lookup result is unboxed into a resource id, so vipId must be one of the map's keys.
        holder.live_guard.setBackgroundResource(TextChatMsg.guardmap.get(vipId));
        holder.live_guard.setVisibility(View.VISIBLE);
        // The badge's width is known only after layout, so the text is set in a layout callback.
        holder.live_guard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = holder.live_guard.getMeasuredWidth();
                // number of spaces needed to leave room for the guard badge in front of the text
                int name_width = (int) (width / holder.tv_liveroom_msg_content.getPaint().measureText(" ")) + 1;

                // Formatting "" left-justified to name_width yields exactly name_width spaces.
                String space = String.format("%-"+name_width+"s","");
                // Spaces become &nbsp; so that Html.fromHtml does not collapse them.
                space = space.replace(" ","&nbsp;");
                holder.tv_liveroom_msg_content.setText(Html.fromHtml(String.format("%s<font color=\"#FFC700\">%s:</font>  %s",
                        space,
                        TextUtils.htmlEncode(String.valueOf(getName())),
                        TextUtils.htmlEncode(String.valueOf(getMsg()))
                )));
                // Removing the listener means the text is built once per setUp, not on every later
                // layout pass.
                holder.live_guard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }


}
