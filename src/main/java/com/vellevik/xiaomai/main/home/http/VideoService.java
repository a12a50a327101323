/*
 * Declares the video endpoints as Retrofit GET calls on one path, each picked by its service query
 * value and returning an RxJava Observable of R1 wrapping R2 of the payload type.
 */
package com.vellevik.xiaomai.main.home.http;

import com.vellevik.xiaomai.bean.R1;
import com.vellevik.xiaomai.bean.R2;
import com.vellevik.xiaomai.main.home.bean.CommentInfo;
import com.vellevik.xiaomai.main.home.bean.VideoBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VideoService {
    /**
     * 观看次数 +1
     */

    @GET("api/public/appapi?service=Video.AddView")
    Observable<R1<R2<Void>>> AddView(@Query("uid") String uid, @Query("videoid") String videoid);


    @GET("api/public/appapi?service=Video.AddLike")
    Observable<R1<R2<CommentInfo.AddLikeInfo>>> addVideoLike(@Query("uid") String uid, @Query("videoid") String videoid);

    /**
     * p is the page number; the followed-users feed below has no page parameter.
     */
    @GET("api/public/appapi?service=Video.GetVideoList")
    Observable<R1<R2<VideoBean>>> getVideoList(@Query("uid") String uid, @Query("p") int page);

    @GET("api/public/appapi?service=Video.GetAttentionVideo")
    Observable<R1<R2<VideoBean>>> GetAttentionVideo(@Query("uid") String uid);

    /**
     * GetMyVideo, SetVideo and Del are the only calls here that also send the token.
     */
    @GET("api/public/appapi?service=Video.GetMyVideo")
    Observable<R1<R2<VideoBean>>> GetMyVideo(@Query("uid") String uid, @Query("token") String token);

    /**
     * touid is the user whose likes are listed.
     */
    @GET("api/public/appapi?service=User.GetUserLikeVideo")
    Observable<R1<R2<VideoBean>>> GetUserLikeVideo(@Query("uid") String uid, @Query("touid") String touid);

    /**
     * Uses raw R2, so no payload type is declared; VidManager reads only the message from this
     * call.
     */
    @GET("api/public/appapi?service=Video.SetVideo")
    Observable<R1<R2>> setVideo(@Query("uid") String uid, @Query("token") String token, @Query("title") String title, @Query("thumb") String thumb, @Query("href") String href);

    //删除视频
    @GET("api/public/appapi?service=Video.Del")
    Observable<R1<R2<Void>>> Del(@Query("uid") String uid, @Query("token") String token, @Query("videoid") String videoId);

    //获取单个视频详情
    @GET("api/public/appapi?service=Video.GetVideo")
    Observable<R1<R2<VideoBean>>>  GetVideo (@Query("uid") String uid,@Query("videoid") String videoid) ;
}
