/*
 * Shows the info and action bar over one video: author name and avatar, title, share, comment and
 * like counts, and a follow button. init copies a VideoBean into the views and wires their clicks.
 * Follow, comment and write-comment clicks go to a BottonLayoutClicker, while the like button
 * calls VidManager directly and updates from the server's reply. onAttent, an EventBus subscriber
 * on the main thread, keeps the follow button in step with AttentMsg events for this author, and
 * init reuses it for the starting state.
 */
package com.vellevik.xiaomai.main.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.event_msg.AttentMsg;
import com.vellevik.xiaomai.event_msg.LikeVideoUpdateMsg;
import com.vellevik.xiaomai.main.home.bean.CommentInfo;
import com.vellevik.xiaomai.main.home.bean.VideoBean;
import com.vellevik.xiaomai.main.home.http.VidManager;
import com.vellevik.xiaomai.myviews.HeadImageView;
import com.vellevik.xiaomai.utils.AntiShakeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoBottomLayout extends FrameLayout implements View.OnClickListener {

    public interface BottonLayoutClicker {
        void guanzhuClick(String uid);

        void commentClick(String vid);

        void writeCommentClick(String vid);

    }

    /**
     * Set only in init. Click listeners are attached there too, so no click can reach a null
     * clicker.
     */
    BottonLayoutClicker clicker;

    @BindView(R.id.videoplay_nicks)
    public TextView vp_nicks;
    @BindView(R.id.videoplay_title)
    public TextView vp_title;
    @BindView(R.id.videoplay_head)
    public HeadImageView vp_head;
    @BindView(R.id.videoplay_shares)
    public TextView vp_shares;
    @BindView(R.id.videoplay_likes_count)
    public TextView vp_likes_count;
    @BindView(R.id.videoplay_likes)
    public RadioButton vp_likes;
    @BindView(R.id.videoplay_comments)
    public TextView vp_comments;

    @BindView(R.id.videoplay_guanzhu)
    public ImageView vp_guanzhu;

    @BindView(R.id.comment)
    public View comment;

    @BindView(R.id.send_text)
    public View send_text;

    public VideoBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_videoplay_bottom, this);
        ButterKnife.bind(this, view);
    }


    private VideoBean videoBean;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttent(AttentMsg msg) {
        // Before init, videoBean is null and every event is ignored, and events for other authors
        // are dropped. msg.toUid must not be null, since equals is called on it.
        if (videoBean == null || !msg.toUid.equals(videoBean.userinfo.id)) {
            return;
        }

        // Only 0 and 1 change anything: 0 shows the follow button, and 1 hides it with INVISIBLE
        // so its space is kept. Any other value leaves the button as it is.
        if (msg.isattent == 0) {
            vp_guanzhu.setVisibility(VISIBLE);
        } else if (msg.isattent == 1) {
            vp_guanzhu.setVisibility(INVISIBLE);
        }
    }

    public void init(VideoBean videoBean, BottonLayoutClicker clicker) {
        this.clicker = clicker;
        this.videoBean = videoBean;
        vp_nicks.setText(videoBean.userinfo.user_nicename);
        vp_title.setText(videoBean.title);
        vp_head.loadAvatarAndClick(videoBean.userinfo.avatar, videoBean.userinfo.id);
        vp_shares.setText(String.valueOf(videoBean.shares));
        vp_comments.setText(String.valueOf(videoBean.comments));
        // Any non-zero islike counts as liked.
        vp_likes.setChecked(videoBean.islike != 0);
        vp_likes_count.setText(String.valueOf(videoBean.likes));

        // Sends the starting follow state through the event handler, which only works because
        // videoBean was assigned above; otherwise the null check would skip it.
        onAttent(new AttentMsg(videoBean.userinfo.id, videoBean.isattent));

        // Stores the video id and author id on this view under resource keys, where other code can
        // read them.
        setTag(R.id.myvideoview_vid, videoBean.id);
        setTag(R.id.myvideoview_uid, videoBean.userinfo.id);
        comment.setOnClickListener(this);
        vp_guanzhu.setOnClickListener(this);
        send_text.setOnClickListener(this);
        vp_likes.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that AntiShakeUtils rejects for this view are dropped before any dispatch.
        if (AntiShakeUtils.isInvalidClick(v))
            return;
        switch (v.getId()) {
            case R.id.videoplay_guanzhu:
                clicker.guanzhuClick(videoBean.userinfo.id);
                break;
            case R.id.comment:
                clicker.commentClick(videoBean.id);
                break;
            case R.id.send_text:
                clicker.writeCommentClick(videoBean.id);
                break;
            case R.id.videoplay_likes:
                // Each click uses a fresh VidManager. The like state and count are taken from the
                // server's reply rather than toggled locally, and a LikeVideoUpdateMsg is then
                // posted on the default EventBus.
                new VidManager().addVideoLike(videoBean.id, new ResultCallBack<CommentInfo.AddLikeInfo>() {
                    @Override
                    public void onSuccess(CommentInfo.AddLikeInfo addLikeInfo) {
                        vp_likes.setChecked(addLikeInfo.islike != 0);
                        vp_likes_count.setText(String.valueOf(addLikeInfo.likes));
                        EventBus.getDefault().post(new LikeVideoUpdateMsg());
                    }
                });
                break;
        }
    }
}
