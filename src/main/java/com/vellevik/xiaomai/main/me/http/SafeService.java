package com.vellevik.xiaomai.main.me.http;

import com.vellevik.xiaomai.bean.R1;
import com.vellevik.xiaomai.bean.R2;
import com.vellevik.xiaomai.main.me.bean.CommonResultMsg;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SafeService {

    @GET("api/public/appapi?service=User.GetBindCode")
    Observable<R1<R2<Void>>> GetBindCode(@Query("mobile") String mobile);

    @GET("api/public/appapi?service=User.UpdatePass")
    Observable<R1<R2<CommonResultMsg>>> UpdatePass(@Query("uid") String uid, @Query("token") String token, @Query("oldpass") String oldpass, @Query("pass") String pass, @Query("pass2") String pass2);

    @GET("api/public/appapi?service=User.SetMobile")
    Observable<R1<R2<CommonResultMsg>>> SetMobile(@Query("uid") String uid, @Query("token") String token, @Query("mobile") String mobile, @Query("code") String code);

    @GET("api/public/appapi?service=User.BindMobile")
    Observable<R1<R2<CommonResultMsg>>> BindMobile(@Query("uid") String uid, @Query("token") String token, @Query("mobile") String mobile, @Query("pass") String pass, @Query("code") String code);
}
