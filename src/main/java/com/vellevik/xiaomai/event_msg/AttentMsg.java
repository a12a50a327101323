package com.vellevik.xiaomai.event_msg;

/**
 * The follow state of toUid changed: isattent 1 followed, 0 not.
 */
public class AttentMsg {
    public String toUid;
    public int isattent;

    public AttentMsg(String toUid, int isattent) {
        this.toUid = toUid;
        this.isattent = isattent;
    }
}
