/*
 * Declares the two ranking GET requests as Retrofit observables. Both use the same path, and the
 * service query parameter selects the list. Retrofit appends uid and type to that query string.
 */
package com.vellevik.xiaomai.main.paiming.http;

import com.vellevik.xiaomai.bean.R1;
import com.vellevik.xiaomai.bean.R2;
import com.vellevik.xiaomai.main.paiming.bean.User;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 *
 * 处理排名请求业务的Retrofit
 */

public interface PaimingService {
    @GET("api/public/appapi?service=Home.GetGoldMasterList")
    Observable<R1<R2<User>>> getGoldMasterList(
            @Query("uid") String uid,
            @Query("type") String type
    );
    @GET("api/public/appapi?service=Home.GetLiveList")
    Observable<R1<R2<User>>> getLiveList(
            @Query("uid")String uid,
            @Query("type")String type
    );
}
