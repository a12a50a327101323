package com.vellevik.xiaomai.liveroom;

/**
 * The screen that holds a live room: leaving it and the room it shows.
 */
public interface LiveRoomChatInterface {
    void exitRoom();

    String getRoomId();
}
