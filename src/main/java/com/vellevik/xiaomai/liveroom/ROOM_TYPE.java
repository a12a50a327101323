package com.vellevik.xiaomai.liveroom;

/**
 * The own role in the current room: anchor (created it) or viewer (entered it).
 */
public enum ROOM_TYPE {
    _CREATE_ROOM_,
    _ENTER_ROOM_
}
