package com.vellevik.xiaomai.main.me.bean;

/**
 * Holds a single message string returned as a result.
 */
public class CommonResultMsg {

    public String msg;

}
