package com.tencent.imsdk;

/** Stand-in for an element of a Tencent IM message (see TIMManager). */
public abstract class TIMElem {
    public enum Type {
        Text,
        Custom,
        GroupTips,
        GroupSystem
    }

    public abstract Type getType();
}
