/*
 * Runs the two ranking requests of PaimingService. Each method builds the Retrofit observable with
 * myId() as uid and the caller's type. It wraps a MyHttpObserver tied to the inherited
 * compositeDisposable and passes both to the inherited observ. A successful list goes straight to
 * the caller's ResultCallBack.onSuccess, and onErr receives that same callback.
 */
package com.vellevik.xiaomai.main.paiming.http;

import com.vellevik.xiaomai.bean.R1;
import com.vellevik.xiaomai.bean.R2;
import com.vellevik.xiaomai.common.Convert;
import com.vellevik.xiaomai.common.MyHttpObserver;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.main.paiming.bean.User;
import com.vellevik.xiaomai.utils.RetrofitUtils;

import java.util.List;

import io.reactivex.Observable;

/**
 * 处理排名网络请求的类
 */

public class PaimingManager extends Convert {

    protected PaimingService paimingService;

    public PaimingManager() {
        // Each manager creates its own service proxy from the shared Retrofit instance.
        paimingService = RetrofitUtils.getInstance().create(PaimingService.class);

    }
    public void getGoldMasterList(String type, final ResultCallBack<List<User>> callBack){

        // uid comes from myId() on every call, so each request carries the id current at that
        // moment.
        Observable<R1<R2<User>>> observable = paimingService.getGoldMasterList(myId(), type);
        MyHttpObserver<User> observer = new MyHttpObserver<User>(compositeDisposable) {
            @Override
            public void OnSuccess(List<User> list) {
                callBack.onSuccess(list);
            }

        };
        this.observ(observable, observer.onErr(callBack));
    }
    public void getLiveList(String type, final  ResultCallBack<List<User>> callBack){
        Observable<R1<R2<User>>> observable = paimingService.getLiveList(myId(), type);
        MyHttpObserver<User> observer = new MyHttpObserver<User>(compositeDisposable) {
            @Override
            public void OnSuccess(List<User> list) {
                callBack.onSuccess(list);
            }

        };
        this.observ(observable, observer.onErr(callBack));
    }



}
