/*
 * Base class for live-room chat messages. It holds the sender id, name, text, time and a numeric
 * type code. Each subclass passes its own code through the four-argument constructor and
 * implements setUp to write itself into an adapter holder. Two shared maps turn a guard vip id
 * into a badge drawable and a label, and GuardMsg reads both.
 */
package com.vellevik.xiaomai.liveroom.ui.msg;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.liveroom.adapter.LiveRoomMsgListAdapter;

import java.util.HashMap;

public abstract class TextChatMsg {

    /**
     * Type codes stored in MSG_TYPE. Each subclass constructor passes exactly one of these codes.
     */
    public static final int MSG_TYPE_NORMAL = 0;
    public static final int MSG_TYPE_SYS = 1;
    public static final int MSG_TYPE_GUARD = 2;
    public static final int MSG_TYPE_WELCOME = 3;
    public static final int MSG_TYPE_NOTIFY = 4;
    public static final int MSG_TYPE_GIFT = 5;

    /**
     * The no-argument constructor leaves this at 0, which counts as MSG_TYPE_NORMAL.
     */
    public int MSG_TYPE;

    private String userId;
    private String name;
    private String msg;
    private String time;


    public TextChatMsg() {
    }

    public TextChatMsg(String userId, String name, String msg, int msgType) {
        this.userId = userId;
        this.name = name;
        this.msg = msg;
        this.MSG_TYPE = msgType;
    }

    /**
     * Only MSG_TYPE_SYS and MSG_TYPE_NOTIFY count as non-user messages. Codes outside the six
     * defined ones also return false.
     */
    public boolean isUserMsg() {
        return this.MSG_TYPE == MSG_TYPE_NORMAL || MSG_TYPE == MSG_TYPE_GUARD || MSG_TYPE == MSG_TYPE_GIFT||MSG_TYPE==MSG_TYPE_WELCOME;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Maps a vip id from "1" to "5" to its badge background. Any other key returns null.
     */
    static HashMap<String, Integer> guardmap = new HashMap<String, Integer>() {
        {
            put("1", R.drawable.shape_live_guard_bg_youxia);
            put("2", R.drawable.shape_live_guard_bg_qishi);
            put("3", R.drawable.shape_live_guard_bg_bojue);
            put("4", R.drawable.shape_live_guard_bg_guowang);
            put("5", R.drawable.shape_live_guard_bg_huangdi);
        }
    };
    /**
     * Maps the same vip ids to string resource ids for the tier labels, in the same order as
     * guardmap.
     */
    static HashMap<String, Integer> guardNameMap = new HashMap<String, Integer>() {
        {
            put("1", R.string.youxia);
            put("2", R.string.qishi);
            put("3", R.string.bojue);
            put("4", R.string.guowang);
            put("5", R.string.huangdi);
        }
    };
    /**
     * Each subclass writes its own content into the holder and sets the badge's visibility.
     */
    public abstract void setUp(LiveRoomMsgListAdapter.LiveRoomMsgHolder holder);
}
