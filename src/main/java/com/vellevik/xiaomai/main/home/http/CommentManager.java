/*
 * Wraps the CommentService calls for video comments and replies, and hands each result to a
 * ResultCallBack. Each method builds its request from the current user id, plus the token when
 * posting, both taken from Convert. It then passes the Observable and an anonymous MyHttpObserver,
 * tied to the inherited compositeDisposable, to observ. The observer overrides either OnSuccess
 * for data or OnMsg for the server's message text, and the same callback is also given to onErr.
 */
package com.vellevik.xiaomai.main.home.http;

import com.vellevik.xiaomai.common.Convert;
import com.vellevik.xiaomai.common.MyHttpObserver;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.main.home.bean.CommentInfo;
import com.vellevik.xiaomai.main.home.bean.ReplyBean;
import com.vellevik.xiaomai.utils.RetrofitUtils;

import java.util.List;

@SuppressWarnings("unchecked")
public class CommentManager extends Convert {
    private static final String TAG = "CommentManager";

    /**
     * Created once per manager from the shared Retrofit instance; every method below issues its
     * request through it.
     */
    CommentService commentService = RetrofitUtils.getInstance().create(CommentService.class);


    /**
     * Replies arrive as a list because the observer overrides the List form of OnSuccess, while
     * getVidCommentList overrides the single-object form.
     */
    public void getVidCommentReplyList(String commentid, ResultCallBack<List<ReplyBean>> callBack) {
        observ(commentService.getVidCommentReplyList(myId(), commentid),
                new MyHttpObserver<ReplyBean>(compositeDisposable) {
                    @Override
                    public void OnSuccess(List<ReplyBean> jsonBean) {
                        callBack.onSuccess(jsonBean);
                    }
                }.onErr(callBack));
    }

    public void getVidCommentList(String videoid, ResultCallBack<CommentInfo> callBack) {
        observ(commentService.getVidCommentList(myId(), videoid),
                new MyHttpObserver<CommentInfo>(compositeDisposable) {
                    @Override
                    public void OnSuccess(CommentInfo jsonBean) {
                        callBack.onSuccess(jsonBean);
                    }
                }.onErr(callBack));
    }

    /**
     * commentid, touid and parentid go straight through as query values. The caller receives the
     * server's message string from OnMsg, not the SendCommentInfo payload.
     */
    public void sendComment(String videoid, String content, String commentid, String touid, String parentid, ResultCallBack<String> callBack) {
        observ(commentService.sendComment(myId(), myToken(), videoid, content, commentid, touid, parentid),
                new MyHttpObserver<CommentInfo.SendCommentInfo>(compositeDisposable) {
                    @Override
                    public void OnMsg(String msg) {
                        callBack.onSuccess(msg);
                    }
                }.onErr(callBack));
    }
    /**
     * A top-level comment: commentid, touid and parentid are sent as empty strings, not left out of
     * the query.
     */
    public void sendComment(String videoid, String content, ResultCallBack callBack) {
            sendComment(videoid, content,"","","",callBack);
    }

    public void addCommentLike(String commentid, ResultCallBack<CommentInfo.AddLikeInfo> callBack) {
        observ(commentService.addCommentLike(myId(), commentid),
                new MyHttpObserver<CommentInfo.AddLikeInfo>(compositeDisposable) {
                    @Override
                    public void OnSuccess(CommentInfo.AddLikeInfo jsonBean) {
                        callBack.onSuccess(jsonBean);
                    }
                }.onErr(callBack));
    }
}
