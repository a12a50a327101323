package com.vellevik.xiaomai.main.me.bean;

/**
 * Holds the message string of an update result.
 */
public class UpdateResult {

    public String msg;

}
