/*
 * Runs one live-streaming room screen, either for the anchor who creates and pushes a room or for
 * a viewer who enters one. Launch goes through start(), then onCreate, then a permission request
 * whose granted and denied callbacks both call onLiveRoomReady. That method reads the CREATE_ROOM
 * extra and takes either the createRoom/doCreateRoom path or the enterRoom path. Their success
 * callbacks set mSelfRoomId, which most later calls share, build the layout, and start a poll that
 * reloads the hour ranking, guard list and audience profiles. Incoming text and custom messages
 * feed the chat list, guard entry animations and a bounded gift queue. A waiter thread and the
 * main-thread handler drain that queue one GIF at a time, while PK requests, accepts and stops
 * move three shared PK fields together.
 */
package com.vellevik.xiaomai.liveroom.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.event_msg.AttentMsg;
import com.vellevik.xiaomai.event_msg.GetAudienceListMsg;
import com.vellevik.xiaomai.event_msg.GetGuardListMsg;
import com.vellevik.xiaomai.event_msg.RefreshLiveRoomMsg;
import com.vellevik.xiaomai.liveroom.IMLVBLiveRoomListener;
import com.vellevik.xiaomai.liveroom.LiveRoomChatInterface;
import com.vellevik.xiaomai.liveroom.MLVBLiveRoom;
import com.vellevik.xiaomai.liveroom.MyAnimation;
import com.vellevik.xiaomai.liveroom.MyTextMsgListener;
import com.vellevik.xiaomai.liveroom.ROOM_TYPE;
import com.vellevik.xiaomai.liveroom.adapter.LiveRoomMsgListAdapter;
import com.vellevik.xiaomai.liveroom.adapter.RoomHeaderAudienceListAdapter;
import com.vellevik.xiaomai.liveroom.bean.gift.GiftBean;
import com.vellevik.xiaomai.liveroom.bean.guard.RoomCar;
import com.vellevik.xiaomai.liveroom.bean.room.EnterRoomResult;
import com.vellevik.xiaomai.liveroom.roomutil.commondef.AnchorInfo;
import com.vellevik.xiaomai.liveroom.roomutil.commondef.AudienceInfo;
import com.vellevik.xiaomai.liveroom.roomutil.commondef.CreateRoomParam;
import com.vellevik.xiaomai.liveroom.roomutil.commondef.EnterRoomParam;
import com.vellevik.xiaomai.liveroom.roomutil.commondef.LoginInfo;
import com.vellevik.xiaomai.liveroom.roomutil.commondef.MyRoomMsg;
import com.vellevik.xiaomai.liveroom.roomutil.http.GuardManager;
import com.vellevik.xiaomai.liveroom.roomutil.im.IMMessageMgr;
import com.vellevik.xiaomai.liveroom.roomutil.misc.HintDialog;
import com.vellevik.xiaomai.liveroom.roomutil.widget.PasswordInputDlg;
import com.vellevik.xiaomai.liveroom.roomutil.widget.TextMsgInputDialog2;
import com.vellevik.xiaomai.liveroom.ui.audience_guard.AudienceAndGuardDialog;
import com.vellevik.xiaomai.liveroom.ui.fragment.CreateRoomDialog;
import com.vellevik.xiaomai.liveroom.ui.gift.GiftDialog;
import com.vellevik.xiaomai.liveroom.ui.gift.utils.GiftInterf;
import com.vellevik.xiaomai.liveroom.ui.guard.BuyGuardActivity;
import com.vellevik.xiaomai.liveroom.ui.msg.GiftMsg;
import com.vellevik.xiaomai.liveroom.ui.msg.GuardMsg;
import com.vellevik.xiaomai.liveroom.ui.msg.NormalMsg;
import com.vellevik.xiaomai.liveroom.ui.msg.NotifyMsg;
import com.vellevik.xiaomai.liveroom.ui.msg.SysMsg;
import com.vellevik.xiaomai.liveroom.ui.msg.TextChatMsg;
import com.vellevik.xiaomai.liveroom.ui.msg.WelcomeMsg;
import com.vellevik.xiaomai.liveroom.ui.pk.MyPkDialog;
import com.vellevik.xiaomai.liveroom.ui.pk.PkConfirmDialog;
import com.vellevik.xiaomai.login.bean.UserInfo;
import com.vellevik.xiaomai.main.home.http.Attent;
import com.vellevik.xiaomai.main.me.activitys.PersonalPageActivity;
import com.vellevik.xiaomai.main.me.bean.MyGuardBean;
import com.vellevik.xiaomai.main.me.http.UserManager;
import com.vellevik.xiaomai.main.paiming.bean.User;
import com.vellevik.xiaomai.main.paiming.http.PaimingManager;
import com.vellevik.xiaomai.myviews.HeadImageView;
import com.vellevik.xiaomai.myviews.PkView;
import com.vellevik.xiaomai.permission.MPermission;
import com.vellevik.xiaomai.permission.annotation.OnMPermissionDenied;
import com.vellevik.xiaomai.permission.annotation.OnMPermissionGranted;
import com.vellevik.xiaomai.permission.annotation.OnMPermissionNeverAskAgain;
import com.vellevik.xiaomai.utils.AntiShakeUtils;
import com.vellevik.xiaomai.utils.MyUser;
import com.vellevik.xiaomai.utils.RecyclerViewItemClickListener;
import com.google.gson.Gson;
import com.tencent.liteav.demo.common.view.BeautySettingPannel;
import com.tencent.rtmp.ui.TXCloudVideoView;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LiveRoomActivity extends AppCompatActivity implements LiveRoomActivityInterface, BeautySettingPannel.IOnBeautyParamsChangeListener, IMLVBLiveRoomListener,
        TextMsgInputDialog2.OnTextSendListener, GiftInterf.GiftInterface,MyTextMsgListener
        ,  MyPkDialog.PkInterface, RecyclerViewItemClickListener.OnItemClickListener, LiveRoomChatInterface {

    private static final String TAG = LiveRoomActivity.class.getSimpleName();
    /**
     * Passed with the current user's info into the LoginInfo given to the live room in onCreate.
     */
    private static final int IM_SDK_APP_ID = 0;                   // 云通信 SDKAppID
    /**
     * Builds the launch intent and starts it at once, unless a room password is required. A null
     * room means create mode (CREATE_ROOM = 1); a non-null room means viewer mode (CREATE_ROOM =
     * 0). The intent is captured by the password callback, so it must stay effectively final.
     */
    public static void start(Context context, EnterRoomParam liveRoom,String type_val)
    {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra("ROOM_INFO", liveRoom);

        // No room to join, so the caller is opening a new room as anchor.
        if (liveRoom==null)
        {
            intent.putExtra("CREATE_ROOM", 1);
            context.startActivity(intent);
        }else
        {
            // A non-empty type_val acts as the room password; the activity is only started from
            // inside the dialog callback once the input matches.
            if (!TextUtils.isEmpty(type_val)){
                Log.e(TAG,"type_val: "+type_val);
                PasswordInputDlg.showDlg(context, new PasswordInputDlg.ConfirmPasswordInterface() {
                    @Override
                    public boolean password(String password) {

                        // The match ignores case, so typing "ABC" opens a room whose type_val is
                        // "abc". The returned boolean tells the dialog whether the entry was
                        // accepted.
                        if (password.equalsIgnoreCase(type_val)){
                            intent.putExtra("CREATE_ROOM", 0);
                            context.startActivity(intent);
                            return true;
                        }
                        return false;
                    }
                });

            }else {
                intent.putExtra("CREATE_ROOM", 0);
                context.startActivity(intent);
            }

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen on for the whole time this activity is in the window, since streams run
        // without touch input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮

        setContentView(R.layout.activity_live_room);
        // Binding must come before any use of the @BindView fields below; the Unbinder is released
        // last in onDestroy.
        unbinder = ButterKnife.bind(this);

        // One shared room instance for the process, configured here with this activity as its
        // listener and text-message listener.
        mlvbLiveRoom = MLVBLiveRoom.sharedInstance(getApplicationContext());
        mTextMsgInputDialog = new TextMsgInputDialog2(this, this);
        mChatListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        chatAdapter = new LiveRoomMsgListAdapter(this, mChatMsgList);
        mChatListView.setAdapter(chatAdapter);
        ((LinearLayoutManager)mChatListView.getLayoutManager()).setStackFromEnd(true);
        // Taps on chat rows arrive in onItemClick and long presses in onItemLongClick.
        mChatListView.addOnItemTouchListener(new RecyclerViewItemClickListener(mChatListView, this));
        // Registers the @Subscribe methods (refresh, getGuardList, getAudienceList, onAttent);
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        mHandler = new Handler();
        fullscreenVideoView.setLogMargin(12, 12, 80, 60);
        mlvbLiveRoom.setSelfAccountInfo(new LoginInfo(IM_SDK_APP_ID,MyUser.getUserInfo()));
        mlvbLiveRoom.setListener(this);
        mlvbLiveRoom.setMyTextMsgListener(this);
        // Makes the gift GIF view square once its width is known after the first layout pass. The
        // listener removes itself so the resize runs only once.
        gif_gift.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams layoutParams = gif_gift.getLayoutParams();
                layoutParams.height=gif_gift.getWidth();
                layoutParams.width=gif_gift.getWidth();
                gif_gift.setLayoutParams(layoutParams);
                gif_gift.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });
        // Starts the first gift waiter; after that the handler restarts it whenever the queue runs
        // dry.
        new Thread(wait4gift).start();
        // Room setup does not start here. It waits for the permission result, which calls
        // onLiveRoomReady on both grant and denial.
        requestBasicPermission();

    }

    /**
     * Dispatches on the launch mode: 1 goes to createRoom, 0 reads ROOM_INFO and enters that room,
     * and the default -1 does nothing.
     */
    public void onLiveRoomReady() {

        isCreateRoom = getIntent().getIntExtra("CREATE_ROOM", -1);
        if (isCreateRoom == 1) {
            createRoom();
        } else if (isCreateRoom == 0) {
            EnterRoomParam liveRoom = getIntent().getParcelableExtra("ROOM_INFO");
            // In mode 0, start() has always put a non-null room into ROOM_INFO.
            Log.e(TAG, "onLiveRoomReady: " + liveRoom.roomID);
            enterRoom(liveRoom);
        }
    }

    /**
     * Handles a relaunch of this activity while it is already running, such as the PK "go to his
     * room" button. An anchor who is live is never moved; a viewer switches rooms only for a
     * viewer-mode intent whose room differs from the current one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e(TAG, "onNewIntent: ");
        if (isCreateRoom == 1)
        {
            Toast.makeText(this, "正在直播,不允许进入其他直播间！", Toast.LENGTH_SHORT).show();

        }else
        {
            int i = intent.getIntExtra("CREATE_ROOM", -1);

            EnterRoomParam liveRoom = intent.getParcelableExtra("ROOM_INFO");
            Log.e(TAG, "onNewIntent: " + String.format("getRoomId():%s liveRoom.uid:%s", getRoomId(), liveRoom == null ? null : liveRoom.roomID));

            // Compares against the current mSelfRoomId, so reopening the room already shown does
            // nothing.
            if (i == 0 && !getRoomId().equals(liveRoom.roomID)) {
                // Merges the new extras into the stored intent so that initRoomHeaderInfo later
                // reads the new room's ROOM_INFO.
                getIntent().putExtras(intent);
                // Must run before enterRoom, because enterRoom clears mSelfRoomId, and exitRoom
                // needs the old id to leave the old room.
                exitRoom();
                isCreateRoom = intent.getIntExtra("CREATE_ROOM", -1);

                enterRoom(liveRoom);
            }
        }



    }

    /**
     * Launch mode read from the intent: 1 is anchor, 0 is viewer, and -1 means not yet decided. It
     * is read by onNewIntent and backTips.
     */
    private int isCreateRoom = -1;
    /**
     * The role last laid out by initRoomLayout; exitRoom passes it so the room layer knows how to
     * leave.
     */
    private ROOM_TYPE mSelfRoomType = ROOM_TYPE._CREATE_ROOM_;
    /*******************************控件绑定***********************************/
    @BindView(R.id.video_view_full_screen)
    public TXCloudVideoView fullscreenVideoView;                      // 大主播的画面显示位置
    /**
     * Anchor's chat button; it stays disabled until the IM group is created.
     */
    @BindView(R.id.rtmproom_chat_btn)
    Button rtmproom_chat_btn;
    /**
     * Viewer's chat button; it stays disabled until the IM group is joined.
     */
    @BindView(R.id.live_send_msg)
    Button live_send_msg_btn;

    @BindView(R.id.anchor)
    public View mAnchorLayout;

    @BindView(R.id.audience)
    public View mAudienceLayout;

    @BindView(R.id.tv_audience)
    public TextView tv_audience;

    @BindView(R.id.chat_list_view)
    public RecyclerView mChatListView;

    @BindView(R.id.liveroom_header)
    View mRoomHeader;

    @BindView(R.id.zhubo_head)
    HeadImageView mZhuBoHeadView;

    @BindView(R.id.zhubo_id)
    TextView zhuboId;

    @Override
    public void onWarning(int code, String msg, Bundle extraInfo) {

    }

    @Override
    public void onDebugLog(String log) {

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @BindView(R.id.zhubo_name)
    TextView mZhuBoName;


    @BindView(R.id.rtmproom_pk_btn)
    public Button mBtnPK;

    @BindView(R.id.layoutFaceBeauty)
    public BeautySettingPannel mBeautyPannelView;          // 美颜界面

    @BindView(R.id.controller_container)
    public LinearLayout mOperatorLayout;                // 房间内容控制面板

    @BindView(R.id.btn_follow)
    View mFollowBtn;
    @BindView(R.id.hourlist_btn)
    View mHourList;

    @BindView(R.id.animation_container_guard)
    LinearLayout mAnimationLayout_guard;
    @BindView(R.id.gif_gift)
    GifImageView gif_gift;
    @BindView(R.id.live_pk_btn)
    public ImageButton live_pk_btn;

    @BindView(R.id.pk_view)
    PkView mPkView;

    @BindView(R.id.goto_hisroom_container)
    ViewGroup goto_hisroom_container;

    @BindView(R.id.room_gridlist)
    GridView room_gridlist;

    @Override
    public void onKickoutJoinAnchor() {

    }

    @Override
    public void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason) {

    }

    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    Unbinder unbinder;
    /*******************************缓存数据***********************************/
    private AnchorInfo mPKAnchorInfo;
    private List<TextChatMsg> mChatMsgList       = new ArrayList<>();
    private TextMsgInputDialog2 mTextMsgInputDialog;                                // 聊天输入框
    private MLVBLiveRoom mlvbLiveRoom;
    private Handler mHandler;
    LiveRoomMsgListAdapter chatAdapter;
    private int mShowLogFlag                    = 0;             // log显示开关:0,1,2
    private int mBeautyLevel                    = 5;             // 美颜等级
    private int mWhiteningLevel                 = 3;             // 美白等级
    private int mRuddyLevel                     = 2;             // 红润等级
    private int mBeautyStyle                    = 0;             // 美颜风格
    private boolean mPendingPKReq               = false;         // 是否有等待处理的PK请求
    private boolean mIsBeingPK                  = false;         // 是否正在进行PK
    private String mSelfRoomId = "";         // 当前房间ID
    /**
     * Receives the room member id list from getGroupMember. It updates the on-screen count and
     * caches up to 21 ids for the audience profile request.
     */
    IMMessageMgr.Callback groupMemberCallback = new IMMessageMgr.Callback()
    {

        @Override
        public void onSuccess(Object... args)
        {
            // With no arguments there is no list, so the count and cached ids keep their old
            // values.
            if(args.length == 0) return;
            LinkedList<String> memberIds = (LinkedList<String>) args[0];
            if(LiveRoomActivity.this.tv_audience!=null)
                LiveRoomActivity.this.tv_audience.setText(String.valueOf(memberIds.size()+(int)(Math.random()*10+40)));
            // Feeds initRoomAudienceData, which skips its request while this string is still
            // empty.
            LiveRoomActivity.this.roomMembersStr = list2str(memberIds);

            // Empties the list that was handed in, after the count and the id string have been
            // taken from it.
            memberIds.clear();
        }

        // Joins at most the first 21 ids with commas. Because i is pre-incremented, the loop stops
        // once i would pass 21. A comma follows an id only if another id exists and i < 21, so 25
        // ids give 21 ids with 20 commas, and ids a, b, c give "a,b,c".
        String list2str(LinkedList<String> memberIds)
        {
            Iterator<String> it = memberIds.iterator();
            StringBuilder sBuilder = new StringBuilder();
            int i=0;
            while (it.hasNext()&&++i<=21){
                sBuilder.append(it.next());
                if (it.hasNext() && i < 21)
                    sBuilder.append(',');
            }
            return sBuilder.toString();
        }
        @Override
        public void onError(int errID, String errMsg)
        {
        }
    };

    /**
     * Maps a guard's user id to its vipid. It is rebuilt by initRoomGuardData and consulted per
     * chat message to pick the guard-styled row.
     */
    Map<String, String> liveGuardMap = new HashMap<>();
    /**
     * Pending gift animations, at most 20. offer() in onRecvRoomCustomMsg returns false and drops
     * the gift when the queue is full, while the chat line is still added.
     */
    LinkedBlockingQueue<GiftBean> giftBeans = new LinkedBlockingQueue<>(20);
    /**
     * Created on the main thread during construction, so it plays gifts on the UI thread. Message
     * 0 means "fetch the next gift" and 1 means "play the gift in obj". Each play ends by sending
     * 0, so only one GIF runs at a time.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == 0) {//激活等待耗时操作，开始从队列中获取任务，通知主线程绘制ui
                // A gift that arrived while the last one played is taken straight from the queue.
                // Otherwise a new waiter thread blocks until one arrives.
                if (!giftBeans.isEmpty()) {
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    message.obj = giftBeans.poll();
                    handler.sendMessage(message);
                } else {
                    new Thread(wait4gift).start();
                }
            } else if (msg.what == 1) {//绘制ui
                GiftBean giftBean = (GiftBean) msg.obj;
                // An id missing from GiftDialog's map has no GIF resource, so it is skipped and
                // the next gift is fetched at once.
                if (!GiftDialog.giftmap.containsKey(giftBean.id)) {
                    handler.sendEmptyMessage(0);
                    return;
                }
                try {
                    GifDrawable gifDrawable = new GifDrawable(getResources(), GiftDialog.giftmap.get(giftBean.id));
                    // Playing a single loop is what lets onAnimationCompleted fire and move the
                    // chain on; an endlessly looping GIF would stall the queue.
                    gifDrawable.setLoopCount(1);
                    gifDrawable.addAnimationListener(new AnimationListener() {
                        @Override
                        public void onAnimationCompleted(int loopNumber) {
                            try {
                                gif_gift.setBackground(null);
                                Message message = handler.obtainMessage();
                                message.what = 0;//重新激活等待耗时操作，开始从队列中获取任务，通知主线程绘制ui
                                handler.sendMessage(message);
                            }catch (Exception e){
                            }

                        }
                    });
                    // The GIF is drawn as the view's background, and the completion listener
                    // clears that background again.
                    gif_gift.setBackground(gifDrawable);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A resource that fails to load still advances the chain, so one bad gift
                    // cannot block the queue.
                    handler.sendEmptyMessage(0);
                }
            }
        }
    };
    /**
     * Runs off the main thread and blocks until a gift is queued, then hands it to the handler as
     * message 1 and ends. It returns without sending anything once destroyed is set.
     */
    Runnable wait4gift = new Runnable() {//从队列中等待获取任务
        @Override
        public void run() {
            Log.e(TAG,"wait4gift:1 ");
            GiftBean gift = null;
            while (!destroyed) {
                try {
                    // The one-second timeout makes the loop recheck destroyed about once a second
                    // instead of blocking forever in take().
                    gift = giftBeans.poll(1000, TimeUnit.MILLISECONDS);
                    if (gift == null) continue;
                    else break;
                } catch (Exception e) {
                    // An interrupt or other failure is logged and the loop goes on waiting.
                    e.printStackTrace();
                }
            }
            if (!destroyed && gift != null) {//通知主线程绘制ui
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = gift;
                handler.sendMessage(message);

                Log.e(TAG,"wait4gift:2 ");
            }
        }
    };
    /**
     * Set in onDestroy and read by the waiter thread to stop waiting for gifts.
     */
    boolean destroyed = false;

    @OnClick(R.id.rtmproom_beauty_btn)
    public void onClickBeauty(View view) {

        // Toggles the beauty panel between VISIBLE and INVISIBLE, so it keeps its layout space
        // while hidden.
        mBeautyPannelView.setVisibility(mBeautyPannelView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
    }
    @OnClick(R.id.back_btn)
    public void closeRoomClick(View view) {
        onBackPressed();
    }
    /**
     * One handler serves both toggles and branches on the view id: the mirror toggle sets
     * mirroring, and the mute toggle mutes local audio.
     */
    @OnCheckedChanged({R.id.rtmproom_mirr_btn,R.id.rtmproom_mute_btn})
    public void onClickMute(CompoundButton compoundButton,boolean isChecker) {
        if (compoundButton.getId()==R.id.rtmproom_mirr_btn)
        {
            mlvbLiveRoom.setMirror(isChecker);
        }else if (compoundButton.getId()==R.id.rtmproom_mute_btn)
        {
            mlvbLiveRoom.muteLocalAudio(isChecker);

        }

    }

    /**
     * Ties the MPermission request to the annotated result methods below, which are picked by this
     * code.
     */
    private static final int BASIC_PERMISSION_REQUEST_CODE = 110;


    //获取所需的权限,尽可能早的获取危险权限
    private final String[] BASIC_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,  //相机
            Manifest.permission.RECORD_AUDIO,   //AUDIO
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private void requestBasicPermission() {
        MPermission.printMPermissionResult(true, this, BASIC_PERMISSIONS);
        MPermission.with(LiveRoomActivity.this)
                .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(BASIC_PERMISSIONS)
                .request();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result so MPermission can call the method annotated for this request
        // code.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
        // The room flow starts only from here or from the denial path below.
        onLiveRoomReady();
        Log.e(TAG,"onBasicPermissionSuccess: 授权成功");
        MPermission.printMPermissionResult(false, this, BASIC_PERMISSIONS);
    }
    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        Toast.makeText(this, "未全部授权，部分功能可能无法正常运行！", Toast.LENGTH_SHORT).show();
        // The room opens even with partial grants; only the toast tells the user some features may
        // not work.
        onLiveRoomReady();
        MPermission.printMPermissionResult(false, this, BASIC_PERMISSIONS);
    }


    /****************************************PK功能******************************************/

    private void startPK(final AnchorInfo pkAnchorInfo) {
        // Leaves the pending-request state and enters PK. The PK button is re-enabled with the
        // stop icon, so the next press reaches stopPK through onClickPk.
        mPendingPKReq   = false;
        mIsBeingPK      = true;
        mBtnPK.setEnabled(true);
        mBtnPK.setBackgroundResource(R.drawable.pk_stop);               // 更新跨房连麦按钮的界面

        // 调整本地全屏画面的大小
        adjustFullScreenVideoView(false);

        // 开启loading动画
        showPKLoadingAnimation(true);

        // 启动跨房通话
        final TXCloudVideoView remoteVideoView = findViewById(R.id.video_view_pk);
        // Narrower log margins for the smaller PK video view.
        remoteVideoView.setLogMargin(12, 12, 35, 12);
        // Plays the opponent's stream in the PK view. onBegin removes the loading animation once
        // playback starts, and a playback error ends the PK as if this side quit.
        mlvbLiveRoom.startRemoteView(pkAnchorInfo, remoteVideoView, new PlayCallback() {
            @Override
            public void onBegin() {
                showPKLoadingAnimation(false);

            }

            @Override
            public void onError(int errCode, final String errInfo) {
                Log.e(TAG,"onError: "+errInfo);
                // Passing true also sends quitRoomPK, so the other side learns the PK ended.
                stopPK(true, pkAnchorInfo);
            }

            @Override
            public void onEvent(int event, Bundle bundle) {

            }
        });
    }

    /**
     * Resets all PK state and restores the full-screen layout. isOutOfService is true when this
     * side ends the PK (button or playback error) and false when the peer quit (onQuitRoomPK), so
     * a peer's quit is not echoed back.
     */
    private void stopPK(boolean isOutOfService, AnchorInfo pkAnchorInfo) {
        mPkView.hide();
        mPendingPKReq = false;
        mIsBeingPK = false;
        mBtnPK.setEnabled(true);
        mBtnPK.setBackgroundResource(R.drawable.pk_start);
        live_pk_btn.setVisibility(View.GONE);

        // 调整本地全屏画面的大小
        adjustFullScreenVideoView(true);

        // 隐藏loading动画
        showPKLoadingAnimation(false);

        // The stop notice is only sent while in a room; the remote view is stopped either way.
        if(!TextUtils.isEmpty(mSelfRoomId)){
            mlvbLiveRoom.stopPK(mSelfRoomId, pkAnchorInfo.userID);
        }
        mlvbLiveRoom.stopRemoteView(pkAnchorInfo);

        if (isOutOfService) {
            mlvbLiveRoom.quitRoomPK(mSelfRoomId, new QuitRoomPKCallback() {
                @Override
                public void onSuccess() { }
                @Override
                public void onError(int errCode, String errInfo) { }
            });
        }

        // Cleared last, after pkAnchorInfo has been used for the stop calls above.
        this.mPKAnchorInfo = null;
    }


    /**
     * Switches the local video frame between full screen and the PK layout by rewriting its
     * ConstraintLayout anchors. Full screen detaches the guideline constraints and pins right,
     * bottom and top to the same target as leftToLeft. PK mode attaches the frame to three
     * guideline views and drops the top-to-top anchor.
     */
    private void adjustFullScreenVideoView(boolean bFullScreen) {

        FrameLayout frameLayout = findViewById(R.id.frame_layout_push);
        TXCloudVideoView videoView = findViewById(R.id.video_view_full_screen);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) frameLayout.getLayoutParams();
        if (bFullScreen) {
            layoutParams.rightToLeft    = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.rightToRight   = layoutParams.leftToLeft;
            layoutParams.bottomToTop    = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.bottomToBottom = layoutParams.leftToLeft;
            layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.topToTop       = layoutParams.leftToLeft;

            // Log margins follow the view size: wider insets for full screen, smaller ones in PK
            // mode.
            videoView.setLogMargin(12, 12, 80, 60);
        } else {
            layoutParams.rightToLeft    = R.id.guideline_v05;
            layoutParams.bottomToTop    = R.id.guideline_h05;
            layoutParams.topToBottom = R.id.guideline_h005;
            layoutParams.topToTop       = ConstraintLayout.LayoutParams.UNSET;

            videoView.setLogMargin(12, 12, 35, 12);
        }
        // Reassigning the params is what makes ConstraintLayout apply the changed anchors.
        frameLayout.setLayoutParams(layoutParams);
    }

    /**
     * Shows or hides the PK loading overlay and starts or stops its frame animation. The resource
     * is set on each call, and the cast needs linkmic_loading to be a frame-animation drawable.
     */
    private void showPKLoadingAnimation(boolean visibility) {

        FrameLayout pkloadingBk = findViewById(R.id.loading_background_pk);
        ImageView pkloadingView = findViewById(R.id.loading_imageview_pk);

        int visible = visibility ? View.VISIBLE : View.GONE;
        pkloadingBk.setVisibility(visible);
        pkloadingView.setVisibility(visible);
        pkloadingView.setImageResource(R.drawable.linkmic_loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) pkloadingView.getDrawable();
        if (visibility) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
        }
    }
    private void showInputMsgDialog() {
        mTextMsgInputDialog.setCancelable(true);
        mTextMsgInputDialog.show();
    }

    /*************************************接口回调******************************************/

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        // Shows room errors as chat notices in the form "message  [code]".
        addMessageItem(new NotifyMsg(String.format("%s  [%d]",errMsg,errCode)));
    }

    @Override
    public void onRoomDestroy(String roomId) {
        // The room was dissolved; dismissing the notice closes this screen.
        new HintDialog.Builder(LiveRoomActivity.this)
                .setTittle("系统消息")
                .setContent(String.format("直播间【%s】解散了",roomId))
                .setButtonText("返回")
                .setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        LiveRoomActivity.this.finish();
                    }
                })
                .show();
    }

    @Override
    public void onAudienceEnter(AudienceInfo audience) {
        // Re-fetches the member list, and groupMemberCallback refreshes the count and cached ids.
        mlvbLiveRoom.getGroupMember(mSelfRoomId,groupMemberCallback);//获取房间成员列表
    }

    @Override
    public void onAudienceExit(AudienceInfo audience) {
        // Same refresh as on enter, so the count drops after a departure.
        mlvbLiveRoom.getGroupMember(mSelfRoomId,groupMemberCallback);//获取房间成员列表
    }

    /**
     * Asks the anchor whether to accept a PK invitation. A second invitation while one is pending
     * or a PK is running is rejected automatically. An unanswered dialog closes itself after 10
     * seconds without sending any response.
     */
    @Override
    public void onRequestRoomPK(final AnchorInfo anchorInfo, final int time) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setCancelable(true)
                .setTitle("提示")
                .setMessage(String.format("%s 向您发起PK - PK时长 %d 分钟", anchorInfo.userName,  time))
                .setPositiveButton("接受", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Stored so a later stop from the PK button knows whom to stop with.
                        mPKAnchorInfo = anchorInfo;
                        mlvbLiveRoom.responseRoomPK(mSelfRoomId, anchorInfo.userID, true, "");
                        startPK(anchorInfo);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mlvbLiveRoom.responseRoomPK(mSelfRoomId, anchorInfo.userID, false, "主播拒绝了您的PK请求");
                        // Only the reject button clears the pending flag here; accepting clears it
                        // inside startPK.
                        mPendingPKReq = false;
                    }
                });

        // The busy check and the dialog run on the main thread through mHandler, so the PK flags
        // are read and set there.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPendingPKReq || mIsBeingPK) {
                    mlvbLiveRoom.responseRoomPK(mSelfRoomId, anchorInfo.userID, false, "请稍后，主播正在处理其它人的PK请求");
                } else {
                    final AlertDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    mPendingPKReq = true;
                    // Auto-closes the prompt after 10 s (10 * 1000 ms) and frees the pending slot
                    // for new invitations.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            mPendingPKReq = false;
                        }
                    }, 10 * 1000);
                }
            }
        });
    }

    @Override
    public void onQuitRoomPK(final AnchorInfo anchorInfo) {

        // The peer ended the PK, so no quit message is sent back.
        stopPK(false, anchorInfo);
    }

    @Override
    public void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar,final String message) {


        // Drops messages for any room other than the one currently shown, for example late
        // messages from a room just left.
        if(!mSelfRoomId.equals(roomID)){
            return;
        }
        // Senders in the guard map get a guard-styled row carrying their vipid; everyone else gets
        // a normal row.
        if(liveGuardMap.containsKey(userID)){
            GuardMsg guardMsg = new GuardMsg(userID,userName,message,liveGuardMap.get(userID));
            addMessageItem(guardMsg);
        }else {
            NormalMsg normalMsg = new NormalMsg(userID,userName,message);
            addMessageItem(normalMsg);
        }

    }
    /*************************公告消息--------->收******/


    public void onRecvSelfRoomCustomMsg(String roomID, String cmd, String message){
        // Runs the sender's own successful custom message through the same handling as incoming
        // ones, using the current user's id, name and avatar.
        onRecvRoomCustomMsg(roomID,MyUser.getUserId(),MyUser.getUserName(),MyUser.getUserAvatar(), cmd, message);
    }

    @Override
    public void onRecvRoomCustomMsg(final String roomID,String userID, String userName, String userAvatar,final String cmd, String message) {

        // Like text messages, custom messages for other rooms are ignored.
        if(!mSelfRoomId.equals(roomID)){
            return;
        }
        // The command is matched without case. "guard" plays an entry animation with the sender's
        // name put in front of the car's words, "gift" queues an animation and adds a chat line,
        // and any other command is ignored.
        if (cmd.equalsIgnoreCase("guard")) {
            RoomCar car = new Gson().fromJson(message, RoomCar.class);
            car.words = String.format("%s:%s",userName,car.words);
            new MyAnimation(mAnimationLayout_guard).start(car);

        }else if (cmd.equalsIgnoreCase("gift")) {
            final GiftBean gift = new Gson().fromJson(message,GiftBean.class);
            try {
                // Queue overflow is handled by offer's return value, so a full queue drops the
                // animation but the gift line is still posted below.
                giftBeans.offer(gift);
            }catch (Exception e){
                e.printStackTrace();
            }
            addMessageItem(new GiftMsg(userID,userName,gift.giftname));
        }
    }

    @Override
    public void onKickMsg(MyRoomMsg.KickMsg msg) {

        // Kicked yourself: a blocking dialog then closes the room. Anyone else being kicked only
        // shows a notice.
        if (MyUser.getUserId().equalsIgnoreCase(msg.uid))
            errorGoBack("提示",0,"你已被管理员踢出直播间");
        else {
            addMessageItem(new NotifyMsg(String.format("%s  %s", msg.uid,"已被踢出直播间")));
        }
    }

    @Override
    public void onEnterRoomMsg(MyRoomMsg.EnterRoomMsg msg) {
        addMessageItem(new WelcomeMsg(msg.info.id,msg.info.name));
    }

    @Override
    public void onPkMsg(MyRoomMsg.PkMsg msg) {
        Log.e(TAG,"onPkMsg: "+msg);
        // Only messages whose first member is the room on screen are used. uidone is this room's
        // side and uidtwo the opponent.
        if (!msg.uidone.id.equals(mSelfRoomId))
            return;
        if (msg.cmd.equals("pkStart"))
        {
            // Built from the opponent's id and stream, so a viewer can jump to the other anchor's
            // room.
            final EnterRoomParam enterRoomParam = new EnterRoomParam(msg.uidtwo.id,msg.uidtwo.stream);
            // The room id equals the anchor's user id, so this is true only for viewers. The
            // anchor never sees the jump button.
            if (!msg.uidone.id.equals(MyUser.getUserId())) {
                goto_hisroom_container.setVisibility(View.VISIBLE);
                goto_hisroom_container.getChildAt(1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A 3-second anti-shake stops double taps from starting two room switches.
                        // The empty type_val lets start() launch without a password prompt.
                        if (AntiShakeUtils.isInvalidClick(view,3000)) return;
                        LiveRoomActivity.start(LiveRoomActivity.this, enterRoomParam,"");
                    }
                });
            }
            MyRoomMsg.PkMember uidone = msg.uidone;
            MyRoomMsg.PkMember uidtwo = msg.uidtwo;
            // Progress is this side's gifts against the total; 30 against 10 is passed as (30,
            // 40).
            mPkView.processPkProgress(uidone.gift,uidone.gift+uidtwo.gift);
            // Seconds left: endtime is compared with the current time in seconds. An endtime 90 s
            // ahead of now gives a 90-second countdown.
            long timeout = msg.endtime-new Date().getTime()/1000;
            mPkView.show(timeout);
        }else if ("on".equals(msg.status)) {
            MyRoomMsg.PkMember uidone = msg.uidone;
            MyRoomMsg.PkMember uidtwo = msg.uidtwo;
            mPkView.processPkProgress(uidone.gift,uidone.gift+uidtwo.gift);
        }
        else {
            // "off" hides the PK bar and the jump button and removes the jump click handler.
            if ("off".equals(msg.status)) {
                mPkView.hide();
                goto_hisroom_container.setVisibility(View.INVISIBLE);
                goto_hisroom_container.getChildAt(1).setOnClickListener(null);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Repeated taps are filtered before the position is read.
        if (AntiShakeUtils.isInvalidClick(view)) {
            return;
        }

        // Guards against positions that became stale after addMessageItem trimmed the list.
        if (position < 0 || position >= mChatMsgList.size()) return;
        final String userid = mChatMsgList.get(position).getUserId();
        // Only user messages from someone other than yourself open the profile dialog; system and
        // notice rows are ignored.
        if (mChatMsgList.get(position).isUserMsg() && !userid.equalsIgnoreCase(MyUser.getUserId())) {
            Log.e(TAG,"onItemClick: "+userid);
            showRoomPersonalPageDlg(userid);
        }


    }
    /**
     * 观众信息
     */
    private void showRoomPersonalPageDlg(final String uid) {

        PersonalPageDialog dialog = new PersonalPageDialog();
        // The anchor is recognised by the room id matching their own user id. The anchor gets mute
        // and kick actions, and viewers get only a profile link.
        if(mSelfRoomId.equals(MyUser.getUserId())){//主播点击
            dialog.setParams(uid, new PersonalPageDialog.PersonalPageCallBack() {
                @Override
                public String[] getPersonalPageBtnText() {
                    return new String[]{"禁言", "踢人"};
                }

                @Override
                public boolean onPersonalPageBtnClick(String btnAction) {
                    // "l" and "r" are the actions of the left and right buttons, which match the
                    // two labels returned above.
                    if ("l".equals(btnAction)) {//禁言
                        mlvbLiveRoom.shutUp(mSelfRoomId,uid);
                        // The notice is posted locally right after the mute request, without
                        // waiting for its outcome.
                        addMessageItem(new NotifyMsg(String.format("%s 已禁言",uid)));
                    } else if ("r".equals(btnAction)) {//踢人
                        mlvbLiveRoom.kickOut(mSelfRoomId,uid);
                    }
                    return true;
                }
            });
            dialog.show(getSupportFragmentManager(), "person");
        }else {//观众点击
            //显示个人主页
            dialog.setParams(uid, new PersonalPageDialog.PersonalPageCallBack() {
                @Override
                public String[] getPersonalPageBtnText() {
                    return new String[]{"", "主页"};
                }

                @Override
                public boolean onPersonalPageBtnClick(String btnAction) {
                    // The viewer's left button has no label and does nothing.
                    if ("l".equals(btnAction)) {
                    } else if ("r".equals(btnAction)) {
                        PersonalPageActivity.start(LiveRoomActivity.this, uid);
                    }
                    return true;
                }
            });
            dialog.show(getSupportFragmentManager(), "person");
        }
    }

    //区分主播或者观众的头像数据
    private void initRoomHeaderInfo(ROOM_TYPE room_type) {
        // The anchor's own header comes from the cached login profile, while a viewer's header is
        // loaded by request using the room id as the anchor's user id.
        if (room_type==ROOM_TYPE._CREATE_ROOM_){
            zhuboId.setText("ID:"+MyUser.getUserId());
            mZhuBoName.setText(MyUser.getUserInfo().user_nicename);
            mZhuBoHeadView.loadAvatar(MyUser.getUserInfo().avatar);
        }else if (room_type==ROOM_TYPE._ENTER_ROOM_){
            // Reads ROOM_INFO from the current intent, which onNewIntent has updated when
            // switching rooms.
            final EnterRoomParam liveRoom = getIntent().getParcelableExtra("ROOM_INFO");
            UserManager userManager = new UserManager();
            userManager.GetMultiInfo(liveRoom.roomID, new ResultCallBack<List<UserInfo>>() {
                @Override
                public void onSuccess(List<UserInfo> result) {
                    // The reply can come back after the screen closed; empty results and a
                    // destroyed activity are ignored.
                    if (result.isEmpty()||isDestroyed()) return;
                    UserInfo userInfo = result.get(0);
                    zhuboId.setText("ID:"+userInfo.id);
                    mZhuBoName.setText(userInfo.user_nicename);
                    mZhuBoHeadView.loadAvatarAndClick(userInfo.avatar, userInfo.id);
                }
            });
        }
        // A fresh adapter per room; initRoomAudienceData later fills it with member profiles.
        room_gridlist.setAdapter(new RoomHeaderAudienceListAdapter(this));//设置头像旁边敞开的区域的adapter
        mRoomHeader.setVisibility(View.VISIBLE);
    }
    /**
     * Lays out the controls for a role. mSelfRoomType is recorded even if the activity is already
     * destroyed, because exitRoom relies on it. For viewers enter_ret is not used; for anchors 0
     * shows the anchor controls and any other value hides them.
     */
    private void initRoomLayout(ROOM_TYPE room_type,int enter_ret) {

        mSelfRoomType = room_type;

        if (isDestroyed())return;
        // The chat list starts empty for each room.
        mChatMsgList.clear();
        chatAdapter.notifyDataSetChanged();
        if (room_type == ROOM_TYPE._ENTER_ROOM_) {

            mAudienceLayout.setVisibility(View.VISIBLE);
            mAnchorLayout.setVisibility(View.INVISIBLE);
            // Viewers can't send until onGroupSuccess confirms the IM group was joined.
            live_send_msg_btn.setEnabled(false);

        }else if (room_type == ROOM_TYPE._CREATE_ROOM_) {
            mBeautyPannelView.restoreBeauty();
            if (enter_ret == 0){
                mAnchorLayout.setVisibility(View.VISIBLE);
            }else {
                mAnchorLayout.setVisibility(View.INVISIBLE);
            }
            mAudienceLayout.setVisibility(View.INVISIBLE);
            // The anchor can't chat until onGroupSuccess reports the IM group was created.
            rtmproom_chat_btn.setEnabled(false);
        }

        goto_hisroom_container.setVisibility(View.INVISIBLE);
        initRoomHeaderInfo(room_type);
    }

    /**
     * Latest hour ranking. It is written from the request callback and read by the hour-list
     * button, which does nothing while it is null.
     */
    private volatile List<User> mUserList;

    /**
     * Starts the per-room data loads after mSelfRoomId has been set. The welcome line uses that
     * field, not the roomId argument.
     */
    private void initRoomData(String roomId, ROOM_TYPE roomType) {
        addMessageItem(new SysMsg(String.format(getString(R.string.sys_tips), mSelfRoomId)));
        initAttention(roomId);
        initHourList();//获取小时榜数据
        initRoomGuardData();//周期性拉取守护数据
        initRoomAudienceData();//周期性获取导航区的房间成员列表
        // Clearing first disposes any poll left over from a previous room, so switching rooms
        // never stacks timers.
        compositeDisposable.clear();
        compositeDisposable.add(timer());
    }

    //group 创建成功的回调
    private void onGroupSuccess(ROOM_TYPE room_type) {
        if (isDestroyed()) return;

        if (room_type == ROOM_TYPE._ENTER_ROOM_) {
            live_send_msg_btn.setEnabled(true);
        }
        else if (room_type == ROOM_TYPE._CREATE_ROOM_){
            mBeautyPannelView.restoreBeauty();
            rtmproom_chat_btn.setEnabled(true);

        }

    }
    /**
     * Comma-joined member ids from groupMemberCallback, at most 21 of them.
     */
    String roomMembersStr;
    /**
     * Loads the hour ranking and, if the current room is in it, shows its 1-based place. The third
     * entry reads "小时榜第3名". A room missing from the list leaves the label unchanged.
     */
    private void initHourList() {
        PaimingManager manager = new PaimingManager();
        manager.getLiveList("1", new ResultCallBack<List<User>>() {
            @Override
            public void onSuccess(List<User> result) {
                mUserList = result;
                int i = 0;
                for (User user : result) {
                    i++;
                    if (user.id.equalsIgnoreCase(mSelfRoomId) && mHourList != null)
                    {
                        TextView textView = mHourList.findViewById(R.id.hour_list_tv);//小时榜显示名次
                        textView.setText(String.format("小时榜第%d名", i));
                        break;
                    }
                }

            }
        });
    }
    /**
     * Each poll tick reloads the hour ranking, guard list and audience profiles on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshLiveRoomMsg msg){
        initHourList();//获取小时榜数据
        initRoomGuardData();//周期性拉取守护数据
        initRoomAudienceData();
        Log.e(TAG,"refresh: ");
    }
    /**
     * Fires first after 5 s and then every 15 s. The tick is posted through EventBus, so refresh
     * runs on the main thread whatever thread the interval emits on.
     */
    private Disposable timer() {
        return Observable.interval(5, 15, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {//轮询在线榜
            @Override
            public void accept(Long aLong) throws Exception {
                EventBus.getDefault().post(new RefreshLiveRoomMsg());
            }
        });
    }
    List<MyGuardBean> myGuardBeans;
    /**
     * Answers other screens' requests for the cached guard list. Before the first guard load
     * nothing is answered and the getter is never called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGuardList(GetGuardListMsg msg) {

        if (myGuardBeans!=null)
            msg.getter.got(myGuardBeans);
    }

    /**
     * Answers requests for the cached audience profiles the same way; no reply is sent until
     * initRoomAudienceData has stored a result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAudienceList(GetAudienceListMsg msg) {

        if (myUserInfos!=null)
            msg.getter.got(myUserInfos);
    }
    List<UserInfo> myUserInfos;
    /**
     * Fetches profiles for the cached member ids and shows them beside the header avatar. It skips
     * the request until a member list has arrived.
     */
    private void initRoomAudienceData() {
        if (TextUtils.isEmpty(roomMembersStr))return;
        new UserManager().GetMultiInfo(roomMembersStr, new ResultCallBack<List<UserInfo>>() {
            @Override
            public void onSuccess(List<UserInfo> result) {
                myUserInfos = result;
                // The reply can arrive after views were unbound, so a null grid ends the update.
                if (room_gridlist==null)return;
                ((RoomHeaderAudienceListAdapter)room_gridlist.getAdapter()).setDataSource(myUserInfos);
            }
        });
    }

    /**
     * Loads the guards of the current room and rebuilds liveGuardMap from them, so chat rows pick
     * up guard styling.
     */
    private void initRoomGuardData() {
        //获取守护列表
        if (TextUtils.isEmpty(mSelfRoomId))return;
        GuardManager guardManager = new GuardManager();
        guardManager.GetLiveGuardList(mSelfRoomId, new ResultCallBack<List<MyGuardBean>>() {

            @Override
            public void onSuccess(List<MyGuardBean> result) {
                myGuardBeans = result;
                // Cleared before refilling, so a guard who has left the list loses the styling.
                liveGuardMap.clear();
                for(MyGuardBean bean : myGuardBeans){
                    liveGuardMap.put(bean.userinfo.id,bean.vipid);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttent(AttentMsg msg) {
        // Only follow changes for the anchor of the room on screen matter. isattent 1 hides the
        // follow button, 0 shows it, and other values change nothing.
        if (!msg.toUid.equalsIgnoreCase(mSelfRoomId))return;
        if (msg.isattent==1){
            mFollowBtn.setVisibility(View.INVISIBLE);
        }else if (msg.isattent==0){
            mFollowBtn.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Queries whether the user follows this anchor, and wires the follow button to set it. Both
     * replies go through the same callback, which broadcasts an AttentMsg that onAttent turns into
     * button visibility.
     */
    private void initAttention(final String roomId) {
        final UserManager userManager = new UserManager();
        ResultCallBack callBack = new ResultCallBack<Attent>() {
            @Override
            public void onSuccess(Attent attent ) {//用户互相关注的回调
                EventBus.getDefault().post(new AttentMsg(roomId,attent.isattent));
            }
        };
        userManager.IsAttent(roomId,callBack);

        mFollowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userManager.SetAttent(roomId,callBack);
            }
        });

    }

    /**
     * 加入房间会通知房间内的其他人
     */
    private void guardEnterNotify(RoomCar roomCar)
    {
        // Announces a guard's arrival to the room. On success the same message is replayed
        // locally, so the sender also sees the animation.
        String message = new Gson().toJson(roomCar);
        mlvbLiveRoom.sendRoomCustomMsg(mSelfRoomId, "guard", message,new SendRoomCustomMsgCallback() {
            @Override
            public void onSuccess() {
                onRecvSelfRoomCustomMsg(mSelfRoomId, "guard", message);
            }

            @Override
            public void onError(int errCode, String errInfo) {

            }
        });
    }
    /**
     * Adds a chat row on the UI thread and stamps it with the time as HH:mm. Past 60 rows the list
     * is cut to the newest 30; a 61st row keeps indexes 31 to 60.
     */
    private void addMessageItem(final TextChatMsg msg) {

        if (isDestroyed()) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                msg.setTime(sdf.format(new Date()));
                mChatMsgList.add(msg);
                if(mChatMsgList.size()>60){
                    // The trim builds a new list object, so the adapter must be given it through
                    // setDataSource. onItemClick reads the field, so it also sees the trimmed
                    // list.
                    mChatMsgList = new ArrayList<>(mChatMsgList.subList(mChatMsgList.size()-30,mChatMsgList.size()));//只保留最近的消息记录
                    chatAdapter.setDataSource(mChatMsgList);
                }else chatAdapter.notifyItemInserted(mChatMsgList.size() - 1);

                mChatListView.scrollToPosition(mChatMsgList.size() - 1);
            }
        });
    }
    /**
     * Sends a chat line to the current room. On success it is shown locally through
     * onRecvRoomTextMsg. Two error codes get their own notices, and any other error shows the
     * code.
     */
    private void sendMessage(final String msg) {
        mlvbLiveRoom.sendRoomTextMsg(mSelfRoomId, msg, new SendRoomTextMsgCallback() {
            @Override
            public void onError(int errCode, String errInfo)
            {
                if(errCode == 80001) {
                    addMessageItem(new SysMsg("敏感信息，请文明发言"));
                } else if(errCode == 10017) {
                    addMessageItem(new SysMsg("您已被禁言"));
                } else {
                    addMessageItem(new SysMsg("发送消息失败 ErrorCode:"+errCode));
                    Log.e(TAG,String.format("sendMessage onError: [%d],%s",errCode,errInfo));
                }
            }

            @Override
            public void onSuccess()
            {
                onRecvRoomTextMsg(mSelfRoomId,MyUser.getUserId(),MyUser.getUserName(),MyUser.getUserAvatar(),msg);
            }
        });
    }

    @Override
    public void onTextSend(final String msg) {
        sendMessage(msg);
    }

    @OnClick(R.id.rtmproom_camera_switcher_btn)
    public void onClickSwitchCamera(View view) {
        mlvbLiveRoom.switchCamera();
    }
    @OnClick({R.id.rtmproom_chat_btn,R.id.live_send_msg})
    public void onChatClick(View view) {
        // Both the anchor's and the viewer's chat buttons open the same input dialog, whose text
        // comes back through onTextSend.
        showInputMsgDialog();
    }
    /**
     * Tapping the count or any avatar in the header grid opens the audience and guard dialog.
     */
    @OnClick(R.id.tv_audience)
    @OnItemClick(R.id.room_gridlist)
    public void onAudienceClick(View view) {
        if (AntiShakeUtils.isInvalidClick(view))return;
        AudienceAndGuardDialog dialog = new AudienceAndGuardDialog();
        dialog.show(getSupportFragmentManager(), "audience");
    }
    @OnClick({R.id.live_guard_btn,R.id.live_gift_btn,R.id.hourlist_btn})
    public void onSomeBtnClick(View view) {
        if (AntiShakeUtils.isInvalidClick(view)) {
            return;
        }
        if (view.getId()==R.id.live_guard_btn)
        {
            BuyGuardActivity.start(LiveRoomActivity.this, mSelfRoomId);
        }else if (view.getId()==R.id.live_gift_btn)
        {
            GiftDialog giftDialog = new GiftDialog(this);
            giftDialog.show(getSupportFragmentManager(), "gift");
        }else if(view.getId()==R.id.hourlist_btn){
            // The ranking dialog only opens after the first hour-list reply has arrived.
            if (mUserList==null) return;
            final HourListDialog hourListDialog = new HourListDialog(mUserList);
            hourListDialog.show(getSupportFragmentManager(), "hour");
        }
    }


    @OnClick(R.id.rtmproom_pk_btn)
    public void onClickPk(View view) {
        if (AntiShakeUtils.isInvalidClick(view)) {
            return;
        }
        // The same button starts or ends a PK, depending on mIsBeingPK.
        if (mIsBeingPK) {
            stopPK(true, mPKAnchorInfo);
        } else {
            showPkDialog(true);
        }
    }
    @Override
    public void onGiftSent(GiftBean gift, int sendCount) {
        giftSendNotify( gift,  sendCount);
    }
    /**
     * Lets gift and guard screens learn the current room id and stream.
     */
    public String getRoomId4Gift(){
        return mSelfRoomId;
    }
    public String getStream4Gift(){
        return mlvbLiveRoom.getStream();
    }
    /**
     * Broadcasts a sent gift as a "gift" custom message. On success it is replayed locally, so the
     * sender sees the animation and chat line too.
     */
    private void giftSendNotify(final GiftBean gift,int sendCount) {
        final String message = new Gson().toJson(gift);
        mlvbLiveRoom.sendRoomCustomMsg(mSelfRoomId, "gift", message,new SendRoomCustomMsgCallback() {
            @Override
            public void onSuccess() {
                onRecvSelfRoomCustomMsg(mSelfRoomId, "gift", message);

            }

            @Override
            public void onError(int errCode, String errInfo) {

            }
        });

    }


    private void showPkDialog(boolean toast)
    {
        MyPkDialog pkDialog = new MyPkDialog();
        pkDialog.show(getSupportFragmentManager(), "startpk");
    }
    /**
     * 向userID发起PK请求
     * @param userID
     */
    public void pkWith(final String userID) {
        // A PK needs a room of your own; before the room exists the request is refused with a
        // toast.
        if(TextUtils.isEmpty(mSelfRoomId)){
            Toast.makeText(this, "PK出错，mSelfRoomId==null", Toast.LENGTH_SHORT).show();
            return;
        }
        sendPKRequest(userID);
    }

    /**
     * Opens a confirm dialog for a PK with userID. The callback object keeps the chosen duration
     * in time, which starts at 5 and is replaced in confirmOk. After acceptance it also serves as
     * the click handler of live_pk_btn.
     */
    private void sendPKRequest(final String userID) {

        MultiCallBack callBack = new MultiCallBack() {
            int time = 5;
            @Override
            public void onClick(View view) {

                // Run when live_pk_btn is pressed after acceptance: it starts the PK with the
                // chosen minutes and hides the button so it fires only once.
                mlvbLiveRoom.startPK(mSelfRoomId,userID,time);
                view.setVisibility(View.GONE);
            }

            @Override
            public void confirmOk(int minutes) {
                // Marks a request in flight and disables the PK button until the request is
                // accepted, rejected, times out or fails.
                mPendingPKReq = true;
                mBtnPK.setEnabled(false);
                addMessageItem(new NotifyMsg("PK请求已发出，等待对方接受..."));
                // Registered before the button is shown in onAccept, so it already has a handler
                // when it becomes visible.
                live_pk_btn.setOnClickListener(this);
                time = minutes;
                mlvbLiveRoom.requestRoomPK(mSelfRoomId, userID, minutes, this);
            }

            @Override
            public void onAccept(AnchorInfo anchorInfo) {
                //开始PK了
                mPKAnchorInfo = anchorInfo;
                mPendingPKReq = false;
                mBtnPK.setEnabled(true);
                // Shows the button that calls startPK on the room with the agreed duration.
                live_pk_btn.setVisibility(View.VISIBLE);
                addMessageItem(new NotifyMsg("对方接受了您的PK请求，开始PK"));
                startPK(anchorInfo);
            }

            @Override
            public void onReject(String reason) {
                handlePKResponse(reason);
            }

            @Override
            public void onTimeOut() {
                handlePKResponse("PK请求超时，对方没有做出回应");
            }

            @Override
            public void onError(int errCode, String errMsg) {
                handlePKResponse(errMsg);
            }

            // All three failure paths clear the pending flag, re-enable the PK button and post the
            // reason in chat.
            private void handlePKResponse(String errMsg){
                mPendingPKReq = false;
                mBtnPK.setEnabled(true);
                addMessageItem(new NotifyMsg(errMsg));
            }
        };
        PkConfirmDialog dialog = new PkConfirmDialog();
        dialog.setParams(callBack, userID);
        dialog.show(getSupportFragmentManager(), "pkconfirm");

    }

    ////开启美颜////////////////////////////

    @Override
    public void onBeautyParamsChange(BeautySettingPannel.BeautyParams params, int key) {
        // key names the beauty setting that changed. Keys 1, 2 and 10 update one of the cached
        // levels and then reapply all four, because setBeautyStyle takes them together. The other
        // keys apply one setting directly, and unknown keys are ignored.
        switch (key) {
            case 1:
                mBeautyStyle = params.mBeautyStyle;
                mBeautyLevel = params.mBeautyLevel;
                mlvbLiveRoom.setBeautyStyle(mBeautyStyle, mBeautyLevel, mWhiteningLevel, mRuddyLevel);
                break;

            case 2:
                mWhiteningLevel = params.mWhiteLevel;
                mlvbLiveRoom.setBeautyStyle(mBeautyStyle, mBeautyLevel, mWhiteningLevel, mRuddyLevel);
                break;
            case 3:
                mlvbLiveRoom.setFaceSlimLevel(params.mFaceSlimLevel);

                break;
            case 4:
                mlvbLiveRoom.setEyeScaleLevel(params.mBigEyeLevel);

                break;
            case 10:
                mRuddyLevel = params.mRuddyLevel;
                mlvbLiveRoom.setBeautyStyle(mBeautyStyle, mBeautyLevel, mWhiteningLevel, mRuddyLevel);
                break;
            case 5:
                mlvbLiveRoom.setFilter(params.mFilterBmp);
                break;
            case 8:
                mlvbLiveRoom.setGreenScreenFile(params.mGreenFile);
                break;
            case 7:
                mlvbLiveRoom.setMotionTmpl(params.mMotionTmplPath);
                break;
            case 0:
                mlvbLiveRoom.setExposureCompensation(params.mExposure);
                break;
            case 11:
                mlvbLiveRoom.setNoseSlimLevel(params.mNoseScaleLevel);
                break;
            case 6:
                // Filter mix level is scaled down by 10, so a panel level of 5 becomes a strength
                // of 0.5f.
                float strength = ((float) params.mFilterMixLevel / 10);
                mlvbLiveRoom.setFilterConcentration(strength);
                break;

            case 12:
                mlvbLiveRoom.setChinLevel(params.mChinSlimLevel);
                break;
            case 14:
                mlvbLiveRoom.setFaceShortLevel(params.mFaceShortLevel);
                break;
            case 13:
                mlvbLiveRoom.setFaceVLevel(params.mFaceVLevel);
                break;
            default:
                break;
        }
    }
    public MLVBLiveRoom getLiveRoom() {
        return mlvbLiveRoom;
    }
    ////结束美颜////////////////////////////
    @Override
    public void onResume() {
        super.onResume();
        // Resumes the push when the screen returns.
        mlvbLiveRoom.PusherStatus(true);
    }

    @Override
    public void onPause() {
        // Removes the transition animation for this pause; it is set before super.onPause.
        overridePendingTransition(0, 0);
        super.onPause();
        mlvbLiveRoom.PusherStatus(false);
    }

    /**
     * Tears down in order. First the gift queue is emptied, pending handler messages are dropped
     * and the waiter thread is told to stop. Then the poll is disposed and the listeners and
     * EventBus are detached, so no callback reaches a dead screen. The room is left next, and
     * views are unbound last because the calls above still touch them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        giftBeans.clear();
        handler.removeCallbacksAndMessages(null);
        destroyed=true;
        compositeDisposable.clear();
        mPkView.hide();
        mBeautyPannelView.saveBeauty();
        mlvbLiveRoom.setMyTextMsgListener(null);
        mlvbLiveRoom.setListener(null);
        EventBus.getDefault().unregister(this);
        exitRoom();
        unbinder.unbind();
    }

    /**
     * Cycles a counter 0 → 1 → 2 → 0. Only state 2 shows the video logs, so two presses are needed
     * before logs appear.
     */
    private void switchLog() {
        mShowLogFlag ++;
        mShowLogFlag %= 3;

        switch (mShowLogFlag) {
            case 0:
                ((TXCloudVideoView)findViewById(R.id.video_view_full_screen)).showLog(false);
                ((TXCloudVideoView)findViewById(R.id.video_view_pk)).showLog(false);
                break;
            case 1:
                ((TXCloudVideoView)findViewById(R.id.video_view_full_screen)).showLog(false);
                ((TXCloudVideoView)findViewById(R.id.video_view_pk)).showLog(false);
                break;
            case 2:
                ((TXCloudVideoView)findViewById(R.id.video_view_full_screen)).showLog(true);
                ((TXCloudVideoView)findViewById(R.id.video_view_pk)).showLog(true);
                break;
        }
    }

    /**
     * Confirms leaving. An anchor with an active stream goes to the stop-live screen before this
     * one finishes.
     */
    public void backTips() {
        DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // isCreateRoom 1 marks the anchor, and a stream must exist for the stop screen to
                // have something to show.
                if (isCreateRoom==1 && !TextUtils.isEmpty(getLiveRoom().getStream()))
                    StopLiveActivity.start(LiveRoomActivity.this,getLiveRoom().getStream());
                LiveRoomActivity.this.finish();
            }
        };

        new AlertDialog.Builder(LiveRoomActivity.this, R.style.RtmpRoomDialogTheme)
                .setMessage("确定要退出直播间吗?")
                .setPositiveButton(android.R.string.ok,dialogListener)
                .create()
                .show();
    }
    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; only the confirmation's OK button finishes it.
        backTips();
        return;

    }

    @Override
    public void exitRoom() {

        // Leaves the room using a copy of the current id and the role last set by initRoomLayout.
        // With an empty id, as before any room was entered, the empty string is passed as is.
        String roomId =  new String(mSelfRoomId);
        mlvbLiveRoom.exitRoom(roomId,new ExitRoomCallback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "exitRoom Success");
            }
            @Override
            public void onError(int errCode, String errInfo) {
                Log.e(TAG, "exitRoom failed, errorCode = " + errCode + " errMessage = " + errInfo);
            }
        },mSelfRoomType);
    }
    @Override
    public String getRoomId() {
        return getRoomId4Gift();
    }
    public void enterRoom(final EnterRoomParam enterRoomParam) {
        // Cleared first so messages for the old room are ignored until the new id is set on
        // success or error.
        mSelfRoomId ="";
        giftBeans.clear();
        mPkView.hide();
        // Drops queued gift messages from the previous room along with the cleared queue.
        handler.removeCallbacksAndMessages(null);
        mlvbLiveRoom.enterRoom(enterRoomParam, fullscreenVideoView, new EnterRoomCallback() {
            @Override
            public void onSuccess(EnterRoomResult result) {
                mSelfRoomId = new String(enterRoomParam.roomID);
                initRoomLayout(ROOM_TYPE._ENTER_ROOM_,0);
                initRoomData(enterRoomParam.roomID,ROOM_TYPE._ENTER_ROOM_);

                // When isfuchi is 1 and fuchi_type is 0, the gift and guard buttons are hidden;
                // any other combination shows them.
                if (result.isfuchi==1&&result.fuchi_type==0)
                {
                    mAudienceLayout.findViewById(R.id.live_gift_btn).setVisibility(View.GONE);
                    mAudienceLayout.findViewById(R.id.live_guard_btn).setVisibility(View.GONE);
                }else {
                    mAudienceLayout.findViewById(R.id.live_gift_btn).setVisibility(View.VISIBLE);
                    mAudienceLayout.findViewById(R.id.live_guard_btn).setVisibility(View.VISIBLE);
                }

                // A PK already running in this room is replayed as a "pkStart" message, so a
                // viewer joining late sees the bar and countdown.
                if (result.ispk>0)
                {
                    result.pk.cmd = "pkStart";
                    onPkMsg(result.pk);
                }else {
                    goto_hisroom_container.setVisibility(View.INVISIBLE);
                }
            }

            // Called after the IM group is joined. A guard's car, if present, is announced before
            // chat is enabled.
            @Override
            public void onJoinGroup(RoomCar roomCar) {
                if (roomCar!=null)
                    guardEnterNotify(roomCar);
                onGroupSuccess(ROOM_TYPE._ENTER_ROOM_);
            }

            @Override
            public void onError(int errCode, String errInfo) {
                // Even on failure the room id and viewer layout are set, so the screen stays
                // usable and the error is shown in chat.
                mSelfRoomId = new String(enterRoomParam.roomID);
                initRoomLayout(ROOM_TYPE._ENTER_ROOM_,1);
                addMessageItem(new NotifyMsg(String.format("%s",errInfo)));
            }
        });
    }
    @Override
    public void createRoom() {
        // Prepares the anchor's camera preview, pause image, beauty listener, starting beauty
        // levels and unmuted audio, and then asks for the room details in CreateRoomDialog.
        mlvbLiveRoom.startLocalPreview(true, fullscreenVideoView);
        mlvbLiveRoom.setCameraMuteImage(R.drawable.pause_publish);
        mBeautyPannelView.setBeautyParamsChangeListener(this);
        mlvbLiveRoom.setBeautyStyle(mBeautyStyle, mBeautyLevel, mWhiteningLevel, mRuddyLevel);
        mlvbLiveRoom.muteLocalAudio(false);
        new CreateRoomDialog().show(getSupportFragmentManager(), "create_room");

    }
    @Override
    public void doCreateRoom(CreateRoomParam createRoomParam) {

        // Creates the room. onCreateRoomSuccess sets the id and layout, onGroupCreated then
        // enables chat, and a failure hides the anchor controls and keeps chat off.
        mlvbLiveRoom.createRoom(createRoomParam, new CreateRoomCallback() {
            @Override
            public void onCreateRoomSuccess(String roomId) {
                mSelfRoomId = new String(roomId);

                initRoomLayout(ROOM_TYPE._CREATE_ROOM_,0);
                initRoomData(roomId,ROOM_TYPE._CREATE_ROOM_);
            }

            @Override
            public void onGroupCreated() {
                onGroupSuccess(ROOM_TYPE._CREATE_ROOM_);
            }

            @Override
            public void onCreateRoomError(int errCode, String errMsg) {
                initRoomLayout(ROOM_TYPE._CREATE_ROOM_,1);
                addMessageItem(new NotifyMsg(errMsg));
                rtmproom_chat_btn.setEnabled(false);
            }
        });
    }


    @Override
    public void onCreateCancel(int code) {
        // Creation was cancelled, so the screen closes.
        finish();
    }


    /**
     * Shows a blocking message with only a confirm button, which closes the room.
     */
    private void errorGoBack(String title,int code,String error){
        View view = View.inflate(this, R.layout.view_alertdialog_content, null);
        TextView tvContent = view.findViewById(R.id.alert_tv_content);
        tvContent.setText(error);
        tvContent.setPadding(20,0,20,0);
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(view)
                .setCancelable(false)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        LiveRoomActivity.this.finish();
                    }
                })
                .show();
    }
}
