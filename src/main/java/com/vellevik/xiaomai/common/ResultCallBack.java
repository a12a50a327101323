package com.vellevik.xiaomai.common;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.vellevik.xiaomai.MyApp;

/**
 * Answer of a manager call. A failure shows its message unless the caller overrides onFail.
 */
public abstract class ResultCallBack<T> {

    public abstract void onSuccess(T result);

    public void onFail(int code, String msg) {
        Log.e("ResultCallBack", "onFail: " + code + " " + msg);
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(MyApp.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
