/*
 * Turns the four GuardService calls into callback-style methods. Each one sends the signed-in
 * user's id and token from Convert and hands the Observable to observ with a MyHttpObserver
 * registered on compositeDisposable. The server payload goes to the ResultCallBack unchanged, and
 * onErr(callBack) sends failures to the same callback.
 */
package com.vellevik.xiaomai.liveroom.roomutil.http;

import com.vellevik.xiaomai.common.Convert;
import com.vellevik.xiaomai.common.MyHttpObserver;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.liveroom.bean.guard.BuyGuardResult;
import com.vellevik.xiaomai.liveroom.bean.guard.GuardItem;
import com.vellevik.xiaomai.main.me.bean.MyGuardBean;
import com.vellevik.xiaomai.utils.RetrofitUtils;

import io.reactivex.Observable;

import java.util.List;

public class GuardManager extends Convert {
    protected GuardService service = RetrofitUtils.getInstance().create(GuardService.class);

    /**
     * 守护列表
     *
     * @param callBack
     */
    public void GetGuardList(ResultCallBack<List<GuardItem>> callBack) {
        Observable ob = service.GetGuardList(myId(), myToken());
        // The observer's type argument is the element type GuardItem, matching R2<GuardItem> in
        // GuardService, and this method overrides the List form of OnSuccess to deliver the whole
        // list.
        observ(ob, new MyHttpObserver<GuardItem>(compositeDisposable) {
            @Override
            public void OnSuccess(List<GuardItem> data) {
                callBack.onSuccess(data);
            }
        }.onErr(callBack));
    }

    /**
     * 我的守护
     *
     * @param callBack
     */
    public void GetUserGuardList(ResultCallBack<List<MyGuardBean>> callBack) {
        Observable ob = service.GetUserGuardList(myId(), myToken());
        observ(ob, new MyHttpObserver<MyGuardBean>(compositeDisposable) {
            @Override
            public void OnSuccess(List<MyGuardBean> data) {
                callBack.onSuccess(data);
            }
        }.onErr(callBack));
    }
    public void GetLiveGuardList(String toUid, ResultCallBack<List<MyGuardBean>> callBack){
        // toUid chooses whose guard list is fetched, and the caller's own id and token are still
        // sent as uid and token.
        Observable ob = service.GetLiveGuardList(myId(), myToken(), toUid);
        observ(ob, new MyHttpObserver<MyGuardBean>(compositeDisposable) {
            @Override
            public void OnSuccess(List<MyGuardBean> data) {
                callBack.onSuccess(data);
            }
        }.onErr(callBack));
    }

    /**
     * 守护购买
     *
     * @param liveUid
     * @param vipId
     * @param length
     * @param callBack
     */
    public void BuyGuard(String liveUid, String vipId, String length, ResultCallBack<BuyGuardResult> callBack) {
        // length is passed through as a string, exactly as given, in the length query parameter.
        Observable ob = service.BuyGuard(myId(), myToken(), liveUid, vipId, length);
        observ(ob, new MyHttpObserver<BuyGuardResult>(compositeDisposable) {
            @Override
            public void OnSuccess(BuyGuardResult data) {
                callBack.onSuccess(data);
            }
        }.onErr(callBack));
    }
}
