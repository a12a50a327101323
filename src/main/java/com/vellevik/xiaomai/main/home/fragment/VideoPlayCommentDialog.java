/*
 * A bottom-sheet dialog that lists the comments of one video, chosen by setVideoId before the
 * dialog is shown. On activity creation it loads the comments from CommentManager into a list
 * shared with CommentsAdapter and puts the count in the title. Tapping a row opens
 * VideoPlayCommentReplyDialog for that comment, and tapping its like control updates the like
 * state in place. The send button opens a text input; the input reports back through onTextSend,
 * which posts the comment and reloads the list. beforeUnbind calls dis on CommentManager.
 */
package com.vellevik.xiaomai.main.home.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.common.ui.BaseDialogFragment;
import com.vellevik.xiaomai.liveroom.roomutil.widget.TextMsgInputDialog2;
import com.vellevik.xiaomai.main.adapter.CommentsAdapter;
import com.vellevik.xiaomai.main.home.bean.CommentBean;
import com.vellevik.xiaomai.main.home.bean.CommentInfo;
import com.vellevik.xiaomai.main.home.http.CommentManager;
import com.vellevik.xiaomai.utils.AntiShakeUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayCommentDialog extends BaseDialogFragment implements CommentsAdapter.MoreReplyClickListener, TextMsgInputDialog2.OnTextSendListener {
    private static final String TAG = VideoPlayCommentDialog.class.getSimpleName();
    @BindView(R.id.video_comment_list)
    public ListView commentList;
    @BindView(R.id.video_comment_send)
    public TextView tv_send_comment;
    @BindView(R.id.video_comment_list_title)
    public TextView video_comment_list_title;

    /**
     * Created once in initViews and shared with CommentsAdapter; afterwards it is only cleared and
     * refilled, so the adapter's reference stays valid.
     */
    List<CommentBean> commentBeans;
    CommentManager commentManager = new CommentManager();

    TextMsgInputDialog2 mTextMsgInputDialog;

    /**
     * Must be set through setVideoId before onActivityCreated, because the first fetch and every
     * sent comment use it.
     */
    private String videoId;

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_videoplay_comment;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        initViews();
        // This dialog is passed as the input dialog's listener, so typed text comes back through
        // onTextSend.
        mTextMsgInputDialog = new TextMsgInputDialog2(getActivity(), this);
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    public WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams p) {
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width with a fixed height from videoplay_bottom_height, anchored to the bottom of
        // the window.
        p.height = getContext().getResources().getDimensionPixelSize(R.dimen.videoplay_bottom_height);
        p.gravity = Gravity.BOTTOM;
        return p;
    }

    private void initViews() {
        commentBeans = new ArrayList<>();
        commentList.setAdapter(new CommentsAdapter(commentBeans, getContext(), this));

        initCommentList();
    }

    private void initCommentList() {
        commentManager.getVidCommentList(videoId, new ResultCallBack<CommentInfo>() {
            @Override
            public void onSuccess(CommentInfo info) {
                // The title uses the comments count from the response, not the size of
                // commentlist.
                video_comment_list_title.setText(String.format("%d条评论", info.comments));
                // Clear and addAll keep the same list instance the adapter holds.
                commentBeans.clear();
                commentBeans.addAll(info.commentlist);
                ((CommentsAdapter) commentList.getAdapter()).notifyDataSetChanged();
            }
        });
    }

    @Override
    public void beforeUnbind() {
        commentManager.dis();
    }

    @OnClick(R.id.video_comment_send)
    public void showInputDialog(View v) {
        if (AntiShakeUtils.isInvalidClick(v)) {
            return;
        }
        mTextMsgInputDialog.setCancelable(true);
        mTextMsgInputDialog.show();
    }

    @Override
    public void onCommentItemClick(int position, View v) {
        if (AntiShakeUtils.isInvalidClick(v)) {
            return;
        }
        // Row taps and like taps both arrive here, and the clicked view's id chooses the action.
        switch (v.getId()) {
            case R.id.videoplay_comment_item: {//点击回复
                VideoPlayCommentReplyDialog dialog = new VideoPlayCommentReplyDialog();
                // The reply dialog keeps a reference to this CommentBean and uses it for its
                // header and the comment ids it sends.
                dialog.setParams(videoId, commentBeans.get(position));
                dialog.show(getFragmentManager(), "reply");
            }
            break;
            case R.id.comment_likes: {//赞
                CommentsAdapter adapter = (CommentsAdapter) commentList.getAdapter();
                CommentBean commentBean = adapter.getItem(position);
                commentManager.addCommentLike(commentBean.id, new ResultCallBack<CommentInfo.AddLikeInfo>() {
                    @Override
                    public void onSuccess(CommentInfo.AddLikeInfo likeInfo) {
                        // The bean held by the adapter is updated in place and the list is
                        // redrawn; nothing is fetched again.
                        commentBean.likes = likeInfo.likes;
                        commentBean.islike = likeInfo.islike;
                        ((CommentsAdapter) commentList.getAdapter()).notifyDataSetChanged();
                    }
                });
            }
            break;
        }
    }

    @Override
    public void onTextSend(String msg) {
        commentManager.sendComment(videoId, msg, new ResultCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
                // The whole list is fetched again so the new comment and the title count come from
                // the server.
                initCommentList();
            }
        });
    }
}
