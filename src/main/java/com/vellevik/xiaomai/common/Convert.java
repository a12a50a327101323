package com.vellevik.xiaomai.common;

import com.vellevik.xiaomai.login.bean.UserInfo;
import com.vellevik.xiaomai.utils.MyUser;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the http managers: runs a service call on the io scheduler, answers on the main thread
 * and keeps its subscription so that {@link #dis()} can drop the pending answers.
 */
public class Convert {

    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Raw types on purpose: some managers pair an observer with a service answer of another
     * element type, or pass a raw Observable.
     */
    @SuppressWarnings("unchecked")
    protected void observ(Observable observable, MyHttpObserver observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    protected String myId() {
        return MyUser.getUserId();
    }

    protected String myToken() {
        UserInfo userInfo = MyUser.getUserInfo();
        return userInfo == null ? null : userInfo.token;
    }

    /**
     * Drops the pending answers; the manager stays usable for new requests.
     */
    public void dis() {
        compositeDisposable.clear();
    }
}
