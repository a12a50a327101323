package com.vellevik.xiaomai.main.me.bean;

/**
 * Holds a status, a code and an untyped reason value.
 */
public class AuthStatus {

    public int status;
    public int code;
    public Object reason;
}
