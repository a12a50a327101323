/*
 * Declares the login-related calls of the app API for Retrofit. Each call picks a server action
 * through the service query parameter in its path and returns an RxJava Observable of the response
 * wrapped in R1 and R2. POST calls marked FormUrlEncoded send their values as form fields in the
 * body. GET calls send theirs as URL query parameters.
 */
package com.vellevik.xiaomai.login.http;

import com.vellevik.xiaomai.bean.R1;
import com.vellevik.xiaomai.bean.R2;
import com.vellevik.xiaomai.login.bean.UserInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface LoginService {

    /**
     * Being a form-encoded POST, the login name and password go in the request body, not in the
     * URL.
     */
    @FormUrlEncoded
    @POST("api/public/appapi?service=Login.UserLogin")
    Observable<R1<R2<UserInfo>>> UserLogin(@Field("user_login") String login, @Field("user_pass") String pass);

    /**
     * With QueryMap, every entry in map is appended as a query parameter alongside type, so the
     * caller decides which extra keys the server receives.
     */
    @GET("api/public/appapi?service=Login.UserLoginByThird")
    Observable<R1<R2<UserInfo>>> UserLoginByThird(@Query("type") String type, @QueryMap Map<String, String> map);

    //检测登录
    @GET("api/public/appapi?service=User.Iftoken")
    Observable<R1<R2<Void>>> Iftoken(@Query("uid") String uid, @Query("token") String token);

    //注册
    @FormUrlEncoded
    @POST("api/public/appapi?service=Login.UserReg")
    Observable<R1<R2>> UserReg(@Field("user_login") String user_login, @Field("user_pass") String user_pass,
                               @Field("user_pass2") String user_pass2, @Field("code") String code);

    //找回
    @FormUrlEncoded
    @POST("api/public/appapi?service=Login.UserFindPass")
    Observable<R1<R2>> UserFindPass(@Field("user_login") String user_login, @Field("user_pass") String user_pass,
                                    @Field("user_pass2") String user_pass2, @Field("code") String code);

    //获取验证码
    @GET("api/public/appapi?service=Login.GetCode")
    Observable<R1<R2<Void>>> GetCode(@Query("mobile") String mobile);

    //获取验证码
    @GET("api/public/appapi?service=Login.GetForgetCode")
    Observable<R1<R2<Void>>> GetForgetCode(@Query("mobile") String mobile);
}
