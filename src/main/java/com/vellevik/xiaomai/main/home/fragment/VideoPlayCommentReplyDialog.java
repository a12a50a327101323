/*
 * A bottom-sheet dialog that shows one comment as a header with its replies below, set up through
 * setParams before it is shown. onActivityCreated loads the replies from CommentManager into a new
 * ReplysAdapter and fills the header from the stored CommentBean. Tapping a reply row or the send
 * button stores a ReplyParams in params and opens a text input. onTextSend posts the reply with
 * those params and reloads the list. Like taps on a reply come through OnClick(int, View) and
 * update that reply in place.
 */
package com.vellevik.xiaomai.main.home.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.common.adapter.holder.BaseViewHolder;
import com.vellevik.xiaomai.common.ui.BaseDialogFragment;
import com.vellevik.xiaomai.liveroom.roomutil.widget.TextMsgInputDialog2;
import com.vellevik.xiaomai.main.adapter.ReplysAdapter;
import com.vellevik.xiaomai.main.home.bean.CommentBean;
import com.vellevik.xiaomai.main.home.bean.CommentInfo;
import com.vellevik.xiaomai.main.home.bean.ReplyBean;
import com.vellevik.xiaomai.main.home.bean.ReplyParams;
import com.vellevik.xiaomai.main.home.http.CommentManager;
import com.vellevik.xiaomai.myviews.HeadImageView;
import com.vellevik.xiaomai.utils.AntiShakeUtils;

import java.util.List;

public class VideoPlayCommentReplyDialog extends BaseDialogFragment implements AdapterView.OnItemClickListener, TextMsgInputDialog2.OnTextSendListener, BaseViewHolder.ItemClickListener {
    @BindView(R.id.video_comment_replylist)
    public ListView commentReplyList;

    @BindView(R.id.comment_nick)
    public TextView commentNick;
    @BindView(R.id.comment_header)
    public HeadImageView commentHeader;

    @BindView(R.id.comment_content)
    public TextView commentContent;
    @BindView(R.id.comment_time)
    public TextView commentTime;

    private static final String TAG = VideoPlayCommentReplyDialog.class.getSimpleName();
    /**
     * Replaced by each response rather than refilled, and a new adapter is built around it, so row
     * clicks index the list from the latest load.
     */
    List<ReplyBean> replyBeans;
    CommentManager commentManager = new CommentManager();

    @Override
    public void beforeUnbind() {
        commentManager.dis();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_videoplay_comment_reply;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    TextMsgInputDialog2 mTextMsgInputDialog;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        mTextMsgInputDialog = new TextMsgInputDialog2(getActivity(), this);
        initReplyList();
        // initHeader and initReplyList both read commentBean, which only setParams supplies.
        initHeader();
    }

    @Override
    public WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams p) {
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = getContext().getResources().getDimensionPixelSize(R.dimen.videoplay_bottom_height);
        p.gravity = Gravity.BOTTOM;
        return p;
    }

    private void initHeader() {
        commentHeader.loadAvatarAndClick(commentBean.userinfo.avatar, commentBean.userinfo.id);
        commentTime.setText(commentBean.datetime);
        commentNick.setText(commentBean.userinfo.user_nicename);
        commentContent.setText(commentBean.content);
    }

    /**
     * The comment shown in the header; its id is used as both comment ids in every reply sent from
     * this dialog.
     */
    CommentBean commentBean;
    String videoId;

    public void setParams(String videoId, CommentBean commentBean) {
        this.videoId = videoId;
        this.commentBean = commentBean;
    }

    private void initReplyList() {
        commentReplyList.setOnItemClickListener(this);
        commentManager.getVidCommentReplyList(commentBean.id, new ResultCallBack<List<ReplyBean>>() {
            @Override
            public void onSuccess(List<ReplyBean> replyBeans) {
                // The field takes the response list itself; onItemClick indexes it by row
                // position.
                VideoPlayCommentReplyDialog.this.replyBeans = replyBeans;
                ReplysAdapter adapter = new ReplysAdapter(replyBeans, getContext(), VideoPlayCommentReplyDialog.this);
                commentReplyList.setAdapter(adapter);

            }
        });
    }

    /**
     * Set by each row click or send-button click just before the input opens; onTextSend reads its
     * commentid, touid and parentid.
     */
    private ReplyParams params;

    @Override
    public void onTextSend(String msg) {

        // The params used are those of the last click that opened the input.
        commentManager.sendComment(videoId, msg, params.commentid, params.touid, params.parentid, new ResultCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
                initReplyList();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (AntiShakeUtils.isInvalidClick(view)) {
            return;
        }
        ReplyBean bean = replyBeans.get(position);
        // Replying to a row passes the row author's uid as the first argument and the header
        // comment's id twice, so the reply stays under the same top-level comment.
        params = new ReplyParams(bean.uid, commentBean.id, commentBean.id);
        showInputDialog("回复：" + bean.userinfo.user_nicename);
    }

    @OnClick(R.id.video_comment_reply_send)
    public void OnClick(View v) {//发送评论
        if (AntiShakeUtils.isInvalidClick(v)) {
            return;
        }
        if (v.getId() == R.id.video_comment_reply_send) {
            // The send button passes an empty string where a row click passes a user id, with the
            // same pair of comment ids.
            params = new ReplyParams("", commentBean.id, commentBean.id);
            showInputDialog("输入回复内容");
        }
    }

    public void showInputDialog(String hint) {
        mTextMsgInputDialog.setCancelable(true);
        mTextMsgInputDialog.show();
        // The hint names the reply target, or asks for reply text when the send button opened the
        // input.
        mTextMsgInputDialog.setHint(hint);
    }

    /**
     * Called from the reply rows' view holders through BaseViewHolder.ItemClickListener to toggle
     * a like, separate from the AdapterView row click that opens the input.
     */
    @Override
    public void OnClick(int position, View v) {
        ReplysAdapter adapter = (ReplysAdapter) commentReplyList.getAdapter();
        ReplyBean replyBean = adapter.getItem(position);
        commentManager.addCommentLike(replyBean.id, new ResultCallBack<CommentInfo.AddLikeInfo>() {
            @Override
            public void onSuccess(CommentInfo.AddLikeInfo likeInfo) {
                // The reply bean held by the adapter is updated in place and redrawn; the list is
                // not fetched again.
                replyBean.likes = likeInfo.likes;
                replyBean.islike = likeInfo.islike;
                ((ReplysAdapter) commentReplyList.getAdapter()).notifyDataSetChanged();
            }
        });
    }
}
