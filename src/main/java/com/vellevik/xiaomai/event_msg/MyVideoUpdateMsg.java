package com.vellevik.xiaomai.event_msg;

/**
 * The user's own videos changed (published or deleted).
 */
public class MyVideoUpdateMsg {
}
