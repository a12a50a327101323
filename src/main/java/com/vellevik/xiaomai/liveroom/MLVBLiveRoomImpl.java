/*
 * Runs a live room as a process-wide singleton that combines one camera pusher, a queue of stream
 * players for watching, one player per remote anchor, and an IM manager whose callbacks come back
 * to this object. An anchor first calls setSelfAccountInfo, then login and startLocalPreview, then
 * createRoom. createRoom gets push and play URLs from the HTTP manager, starts pushing, creates an
 * IM group named after the anchor's user ID, and registers the push URL with the inner stream
 * mixer. A viewer calls enterRoom, which fetches a pull URL, plays it on the oldest queued player
 * and joins the IM group. Cross-room PK is negotiated with JSON messages sent one-to-one over IM.
 * The PK state lives in mPKAnchorInfo, mRequestPKCallback and mMixMode, and both the PK replies
 * and the remote player events decide which layout the mixer asks the server for.
 */
package com.vellevik.xiaomai.liveroom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.liveroom.bean.guard.RoomCar;
import com.vellevik.xiaomai.liveroom.bean.room.CreateRoomResult;
import com.vellevik.xiaomai.liveroom.bean.room.EnterRoomResult;
import com.vellevik.xiaomai.liveroom.bean.room.MergeStreamResult;
import com.vellevik.xiaomai.liveroom.listener.EmptyIMLVBLiveRoomListener;
import com.vellevik.xiaomai.liveroom.roomutil.commondef.AnchorInfo;
import com.vellevik.xiaomai.liveroom.roomutil.commondef.AudienceInfo;
import com.vellevik.xiaomai.liveroom.roomutil.commondef.CreateRoomParam;
import com.vellevik.xiaomai.liveroom.roomutil.commondef.EnterRoomParam;
import com.vellevik.xiaomai.liveroom.roomutil.commondef.LoginInfo;
import com.vellevik.xiaomai.liveroom.roomutil.commondef.MLVBCommonDef;
import com.vellevik.xiaomai.liveroom.roomutil.commondef.MyRoomMsg;
import com.vellevik.xiaomai.liveroom.roomutil.http.LiveRoomManager;
import com.vellevik.xiaomai.liveroom.roomutil.im.IMMessageMgr;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public class MLVBLiveRoomImpl extends MLVBLiveRoom implements IMMessageMgr.IMMessageListener {
    /**
     * The single shared instance, created lazily and cleared only inside blocks that lock on the
     * class.
     */
    protected static MLVBLiveRoomImpl mInstance;

    protected static final int LIVEROOM_ROLE_NONE = 0;
    protected static final int LIVEROOM_ROLE_PUSHER = 1;
    protected static final int LIVEROOM_ROLE_PLAYER = 2;
    /**
     * Players for watching a room, bounded to 20. initLivePlayer adds a player at the tail,
     * enterRoom plays on the head without removing it, and unInitLivePlayer removes the head, so
     * the queue works first in, first out.
     */
    LinkedBlockingQueue<TXLivePlayer> playerQue = new LinkedBlockingQueue<>(20);
    private static final String TAG = MLVBLiveRoomImpl.class.getSimpleName();
    private static final int LIVEROOM_CAMERA_PREVIEW = 0;
    private static final int STREAM_MIX_MODE_PK = 1;
    /**
     * Caps how many members one enter or exit callback forwards to the listener. In a batch of 25
     * new members, only the first 20 are reported.
     */
    private static final int MAX_MEMBER_SIZE = 20;
    /**
     * Used both as the resubscription count in rxRepeatLogin and in its final failure message.
     */
    private static final int LOGIN_RETRY = 3;
    protected static final String mServerDomain = "http://live-server.example/";
    /**
     * Throttle window for member callbacks. A batch that arrives within 2000 ms of the last
     * accepted batch of the same kind is dropped, not deferred.
     */
    private static final int REFRESH_AUDIENCE_INTERVAL_MS = 2 * 1000;
    /**
     * Set from the createRoom response and cleared when the pusher is torn down, so it holds a
     * value only while this user is an anchor.
     */
    protected String mSelfPushUrl;        // 自己直播地址
    /**
     * Created together with mTXLivePusher and set to null with it. startPushStream refuses to push
     * while it is null.
     */
    protected TXLivePushListenerImpl mTXLivePushListener;
    protected TXLivePusher mTXLivePusher;
    protected StreamMixturer mStreamMixturer;
    protected Context mAppContext = null;
    protected IMLVBLiveRoomListener mListener = null;
    protected IMMessageMgr mIMMessageMgr;
    /**
     * Set to false once pushing succeeds in createRoom. onPusherChanged logs only while it is
     * false.
     */
    protected boolean mBackground = false;
    /**
     * Target for the PK timeout and for every callbackOnThread post. It defaults to a main-looper
     * handler and can be swapped by setListenerHandler.
     */
    protected Handler mListenerHandler = null;
    protected LoginInfo mSelfAccountInfo;
    protected LiveRoomManager liveRoomManager = new LiveRoomManager();
    protected boolean mScreenAutoEnable = true;       // 横竖屏推流开关，默认开启
    /**
     * The play URL that createRoom returns for this anchor's own stream. It is sent to the peer in
     * PK requests and replies so the peer can play it.
     */
    protected String mSelfAccelerateURL;

    private TXLivePlayConfig mTXLivePlayConfig;
    /**
     * Becomes true only when the server confirms startPK and false only when it confirms stopPK. A
     * failed call leaves the flag as it was.
     */
    boolean isPking = false;
    private IMLVBLiveRoomListener.RequestRoomPKCallback mRequestPKCallback = null;      // 发起PK的回调
    private Runnable mRequestPKTimeoutTask = null;                // 发起PK超时的通知任务
    private AnchorInfo mPKAnchorInfo = null;                      // 正在跨房PK或即将进行跨房PK的主播信息

    private long mLastEnterAudienceTimeMS = 0;                    // 上次进人的时间
    private long mLastExitAudienceTimeMS = 0;                     // 上次退房时间

    private int mMixMode = 0;                                      // 合流模式 0:关闭合流 1:PK合流
    /**
     * Local clock minus the server timestamp from createRoom. Outgoing PK messages subtract it
     * from currentTimeMillis to get server-aligned times. For example, a local time of 1,000,500
     * against a server time of 1,000,000 gives 500, so a later local reading of 1,002,000 is sent
     * as 1,001,500.
     */
    private long mTimeDiff = 0;

    /**
     * Optional receiver for PK, enter-room and kick messages. It is null-checked before each
     * forward.
     */
    private MyTextMsgListener myTextMsgListener = null;

    @Override
    public void startPK(String roomID, String userId, int pkDuration) {
        // Marks the PK as running only after the server accepts the start request. The failure
        // path uses the callback's default behaviour.
        liveRoomManager.UserPkStart(roomID, userId, pkDuration, new ResultCallBack<Void>() {
            @Override
            public void onSuccess(Void result) {
                isPking = true;
            }
        });
    }

    @Override
    public void stopPK(String roomID, String userId) {
        // Without a confirmed start, stopPK sends nothing to the server.
        if (!isPking) return;
        liveRoomManager.UserPkEnd(roomID, userId, 3, new ResultCallBack<Void>() {
            @Override
            public void onSuccess(Void result) {
                isPking = false;
            }
        });
    }

    @Override
    public void setMyTextMsgListener(MyTextMsgListener listener) {
        myTextMsgListener = listener;
    }

    /**
     * Remote anchor players keyed by anchor user ID, in insertion order. startRemoteView and
     * stopRemoteView change it on the main looper, cleanPlayers empties it under this object's
     * lock, and its size drives the pusher quality switches.
     */
    protected HashMap<String, PlayerItem> mPlayers = new LinkedHashMap<String, PlayerItem>();                         // 播放数组

    /**
     * A null context is rejected up front, because the handler, the IM manager and every later
     * player or pusher are built from its application context.
     */
    protected MLVBLiveRoomImpl(Context context) {
        if (context == null) {
            throw new InvalidParameterException("MLVBLiveRoom初始化错误：context不能为空！");
        }

        // Installs the empty listener. setListener always stores a non-null listener, so the rest
        // of the class can call mListener without checking for null.
        setListener(null);

        mAppContext = context.getApplicationContext();
        // The application context must be stored before this line, since the main looper comes
        // from it.
        mListenerHandler = new Handler(mAppContext.getMainLooper());

        mStreamMixturer = new StreamMixturer();
        mIMMessageMgr = new IMMessageMgr(mAppContext);
        mIMMessageMgr.setIMMessageListener(this);

        // Shared play config for the queued players. Setting the minimum and maximum auto-adjust
        // cache time to the same value, 2, pins the adaptive cache to that one value.
        mTXLivePlayConfig = new TXLivePlayConfig();
        mTXLivePlayConfig.setAutoAdjustCacheTime(true);
        mTXLivePlayConfig.setMaxAutoAdjustCacheTime(2);
        mTXLivePlayConfig.setMinAutoAdjustCacheTime(2);
    }

    /**
     * The context is used only on the first call. Later calls return the existing instance and
     * ignore their argument.
     */
    public static MLVBLiveRoom sharedInstance(Context context) {
        synchronized (MLVBLiveRoomImpl.class) {
            if (null == mInstance) {
                mInstance = new MLVBLiveRoomImpl(context);
            }
            return mInstance;
        }
    }

    /**
     * destroy() only calls dis() on the HTTP manager before the instance is dropped. Logout and
     * stopping the pusher are separate calls, and the next sharedInstance builds a fresh object.
     */
    public static void destroySharedInstance() {
        Log.e(TAG, "destroySharedInstance: ");
        synchronized (MLVBLiveRoomImpl.class) {
            if (null != mInstance) {
                mInstance.destroy();
                mInstance = null;
            }
        }
    }

    @Override
    public void setListener(IMLVBLiveRoomListener listener) {
        TXCLog.i(TAG, "API -> setListener");
        if (null != listener) {
            mListener = listener;
        } else {
            mListener = new EmptyIMLVBLiveRoomListener();
        }
    }

    @Override
    public void setListenerHandler(Handler handler) {
        TXCLog.i(TAG, "API -> setListenerHandler");
        if (null != handler) {
            mListenerHandler = handler;
        } else {
            mListenerHandler = new Handler(mAppContext.getMainLooper());
        }
    }

    public void login(final LoginInfo loginInfo, final IMLVBLiveRoomListener.LoginCallback callback) {
        // loginInfo is dereferenced for this log line, so it must not be null even though IM setup
        // reads mSelfAccountInfo.
        TXCLog.i(TAG, "API -> login:" + loginInfo.sdkAppID + ":" + loginInfo.userID + ":" + loginInfo.userName);
        if (null != liveRoomManager) {
            liveRoomManager.dis();
        }
        // IM is initialised from mSelfAccountInfo, not from loginInfo, so setSelfAccountInfo must
        // be called first. loginInfo supplies only the name and avatar for the profile and the log
        // line. A logout dropped the IM manager, so a new one is made.
        if (null == mIMMessageMgr) {
            mIMMessageMgr = new IMMessageMgr(mAppContext);
            mIMMessageMgr.setIMMessageListener(this);
        }
        // The app ID is narrowed with an int cast, so only values within int range reach IM
        // unchanged. mSelfAccountInfo must already be set, or this line throws.
        mIMMessageMgr.initialize(mSelfAccountInfo.userID, mSelfAccountInfo.userSig, (int) mSelfAccountInfo.sdkAppID, new IMMessageMgr.Callback() {
            @Override
            public void onError(int errCode, String errMsg) {
                String errInfo = "[IM] 初始化失败[" + errMsg + ":" + errCode + "]";
                TXCLog.e(TAG, errInfo);
                callback.onError(errCode, errInfo);
            }

            @Override
            public void onSuccess(Object... args) {
                String logInfo = String.format("[LiveRoom] 登录成功, userID {%s}, userName {%s} sdkAppID {%s}",
                        mSelfAccountInfo.userID, mSelfAccountInfo.userName, mSelfAccountInfo.sdkAppID);
                // The profile name and avatar come from loginInfo and are applied only after IM
                // initialisation succeeds. callback.onSuccess follows right after, without waiting
                // for the profile update to finish.
                mIMMessageMgr.setSelfProfile(loginInfo.userName, loginInfo.userAvatar);
                TXCLog.d(TAG, logInfo);
                mListener.onDebugLog(logInfo);

                callback.onSuccess();
            }
        });
    }

    @Override
    public void setSelfAccountInfo(LoginInfo selfAccountInfo) {
        mSelfAccountInfo = selfAccountInfo;
    }

    @Override
    public void PusherStatus(boolean open) {
    }

    /**
     * Retries login up to LOGIN_RETRY times in total. On success, each attempt emits one item,
     * which reports success and disposes the chain. On failure, each attempt completes, and
     * repeat(3) then subscribes again. For example, if attempts one and two fail and attempt three
     * succeeds, the caller sees only onSuccess. If all three fail, the final completion reaches
     * onComplete and produces error -101.
     */
    @Override
    public void rxRepeatLogin(final StandardCallback callback) {
        Observer loginObserver = new Observer<String>() {
            Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(String value) {
                callback.onSuccess();
                // Disposing after the first success stops the chain, so no later completion can
                // turn into the -101 failure.
                disposable.dispose();
            }

            @Override
            public void onError(Throwable e) {
                // Reached only when the login call itself throws inside subscribe. Ordinary login
                // failures take the completion path instead.
                callback.onError(-1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onComplete() {
                // Completion reaches the observer only after the last repeated attempt has
                // completed without emitting a value, which means every attempt failed.
                callback.onError(-101, String.format("登录" + LOGIN_RETRY + "次都没成功"));
            }
        };

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) throws Exception {
                // Retries reuse mSelfAccountInfo as the loginInfo too, so the profile set on
                // success comes from the stored account.
                login(mSelfAccountInfo, new IMLVBLiveRoomListener.LoginCallback() {
                    @Override
                    public void onSuccess() {
                        e.onNext("rxRepeatLogin:onSuccess");
                    }

                    @Override
                    public void onError(int errCode, String errInfo) {
                        String msg = String.format("rxRepeatLogin:onError:{%d|%s}", errCode, errInfo);
                        Log.e(TAG, msg);
                        e.onComplete();
                    }
                });
            }
        }).repeat(LOGIN_RETRY)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(loginObserver);
    }

    private void createImGroupAfterLogin(String group, String groupName, StandardCallback callback) {
        createIMGroup(group, groupName, callback);
    }

    private void joinImGroupAfterLogin(String roomid, StandardCallback callback) {
        jionIMGroup(roomid, callback);
    }

    /**
     * Delegates to the IM manager, which exists only between login and logout.
     */
    @Override
    public void getGroupMember(String groupID, IMMessageMgr.Callback callback) {
        mIMMessageMgr.getGroupMember(groupID, callback);
    }

    /**
     * Leaves the last group, then detaches this listener before uninitialising, so no IM callback
     * reaches this object during teardown. The manager is then dropped. login builds a new one,
     * and any IM-backed call made before that would hit a null manager.
     */
    @Override
    public void logout() {
        TXCLog.i(TAG, "API -> logout");
        mListener.onDebugLog("[LiveRoom] 注销");

        if (null != mIMMessageMgr) {
            mIMMessageMgr.exitLastGroup();
            mIMMessageMgr.setIMMessageListener(null);
            mIMMessageMgr.unInitialize();
            mIMMessageMgr = null;
        }
    }

    /**
     * The stored account copy is updated only if present, but the IM profile is always updated, so
     * the IM manager must exist.
     */
    @Override
    public void setSelfProfile(String userName, String userAvatar) {
        if (mSelfAccountInfo != null) {
            mSelfAccountInfo.userName = userName;
            mSelfAccountInfo.userAvatar = userAvatar;
        }
        mIMMessageMgr.setSelfProfile(userName, userAvatar);
    }

    /**
     * Builds the room request from the account name and room params, with type "0" plus type_val
     * only when a password is given. After the server replies, the calls chain in order: record
     * the URLs and clock offset, report onCreateRoomSuccess, push, create the IM group, then
     * report onGroupCreated. Any step can instead end in onCreateRoomError. The call requires
     * login and startLocalPreview first, because pushing needs mTXLivePusher.
     */
    @Override
    public void createRoom(CreateRoomParam param, final IMLVBLiveRoomListener.CreateRoomCallback callback) {
        TXCLog.i(TAG, "API -> createRoom::" + param);
        Map<String, String> requestBody = new HashMap<>();
        requestBody.put("user_nicename", mSelfAccountInfo.userName);
        requestBody.put("avatar", param.roomAvatar);
        requestBody.put("avatar_thumb", param.roomThumb);
        requestBody.put("title", param.roomTitle);
        requestBody.put("type", "0");
        if (!TextUtils.isEmpty(param.roomPassword)) {
            requestBody.put("type_val", param.roomPassword);
        }


        liveRoomManager.createRoom(requestBody, new ResultCallBack<CreateRoomResult>() {
            @Override
            public void onSuccess(CreateRoomResult result) {
                // Server time is captured here, and every later PK message timestamp is corrected
                // with this difference.
                mTimeDiff = System.currentTimeMillis() - result.timestamp;
                mSelfPushUrl = result.push;
                mCurrentStream = result.stream;
                mSelfAccelerateURL = result.play;




                // The room ID given to the caller is the anchor's own user ID. Success is reported
                // before pushing starts, so the same callback may still receive onCreateRoomError
                // afterwards.
                callback.onCreateRoomSuccess(mSelfAccountInfo.userID);
                // onSuccess of this callback fires from the push listener when the push-start
                // event arrives, not when startPusher returns.
                startPushStream(mSelfPushUrl, 2, new StandardCallback() {
                    @Override
                    public void onError(int errCode, String errInfo) {
                        callback.onCreateRoomError(errCode, errInfo);
                    }

                    @Override
                    public void onSuccess() {
                        // The pusher can be torn down between starting the push and the start
                        // event arriving, hence the null check before changing its config.
                        // stopRemoteView reapplies the same GOP value when the last remote player
                        // goes away.
                        if (mTXLivePusher != null) {
                            TXLivePushConfig _config = mTXLivePusher.getConfig();
                            _config.setVideoEncodeGop(2);//WARRING 这里修改关键帧间隔
                            mTXLivePusher.setConfig(_config);
                        }

                        mBackground = false;

                        // The IM group ID and group name are both the anchor's user ID, matching
                        // the room ID reported above.
                        final String _roomid = mSelfAccountInfo.userID;
                        createImGroupAfterLogin(_roomid, _roomid, new StandardCallback() {
                            @Override
                            public void onError(int errCode, String errInfo) {
                                // Error 10025 is treated as success, following the code's own log
                                // line: the group is already in use and this user owns it. The
                                // call falls through to the success branch, so an anchor
                                // re-creating its room still reaches onGroupCreated.
                                if (errCode == 10025) {
                                    Log.w(TAG, "[IM] 群组 " + _roomid + " 已被使用，并且操作者为群主，可以直接使用");
                                    onSuccess();
                                } else {
                                    callback.onCreateRoomError(errCode, errInfo);
                                }
                            }

                            @Override
                            public void onSuccess() {
                                // Registering the main stream enables mixing, because every mixer
                                // request returns early until a main stream ID is known.
                                mStreamMixturer.setMainVideoStream(mSelfPushUrl);
                                callback.onGroupCreated();
                            }
                        });
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onCreateRoomError(code, "创建房间失败  " + msg);
            }
        });


    }

    /**
     * Queues a fresh player before the HTTP call, then plays the returned pull URL on the queue
     * head. A non-empty URL leads to onSuccess followed by either onJoinGroup or onError. An empty
     * URL gives error -6, and result.pull_url must not be null.
     */
    @Override
    public void enterRoom(final EnterRoomParam param, final TXCloudVideoView view, final IMLVBLiveRoomListener.EnterRoomCallback callback) {
        TXCLog.i(TAG, "API -> enterRoom:" + param.roomID);
        //1 WARRING 初始化拉流的对象
        MLVBLiveRoomImpl.this.initLivePlayer(view.getContext());

        liveRoomManager.enterRoom(param.roomID, param.stream, new ResultCallBack<EnterRoomResult>() {

            @Override
            public void onSuccess(EnterRoomResult result) {
                // 如果有流
                if (result.pull_url.length() > 0) {
                    //2 WARRING 根据拉流种类获取对应的拉流Flag
                    int type = getPlayType(result.pull_url);
                    //3 WARRING 得到初始化拉流对象
                    TXLivePlayer player = playerQue.peek();
                    //4 WARRING 设置播放视图
                    player.setPlayerView(view);
                    //5 WARRING 开始拉流
                    player.startPlay(result.pull_url, type);
                    // The stream recorded for a viewer comes from the request params, not from the
                    // server reply.
                    mCurrentStream = param.stream;
                    callback.onSuccess(result);
                    joinImGroupAfterLogin(param.roomID, new StandardCallback() {
                        @Override
                        public void onError(int errCode, String errInfo) {
                            callback.onError(errCode, errInfo);
                        }

                        @Override
                        public void onSuccess() {
                            // result.car must be non-null. An empty list passes null to
                            // onJoinGroup, and otherwise only the first car is passed.
                            RoomCar car = result.car.isEmpty() ? null : result.car.get(0);
                            callback.onJoinGroup(car);
                        }
                    });
                } else {
                    callback.onError(-6, "[LiveRoom] 未找到CDN播放地址");
                }
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                callback.onError(code, msg);

            }
        });
    }

    /**
     * The room's stream: set from the server on create and from the params on enter, reset to ""
     * on exit, and returned by getStream.
     */
    private String mCurrentStream;
    @Override
    public void exitRoom(String roomID, IMLVBLiveRoomListener.ExitRoomCallback callback,ROOM_TYPE roomType) {
        TXCLog.i(TAG, "API -> exitRoom");
        if (roomType == ROOM_TYPE._CREATE_ROOM_) {
            // Stopping the preview also clears mSelfPushUrl and drops the pusher.
            stopLocalPreview();
            destroyGroup(roomID);
            // The server is told to stop only when a stream is known, and its reply is not awaited
            // because the callback is null.
            if (!TextUtils.isEmpty(mCurrentStream)) liveRoomManager.stopRoom(mCurrentStream, null);
            // The PK quit result is ignored. It sends anything only when a PK peer is recorded.
            quitRoomPK(roomID, new IMLVBLiveRoomListener.QuitRoomPKCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int errCode, String errInfo) {
                }
            });
            stopBGM();
        }else if (roomType == ROOM_TYPE._ENTER_ROOM_){
            // A viewer leaves the group instead of destroying it. Only the queue head is released,
            // so a viewer who entered twice without exiting keeps one player queued.
            quitGroup(roomID);
            unInitLivePlayer();
        }
        cleanPlayers();
        mCurrentStream = "";
        // Clears the main, PK and sub stream IDs, so no mix request is sent until the next
        // createRoom sets a main stream again.
        mStreamMixturer.resetMergeState();

        callback.onSuccess();
    }

    /**
     * Does nothing after logout. Failure is only logged, and exitRoom carries on regardless.
     */
    private void quitGroup(String roomId) {
        if (null == mIMMessageMgr) {
            return;
        }
        mIMMessageMgr.quitGroup(roomId, new IMMessageMgr.Callback() {
            @Override
            public void onError(int errCode, String errInfo) {
                TXCLog.e(TAG, "[IM] 退群失败:" + errCode + ":" + errInfo);
            }

            @Override
            public void onSuccess(Object... args) {
                TXCLog.e(TAG, "[IM] 退群成功");
            }
        });
    }

    /**
     * Same pattern as quitGroup: skipped when there is no IM manager, and errors are only logged.
     */
    private void destroyGroup(String roomId) {
        if (null == mIMMessageMgr) {
            return;
        }
        mIMMessageMgr.destroyGroup(roomId, new IMMessageMgr.Callback() {
            @Override
            public void onError(int errCode, String errInfo) {
                TXCLog.e(TAG, "[IM] 销毁群失败:" + errCode + ":" + errInfo);
            }

            @Override
            public void onSuccess(Object... args) {
                TXCLog.d(TAG, "[IM] 销毁群成功");
            }
        });
    }

    @Override
    public void setCustomInfo(MLVBCommonDef.CustomFieldOp op, String key, Object value, IMLVBLiveRoomListener.SetCustomInfoCallback callback) {
        TXCLog.i(TAG, "API -> setCustomInfo:" + op + ":" + key);
    }

    @Override
    public void getCustomInfo(IMLVBLiveRoomListener.GetCustomInfoCallback callback) {
        TXCLog.i(TAG, "API -> getCustomInfo");
    }

    @Override
    public void requestJoinAnchor(String reason, IMLVBLiveRoomListener.RequestJoinAnchorCallback callback) {
        TXCLog.i(TAG, "API -> requestJoinAnchor:" + reason);
    }

    @Override
    public int responseJoinAnchor(String userID, boolean agree, String reason) {
        TXCLog.i(TAG, "API -> responseJoinAnchor:" + userID + ":" + agree + ":" + reason);
        return 0;
    }

    @Override
    public void kickoutJoinAnchor(String userID) {
        TXCLog.i(TAG, "API -> kickoutJoinAnchor:" + userID);
    }

    /**
     * Sends a "pk" start request to the peer anchor over IM and waits up to 10 seconds for a
     * reply. The stored callback is resolved by exactly one path: the peer's accept, reject or
     * unknown reply in onRecvPKMessage, the timeout, a send error, or an exception here. Each path
     * clears mRequestPKCallback, so a path that arrives later finds nothing to call.
     */
    @Override
    public void requestRoomPK(final String roomID, final String userID, final int pkDuration, final IMLVBLiveRoomListener.RequestRoomPKCallback callback) {
        TXCLog.i(TAG, "API -> requestRoomPK:" + userID);

        try {
            CommonJson<PKRequest> cmd = new CommonJson<>();
            cmd.cmd = "pk";
            cmd.data = new PKRequest();
            cmd.data.type = "request";
            cmd.data.action = "start";
            cmd.data.userID = mSelfAccountInfo.userID;
            cmd.data.userName = mSelfAccountInfo.userName;
            cmd.data.userAvatar = mSelfAccountInfo.userAvatar;
            cmd.data.accelerateURL = mSelfAccelerateURL;
            // Sent as server-aligned time using the offset recorded by createRoom.
            cmd.data.timestamp = System.currentTimeMillis() - mTimeDiff;
            cmd.data.pkTime = pkDuration;
            cmd.data.roomID = roomID;

            // Stored before sending so a fast reply can find it. A second request before the first
            // resolves replaces the earlier callback, which then never fires.
            mRequestPKCallback = callback;

            // The timeout task is built once and reused. It reads mRequestPKCallback when it
            // fires, so it notifies whichever request is pending at that moment.
            if (mRequestPKTimeoutTask == null) {
                mRequestPKTimeoutTask = new Runnable() {
                    @Override
                    public void run() {
                        callbackOnThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null != mRequestPKCallback) {
                                    mRequestPKCallback.onTimeOut();
                                    mRequestPKCallback = null;
                                }
                            }
                        });
                    }
                };
            }

            // Removing before posting restarts the 10-second window on a repeated request instead
            // of leaving two timers.
            mListenerHandler.removeCallbacks(mRequestPKTimeoutTask);
            mListenerHandler.postDelayed(mRequestPKTimeoutTask, 10 * 1000);

            // Only the peer's user ID is known at this point. The accept reply later fills in its
            // play URL, and quitRoomPK uses the user ID to address the stop message.
            mPKAnchorInfo = new AnchorInfo(userID, "", "", "");

            // The anonymous TypeToken keeps the generic type, so Gson serialises the PKRequest
            // fields inside data.
            String content = new Gson().toJson(cmd, new TypeToken<CommonJson<PKRequest>>() {
            }.getType());

            mIMMessageMgr.sendC2CCustomMessage(userID, content, new IMMessageMgr.Callback() {
                @Override
                public void onSuccess(Object... args) {

                }

                @Override
                public void onError(int errCode, String errInfo) {
                    String errInfo2 = "[IM] 请求PK失败[" + errInfo + ":" + errCode + "]";
                    // The callback and timer are cleared before reporting, so the timeout cannot
                    // fire a second notification after this error.
                    mRequestPKCallback = null;
                    mListenerHandler.removeCallbacks(mRequestPKTimeoutTask);
                    callback.onError(errCode, errInfo2);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mRequestPKCallback = null;
            mListenerHandler.removeCallbacks(mRequestPKTimeoutTask);
            callback.onError(-1, "[LiveRoom] 请求PK失败[" + e.getMessage() + "]");
        }
    }

    /**
     * Replies accept or reject to the peer. It returns 0 in every case, and the send result is
     * ignored.
     */
    @Override
    public int responseRoomPK(String roomID, String userID, boolean agree, String reason) {
        TXCLog.i(TAG, "API -> responseRoomPK:" + userID + ":" + agree + ":" + reason);

        try {
            if (agree) {
                // Set before the reply is sent, so the startRemoteView that follows for the peer
                // already uses the PK quality settings and the PK mix layout.
                mMixMode = STREAM_MIX_MODE_PK;
            }

            CommonJson<PKResponse> cmd = new CommonJson<>();
            cmd.cmd = "pk";
            cmd.data = new PKResponse();
            cmd.data.type = "response";
            cmd.data.result = agree ? "accept" : "reject";
            cmd.data.reason = reason;
            cmd.data.accelerateURL = mSelfAccelerateURL;
            cmd.data.roomID = roomID;
            cmd.data.timestamp = System.currentTimeMillis() - mTimeDiff;

            String content = new Gson().toJson(cmd, new TypeToken<CommonJson<PKResponse>>() {
            }.getType());

            mIMMessageMgr.sendC2CCustomMessage(userID, content, new IMMessageMgr.Callback() {
                @Override
                public void onSuccess(Object... args) {

                }

                @Override
                public void onError(int errCode, String errInfo) {

                }
            });

            return 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Sends a "stop" PK request to the recorded peer. The callback is called only from the send
     * result. Without a recorded peer the call just logs and returns, and the callback is not
     * invoked.
     */
    @Override
    public void quitRoomPK(String roomID, final IMLVBLiveRoomListener.QuitRoomPKCallback callback) {
        TXCLog.i(TAG, "API -> quitRoomPK");

        try {
            if (null != mPKAnchorInfo && !TextUtils.isEmpty(mPKAnchorInfo.userID)) {
                CommonJson<PKRequest> cmd = new CommonJson<>();
                cmd.cmd = "pk";
                cmd.data = new PKRequest();
                cmd.data.type = "request";
                cmd.data.action = "stop";
                cmd.data.userID = mSelfAccountInfo.userID;
                cmd.data.userName = mSelfAccountInfo.userName;
                cmd.data.userAvatar = mSelfAccountInfo.userAvatar;
                cmd.data.accelerateURL = "";
                cmd.data.roomID = roomID;
                cmd.data.timestamp = System.currentTimeMillis() - mTimeDiff;

                // Captured before mPKAnchorInfo is cleared below, since the send completes
                // asynchronously.
                String userID = mPKAnchorInfo.userID;
                String content = new Gson().toJson(cmd, new TypeToken<CommonJson<PKRequest>>() {
                }.getType());
                Log.e(TAG, "quitRoomPK:sendC2CCustomMessage ");
                mIMMessageMgr.sendC2CCustomMessage(userID, content, new IMMessageMgr.Callback() {
                    @Override
                    public void onSuccess(Object... args) {
                        callback.onSuccess();
                    }

                    @Override
                    public void onError(int errCode, String errInfo) {
                        String errInfo2 = "[IM] 退出PK失败[" + errInfo + ":" + errCode + "]";
                        callback.onError(errCode, errInfo2);
                    }
                });

                // Cleared right after sending, without waiting for the result, so a second quit
                // logs the missing-peer message instead of sending again.
                mPKAnchorInfo = null;

                return;
            } else {
                TXCLog.e(TAG, "获取不到 PK 主播信息，请确认是否已经跨房 PK");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates the pusher and preview only on the first call. Later calls keep the existing pusher
     * and ignore the new camera choice and view.
     */
    @Override
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        TXCLog.i(TAG, "API -> startLocalPreview:" + frontCamera);
        initLivePusherAndStartPreivew(frontCamera, view);
    }

    @Override
    public void stopLocalPreview() {
        TXCLog.i(TAG, "API -> stopLocalPreview");
        unInitLivePusherAndStopPreview();
    }

    /**
     * Posts the work to the main looper, so the player exists only after this method returns. The
     * player is registered under the anchor's user ID before playback starts. Its start event
     * feeds the anchor's URL into the mixer, as a PK stream or a sub stream depending on mMixMode,
     * and then calls onBegin.
     */
    @Override
    public void startRemoteView(AnchorInfo anchorInfo, TXCloudVideoView view, IMLVBLiveRoomListener.PlayCallback callback) {
        TXCLog.i(TAG, "API -> startRemoteView:" + anchorInfo.userID + ":" + anchorInfo.accelerateURL);
        new Handler(mAppContext.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // An entry whose player is still playing makes this call a no-op. A stale entry is
                // destroyed and replaced.
                if (mPlayers.containsKey(anchorInfo.userID)) {
                    // 防止重复
                    TXLivePlayer _player = mPlayers.get(anchorInfo.userID).player;
                    if (_player.isPlaying()) {
                        // 会不会有一种可能是，已经开始播放，但是还没收到播放事件通知？
                        return;
                    } else {
                        // 居然在播放列表有，但是播放器没在播？说明状态是有问题的
                        mPlayers.remove(anchorInfo.userID).destroy();
                    }
                }
                // Only the first remote player, while the map is still empty, triggers the PK
                // encoder settings: quality 4, resolution 0, and a fixed bitrate of 800 with
                // auto-adjust off. stopRemoteView restores quality 2 when the map empties again.
                if (mPlayers.size() == 0 && mTXLivePusher != null) {
                    if (mMixMode == STREAM_MIX_MODE_PK) {
                        mTXLivePusher.setVideoQuality(4, true, true);
                        TXLivePushConfig config = mTXLivePusher.getConfig();
                        config.setVideoResolution(0);
                        config.setAutoAdjustBitrate(false);
                        config.setVideoBitrate(800);
                        mTXLivePusher.setConfig(config);
                    }
                }

                // Each remote player decodes in software and draws into the supplied view, which
                // is made visible first.
                TXLivePlayer _player = new TXLivePlayer(mAppContext);
                view.setVisibility(View.VISIBLE);
                _player.setPlayerView(view);
                _player.enableHardwareDecode(false);
                _player.setRenderMode(0);

                PlayerItem playerItem = new PlayerItem(view, anchorInfo, _player);
                // Registered before playback starts, so a stopRemoteView posted afterwards can
                // find and destroy it.
                mPlayers.put(anchorInfo.userID, playerItem);

                _player.setPlayListener(new ITXLivePlayListener() {
                    @Override
                    public void onPlayEvent(int event, Bundle bundle) {
                        if (event == 2004) { // 开始播放
                            if (mMixMode == STREAM_MIX_MODE_PK) {
                                // In PK mode the stream takes the single PK slot, replacing any
                                // earlier one. Otherwise it joins the sub-stream list, which holds
                                // at most four.
                                mStreamMixturer.addPKVideoStream(anchorInfo.accelerateURL);
                            } else {
                                mStreamMixturer.addSubVideoStream(anchorInfo.accelerateURL);
                            }
                            callback.onBegin();
                        } else if (event == 2006 || event == -2301) { // 播放结束或断开
                            callback.onError(event, "[LivePlayer] 播放异常[" + bundle.getString("EVT_MSG") + "]");
                        } else {
                            callback.onEvent(event, bundle);
                        }
                    }

                    @Override
                    public void onNetStatus(Bundle bundle) {
                        // 状态
                    }
                });

                // A non-zero start result is only logged. The entry stays in mPlayers until
                // stopRemoteView or cleanPlayers.
                if (0 != _player.startPlay(anchorInfo.accelerateURL, 5)) {
                    TXCLog.e(TAG, String.format("[BaseRoom] 播放成员 {%s} 地址 {%s} 失败", anchorInfo.userID, anchorInfo.accelerateURL));
                }
            }
        });
    }

    /**
     * Ignores a null anchor or user ID. Otherwise it posts the removal to the main looper, where
     * the anchor's player is destroyed if present. In PK mode the mixer drops the PK stream
     * whether or not a player was found. Once no remote players remain, the pusher goes back to
     * quality 2 with GOP 2, the same settings createRoom applies.
     */
    @Override
    public void stopRemoteView(AnchorInfo anchorInfo) {
        TXCLog.i(TAG, "API -> stopRemoteView:" + (anchorInfo != null ? anchorInfo.userID : null));
        if (anchorInfo == null || anchorInfo.userID == null) {
            return;
        }
        new Handler(mAppContext.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mPlayers.containsKey(anchorInfo.userID)) {
                    mPlayers.remove(anchorInfo.userID).destroy();
                }
                if (mMixMode == STREAM_MIX_MODE_PK) {
                    mStreamMixturer.delPKVideoStream(anchorInfo.accelerateURL);
                }
                if (mPlayers.size() == 0 && mTXLivePusher != null) {
                    mTXLivePusher.setVideoQuality(2, false, false);
                    TXLivePushConfig _config = mTXLivePusher.getConfig();
                    _config.setVideoEncodeGop(2);//WARRING 这里修改关键帧间隔
                    mTXLivePusher.setConfig(_config);
                }
            }
        });
    }

    @Override
    public void muteLocalAudio(boolean mute) {
        // Like the other pusher wrappers below, this does nothing, or returns false or 0, while no
        // preview has created a pusher.
        if (mTXLivePusher != null) {
            mTXLivePusher.setMute(mute);
        }
    }

    @Override
    public void setBGMNofify(TXLivePusher.OnBGMNotify notify) {
        if (mTXLivePusher != null) {
            mTXLivePusher.setBGMNofify(notify);
        }
    }

    /**
     * Mutes every per-anchor player, but among the queued players only those currently playing, so
     * an idle queued player keeps its earlier mute state.
     */
    @Override
    public void muteAllRemoteAudio(boolean mute) {
        for(Map.Entry<String,PlayerItem> entry:mPlayers.entrySet()){
            entry.getValue().player.setMute(mute);
        }
        for(TXLivePlayer player: playerQue){
            if(player!=null&&player.isPlaying())player.setMute(mute);
        }
    }

    /**
     * Stops and destroys each remote player and its view, then empties the map, all under this
     * object's lock.
     */
    protected void cleanPlayers() {
        synchronized (this) {
            for (Map.Entry<String, PlayerItem> item : mPlayers.entrySet()) {
                item.getValue().destroy();
            }
            mPlayers.clear();
        }
    }

    @Override
    public void switchCamera() {
        if (null != mTXLivePusher) {
            mTXLivePusher.switchCamera();
        }
    }

    @Override
    public void setMirror(boolean mirror) {
        if (null != mTXLivePusher) {
            mTXLivePusher.setMirror(mirror);
        }
    }

    @Override
    public boolean setZoom(int distance) {
        if (null != mTXLivePusher) {
            return mTXLivePusher.setZoom(distance);
        }
        return false;
    }

    @Override
    public boolean enableTorch(boolean enable) {
        if (null != mTXLivePusher) {
            return mTXLivePusher.turnOnFlashLight(enable);
        }
        return false;
    }

    @Override
    public void setCameraMuteImage(Bitmap bitmap) {
        // Pause flag 3 is the same value the pusher is created with. The image takes effect
        // through the replaced config.
        if (null != mTXLivePusher) {
            TXLivePushConfig config = mTXLivePusher.getConfig();
            config.setPauseImg(bitmap);
            config.setPauseFlag(3);
            mTXLivePusher.setConfig(config);
        }
    }

    @Override
    public void setCameraMuteImage(int res) {
        // The resource is decoded even when there is no pusher, in which case the bitmap is not
        // used.
        Bitmap bitmap = BitmapFactory.decodeResource(mAppContext.getResources(), res);
        if (null != mTXLivePusher) {
            TXLivePushConfig config = mTXLivePusher.getConfig();
            config.setPauseImg(bitmap);
            config.setPauseFlag(3);
            mTXLivePusher.setConfig(config);
        }
    }

    @Override
    public boolean setBeautyStyle(int beautyStyle, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        if (null != mTXLivePusher) {
            return mTXLivePusher.setBeautyFilter(beautyStyle, beautyLevel, whiteningLevel, ruddyLevel);
        }
        return false;
    }

    @Override
    public void setFilter(Bitmap bitmap) {
        if (null != mTXLivePusher) {
            mTXLivePusher.setFilter(bitmap);
        }
    }

    @Override
    public void setFilterConcentration(float concentration) {
        if (null != mTXLivePusher) {
            mTXLivePusher.setSpecialRatio(concentration);
        }
    }

    @Override
    public void setWatermark(Bitmap bitmap, float x, float y, float width) {
        if (null != mTXLivePusher) {
            TXLivePushConfig config = mTXLivePusher.getConfig();
            config.setWatermark(bitmap, x, y, width);
            mTXLivePusher.setConfig(config);
        }
    }

    @Override
    public void setMotionTmpl(String tmplDir) {
        if (null != mTXLivePusher) {
            mTXLivePusher.setMotionTmpl(tmplDir);
        }
    }

    @Override
    public boolean setGreenScreenFile(String path) {
        if (null != mTXLivePusher) {
            return mTXLivePusher.setGreenScreenFile(path);
        }
        return false;
    }

    @Override
    public void setEyeScaleLevel(int level) {
        if (null != mTXLivePusher) {
            mTXLivePusher.setEyeScaleLevel(level);
        }
    }

    @Override
    public void setFaceVLevel(int level) {
        if (null != mTXLivePusher) {
            mTXLivePusher.setFaceVLevel(level);
        }
    }

    @Override
    public void setFaceSlimLevel(int faceSlimLevel) {
        if (null != mTXLivePusher) {
            mTXLivePusher.setFaceSlimLevel(faceSlimLevel);
        }
    }

    @Override
    public void setFaceShortLevel(int faceShortLevel) {
        if (null != mTXLivePusher) {
            mTXLivePusher.setFaceShortLevel(faceShortLevel);
        }
    }

    @Override
    public void setChinLevel(int chinSlimLevel) {
        if (null != mTXLivePusher) {
            mTXLivePusher.setChinLevel(chinSlimLevel);
        }
    }

    @Override
    public void setNoseSlimLevel(int noseScaleLevel) {
        if (mTXLivePusher != null) {
            mTXLivePusher.setNoseSlimLevel(noseScaleLevel);
        }
    }

    @Override
    public void setExposureCompensation(float value) {
        if (mTXLivePusher != null) {
            mTXLivePusher.setExposureCompensation(value);
        }
    }

    /**
     * Sends as the stored account's name and avatar. The IM manager and account must both exist,
     * since neither is null-checked here.
     */
    @Override
    public void sendRoomTextMsg(String roomID, String message, final IMLVBLiveRoomListener.SendRoomTextMsgCallback callback) {
        mIMMessageMgr.sendGroupTextMessage(roomID, mSelfAccountInfo.userName, mSelfAccountInfo.userAvatar, message, new IMMessageMgr.Callback() {
            @Override
            public void onSuccess(Object... args) {
                callback.onSuccess();
            }

            @Override
            public void onError(int errCode, String errInfo) {
                String errInfo2 = "[IM] 消息发送失败[" + errInfo + ":" + errCode + "]";
                TXCLog.e(TAG, errInfo2);
                callback.onError(errCode, errInfo2);
            }
        });
    }

    @Override
    public void shutUp(String roomID, String userID) {
        mIMMessageMgr.shutUp(roomID, userID);
    }
    @Override
    public String getStream(){
        return mCurrentStream;
    }

    /**
     * The server result is ignored on success, and failures go to the callback's default handling.
     */
    @Override
    public void kickOut(String roomID,String userId){
        // An empty room ID is ignored.
        if(!TextUtils.isEmpty(roomID)){
            liveRoomManager.Kicking(roomID,userId,new ResultCallBack<Void>(){
                @Override
                public void onSuccess(Void result) {

                }
            });
        }
    }

    @Override
    public void sendRoomCustomMsg(final String roomID, final String cmd, final String message, final IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback) {
        CommonJson<CustomMessage> customCmd = new CommonJson<CustomMessage>();
        customCmd.cmd = "CustomCmdMsg";
        customCmd.data = new CustomMessage();
        customCmd.data.userName = mSelfAccountInfo.userName;
        customCmd.data.userAvatar = mSelfAccountInfo.userAvatar;
        customCmd.data.cmd = cmd;
        customCmd.data.msg = message;

        String content = new Gson().toJson(customCmd, new TypeToken<CommonJson<CustomMessage>>() {
        }.getType());
        mIMMessageMgr.sendGroupCustomMessage(roomID, content, new IMMessageMgr.Callback() {
            @Override
            public void onSuccess(Object... args) {
                callback.onSuccess();
            }

            @Override
            public void onError(int errCode, String errInfo) {
                String errInfo2 = "[IM] 自定义消息发送失败[" + errInfo + ":" + errCode + "]";
                TXCLog.e(TAG, errInfo2);
                callback.onError(errCode, errInfo2);
            }
        });
    }

    @Override
    public boolean playBGM(String path) {
        if (null != mTXLivePusher) {
            return mTXLivePusher.playBGM(path);
        }
        return false;
    }

    @Override
    public void stopBGM() {
        if (null != mTXLivePusher) {
            mTXLivePusher.stopBGM();
        }
    }

    @Override
    public void pauseBGM() {
        if (null != mTXLivePusher) {
            mTXLivePusher.pauseBGM();
        }
    }

    @Override
    public void resumeBGM() {
        if (null != mTXLivePusher) {
            mTXLivePusher.resumeBGM();
        }
    }

    @Override
    public int getBGMDuration(String path) {
        if (null != mTXLivePusher) {
            return mTXLivePusher.getMusicDuration(path);
        }
        return 0;
    }

    @Override
    public void setMicVolumeOnMixing(int volume) {
        if (null != mTXLivePusher) {
            // Converts a 0 to 100 scale to the pusher's fraction: 50 becomes 0.5f and 100 becomes
            // 1.0f.
            mTXLivePusher.setMicVolume(volume / 100.0f);
        }
    }

    @Override
    public void setBGMVolume(int volume) {
        if (null != mTXLivePusher) {
            // Same 0 to 100 to fraction conversion as the microphone volume, for example 25
            // becomes 0.25f.
            mTXLivePusher.setBGMVolume(volume / 100.0f);
        }
    }

    @Override
    public void setReverbType(int reverbType) {
        if (mTXLivePusher != null) {
            mTXLivePusher.setReverb(reverbType);
        }
    }

    @Override
    public void setVoiceChangerType(int voiceChangerType) {
        if (mTXLivePusher != null) {
            mTXLivePusher.setVoiceChangerType(voiceChangerType);
        }
    }

    @Override
    public void setBGMPitch(float pitch) {
        if (mTXLivePusher != null) {
            mTXLivePusher.setBGMPitch(pitch);
        }
    }

    @Override
    public boolean setBGMPosition(int pos) {
        if (mTXLivePusher != null) {
            return mTXLivePusher.setBGMPosition(pos);
        }
        return false;
    }

    /**
     * Releases only the HTTP manager. IM, pusher and players are released by logout, exitRoom and
     * stopLocalPreview.
     */
    private void destroy() {
       liveRoomManager.dis();
    }

    /**
     * Success or failure signal used to chain the internal push and IM steps.
     */
    public interface StandardCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    protected interface UpdateAnchorsCallback {
        void onUpdateAnchors(int retCode, List<AnchorInfo> participants, List<AnchorInfo> oldParticipants,
                                    HashMap<String, AnchorInfo> mapParticipants, AnchorInfo pusher);
    }

    /**
     * Runs on the main looper. It needs the pusher and listener from startLocalPreview, or it
     * fails with -3. A startPusher result of -5 is reported at once, and other start results are
     * not checked here. Success arrives later as the listener's push-start event.
     */
    protected void startPushStream(final String streamURL, final int videoQuality, final StandardCallback callback) {
        new Handler(mAppContext.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mTXLivePusher != null && mTXLivePushListener != null) {
                    // Replaces the listener's previous callback. Every later push event, including
                    // a network drop after success, goes to this callback.
                    mTXLivePushListener.setCallback(callback);
                    mTXLivePusher.setVideoQuality(videoQuality, false, false);
                    if (mTXLivePusher.startPusher(streamURL) == -5) {
                        TXCLog.e(TAG, "[LiveRoom] 推流失败[license 校验失败]");
                        if (callback != null) {
                            callback.onError(-5, "[LiveRoom] 推流失败[license 校验失败]");
                        }
                    }
                } else {
                    TXCLog.e(TAG, "[LiveRoom] 推流失败[TXLivePusher未初始化，请确保已经调用startLocalPreview]");
                    if (callback != null) {
                        callback.onError(-3, "[LiveRoom] 推流失败[TXLivePusher未初始化，请确保已经调用startLocalPreview]");
                    }
                }
            }
        });
    }

    protected void createIMGroup(final String group, final String groupName, final StandardCallback callback) {
        // Creates the group with type "AVChatRoom". Errors are wrapped with an "[IM]" prefix, and
        // the raw code is kept so createRoom can recognise 10025.
        mIMMessageMgr.createGroup(group, "AVChatRoom", groupName, new IMMessageMgr.Callback() {
            @Override
            public void onSuccess(Object... args) {
                Log.e(TAG, "createIMGroup Success: ");
                callback.onSuccess();
            }

            @Override
            public void onError(int errCode, String errInfo) {
                String errInfo2 = "[IM] 创建群失败[" + errInfo + ":" + errCode + "]";
                Log.e(TAG, "createIMGroup Error: ");

                TXCLog.e(TAG, errInfo2);

                callback.onError(errCode, errInfo2);
            }
        });
    }

    protected void jionIMGroup(final String group, final StandardCallback callback) {
        // Join errors are wrapped the same way. enterRoom passes them straight to its caller's
        // onError.
        mIMMessageMgr.jionGroup(group, new IMMessageMgr.Callback() {
            @Override
            public void onSuccess(Object... args) {
                Log.e(TAG, "jionIMGroup Success: ");
                callback.onSuccess();
            }

            @Override
            public void onError(int errCode, String errInfo) {
                String errInfo2 = "[IM] 进群失败[" + errInfo + ":" + errCode + "]";
                Log.e(TAG, "jionIMGroup Error: ");
                TXCLog.e(TAG, errInfo2);
                callback.onError(errCode, errInfo2);
            }
        });
    }

    /**
     * Broadcasts a "notifyPusherChange" envelope carrying only this user's ID. The result is only
     * logged.
     */
    private void notifyPusherChange() {
        CommonJson<AnchorInfo> cmd = new CommonJson<AnchorInfo>();
        cmd.cmd = "notifyPusherChange";
        cmd.data = new AnchorInfo();
        cmd.data.userID = mSelfAccountInfo.userID;
        String content = new Gson().toJson(cmd, new TypeToken<CommonJson<AnchorInfo>>() {
        }.getType());
        mIMMessageMgr.sendGroupCustomMessage("", content, new IMMessageMgr.Callback() {
            @Override
            public void onSuccess(Object... args) {
                TXCLog.d(TAG, "发送房间列表更新通知成功");
            }

            @Override
            public void onError(int errCode, String errInfo) {
                String errInfo2 = "[IM] 发送房间列表更新通知失败[" + errInfo + ":" + errCode + "]";
                TXCLog.e(TAG, errInfo2);
            }
        });
    }

    protected int getPlayType(String url) {
        int playType;
        if (url.startsWith("rtmp://")) {
            playType = 0;
        } else if ((url.startsWith("http://") || url.startsWith("https://")) && url.contains(".flv")) {
            playType = 1;
        } else {
            playType = 0;
        }

        return playType;
    }

    /**
     * Tracks which stream IDs should be composited into the anchor's output and sends a mix layout
     * to the server through the HTTP manager whenever that set changes. Stream IDs are taken from
     * URLs by getStreamIDByStreamUrl. No request goes out until a main stream ID is set.
     */
    private class StreamMixturer {

        private String mMainStreamId = "";
        private String mPKStreamId = "";
        private Vector<String> mSubStreamIds = new Vector<String>();
        /**
         * Default canvas size used by the sub-stream overlay layout. A smaller size switches to
         * the smaller overlay boxes.
         */
        private int mMainStreamWidth = 540;
        private int mMainStreamHeight = 960;

        public StreamMixturer() {

        }

        public void setMainVideoStream(String streamUrl) {
            mMainStreamId = getStreamIDByStreamUrl(streamUrl);
            Log.e(TAG, "MergeVideoStream: setMainVideoStream " + mMainStreamId);
        }

        /**
         * Non-positive sizes are ignored and keep the previous resolution.
         */
        public void setMainVideoStreamResolution(int width, int height) {
            if (width > 0 && height > 0) {
                mMainStreamWidth = width;
                mMainStreamHeight = height;
            }
        }

        /**
         * Accepts at most four sub streams, because the size check runs before adding. Empty IDs
         * and case-insensitive duplicates are ignored. Each accepted stream triggers a new layout
         * request.
         */
        public void addSubVideoStream(String streamUrl) {
            if (mSubStreamIds.size() > 3) {
                return;
            }
            String streamId = getStreamIDByStreamUrl(streamUrl);
            Log.e(TAG, "MergeVideoStream: addSubVideoStream " + streamId);
            if (null == streamId || streamId.length() == 0) return;
            for (String str : mSubStreamIds) {
                if (str.equalsIgnoreCase(streamId)) {
                    return;
                }
            }

            mSubStreamIds.add(streamId);
            sendStreamMergeRequest(STREAM_MIX_MODE_PK + 4);
        }

        /**
         * A new layout is requested only when the ID was found in the list.
         */
        public void delSubVideoStream(String streamUrl) {
            String streamId = getStreamIDByStreamUrl(streamUrl);
            Log.e(TAG, "MergeVideoStream: delSubVideoStream " + streamId);
            boolean delete = false;
            for (String str : mSubStreamIds) {
                if (str.equalsIgnoreCase(streamId)) {
                    delete = true;
                    break;
                }
            }
            if (delete == true) {
                mSubStreamIds.remove(streamId);
                sendStreamMergeRequest(STREAM_MIX_MODE_PK + 0);
            }
        }

        /**
         * The PK ID is stored even when no main stream is known yet. The PK layout is sent only
         * when both IDs are present.
         */
        public void addPKVideoStream(String streamUrl) {
            mPKStreamId = getStreamIDByStreamUrl(streamUrl);
            if (null == mMainStreamId || mMainStreamId.length() == 0) return;
            if (null == mPKStreamId || mPKStreamId.length() == 0) return;
            Log.e(TAG, "MergeVideoStream: addPKVideoStream " + mPKStreamId);
            JSONObject requestBody = createPKRequestParam();
            if (null == requestBody) {
                return;
            }
            internalSendRequest(STREAM_MIX_MODE_PK + 4, true, requestBody);
        }

        /**
         * Clearing the PK ID first makes createPKRequestParam build the main-stream-only layout,
         * which takes the peer out of the mix.
         */
        public void delPKVideoStream(String streamUrl) {
            mPKStreamId = null;
            if (null == mMainStreamId || mMainStreamId.length() == 0) {
                return;
            }
            getStreamIDByStreamUrl(streamUrl);
            Log.e(TAG, "MergeVideoStream: delPKStream");
            JSONObject requestBody = createPKRequestParam();
            if (null == requestBody) {
                return;
            }
            internalSendRequest(STREAM_MIX_MODE_PK + 0, true, requestBody);
        }

        /**
         * Sets the main ID to null, so every request is skipped until createRoom registers a main
         * stream again.
         */
        public void resetMergeState() {
            Log.e(TAG, "MergeVideoStream: resetMergeState");
            mSubStreamIds.clear();
            mMainStreamId = null;
            mPKStreamId = null;
            mMainStreamWidth = 540;
            mMainStreamHeight = 960;
        }

        /**
         * Sub-stream changes take effect only while a main stream exists, and a null body from a
         * failed build is skipped.
         */
        private void sendStreamMergeRequest(final int mergeStatus) {
            if (null == mMainStreamId || mMainStreamId.length() == 0) {
                return;
            }
            JSONObject requestBody = createRequestParam();
            if (null == requestBody) return;
            internalSendRequest(mergeStatus, true, requestBody);
        }

        private void internalSendRequest(final int mergeStatus, boolean sendToHttp, JSONObject body) {
            if (liveRoomManager != null) {
                // The mix is posted under the current user's ID, so an account must be set. The
                // reply is only logged.
                liveRoomManager.mergeStream(mSelfAccountInfo.userID, body.toString(), new ResultCallBack<MergeStreamResult>() {
                    @Override
                    public void onSuccess(MergeStreamResult result) {
                        Log.e(TAG, result.toString());
                    }
                });
            }
        }

        /**
         * Builds a layout with the main stream as layer 1 and sub streams stacked upward along the
         * right edge. At 540x960 the boxes are 160x240 with margin 90, so x = 380 and the first
         * box has y = 960 - 240 - 90 = 630, the second 390, the third 150. A smaller main such as
         * 360x640 gets 120x180 boxes with margin 60: x = 240, y = 400, then 220.
         */
        private JSONObject createRequestParam() {
            JSONObject requestBody = null;
            try {
                //inputStreamList
                JSONArray inputStreamList = new JSONArray();
                {
                        //主播layoutParam
                        JSONObject layoutParam1 = new JSONObject();
                        layoutParam1.put("image_layer", 1);

                        JSONObject inputStream1 = new JSONObject();
                        inputStream1.put("input_stream_id", mMainStreamId);
                        inputStream1.put("layout_params", layoutParam1);
                        inputStreamList.put(inputStream1);
                    }
                    {
                        //可以添加观众的画面位置

                        int width = 160;
                        int height = 240;
                        int margBottom = 90;
                        if (mMainStreamWidth < 540 || mMainStreamHeight < 960) {
                            width = 120;
                            height = 180;
                            margBottom = 60;
                        }
                        int _x = mMainStreamWidth - width;
                        int _y = mMainStreamHeight - height - margBottom;
                        //观众layoutParam
                        int index = 0;
                        for (String id : mSubStreamIds) {
                            JSONObject lp = new JSONObject();
                            // Each sub stream gets its own layer above the main one, in list
                            // order: layers 2, 3 and so on.
                            lp.put("image_layer", 2 + index);
                            lp.put("image_width", width);
                            lp.put("image_height", height);
                            lp.put("location_x", _x);
                            lp.put("location_y", _y - height * index);

                            JSONObject audienceStream = new JSONObject();
                            audienceStream.put("input_stream_id", id);
                            audienceStream.put("layout_params", lp);
                            inputStreamList.put(audienceStream);

                            index++;
                        }
                    }

                JSONObject para = new JSONObject();
                para.put("app_id", "");
                    para.put("interface", "mix_streamv2.start_mix_stream_advanced");
                    // The session ID and output stream ID are both the main stream ID, so the
                    // mixed result is published under the anchor's own stream.
                    para.put("mix_stream_session_id", mMainStreamId);
                    para.put("output_stream_id", mMainStreamId);
                    para.put("input_stream_list", inputStreamList);

                JSONObject interfaceJson = new JSONObject();
                interfaceJson.put("interfaceName", "Mix_StreamV2");
                interfaceJson.put("para", para);

                requestBody = new JSONObject();
                // The timestamp and event ID are both whole seconds since the epoch, taken from
                // two separate clock reads.
                requestBody.put("timestamp", System.currentTimeMillis() / 1000);
                requestBody.put("eventId", System.currentTimeMillis() / 1000);
                requestBody.put("interface", interfaceJson);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return requestBody;
        }

        /**
         * Returns null without a main stream. With a PK stream the layout has three inputs: the
         * main stream as layer 1 with input_type 3 at 720x1280, the main stream again as the left
         * half (360x640 at 0,160), and the peer as the right half (360x640 at 360,160). Without a
         * PK stream only the main stream is listed.
         */
        private JSONObject createPKRequestParam() {
            if (null == mMainStreamId || mMainStreamId.length() == 0)
                return null;

            JSONObject requestBody = null;
            try {
                //inputStreamList
                JSONArray inputStreamList = new JSONArray();
                if (null != mPKStreamId && mPKStreamId.length() > 0) {
                    {
                        //主播layoutParam
                        JSONObject layoutParamAnchor = new JSONObject();
                        layoutParamAnchor.put("image_layer", 1);
                        layoutParamAnchor.put("input_type", 3);
                        layoutParamAnchor.put("image_width", 720);
                        layoutParamAnchor.put("image_height", 1280);
                        //主播
                        JSONObject inputStreamAnchor = new JSONObject();
                        inputStreamAnchor.put("input_stream_id", mMainStreamId);
                        inputStreamAnchor.put("layout_params", layoutParamAnchor);
                        inputStreamList.put(inputStreamAnchor);
                    }
                    {
                        //主播的背景图画面参数
                        JSONObject layoutParamAnchor = new JSONObject();
                        layoutParamAnchor.put("image_layer", 2);
                        layoutParamAnchor.put("image_width", 360);
                        layoutParamAnchor.put("image_height", 640);
                        layoutParamAnchor.put("location_x", 0);
                        layoutParamAnchor.put("location_y", 160);

                        JSONObject inputStreamAnchor = new JSONObject();
                        inputStreamAnchor.put("input_stream_id", mMainStreamId);
                        inputStreamAnchor.put("layout_params", layoutParamAnchor);
                        inputStreamList.put(inputStreamAnchor);
                    }
                    {
                        JSONObject layoutParamAudience = new JSONObject();
                        layoutParamAudience.put("image_layer", 3);
                        layoutParamAudience.put("image_width", 360);
                        layoutParamAudience.put("image_height", 640);
                        layoutParamAudience.put("location_x", 360);
                        layoutParamAudience.put("location_y", 160);

                        JSONObject audienceStream = new JSONObject();
                        audienceStream.put("input_stream_id", mPKStreamId);
                        audienceStream.put("layout_params", layoutParamAudience);

                        inputStreamList.put(audienceStream);
                    }
                } else {
                    {
                        JSONObject layoutParam1 = new JSONObject();
                        layoutParam1.put("image_layer", 1);

                        JSONObject inputStream1 = new JSONObject();
                        inputStream1.put("input_stream_id", mMainStreamId);
                        inputStream1.put("layout_params", layoutParam1);
                        inputStreamList.put(inputStream1);
                    }
                }

                JSONObject para = new JSONObject();
                para.put("app_id", "");
                    para.put("interface", "mix_streamv2.start_mix_stream_advanced");
                    para.put("mix_stream_session_id", mMainStreamId);
                    para.put("output_stream_id", mMainStreamId);
                    para.put("input_stream_list", inputStreamList);

                JSONObject interfaceJson = new JSONObject();
                interfaceJson.put("interfaceName", "Mix_StreamV2");
                interfaceJson.put("para", para);

                requestBody = new JSONObject();
                requestBody.put("timestamp", System.currentTimeMillis() / 1000);
                requestBody.put("eventId", System.currentTimeMillis() / 1000);
                requestBody.put("interface", interfaceJson);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return requestBody;
        }

        private String getStreamIDByStreamUrl(String streamUrl) {
            if (null == streamUrl || streamUrl.length() == 0)
                return null;

            String tmpStr;
            int index;

            tmpStr = streamUrl;
            index = tmpStr.indexOf("?");
            if (index != -1) {
                tmpStr = tmpStr.substring(0, index);
            }

            if (null == tmpStr || tmpStr.length() == 0)
                return null;

            index = tmpStr.lastIndexOf("/");
            if (index != -1) {
                tmpStr = tmpStr.substring(index + 1);
            }

            if (null == tmpStr || tmpStr.length() == 0)
                return null;

            index = tmpStr.indexOf(".");
            if (index != -1) {
                tmpStr = tmpStr.substring(0, index);
            }

            if (null == tmpStr || tmpStr.length() == 0)
                return null;

            return tmpStr;
        }
    }

    /**
     * Holds one remote anchor's view, info and player. destroy stops playback and then destroys
     * the view, so the view cannot be reused afterwards.
     */
    private class PlayerItem {
        public TXCloudVideoView          view = null;
        public AnchorInfo anchorInfo = null;
        public TXLivePlayer              player = null;

        public PlayerItem(TXCloudVideoView view, AnchorInfo anchorInfo, TXLivePlayer player) {
            this.view = view;
            this.anchorInfo = anchorInfo;
            this.player = player;
        }

        public void resume() {
            player.resume();
        }

        public void pause() {
            player.pause();
        }

        public void destroy() {
            player.stopPlay(true);
            view.onDestroy();
        }
    }

    /**
     * Routes the pusher's events to the callback last set by startPushStream. Events before any
     * setCallback go to a no-op. Only the four listed event kinds are reported, and one callback
     * can receive several of them over time.
     */
    private class TXLivePushListenerImpl implements ITXLivePushListener {
        private StandardCallback mCallback = new StandardCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int errCode, String errInfo) {

            }
        };

        public void setCallback(StandardCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onPushEvent(int evtID, Bundle param) {
            // 主播端的状态回调
            if (evtID == 1002) {        // 推流开始
                TXCLog.d(TAG, "推流成功");
                mCallback.onSuccess();
            } else if (evtID == -1301) {        // 打开摄像头失败
                TXCLog.e(TAG, "[LivePusher] 推流失败[打开摄像头失败]");
                mCallback.onError(evtID, "[LivePusher] 推流失败[打开摄像头失败]");
            } else if (evtID == -1302) {        // 打开麦克风失败
                TXCLog.e(TAG, "[LivePusher] 推流失败[打开麦克风失败]");
                mCallback.onError(evtID, "[LivePusher] 推流失败[打开麦克风失败]");
            } else if (evtID == -1307 || evtID == -1313) {
                TXCLog.e(TAG, "[LivePusher] 推流失败[网络断开]");
                mCallback.onError(evtID, "[LivePusher] 推流失败[网络断开]");
            }
        }

        @Override
        public void onNetStatus(Bundle bundle) {

        }

    }

    @Override
    public void onConnected() {
        TXCLog.d(TAG, "[IM] online");
        mListener.onDebugLog("[IM] online");
    }

    @Override
    public void onDisconnected() {
        TXCLog.e(TAG, "[IM] offline");
        mListener.onDebugLog("[IM] offline");
    }

    /**
     * Only logs an update, and only while mBackground is false. The anchor list itself is not
     * refreshed here.
     */
    @Override
    public void onPusherChanged() {
        if (!mBackground) {
            TXCLog.d(TAG, "收到 IM 通知主播列表更新");
            mListener.onDebugLog("[LiveRoom] updateAnchors called");
        }
    }

    @Override
    public void onGroupTextMessage(String roomID, String userID, String userName, String userAvatar, String msg) {
        mListener.onRecvRoomTextMsg(roomID, userID, userName, userAvatar, msg);
    }

    /**
     * Parses the payload directly as CustomMessage. Malformed JSON makes Gson throw, and nothing
     * in this method catches it.
     */
    @Override
    public void onGroupCustomMessage(String roomID, String userID, String dataJson) {
        Log.e(TAG, "onGroupCustomMessage: " + dataJson);
        CustomMessage customMsg = new Gson().fromJson(dataJson, CustomMessage.class);
        mListener.onRecvRoomCustomMsg(roomID, userID, customMsg.userName, customMsg.userAvatar, customMsg.cmd, customMsg.msg);
    }

    /**
     * Only commands equal to "pk", ignoring case, are handled. Every other one-to-one command is
     * dropped.
     */
    @Override
    public void onC2CCustomMessage(String userID, String cmd, String msg) {
        if (cmd.equalsIgnoreCase("pk")) {
            onRecvPKMessage(msg);
        }
    }

    /**
     * Field names double as the JSON keys Gson reads and writes for PK requests.
     */
    private class PKRequest {
        public String accelerateURL;
        public String roomID;
        public String type;
        public long timestamp;

        public String action;

        public String userID;
        public String userName;
        public String userAvatar;

        //跨房连麦 PK 时长
        public int pkTime;
    }

    /**
     * JSON shape of a PK reply. result is "accept" or "reject" when sent from responseRoomPK.
     */
    private class PKResponse {
        public String result;
        public String reason;
        public String type;
        public String roomID;
        public String accelerateURL;
        public long timestamp;
    }

    private class JoinAnchorRequest {
        public String roomID;
        public String type;
        public long timestamp;
        public String userID;
        public String userName;
        public String userAvatar; // 观众头像
        public String reason;
    }

    private class JoinAnchorResponse {
        public String roomID;
        public String type;
        public long timestamp;
        public String result;
        public String reason;
    }

    private class KickoutResponse {
        public String roomID;
        public String type;
        public long timestamp;
    }

    /**
     * Parses the message first as a request and, if its type is not "request", again as a
     * response. A message with no type fails on the null type, and the catch below swallows it.
     * Replies are delivered through callbackOnThread, so the stored callback fires on
     * mListenerHandler.
     */
    private void onRecvPKMessage(String message) {
        try {
            {
                PKRequest request = new Gson().fromJson(message, PKRequest.class);
                if (null != request && request.type.equalsIgnoreCase("request")) {
                    if (null == mListener) {
                        TXCLog.w(TAG, "can not deal with PK reqeust. mListener = null");
                        return;
                    }
                    if (request.action.equalsIgnoreCase("start")) {
                        // Only the first start request fills the peer record. An existing record,
                        // such as the placeholder from a pending outgoing request, is kept.
                        if (null == mPKAnchorInfo) {
                            mPKAnchorInfo = new AnchorInfo(request.userID, request.userName, request.userAvatar, request.accelerateURL);
                        }

                        final AnchorInfo info = new AnchorInfo(request.userID, request.userName, request.userAvatar, request.accelerateURL);
                        mListener.onDebugLog(String.format("[LiveRoom] 收到PK请求, UserID {%s} UserName {%s}", request.userID, request.userName));
                        mListener.onRequestRoomPK(info, request.pkTime);
                    } else if (request.action.equalsIgnoreCase("stop")) {
                        mListener.onDebugLog(String.format("[LiveRoom] 对方主播停止PK, UserID {%s} UserName {%s}", request.userID, request.userName));
                        // The listener receives the peer record as it is, which may be null, and
                        // the record is cleared afterwards.
                        mListener.onQuitRoomPK(mPKAnchorInfo);
                        mPKAnchorInfo = null;
                    }
                    return;
                }
            }

            {
                final PKResponse response = new Gson().fromJson(message, PKResponse.class);
                if (null != response && response.type.equalsIgnoreCase("response")) {
                    // Replies that arrive after the timeout or a send error find no callback and
                    // are ignored.
                    if (mRequestPKCallback == null) {
                        TXCLog.w(TAG, "can not deal with PK response. mRequestPKCallback = null");
                        return;
                    }

                    String result = response.result;
                    if (null != result) {
                        if (result.equalsIgnoreCase("accept")) {
                            mMixMode = STREAM_MIX_MODE_PK;
                            // Relies on the peer record created by requestRoomPK. The accept reply
                            // supplies the play URL that the caller then uses to start the remote
                            // view.
                            mPKAnchorInfo.accelerateURL = response.accelerateURL;
                            callbackOnThread(new Runnable() {
                                @Override
                                public void run() {
                                    mRequestPKCallback.onAccept(mPKAnchorInfo);
                                    mRequestPKCallback = null;
                                    mListenerHandler.removeCallbacks(mRequestPKTimeoutTask);
                                }
                            });
                            return;
                        } else if (result.equalsIgnoreCase("reject")) {
                            callbackOnThread(new Runnable() {
                                @Override
                                public void run() {
                                    mRequestPKCallback.onReject(response.reason);
                                    mRequestPKCallback = null;
                                    mListenerHandler.removeCallbacks(mRequestPKTimeoutTask);
                                }
                            });
                            return;
                        }
                    }

                    // A reply whose result is missing or not recognised ends the request with
                    // error -4 and the raw message.
                    callbackOnThread(new Runnable() {
                        @Override
                        public void run() {
                            String errInfo2 = "[LiveRoom] 无法识别的 PK 响应[" + message + "]";
                            TXCLog.e(TAG, errInfo2);
                            mRequestPKCallback.onError(-4, errInfo2);
                            mRequestPKCallback = null;
                            mListenerHandler.removeCallbacks(mRequestPKTimeoutTask);
                        }
                    });
                    return;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGroupDestroyed(String groupID) {
        Log.e(TAG, "onGroupDestroyed: " + groupID);
        mListener.onDebugLog("[LiveRoom] onGroupDestroyed called , group id is " + groupID);
        mListener.onRoomDestroy(groupID);
    }

    @Override
    public void onDebugLog(String log) {
        TXCLog.d(TAG, log);
        mListener.onDebugLog(log);
    }

    /**
     * Batches are throttled, not queued. For example, a batch at 10,000 ms is accepted, one at
     * 11,500 ms (1,500 ms later) is dropped, and one at 12,001 ms is accepted. Within an accepted
     * batch only the first 20 members are reported.
     */
    @Override
    public void onGroupMemberEnter(String group, ArrayList<TIMUserProfile> members) {
        long nowTimeMS = System.currentTimeMillis();
        if (nowTimeMS - mLastEnterAudienceTimeMS <= REFRESH_AUDIENCE_INTERVAL_MS) {
            return;
        }
        mLastEnterAudienceTimeMS = nowTimeMS;
        int index = 0;
        for (Iterator it = members.iterator(); it.hasNext(); ) {
            TIMUserProfile member = (TIMUserProfile) it.next();
            if (index >= MAX_MEMBER_SIZE) {
                break;
            }
            index++;
            AudienceInfo info = new AudienceInfo();
            info.userID = member.getIdentifier();
            info.userName = member.getNickName();
            info.userAvatar = member.getFaceUrl();
            TXCLog.e(TAG, "新用户进群.userID:" + info.userID + ", nickname:" + info.userName + ", userAvatar:" + info.userAvatar);
            mListener.onAudienceEnter(info);
        }
    }

    /**
     * Uses its own timestamp, so exit batches are throttled independently of enter batches.
     */
    @Override
    public void onGroupMemberExit(String group, ArrayList<TIMUserProfile> members) {
        long nowTimeMS = System.currentTimeMillis();
        if (nowTimeMS - mLastExitAudienceTimeMS <= REFRESH_AUDIENCE_INTERVAL_MS) {
            return;
        }
        mLastExitAudienceTimeMS = nowTimeMS;
        int index = 0;
        for (Iterator it = members.iterator(); it.hasNext(); ) {
            TIMUserProfile member = (TIMUserProfile) it.next();
            if (index >= MAX_MEMBER_SIZE) {
                break;
            }
            index++;

            AudienceInfo info = new AudienceInfo();
            info.userID = member.getIdentifier();
            info.userName = member.getNickName();
            info.userAvatar = member.getFaceUrl();
            TXCLog.e(TAG, "用户退群.userID:" + info.userID + ", nickname:" + info.userName + ", userAvatar:" + info.userAvatar);
            mListener.onAudienceExit(info);
        }
    }

    @Override
    public void onPkMsg(MyRoomMsg.PkMsg msg) {
        if (myTextMsgListener != null) myTextMsgListener.onPkMsg(msg);
    }

    @Override
    public void onEnterRoom(MyRoomMsg.EnterRoomMsg msg) {
        if (myTextMsgListener != null) myTextMsgListener.onEnterRoomMsg(msg);

    }

    @Override
    public void onKickMsg(MyRoomMsg.KickMsg msg) {
        if (myTextMsgListener != null) myTextMsgListener.onKickMsg(msg);

    }

    /**
     * Reported as error -7 with an empty bundle. The IM manager is not reset here.
     */
    @Override
    public void onForceOffline() {
        mListener.onError(-7, "[LiveRoom] IM 被强制下线[请确保已经不要多端登录]", new Bundle());
    }

    /**
     * Null runnables are ignored. Others are posted to whichever handler is current at call time,
     * so they run on the listener thread.
     */
    private void callbackOnThread(Runnable runnable) {
        if (null == runnable) return;
        mListenerHandler.post(new Runnable() {
            @Override
            public void run() {
                runnable.run();
            }
        });
    }

    /**
     * Payload inside a "CustomCmdMsg" envelope and the shape onGroupCustomMessage expects.
     */
    protected class CustomMessage {
        public String userName;     // 发送者昵称
        public String userAvatar;   // 发送者头像
        public String cmd;
        public String msg;
    }

    /**
     * Generic envelope for IM messages: a command name plus a typed payload that Gson serialises
     * under "data".
     */
    protected class CommonJson<T> {
        public String cmd;
        public T data;
    }

    /**
     * Creates a player with the shared cache config and appends it to the queue. offer returns
     * false once 20 players are queued, and the new player is then dropped unused. Its listener
     * reports network drops as errors and picks a render mode whenever the resolution changes.
     */
    public void initLivePlayer(Context context) {
        Log.e(TAG, "initLivePlayer: ");
        TXLivePlayer player = new TXLivePlayer(context);
        player.setConfig(mTXLivePlayConfig);
        player.setRenderMode(0);
        player.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                if (event == -2301) {        // 网络断开
                    String logInfo = "[LivePlayer] 拉流失败[" + param.getString("EVT_MSG") + "]";
                    TXCLog.e(TAG, logInfo);
                    mListener.onDebugLog(logInfo);
                    mListener.onError(event, logInfo, param);
                } else if (event == 2009) {        // 分辨率改变
                    // 480 640
                    // 360 640
                    int width = param.getInt("EVT_PARAM1", 0);
                    int height = param.getInt("EVT_PARAM2", 0);
                    if (width > 0 && height > 0) {
                        // Float division keeps the fraction, since 640/480 in integers would be 1.
                        // With 480x640, 640/480 ≈ 1.33 > 1.3 selects mode 0. With 360x640, 1.78
                        // also selects mode 0. A landscape 640x360 gives 0.56 and selects mode 1.
                        float scale = (float) height / width;
                        if (scale > 1.3f) {
                            player.setRenderMode(0);
                        } else {
                            player.setRenderMode(1);
                        }
                    }
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
        playerQue.offer(player);
        Log.e(TAG, "initLivePlayer: size:" + playerQue.size() );
    }

    /**
     * Stops and detaches the oldest queued player. An empty queue makes this a no-op.
     */
    public void unInitLivePlayer() {
        Log.e(TAG, "unInitLivePlayer: " );
        TXLivePlayer player = playerQue.poll();
        if (player != null) {
            player.stopPlay(true);
            player.setPlayerView(null);
            Log.e(TAG, "unInitLivePlayer: " + playerQue.size());
        }
    }

    /**
     * Synchronized so concurrent callers cannot create two pushers. The push listener is created
     * here, which is why startPushStream requires this call first. Initial beauty settings are 0,
     * 5, 3 and 2.
     */
    protected synchronized void initLivePusherAndStartPreivew(boolean frontCamera, TXCloudVideoView view) {
        if (mTXLivePusher == null) {
            TXLivePushConfig config = new TXLivePushConfig();
            config.setFrontCamera(frontCamera);
            config.enableScreenCaptureAutoRotate(mScreenAutoEnable);
            // 暂停时同时暂停视频和音频
            config.setPauseFlag(3);

            mTXLivePusher = new TXLivePusher(mAppContext);
            mTXLivePusher.setConfig(config);
            mTXLivePusher.setBeautyFilter(0, 5, 3, 2);

            mTXLivePushListener = new TXLivePushListenerImpl();
            mTXLivePusher.setPushListener(mTXLivePushListener);
            mTXLivePusher.startCameraPreview(view);
        }
    }

    /**
     * Clears the push URL and listener along with the pusher, so a later startPushStream fails
     * with -3 until startLocalPreview runs again.
     */
    protected synchronized void unInitLivePusherAndStopPreview() {
        if (mTXLivePusher != null) {
            mSelfPushUrl = "";

            mTXLivePushListener = null;
            mTXLivePusher.setPushListener(null);
            mTXLivePusher.stopCameraPreview(false);
            mTXLivePusher.stopPusher();
            mTXLivePusher = null;
        }
    }

}
