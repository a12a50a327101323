/*
 * Declares the Retrofit endpoints for public home data and feedback. Each is a GET on the same
 * script path, told apart by its fixed service query value. Two OAuth2 calls follow, and they
 * return their result objects directly, without the R1/R2 wrapping.
 */
package com.vellevik.xiaomai.main.me.http;

import com.vellevik.xiaomai.bean.R1;
import com.vellevik.xiaomai.bean.R2;
import com.vellevik.xiaomai.main.me.bean.SlideInfo;
import com.vellevik.xiaomai.main.me.bean.TreatyBean;
import com.vellevik.xiaomai.main.me.bean.UpdateConfig;
import com.vellevik.xiaomai.wxapi.WXAccessTokenInfo;
import com.vellevik.xiaomai.wxapi.WXUserInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CommonService {

    @GET("api/public/appapi?service=Home.GetServiceTreaty")
    Observable<R1<R2<TreatyBean>>> GetServiceTreaty(@Query("id") int id);

    @GET("api/public/appapi?service=Home.GetSlide")
    Observable<R1<R2<SlideInfo>>> GetSlide();

    @GET("api/public/appapi?service=Home.GetConfig")
    Observable<R1<R2<UpdateConfig>>> GetConfig();

    /**
     * Every entry of map becomes one more query parameter after uid and token. A key that repeats
     * uid or token adds a second value rather than replacing the first.
     */
    @GET("api/public/appapi?service=User.FeedBack")
    Observable<R1<R2<TreatyBean>>> FeedBack(@Query("uid") String uid, @Query("token") String token, @QueryMap Map<String, String> map);



    //微信登录
    @GET("sns/oauth2/access_token?grant_type=authorization_code")
    Observable<WXAccessTokenInfo> access_token(@Query("appid") String appID,
                                               @Query("secret") String secret,
                                               @Query("code") String code);

    @GET("sns/userinfo?")
    Observable<WXUserInfo> getUserInfo(@Query("access_token") String access_token,
                                       @Query("openid") String openID);

}
