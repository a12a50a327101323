/*
 * Callback front end for LiveRoomService. It covers the hot room list, creating, entering and
 * stopping rooms, stream merging, PK start and end, kicking a user and the room user list. Each
 * method builds an Observable, passes it to observ with a MyHttpObserver on the inherited
 * compositeDisposable, and forwards the payload to a ResultCallBack. Calls made for the signed-in
 * user add myId() and myToken(), while the PK, merge, StopInfo and user-list calls send only the
 * ids they are given. All methods except stopRoom and StopInfo chain onErr(callBack).
 */
package com.vellevik.xiaomai.liveroom.roomutil.http;

import android.util.Log;

import com.vellevik.xiaomai.common.Convert;
import com.vellevik.xiaomai.common.MyHttpObserver;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.liveroom.bean.AudienceListBean;
import com.vellevik.xiaomai.liveroom.bean.room.CreateRoomResult;
import com.vellevik.xiaomai.liveroom.bean.room.EnterRoomResult;
import com.vellevik.xiaomai.liveroom.bean.room.MergeStreamResult;
import com.vellevik.xiaomai.liveroom.bean.room.StopInfo;
import com.vellevik.xiaomai.login.bean.UserInfo;
import com.vellevik.xiaomai.main.home.bean.LiveBean;
import com.vellevik.xiaomai.utils.RetrofitUtils;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class LiveRoomManager extends Convert {
    private static final String TAG = "LiveRoomManager";
    /**
     * Retrofit implementation of LiveRoomService, created when each manager instance is
     * constructed.
     */
    protected LiveRoomService liveRoomService = RetrofitUtils.getInstance().create(LiveRoomService.class);
    private static final MediaType MEDIA_JSON = MediaType.parse("application/json; charset=utf-8");

    public void getRoomList(int page, int pageSize, final ResultCallBack<List<LiveBean.LiveRoom>> callBack) {
        Observable ob = liveRoomService.getLiveList();
        observ(ob, new MyHttpObserver<LiveBean>(compositeDisposable) {
            @Override
            public void OnSuccess(LiveBean data) {
                // Only the list field of LiveBean reaches the callback.
                callBack.onSuccess(data.list);
            }
        }.onErr(callBack));
    }


    /**
     * 关播
     *
     * @param stream
     * @param callBack
     */
    public void stopRoom(String stream, final ResultCallBack<StopInfo> callBack) {
        Observable ob = liveRoomService.stopRoom(myId(), myToken(), stream);
        // No onErr is chained, so the shown code reaches callBack only on success. A null callBack
        // is accepted and skipped, so a room can be stopped without listening for the result.
        observ(ob, new MyHttpObserver<StopInfo>(compositeDisposable) {
            @Override
            public void OnSuccess(StopInfo data) {
                if (callBack == null) {
                    return;
                }
                callBack.onSuccess(data);
            }
        });
    }

    /**
     * 直播间数据
     * @param stream
     * @param callBack
     */
    public void StopInfo(String stream, final ResultCallBack<StopInfo> callBack) {
        // The request carries only the stream, with no uid or token. Unlike stopRoom there is no
        // null check, so callBack must be non-null, and with no onErr it hears only of success.
        Observable ob = liveRoomService.StopInfo(stream);
        observ(ob, new MyHttpObserver<StopInfo>(compositeDisposable) {
            @Override
            public void OnSuccess(StopInfo data) {
                Log.e(TAG, "OnSuccess: " + stream);
                callBack.onSuccess(data);
            }
        });
    }

    /**
     * 进入房间
     *
     * @param uid
     * @param stream
     * @param callBack
     */
    public void enterRoom(String uid, String stream, final ResultCallBack<EnterRoomResult> callBack) {
        Observable ob = liveRoomService.enterRoom(myId(), myToken(), uid, stream);
        observ(ob, new MyHttpObserver<EnterRoomResult>(compositeDisposable) {
            @Override
            public void OnSuccess(EnterRoomResult data) {
                callBack.onSuccess(data);
            }
        }.onErr(callBack));
    }

    /**
     * 开始直播
     *
     * @param params   开播参数
     * @param callBack
     */
    public void createRoom(Map<String, String> params, final ResultCallBack callBack) {
        // @QueryMap turns each params entry into its own query parameter beside uid and token, so
        // the keys must be the server's parameter names. The raw callback receives a
        // CreateRoomResult.
        Observable ob = liveRoomService.createRoom(myId(), myToken(), params);
        observ(ob, new MyHttpObserver<CreateRoomResult>(compositeDisposable) {
            @Override
            public void OnSuccess(CreateRoomResult data) {
                callBack.onSuccess(data);
            }
        }.onErr(callBack));
    }

    /**
     * 流混合
     *
     * @param uid         正在直播用户uid
     * @param mergeParams 流混合参数
     */
    public void mergeStream(String uid, String mergeParams, final ResultCallBack<MergeStreamResult> callBack) {
        // uid is the anchor passed in, not myId(), and mergeParams goes out as a single query
        // value that Retrofit URL-encodes.
        Observable ob = liveRoomService.PkVideoStream(uid, mergeParams);
        observ(ob, new MyHttpObserver<MergeStreamResult>(compositeDisposable) {
            @Override
            public void OnSuccess(MergeStreamResult data) {
                callBack.onSuccess(data);
            }
        }.onErr(callBack));
    }

    /**
     * 开始PK
     *
     * @param uidone   上主播id
     * @param uidtwo   目标主播id
     * @param time     时长
     * @param callBack
     */
    public void UserPkStart(String uidone, String uidtwo, int time, final ResultCallBack<Void> callBack) {
        Observable ob = liveRoomService.UserPkStart(uidone, uidtwo, time);
        // Void has no instances, so data is always null here and the callback serves only as a
        // completion signal.
        observ(ob, new MyHttpObserver<Void>(compositeDisposable) {
            @Override
            public void OnSuccess(Void data) {
                callBack.onSuccess(data);
            }
        }.onErr(callBack));
    }

    /**
     * 结束PK
     *
     * @param uidone   上主播id
     * @param uidtwo   目标主播id
     * @param time     时长
     * @param callBack
     */
    public void UserPkEnd(String uidone, String uidtwo, int time, final ResultCallBack<Void> callBack) {
        // Same request shape as UserPkStart, with time sent as its decimal string.
        Observable ob = liveRoomService.UserPkEnd(uidone, uidtwo, time);
        observ(ob, new MyHttpObserver<Void>(compositeDisposable) {
            @Override
            public void OnSuccess(Void data) {
                callBack.onSuccess(data);
            }
        }.onErr(callBack));
    }

    /**
     * 房间踢人
     * @param liveId 直播间ID
     * @param touid 踢谁
     * @param callBack
     */
    public void Kicking(String liveId, String touid, final ResultCallBack<Void> callBack) {
        // The caller's id and token go with the request, liveId is sent as liveuid, and touid
        // names the target user.
        Observable ob = liveRoomService.Kicking(myId(), myToken(), liveId, touid);
        observ(ob, new MyHttpObserver<Void>(compositeDisposable) {
            @Override
            public void OnSuccess(Void data) {
                callBack.onSuccess(data);
            }
        }.onErr(callBack));
    }

    /**
     * 房间用户列表
     * @param liveUid
     * @param stream
     * @param callBack
     */
    public void GetUserLists(String liveUid, String stream, final ResultCallBack<List<UserInfo>> callBack){
        Observable ob = liveRoomService.GetUserLists(liveUid, stream);
        observ(ob, new MyHttpObserver<AudienceListBean>(compositeDisposable) {
            @Override
            public void OnSuccess(AudienceListBean data) {
                // Sent without the caller's id or token; only the userinfo list of
                // AudienceListBean reaches the callback.
                callBack.onSuccess(data.userinfo);
            }
        }.onErr(callBack));
    }
}
