package com.vellevik.xiaomai.event_msg;

/**
 * Time to refresh the live room's data.
 */
public class RefreshLiveRoomMsg {
}
