package com.tencent.imsdk;

/** Stand-in for the Tencent IM client's result callback (see TIMManager); called on the main thread. */
public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
