/*
 * Declares the comment endpoints as Retrofit GET calls on one path, with the operation chosen by
 * the service query value and every argument sent as a query parameter. Each call returns an
 * RxJava Observable of R1 wrapping R2 of the payload type.
 */
package com.vellevik.xiaomai.main.home.http;

import com.vellevik.xiaomai.bean.R1;
import com.vellevik.xiaomai.bean.R2;
import com.vellevik.xiaomai.main.home.bean.CommentInfo;
import com.vellevik.xiaomai.main.home.bean.ReplyBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * In sendComment the reply-target key is written commentId with a capital I. Retrofit sends query
 * names exactly as written, so that spelling is what the server receives.
 */
public interface CommentService {
    /**
     * 视频评论回复列表
     */
    @GET("api/public/appapi?service=Video.GetReplys")
    Observable<R1<R2<ReplyBean>>> getVidCommentReplyList(@Query("uid") String uid, @Query("commentid") String commentid);
    /**
     * 视频评论列表
     */
    @GET("api/public/appapi?service=Video.GetComments")
    Observable<R1<R2<CommentInfo>>> getVidCommentList(@Query("uid") String uid, @Query("videoid") String videoid);
    /**
     * 发布视频评论信息
     */
    @GET("api/public/appapi?service=Video.SetComment")
    Observable<R1<R2<CommentInfo.SendCommentInfo>>> sendComment(@Query("uid") String uid,@Query("token") String token,@Query("videoid") String videoid,@Query("content") String content ,@Query("commentId") String commentId,@Query("touid") String touid , @Query("parentid") String parentid);

    /**
     * 视频评论点赞
     */
    @GET("api/public/appapi?service=Video.AddCommentLike")
    Observable<R1<R2<CommentInfo.AddLikeInfo>>> addCommentLike(@Query("uid") String uid , @Query("commentid") String commentid);


}
