package com.vellevik.xiaomai.event_msg;

/**
 * A PK list row asks to PK with the anchor uid.
 */
public class ApplyPkMsg {
    public String uid;

    public ApplyPkMsg(String uid) {
        this.uid = uid;
    }
}
