/*
 * Retrofit contract for PK requests: sending an apply request and reading the apply list, both
 * GETs carrying uid and token.
 */
package com.vellevik.xiaomai.liveroom.roomutil.http;

import com.vellevik.xiaomai.bean.R1;
import com.vellevik.xiaomai.bean.R2;
import com.vellevik.xiaomai.liveroom.bean.pk.PkListMember;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * UserPkApplyAdd returns a raw R2, and PkManager reads only its message. UserPkApplyList is typed
 * by its list element, PkListMember.
 */
public interface PkService {
    /**
     * 发送PK请求
     *
     * @param uid
     * @param token
     * @return
     */
    @GET("api/public/appapi?service=User.UserPkApplyAdd")
    Observable<R1<R2>> UserPkApplyAdd(@Query("uid") String uid, @Query("token") String token);

    /**
     * pk列表
     *
     * @param uid
     * @param token
     * @return
     */
    @GET("api/public/appapi?service=User.UserPkApplyList")
    Observable<R1<R2<PkListMember>>> UserPkApplyList(@Query("uid") String uid, @Query("token") String token);
}
