/*
 * Declares the Retrofit calls for phone and password changes. The code request is a GET with the
 * number in the query. The other three are form-encoded POSTs that carry the user id, token and
 * new values in the request body.
 */
package com.vellevik.xiaomai.main.me.http;

import com.vellevik.xiaomai.bean.R1;
import com.vellevik.xiaomai.bean.R2;
import com.vellevik.xiaomai.main.me.bean.CommonResultMsg;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SafeService {

    @GET("api/public/appapi?service=User.GetBindCode")
    Observable<R1<R2<Void>>> GetBindCode(@Query("mobile") String mobile);

    @FormUrlEncoded
    @POST("api/public/appapi?service=User.UpdatePass")
    Observable<R1<R2<CommonResultMsg>>> UpdatePass(@Field("uid") String uid, @Field("token") String token, @Field("oldpass") String oldpass, @Field("pass") String pass, @Field("pass2") String pass2);

    @FormUrlEncoded
    @POST("api/public/appapi?service=User.SetMobile")
    Observable<R1<R2<CommonResultMsg>>> SetMobile(@Field("uid") String uid, @Field("token") String token, @Field("mobile") String mobile, @Field("code") String code);

    @FormUrlEncoded
    @POST("api/public/appapi?service=User.BindMobile")
    Observable<R1<R2<CommonResultMsg>>> BindMobile(@Field("uid") String uid, @Field("token") String token, @Field("mobile") String mobile, @Field("pass") String pass, @Field("code") String code);
}
