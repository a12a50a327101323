package com.tencent.imsdk;

/** Stand-in for the Tencent IM client's conversation types (see TIMManager). */
public enum TIMConversationType {
    C2C,
    Group
}
