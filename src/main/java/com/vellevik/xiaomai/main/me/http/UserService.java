/*
 * Declares the Retrofit GET endpoints behind UserManager. Each picks its server action with a
 * fixed service value on the shared script path and returns an Observable of the R1/R2-wrapped
 * bean. Parameters travel as query strings, so the token and every @QueryMap entry end up in the
 * request URL.
 */
package com.vellevik.xiaomai.main.me.http;

import com.vellevik.xiaomai.bean.R1;
import com.vellevik.xiaomai.bean.R2;
import com.vellevik.xiaomai.login.bean.UserInfo;
import com.vellevik.xiaomai.main.home.bean.UserHomeBean;
import com.vellevik.xiaomai.main.home.http.Attent;
import com.vellevik.xiaomai.main.me.bean.AuthStatus;
import com.vellevik.xiaomai.main.me.bean.FansBean;
import com.vellevik.xiaomai.main.me.bean.UpdateResult;
import com.vellevik.xiaomai.main.message.bean.MessageBean;
import com.vellevik.xiaomai.main.search.bean.SearchUserBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Each method returns an Observable that Retrofit builds lazily, and no request goes out until
 * something subscribes to it.
 */
public interface UserService {

    //获取认证状态
    @GET("api/public/appapi?service=User.GetUserAuth")
    Observable<R1<R2<AuthStatus>>> GetUserAuth(@Query("uid") String uid, @Query("token") String token);

    //用户认证
    @GET("api/public/appapi?service=User.UserAuth")
    Observable<R1<R2<AuthStatus>>> UserAuth(@Query("uid") String uid, @Query("token") String token, @QueryMap() Map<String, String> param);

    //关注列表
    @GET("api/public/appapi?service=User.GetFollowsList")
    Observable<R1<R2<FansBean>>> GetFollowsList(@Query("uid") String uid, @Query("touid") String touid);

    //粉丝列表
    @GET("api/public/appapi?service=User.GetFansList")
    Observable<R1<R2<FansBean>>> GetFansList(@Query("uid") String uid, @Query("touid") String touid);
    //系统通知
    @GET("api/public/appapi?service=User.GetUserNews")
    Observable<R1<R2<MessageBean>>> GetUserNews(@Query("uid") String uid, @Query("token") String token,@Query("p") int p);




    //搜索
    @GET("api/public/appapi?service=Home.Search")
    Observable<R1<R2<SearchUserBean>>> Search(@Query("uid") String uid,@Query("key") String key);

    /**
     * The Java parameter is named key but is sent under the query name uids, and only the
     * annotation name reaches the server.
     */
    @GET("api/public/appapi?service=User.GetMultiInfo")
    Observable<R1<R2<UserInfo>>> GetMultiInfo(@Query("uid") String uid,@Query("uids") String key);

    /**
     * UserManager calls this for another user, and also, through its one-argument overload, with
     * the same id as both uid and touid.
     */
    @GET("api/public/appapi?service=User.GetUserHome")
    Observable<R1<R2<UserHomeBean>>> GetUserHome(@Query("uid") String uid,@Query("touid") String touid);

    /*
     * 关注/取消关注
     * params touid    对方id
     *
     * */
    @GET("api/public/appapi?service=User.SetAttent")
    Observable<R1<R2<Attent>>> SetAttent(@Query("uid") String uid, @Query("touid") String touid);

    /*
     * 是否关注
     * params touid
     *
     * */
    @GET("api/public/appapi?service=User.IsAttent")
    Observable<R1<R2<Attent>>> IsAttent(@Query("uid") String uid, @Query("touid") String touid);


    /*
     * 修改信息
     *
     * */
    @GET("api/public/appapi?service=User.UpdateFields")
    Observable<R1<R2<UpdateResult>>> UpdateFields(@Query("uid") String uid, @Query("token") String token, @Query("fields") String fields,@Query("user_nicename") String user_nicename);










}
