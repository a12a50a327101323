package com.vellevik.xiaomai.bean;

/**
 * Outer envelope of every app API answer: {"ret":200,"msg":"","data":{...}}. ret 200 means the
 * request reached the API; data is the inner {@link R2}.
 */
public class R1<T> {
    public int ret;
    public String msg;
    public T data;
}
