/*
 * Fetches the app's public content and sends user feedback through a Retrofit CommonService
 * created once for each instance. Each method hands observ a service Observable and a
 * MyHttpObserver tied to the inherited compositeDisposable. It then forwards the payload to the
 * caller's ResultCallBack, and onErr(callBack) passes that same callback into the observer.
 */
package com.vellevik.xiaomai.main.me.http;

import com.vellevik.xiaomai.common.Convert;
import com.vellevik.xiaomai.common.MyHttpObserver;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.main.me.bean.CommonResultMsg;
import com.vellevik.xiaomai.main.me.bean.SlideInfo;
import com.vellevik.xiaomai.main.me.bean.TreatyBean;
import com.vellevik.xiaomai.main.me.bean.UpdateConfig;
import com.vellevik.xiaomai.utils.RetrofitUtils;

import java.util.List;
import java.util.Map;

public class CommonManager extends Convert {
    protected CommonService commonService = RetrofitUtils.getInstance().create(CommonService.class);

    public void GetServiceTreaty(int id, ResultCallBack<TreatyBean> callBack) {
        observ(commonService.GetServiceTreaty(id), new MyHttpObserver<TreatyBean>(compositeDisposable) {
            @Override
            public void OnSuccess(TreatyBean data) {
                callBack.onSuccess(data);

            }
        }.onErr(callBack));
    }
    /**
     * Overrides the List form of OnSuccess, so the caller gets every SlideInfo in the response
     * rather than a single item.
     */
    public void GetSlide(ResultCallBack<List<SlideInfo>> callBack) {
        observ(commonService.GetSlide(), new MyHttpObserver<SlideInfo>(compositeDisposable) {
            @Override
            public void OnSuccess(List<SlideInfo> data) {
                callBack.onSuccess(data);

            }
        }.onErr(callBack));
    }
    public void GetConfig(ResultCallBack<UpdateConfig> callBack) {
        observ(commonService.GetConfig(), new MyHttpObserver<UpdateConfig>(compositeDisposable) {
            @Override
            public void OnSuccess(UpdateConfig data) {
                callBack.onSuccess(data);

            }
        }.onErr(callBack));
    }
    /**
     * Puts the current user's id and token from myId and myToken ahead of the map entries. It
     * reports through OnMsg, so the caller receives the response message text rather than a result
     * object.
     */
    public void FeedBack(Map<String,String> map, ResultCallBack<String> callBack) {
        observ(commonService.FeedBack(myId(),myToken(),map), new MyHttpObserver<CommonResultMsg>(compositeDisposable) {
            @Override
            public void OnMsg(String s) {
                callBack.onSuccess(s);
            }
        }.onErr(callBack));
    }
}
