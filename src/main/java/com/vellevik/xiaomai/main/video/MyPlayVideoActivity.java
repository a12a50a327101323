/*
 * Shows a full-screen vertical pager of videos that starts at a chosen position. start copies each
 * VideoBean into a parcelable MyVideo and puts the list and the start index into the intent.
 * onCreate reads them back and builds the RecyclerView with MyLayoutManager and
 * MyVideoPlayAdapter. The activity is registered with EventBus from onCreate until onDestroy, so
 * it receives the comment and delete messages the adapter posts. The more button opens a menu:
 * delete for the user's own video, report for any other. onPause stops every player.
 */
package com.vellevik.xiaomai.main.video;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jzvd.JZVideoPlayer;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.event_msg.DeleteVideoMsg;
import com.vellevik.xiaomai.event_msg.MyVideoUpdateMsg;
import com.vellevik.xiaomai.event_msg.VideoCommentMsg;
import com.vellevik.xiaomai.liveroom.roomutil.widget.TextMsgInputDialog2;
import com.vellevik.xiaomai.main.home.bean.VideoBean;
import com.vellevik.xiaomai.main.home.http.CommentManager;
import com.vellevik.xiaomai.main.home.http.VidManager;
import com.vellevik.xiaomai.main.home.widget.VideoBottomLayout;
import com.vellevik.xiaomai.main.me.activitys.FeedBackActivity;
import com.vellevik.xiaomai.utils.MyUser;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPlayVideoActivity extends AppCompatActivity implements FramentManagerGetter {


    public final static String MYVIDEO_LIST = "MYVIDEO_LIST";
    public final static String MYVIDEO_POS = "MYVIDEO_POS";
    private RecyclerView mRecyclerView;
    Unbinder unbinder;

    /**
     * ButterKnife routes both the back button and the more button to this one method, and the view
     * id tells them apart.
     */
    @OnClick({R.id.navbar_back, R.id.videoplay_more})
    public void navbar_back(View view) {
        if (view.getId() == R.id.navbar_back) {
            onBackPressed();
        } else {
            MyLayoutManager layoutManager = ((MyLayoutManager) mRecyclerView.getLayoutManager());
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();
            // The menu opens only when exactly one page is visible, so it belongs to a single
            // video; a tap while two pages show mid-scroll is ignored.
            if (first != last) return;
            View page = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
            VideoBottomLayout bottomLayout = page.findViewById(R.id.video_bottom);
            if (bottomLayout == null) return;
            // The uploader id and video id come from tags on the page's bottom layout; if either
            // is empty, no menu opens.
            String uid = (String) bottomLayout.getTag(R.id.myvideoview_uid);
            String vid = (String) bottomLayout.getTag(R.id.myvideoview_vid);
            if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(vid)) return;
            MyMenuListener menuListener;
            // The match ignores case: the current user gets Delete and Cancel, anyone else gets
            // Report and Cancel.
            if (uid.equalsIgnoreCase(MyUser.getUserId())) {
                menuListener = new MyMenuListener(new String[]{MyMenuListener.DEL, MyMenuListener.CANCEL}, vid);
            } else {
                menuListener = new MyMenuListener(new String[]{MyMenuListener.REPORT, MyMenuListener.CANCEL}, vid);
            }
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setCancelable(true)
                    .setItems(menuListener.getItems(), menuListener)
                    .create();
            // This overrides the builder's setCancelable(true), so back and outside touches do
            // nothing and the dialog closes only when an item is picked.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Maps a click on a menu row to its action: which is the row index into items. Only row 0 does
     * anything, and its label decides between delete and report; Cancel at row 1 just lets the
     * list dialog close.
     */
    class MyMenuListener implements DialogInterface.OnClickListener {
        public final static String DEL = "删除";
        public final static String REPORT = "举报";
        public final static String CANCEL = "取消";
        private final String[] items;
        private final String videoId;

        MyMenuListener(String[] items, String vid) {
            this.items = items;
            this.videoId = vid;
        }

        public String[] getItems() {
            return items;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case 0:
                    if (items[which].equals(DEL)) {
                        new VidManager().deletVid(videoId, new ResultCallBack<String>() {
                            @Override
                            public void onSuccess(String msg) {
                                // This activity handles DeleteVideoMsg by showing the message and
                                // finishing; MyVideoUpdateMsg is for other subscribers.
                                EventBus.getDefault().post(new DeleteVideoMsg(msg));
                                EventBus.getDefault().post(new MyVideoUpdateMsg());
                            }
                        });
                    } else if (items[which].equals(REPORT)) {
                        FeedBackActivity.start(MyPlayVideoActivity.this);
                    }
                    break;
            }
        }
    }

    /**
     * pos indexes into video_list and becomes the first page shown.
     */
    public static void start(Context context, List<VideoBean> video_list, int pos) {
        Intent intent = new Intent(context, MyPlayVideoActivity.class);
        intent.putParcelableArrayListExtra(MYVIDEO_LIST, convert_video(video_list));
        intent.putExtra(MYVIDEO_POS, pos);
        context.startActivity(intent);
    }

    public static void start(Context context, VideoBean videosBean) {
        // Wraps the single video in a one-element list, built with an anonymous subclass, and
        // starts at index 0.
        start(context, new ArrayList<VideoBean>() {{
            add(videosBean);
        }}, 0);
    }

    /**
     * Only id, href and thumb are carried into the intent; the adapter fetches the other details
     * again for each page.
     */
    private static ArrayList<MyVideo> convert_video(List<VideoBean> video_list) {
        ArrayList<MyVideo> list = new ArrayList<>();
        for (VideoBean vb : video_list) {
            list.add(new MyVideo(vb.id, vb.href, vb.thumb));
        }
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplay);
        unbinder = ButterKnife.bind(this);
        // Registered before the views exist, and matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        ArrayList<MyVideo> video_list = getIntent().getParcelableArrayListExtra(MYVIDEO_LIST);
        // With no position extra, the pager opens at the first video.
        int index = getIntent().getIntExtra(MYVIDEO_POS, 0);
        initView(video_list, index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    private void initView(List<MyVideo> videolist, int index) {
        mRecyclerView = findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new MyLayoutManager(this, OrientationHelper.VERTICAL, false));
        mRecyclerView.setAdapter(new MyVideoPlayAdapter(this, videolist));
        // Jumps straight to the start page without a scroll animation.
        mRecyclerView.scrollToPosition(index);
    }

    /**
     * The adapter posts this when the user asks to write a comment. It runs on the main thread
     * because it shows a dialog; a successful send shows the server's message as a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoComment(final VideoCommentMsg videoCommentMsg) {
        TextMsgInputDialog2 dialog = new TextMsgInputDialog2(this, new TextMsgInputDialog2.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                new CommentManager().sendComment(videoCommentMsg.videoId, msg, new ResultCallBack<String>() {
                    @Override
                    public void onSuccess(String msg) {
                        Toast.makeText(MyPlayVideoActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        dialog.setCancelable(true);
        dialog.show();
        dialog.setHint("输入评论内容");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoDeleted(DeleteVideoMsg msg) {
        Toast.makeText(this, msg.msg, Toast.LENGTH_SHORT).show();
        // The Handler is created on the main thread, so finish runs there about 2000 ms later,
        // after the toast has been visible for a while.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every player when the activity leaves the foreground; the adapter starts a
        // page's video again when its view attaches.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public FragmentManager get() {
        return getSupportFragmentManager();
    }
}
