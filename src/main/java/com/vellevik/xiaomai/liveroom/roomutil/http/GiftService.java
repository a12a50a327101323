package com.vellevik.xiaomai.liveroom.roomutil.http;

import com.vellevik.xiaomai.bean.R1;
import com.vellevik.xiaomai.bean.R2;
import com.vellevik.xiaomai.liveroom.bean.gift.GiftResult;
import com.vellevik.xiaomai.liveroom.bean.gift.SendGiftResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GiftService {
    /**
     * 礼物列表
     *
     * @param uid
     * @param token
     * @return
     */
    @GET("api/public/appapi?service=Live.GetGiftList")
    Observable<R1<R2<GiftResult>>> GetGiftList(@Query("uid") String uid, @Query("token") String token);

    /**
     * 礼物赠送
     *
     * @param uid
     * @param token
     * @param stream
     * @param liveUid
     * @param giftId
     * @param giftCount
     * @return
     */
    @GET("api/public/appapi?service=Live.SendGift")
    Observable<R1<R2<SendGiftResult>>> SendGift(@Query("uid") String uid, @Query("token") String token, @Query("stream") String stream, @Query("liveuid") String liveUid, @Query("giftid") String giftId, @Query("giftcount") int giftCount);
}
