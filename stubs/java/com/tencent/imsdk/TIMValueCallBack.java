package com.tencent.imsdk;

/** Stand-in for the Tencent IM client's callback with a value (see TIMManager); called on the main thread. */
public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T value);
}
