package com.vellevik.xiaomai.bean;

import java.util.List;

/**
 * Inner envelope: code 0 is success, msg is the text for OnMsg, info is always an array (element
 * 0 is the single-object answer).
 */
public class R2<T> {
    public int code;
    public String msg;
    public List<T> info;
}
