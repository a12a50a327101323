package com.vellevik.xiaomai.event_msg;

/**
 * A video's like state changed.
 */
public class LikeVideoUpdateMsg {
}
