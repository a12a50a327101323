/*
 * An adapter that gives each MyVideo one full-screen page. A bind loads the thumbnail and stream
 * into the player and fetches the video's details to fill the bottom bar. Playback follows
 * attachment: attaching starts the video and registers the bottom layout with EventBus, and
 * detaching releases it and unregisters. Clicks on the bottom bar come back through
 * BottonLayoutClicker to open comments, follow the uploader, or post a request to write a comment.
 * The context must be an activity that implements FramentManagerGetter.
 */
package com.vellevik.xiaomai.main.video;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.event_msg.AttentMsg;
import com.vellevik.xiaomai.event_msg.DeleteVideoMsg;
import com.vellevik.xiaomai.event_msg.FollowUpdateMsg;
import com.vellevik.xiaomai.event_msg.VideoCommentMsg;
import com.vellevik.xiaomai.main.home.bean.VideoBean;
import com.vellevik.xiaomai.main.home.fragment.VideoPlayCommentDialog;
import com.vellevik.xiaomai.main.home.http.Attent;
import com.vellevik.xiaomai.main.home.http.VidManager;
import com.vellevik.xiaomai.main.home.widget.VideoBottomLayout;
import com.vellevik.xiaomai.main.me.http.UserManager;
import com.bumptech.glide.Glide;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyVideoPlayAdapter extends RecyclerView.Adapter<MyVideoPlayAdapter.MyViewHolder> implements VideoBottomLayout.BottonLayoutClicker {
    private final static String TAG = "MyVideoPlayAdapter";
    /**
     * The list is the one passed in, not a copy, and it is read on every bind and count.
     */
    private final List<MyVideo> mVideoList;
    private Context mContext;


    public MyVideoPlayAdapter(Context ctx, List<MyVideo> dataList) {
        mContext = ctx;
        mVideoList = dataList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_videoplay, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Log.e(TAG, "onBindViewHolder: " + position + "    " + holder.hashCode());
        final MyVideo videosBean = mVideoList.get(position);
        // Glide fills the player's thumbnail view, which shows until playback starts.
        Glide.with(mContext).load(videosBean.thumb).into(holder.mp_video.thumbImageView);
        holder.mp_video.setUp(videosBean.href, 0);
        // Details are fetched on every bind; the answer still due for the holder's earlier video is
        // dropped. On failure it posts DeleteVideoMsg, which makes the hosting activity close.
        holder.vidManager.dis();
        holder.vidManager.GetVideo(videosBean.id, new ResultCallBack<VideoBean>() {
            @Override
            public void onSuccess(VideoBean data) {
                holder.videoBottomLayout.init(data, MyVideoPlayAdapter.this);
            }

            @Override
            public void onFail(int code, String msg) {
                EventBus.getDefault().post(new DeleteVideoMsg(msg));
            }
        });
        // This is called on every bind, so scrolling back to a page that was recycled calls
        // AddView again.
        new VidManager().AddView(videosBean.id);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull MyViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        Log.e(TAG, "onViewAttachedToWindow:     " + holder.hashCode());
        // Playback starts when the page attaches to the window, not when it binds.
        holder.mp_video.startVideo();
        // Registration matches the unregister on detach, so only attached bottom layouts receive
        // events.
        EventBus.getDefault().register(holder.videoBottomLayout);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull MyViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        Log.e(TAG, "onViewDetachedFromWindow:     " + holder.hashCode());
        // Detaching stops and releases the player, so pages scrolled off screen stop playing.
        holder.mp_video.release();
        EventBus.getDefault().unregister(holder.videoBottomLayout);
    }

    @Override
    public int getItemCount() {
        return mVideoList.size();
    }

    @Override
    public void commentClick(String videoId) {
        VideoPlayCommentDialog commentDialog = new VideoPlayCommentDialog();
        commentDialog.setVideoId(videoId);
        // Throws ClassCastException unless the adapter's context implements FramentManagerGetter.
        commentDialog.show(((FramentManagerGetter) mContext).get(),"comment");
    }

    @Override
    public void guanzhuClick(final String uid) {
        // On success it posts AttentMsg with the new follow state, for bottom layouts registered
        // with EventBus, and a FollowUpdateMsg.
        new UserManager().SetAttent(uid, new ResultCallBack<Attent>() {
            @Override
            public void onSuccess(Attent attent) {
                //更新关注UI
                EventBus.getDefault().post(new AttentMsg(uid, attent.isattent));
                //更新关注页面
                EventBus.getDefault().post(new FollowUpdateMsg("from video play page"));
            }
        });
    }

    @Override
    public void writeCommentClick(String videoId) {
        VideoCommentMsg msg = new VideoCommentMsg(videoId);
        // MyPlayVideoActivity handles this message by opening the comment input dialog.
        EventBus.getDefault().post(msg);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.video_bottom)
        VideoBottomLayout videoBottomLayout;
        @BindView(R.id.mp_video)
        MyVideoPlayer mp_video;
        /**
         * Each holder has its own VidManager, so dis() in onBindViewHolder drops only this
         * holder's pending request.
         */
        VidManager vidManager = new VidManager();

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
