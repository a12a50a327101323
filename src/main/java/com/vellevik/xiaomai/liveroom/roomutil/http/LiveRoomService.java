/*
 * Retrofit contract for the live-room endpoints. All of them are GETs on the appapi path, where
 * the service parameter selects the action and the method arguments are appended as query
 * parameters. Each returns an Observable of R1 wrapping R2 of the payload type, and the PK and
 * kick calls use R2<Void>. LiveRoomManager subscribes to these through MyHttpObserver.
 */
package com.vellevik.xiaomai.liveroom.roomutil.http;

import com.vellevik.xiaomai.bean.R1;
import com.vellevik.xiaomai.bean.R2;
import com.vellevik.xiaomai.liveroom.bean.AudienceListBean;
import com.vellevik.xiaomai.liveroom.bean.room.CreateRoomResult;
import com.vellevik.xiaomai.liveroom.bean.room.EnterRoomResult;
import com.vellevik.xiaomai.liveroom.bean.room.MergeStreamResult;
import com.vellevik.xiaomai.liveroom.bean.room.StopInfo;
import com.vellevik.xiaomai.main.home.bean.LiveBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit's create turns this interface into the implementation held by LiveRoomManager, and the
 * relative paths resolve against that Retrofit instance's base URL.
 */
public interface LiveRoomService {
    /**
     * 获取直播房间列表
     *
     * @return
     */
    @GET("api/public/appapi?service=Home.GetHot")
    Observable<R1<R2<LiveBean>>> getLiveList();

    /**
     * 关播
     *
     * @param stream
     * @return
     */
    @GET("api/public/appapi?service=Live.StopRoom")
    Observable<R1<R2<StopInfo>>> stopRoom(@Query("uid") String uid, @Query("token") String token, @Query("stream") String stream);

    /**
     * 直播间结束信息
     * @param stream
     * @return
     */
    @GET("api/public/appapi?service=Live.StopInfo")
    Observable<R1<R2<StopInfo>>> StopInfo( @Query("stream") String stream);

    /**
     * 进入直播间
     *
     * @param uid
     * @param stream
     * @return
     */
    @GET("api/public/appapi?service=Live.EnterRoom")
    Observable<R1<R2<EnterRoomResult>>> enterRoom(@Query("uid") String uid, @Query("token") String token, @Query("liveuid") String liveuid, @Query("stream") String stream);

    /**
     * 开始直播
     *
     * @return
     */
    @GET("api/public/appapi?service=Live.CreateRoom")
    Observable<R1<R2<CreateRoomResult>>> createRoom(@Query("uid") String uid, @Query("token") String token, @QueryMap Map<String, String> params);

    /**
     * 流混合
     *
     * @param uid
     * @param mergeParams 流混合参数
     * @return
     */
    @GET("api/public/appapi?service=Linkmic.PkVideoStream")
    Observable<R1<R2<MergeStreamResult>>> PkVideoStream(@Query("uid") String uid, @Query("mergeparams") String mergeParams);

    /**
     * 开始PK
     *
     * @param uidone 上主播id
     * @param uidtwo 目标主播id
     * @param time   时长
     * @return
     */
    @GET("api/public/appapi?service=User.UserPkStart")
    Observable<R1<R2<Void>>> UserPkStart(@Query("uidone") String uidone, @Query("uidtwo") String uidtwo, @Query("time") int time);

    /**
     * 结束PK
     *
     * @param uidone 上主播id
     * @param uidtwo 目标主播id
     * @param time   时长
     * @return
     */
    @GET("api/public/appapi?service=User.UserPkEnd")
    Observable<R1<R2<Void>>> UserPkEnd(@Query("uidone") String uidone, @Query("uidtwo") String uidtwo, @Query("time") int time);

    /**
     * Kick request: uid and token are the caller's own, as sent by LiveRoomManager.Kicking,
     * liveuid names the room and touid the target user.
     */
    @GET("api/public/appapi?service=Live.Kicking")
    Observable<R1<R2<Void>>> Kicking(@Query("uid") String uid, @Query("token") String token, @Query("liveuid") String liveUid, @Query("touid") String toUid);

    /**
     * Takes no uid or token. The Java parameter is named uid but is sent as liveuid, and
     * LiveRoomManager passes the room's liveUid into it.
     */
    @GET("api/public/appapi?service=Live.GetUserLists")
    Observable<R1<R2<AudienceListBean>>> GetUserLists(@Query("liveuid") String uid, @Query("stream") String stream);
}
