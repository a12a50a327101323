package com.vellevik.xiaomai.event_msg;

/**
 * A payment succeeded: the balance must be reloaded.
 */
public class PaySuccessMsg {
}
