/*
 * Declares the Retrofit GET endpoints for balance, coin detail, recharge and order calls. Each is
 * selected by a fixed service value on the shared script path and returns an Observable of the
 * R1/R2-wrapped bean.
 */
package com.vellevik.xiaomai.main.me.http;

import com.vellevik.xiaomai.bean.R1;
import com.vellevik.xiaomai.bean.R2;
import com.vellevik.xiaomai.main.me.adapter.DiamondDetailBean;
import com.vellevik.xiaomai.main.me.bean.ChargeBean;
import com.vellevik.xiaomai.main.me.bean.ChargeRecord;
import com.vellevik.xiaomai.main.me.bean.MoneyBean;
import com.vellevik.xiaomai.main.me.bean.OrderBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MoneyService {

    /**
     * The server action is selected by the literal service string, which is spelled differently
     * from the Java method name getCoinDetail.
     */
    @GET("api/public/appapi?service=User.GetUserCoinDetial")
    Observable<R1<R2<DiamondDetailBean>>> getCoinDetail(@Query("uid") String uid, @Query("token") String token, @Query("p") int p);


    /**
     * Returns R2 of Void, so the response tells only success or failure and carries no bean.
     */
    @GET("api/public/appapi?service=User.UserOrderCancel")
    Observable<R1<R2<Void>>> UserOrderCancel(@Query("uid") String uid, @Query("token") String token, @Query("orderno") String orderNo);

    /**
     * Only uid and token go out, both as URL query parameters, and MoneyManager delivers the
     * MoneyBean through the single-object form of OnSuccess.
     */
    @GET("api/public/appapi?service=User.GetBalance")
    Observable<R1<R2<MoneyBean>>> getGetBalance(@Query("uid") String uid, @Query("token") String token);

    //获取阿里充值请求字段
    @GET("api/public/appapi?service=Charge.GetAliOrderNew")
    Observable<R1<R2<ChargeBean.AliChargeBean>>> GetAliOrderNew(@Query("uid") String uid, @Query("changeid") String changeid, @Query("coin") String coin, @Query("money") String money);

    //获取微信充值请求字段
    @GET("api/public/appapi?service=Charge.GetWxOrder")
    Observable<R1<R2<ChargeBean.WxChargeBean>>> GetWxOrder(@Query("uid") String uid, @Query("changeid") String changeid, @Query("coin") String coin, @Query("money") String money);

    //充值记录
    @GET("api/public/appapi?service=User.GetUserChargeRecord")
    Observable<R1<R2<ChargeRecord>>> GetUserChargeRecord(@Query("uid") String uid, @Query("token") String token);

    //用户订单
    @GET("api/public/appapi?service=User.GetUserOrder")
    Observable<R1<R2<OrderBean>>> GetUserOrder(@Query("uid") String uid, @Query("token") String token, @Query("status") int status);

}
