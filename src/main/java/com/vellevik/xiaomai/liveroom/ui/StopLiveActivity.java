/*
 * Shows the host a summary once a live stream ends: start puts the stream key in the Intent, and
 * onCreate binds the views and calls initViews. initViews fills avatar, name, sex and level from
 * MyUser, then asks LiveRoomManager.stopRoom for the stream's results. The success callback fills
 * duration, audience and gift totals and only then wires the go-home view to onClick, which acts
 * like the back key.
 */
package com.vellevik.xiaomai.liveroom.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.liveroom.bean.room.StopInfo;
import com.vellevik.xiaomai.liveroom.roomutil.http.LiveRoomManager;
import com.vellevik.xiaomai.myviews.HeadImageView;
import com.vellevik.xiaomai.utils.MyUser;
import com.vellevik.xiaomai.utils.UserSex;

/**
 * 结束直播后的提示页面
 * 告诉直播用户，此次直播的时间，收益，观看人数等
 */

public class StopLiveActivity extends AppCompatActivity implements View.OnClickListener{

    private static final String STREAM = "STREAM";
    private static final String TAG = "StopLiveActivity";

    public static void start(Context context, final String stream){
        Intent intent = new Intent(context, StopLiveActivity.class);
        intent.putExtra(STREAM,stream);
        context.startActivity(intent);
    }

    @BindView(R.id.live_header)
    HeadImageView live_header;
    @BindView(R.id.live_nick)
    TextView live_nick;
    @BindView(R.id.live_sex)
    ImageView live_sex;
    @BindView(R.id.live_level)
    TextView live_level;
    @BindView(R.id.live_time)
    TextView live_time;
    @BindView(R.id.live_audience)
    TextView live_audience;
    @BindView(R.id.live_gift)
    TextView live_gift;
    @BindView(R.id.live_gohome)
    View goback;
    Unbinder unbinder;
    LiveRoomManager liveRoomManager = new LiveRoomManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_live);
        // Binding must follow setContentView, because it searches the window's content for the
        // ids.
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    private void initViews(){
        // Null when the activity was started without start(); it is still passed to stopRoom as
        // is.
        String stream  = getIntent().getStringExtra(STREAM);
        live_header.loadAvatar(MyUser.getUserAvatar());    //加载头像
        live_nick.setText(MyUser.getUserName());    //用户昵称
        UserSex.setSexImg(MyUser.getUserInfo().sex,live_sex);   //用户性别
        live_level.setText(String.format("VIP%d", MyUser.getUserInfo().level));   //用户等级
        liveRoomManager.stopRoom(stream, new ResultCallBack<StopInfo>() {
            @Override
            public void onSuccess(StopInfo stopInfo) {
                // A null result leaves the statistic fields at their layout text and the go-home
                // view without a listener, so only the system back key leaves the screen.
                if (stopInfo == null)return;
                live_time.setText(stopInfo.length);    //直播时间
                live_audience.setText(stopInfo.nums);    //观看人数
                live_gift.setText(stopInfo.votes);    //直播收益
                goback.setOnClickListener(StopLiveActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dis() is called before unbind, which sets the view fields to null.
        liveRoomManager.dis();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }
}
