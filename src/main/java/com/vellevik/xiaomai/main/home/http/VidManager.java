/*
 * Wraps the VideoService calls for the video feed, likes, view counts, uploads, deletion and
 * single-video lookup, and forwards results to a ResultCallBack. Each request uses the current
 * user id from Convert, and the calls that need it also use the token. The Observable and an
 * anonymous MyHttpObserver, bound to the inherited compositeDisposable, go to observ. Data results
 * arrive through OnSuccess in list or single form, and message results through OnMsg. The caller's
 * callback is also passed to onErr.
 */
package com.vellevik.xiaomai.main.home.http;

import com.vellevik.xiaomai.common.Convert;
import com.vellevik.xiaomai.common.MyHttpObserver;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.main.home.bean.CommentInfo;
import com.vellevik.xiaomai.main.home.bean.VideoBean;
import com.vellevik.xiaomai.utils.RetrofitUtils;

import java.util.List;

@SuppressWarnings("unchecked")
public class VidManager extends Convert {
    private static final String TAG = "VidManager";

    /**
     * One Retrofit proxy per manager, shared by every method here.
     */
    VideoService service = RetrofitUtils.getInstance().create(VideoService.class);

    /**
     * Takes no callback and overrides no observer hook, so no result reaches the caller.
     */
    public void AddView(String videoId) {
        observ(service.AddView(myId(),videoId),
                new MyHttpObserver<VideoBean>(compositeDisposable) {
                });
    }


    public void addVideoLike(String videoId, ResultCallBack<CommentInfo.AddLikeInfo> callBack) {
        observ(service.addVideoLike(myId(), videoId),
                new MyHttpObserver<CommentInfo.AddLikeInfo>(compositeDisposable) {
                    @Override
                    public void OnSuccess(CommentInfo.AddLikeInfo jsonBean) {
                        callBack.onSuccess(jsonBean);
                    }
                }.onErr(callBack));
    }

    /**
     * One observer serves both branches. When followed is false, the given page of the general
     * list is fetched. When it is true, followed users' videos are fetched with no page parameter,
     * so page is ignored.
     */
    public void getVideoList(boolean followed, int page, ResultCallBack<List<VideoBean>> callBack) {
        // Built before the branch so that both requests share one observer and one callback
        // wiring.
        MyHttpObserver<VideoBean> callBackMyHttpObserver = new MyHttpObserver<VideoBean>(compositeDisposable) {
            @Override
            public void OnSuccess(List<VideoBean> jsonBean) {
                callBack.onSuccess(jsonBean);
            }
        }.onErr(callBack);

        if (!followed) {
            observ(service.getVideoList(myId(), page), callBackMyHttpObserver);
        } else {
            observ(service.GetAttentionVideo(myId()), callBackMyHttpObserver);
        }
    }

    /**
     * Sends the token as well as the id, as GetMyVideo requires both.
     */
    public void getMyVideo(ResultCallBack<List<VideoBean>> callBack) {
        observ(service.GetMyVideo(myId(), myToken()),
                new MyHttpObserver<VideoBean>(compositeDisposable) {
                    @Override
                    public void OnSuccess(List<VideoBean> jsonBean) {
                        callBack.onSuccess(jsonBean);
                    }
                }.onErr(callBack));
    }

    /**
     * uid is the user whose liked videos are listed and is sent as touid; the caller's own id goes
     * out as uid.
     */
    public void GetUserLikeVideo (String uid , ResultCallBack<List<VideoBean>> callBack) {
        observ(service.GetUserLikeVideo(myId(), uid),
                new MyHttpObserver<VideoBean>(compositeDisposable) {
                    @Override
                    public void OnSuccess(List<VideoBean> jsonBean) {
                        callBack.onSuccess(jsonBean);
                    }
                }.onErr(callBack));
    }

    /**
     * Sends title, thumb and href together with id and token. On success the callback gets the
     * server's message text, not a payload.
     */
    public void setVideo(String title, String thumb, String href, ResultCallBack<String> callBack) {
        observ(service.setVideo(myId(), myToken(), title, thumb, href),
                new MyHttpObserver<Void>(compositeDisposable) {
                    @Override
                    public void OnMsg(String msg) {
                        callBack.onSuccess(msg);
                    }
                }.onErr(callBack));
    }

    /**
     * Success ignores the returned list and always reports the fixed string 删除成功 to the callback.
     */
    public void deletVid(String videoid, ResultCallBack<String> callBack) {
        observ(service.Del(myId(), myToken(), videoid),
                new MyHttpObserver<Void>(compositeDisposable) {
                    @Override
                    public void OnSuccess(List<Void> list) {
                        callBack.onSuccess("删除成功");
                    }
                }.onErr(callBack));
    }

    /**
     * Overrides the single-object OnSuccess, so one VideoBean is expected rather than a list.
     */
    public void GetVideo(String videoId,ResultCallBack<VideoBean> callBack) {
        observ(service.GetVideo(myId(), videoId),
                new MyHttpObserver<VideoBean>(compositeDisposable) {
                    @Override
                    public void OnSuccess(VideoBean jsonBean) {
                        callBack.onSuccess(jsonBean);
                    }
                }.onErr(callBack));
    }
}
