package com.vellevik.xiaomai.liveroom;

import com.vellevik.xiaomai.liveroom.roomutil.commondef.MyRoomMsg;

/**
 * The backend's messages to a room's group: kick, welcome and PK state.
 */
public interface MyTextMsgListener {
    void onKickMsg(MyRoomMsg.KickMsg msg);

    void onEnterRoomMsg(MyRoomMsg.EnterRoomMsg msg);

    void onPkMsg(MyRoomMsg.PkMsg msg);
}
