package com.vellevik.xiaomai.common;

import android.util.Log;

import com.vellevik.xiaomai.MyApp;
import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.bean.R1;
import com.vellevik.xiaomai.bean.R2;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Unwraps the R1/R2 envelope. On success (ret 200 and code 0) it calls all three hooks: the list
 * form with info, the single form with info[0] (null for an empty info) and OnMsg with the text.
 * Anything else goes to the ResultCallBack given to {@link #onErr}, if any.
 */
public class MyHttpObserver<T> implements Observer<R1<R2<T>>> {
    private static final String TAG = "MyHttpObserver";

    private final CompositeDisposable compositeDisposable;
    private Disposable disposable;
    private ResultCallBack callBack;

    public MyHttpObserver(CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
    }

    public MyHttpObserver<T> onErr(ResultCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void OnSuccess(T data) {
    }

    public void OnSuccess(List<T> data) {
    }

    public void OnMsg(String msg) {
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        compositeDisposable.add(d);
    }

    @Override
    public void onNext(R1<R2<T>> r1) {
        R2<T> r2 = r1.data;
        if (r1.ret != 200 || r2 == null) {
            fail(r1.ret, r1.msg);
            return;
        }
        if (r2.code != 0) {
            fail(r2.code, r2.msg);
            return;
        }
        List<T> info = r2.info == null ? new ArrayList<T>() : r2.info;
        OnSuccess(info);
        OnSuccess(info.isEmpty() ? null : info.get(0));
        OnMsg(r2.msg);
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "onError: ", e);
        compositeDisposable.delete(disposable);
        fail(-1, MyApp.getContext().getString(R.string.net_error));
    }

    @Override
    public void onComplete() {
        compositeDisposable.delete(disposable);
    }

    private void fail(int code, String msg) {
        Log.e(TAG, "fail: " + code + " " + msg);
        if (callBack != null) {
            callBack.onFail(code, msg);
        }
    }
}
