package com.vellevik.xiaomai.event_msg;

/**
 * A video was deleted; msg is the text to show.
 */
public class DeleteVideoMsg {
    public String msg;

    public DeleteVideoMsg(String msg) {
        this.msg = msg;
    }
}
