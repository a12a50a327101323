/*
 * Wraps the two gift endpoints as callback-style calls. Each method builds the Retrofit request
 * with the signed-in user's id and token from Convert, then passes it to observ with a
 * MyHttpObserver registered on the shared compositeDisposable. The success result goes to the
 * caller's ResultCallBack, and onErr(callBack) sends failures to the same callback.
 */
package com.vellevik.xiaomai.liveroom.roomutil.http;

import com.vellevik.xiaomai.common.Convert;
import com.vellevik.xiaomai.common.MyHttpObserver;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.liveroom.bean.gift.GiftBean;
import com.vellevik.xiaomai.liveroom.bean.gift.GiftResult;
import com.vellevik.xiaomai.liveroom.bean.gift.SendGiftResult;
import com.vellevik.xiaomai.utils.RetrofitUtils;

import io.reactivex.Observable;

import java.util.List;

public class GiftManager extends Convert {
    protected GiftService service = RetrofitUtils.getInstance().create(GiftService.class);

    public void GetGiftList(ResultCallBack<List<GiftBean>> callBack) {
        Observable ob = service.GetGiftList(myId(), myToken());
        observ(ob, new MyHttpObserver<GiftResult>(compositeDisposable) {
            @Override
            public void OnSuccess(GiftResult data) {
                // Only the giftlist field reaches the caller; the rest of GiftResult is dropped
                // here.
                callBack.onSuccess(data.giftlist);
            }
        }.onErr(callBack));
    }
    public void SendGift(String stream, String liveUid, String giftId, int giftCount, ResultCallBack<SendGiftResult> callBack){
        Observable ob = service.SendGift(myId(), myToken(), stream, liveUid, giftId, giftCount);
        observ(ob, new MyHttpObserver<SendGiftResult>(compositeDisposable) {
            @Override
            public void OnSuccess(SendGiftResult data) {
                callBack.onSuccess(data);
            }
        }.onErr(callBack));
    }

}
