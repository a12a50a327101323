package com.vellevik.xiaomai.event_msg;

/**
 * The follow lists changed; info tells where from.
 */
public class FollowUpdateMsg {
    public String info;

    public FollowUpdateMsg(String info) {
        this.info = info;
    }
}
