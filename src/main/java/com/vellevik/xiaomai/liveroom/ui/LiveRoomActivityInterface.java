package com.vellevik.xiaomai.liveroom.ui;

import com.vellevik.xiaomai.liveroom.roomutil.commondef.CreateRoomParam;

/**
 * What the room's dialogs ask of the live room screen: CreateRoomDialog opens a room or gives up.
 */
public interface LiveRoomActivityInterface {
    void createRoom();

    void doCreateRoom(CreateRoomParam createRoomParam);

    void onCreateCancel(int code);
}
