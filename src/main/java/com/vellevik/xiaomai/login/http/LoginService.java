package com.vellevik.xiaomai.login.http;

import com.vellevik.xiaomai.bean.R1;
import com.vellevik.xiaomai.bean.R2;
import com.vellevik.xiaomai.login.bean.UserInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface LoginService {

    @GET("api/public/appapi?service=Login.UserLogin")
    Observable<R1<R2<UserInfo>>> UserLogin(@Query("user_login") String login, @Query("user_pass") String pass);

    @GET("api/public/appapi?service=Login.UserLoginByThird")
    Observable<R1<R2<UserInfo>>> UserLoginByThird(@Query("type") String type, @QueryMap Map<String, String> map);

    //检测登录
    @GET("api/public/appapi?service=User.Iftoken")
    Observable<R1<R2<Void>>> Iftoken(@Query("uid") String uid, @Query("token") String token);

    //注册
    @GET("api/public/appapi?service=Login.UserReg")
    Observable<R1<R2>> UserReg(@Query("user_login") String user_login, @Query("user_pass") String user_pass,
                               @Query("user_pass2") String user_pass2, @Query("code") String code);

    //找回
    @GET("api/public/appapi?service=Login.UserFindPass")
    Observable<R1<R2>> UserFindPass(@Query("user_login") String user_login, @Query("user_pass") String user_pass,
                                    @Query("user_pass2") String user_pass2, @Query("code") String code);

    //获取验证码
    @GET("api/public/appapi?service=Login.GetCode")
    Observable<R1<R2<Void>>> GetCode(@Query("mobile") String mobile);

    //获取验证码
    @GET("api/public/appapi?service=Login.GetForgetCode")
    Observable<R1<R2<Void>>> GetForgetCode(@Query("mobile") String mobile);
}
