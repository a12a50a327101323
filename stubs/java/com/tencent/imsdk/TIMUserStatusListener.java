package com.tencent.imsdk;

/** Stand-in for the Tencent IM client's session listener (see TIMManager). */
public interface TIMUserStatusListener {
    /** Another login of the same user took the session over, or the relay ended it. */
    void onForceOffline();

    /** The relay answers again after a network failure. */
    void onConnected();

    void onDisconnected(int code, String desc);
}
