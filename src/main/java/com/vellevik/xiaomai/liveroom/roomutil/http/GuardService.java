/*
 * Retrofit declaration of the guard endpoints. Every method is a GET on the same appapi path,
 * where the service query parameter picks the server action and the @Query arguments are appended
 * after it. Each returns an Observable of R1 wrapping R2 of the payload type, which GuardManager
 * unwraps through MyHttpObserver.
 */
package com.vellevik.xiaomai.liveroom.roomutil.http;

import com.vellevik.xiaomai.bean.R1;
import com.vellevik.xiaomai.bean.R2;
import com.vellevik.xiaomai.liveroom.bean.guard.BuyGuardResult;
import com.vellevik.xiaomai.liveroom.bean.guard.GuardItem;
import com.vellevik.xiaomai.main.me.bean.MyGuardBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit's create builds the implementation that GuardManager holds, and a null String argument
 * leaves its query parameter out of the URL.
 */
public interface GuardService {
    /**
     * 守护列表
     * @param uid
     * @param token
     * @return
     */
    @GET("api/public/appapi?service=User.GetGuardList")
    Observable<R1<R2<GuardItem>>> GetGuardList(@Query("uid") String uid, @Query("token") String token);
    /**
     * 我的守护
     * @param uid
     * @param token
     * @return
     */
    @GET("api/public/appapi?service=User.GetUserGuardList")
    Observable<R1<R2<MyGuardBean>>> GetUserGuardList(@Query("uid") String uid, @Query("token") String token);
    /**
     * 本播间守护
     * @param uid
     * @param token
     * @return
     */
    @GET("api/public/appapi?service=User.GetLiveGuardList")
    Observable<R1<R2<MyGuardBean>>> GetLiveGuardList(@Query("uid") String uid, @Query("token") String token, @Query("touid")String touid);

    /**
     * 守护购买
     * @return
     */
    @GET("api/public/appapi?service=Live.BuyGuard")
    Observable<R1<R2<BuyGuardResult>>> BuyGuard(@Query("uid") String uid, @Query("token") String token, @Query("liveuid") String liveUid, @Query("vipid") String vipid, @Query("length") String length);
}
