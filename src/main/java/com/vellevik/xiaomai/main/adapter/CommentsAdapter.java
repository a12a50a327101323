/*
 * Fills comment rows from a list of CommentBean and forwards taps to a MoreReplyClickListener. The
 * list, context and row layout go to MBaseAdapter, and the subclass supplies holders through
 * getHolder and fills them through getItemView. getItemView writes the bean's fields into the
 * holder and registers the adapter itself as the holder's ItemClickListener. The holder's Click is
 * wired to the like button and the row, and it calls back OnClick, which hands the position and
 * view to the listener given to the constructor.
 */
package com.vellevik.xiaomai.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.adapter.MBaseAdapter;
import com.vellevik.xiaomai.common.adapter.holder.BaseViewHolder;
import com.vellevik.xiaomai.main.home.bean.CommentBean;
import com.vellevik.xiaomai.myviews.HeadImageView;

import java.util.List;

public class CommentsAdapter extends MBaseAdapter<CommentBean, CommentsAdapter.CommentItemHolder> implements BaseViewHolder.ItemClickListener {

    private MoreReplyClickListener listener;
    private Context context;

    public CommentsAdapter(List<CommentBean> commentBeans, Context context, MoreReplyClickListener listener) {
        super(commentBeans, context, R.layout.view_comment_item);
        this.context = context;
        this.listener = listener;
    }


    @Override
    public CommentItemHolder getHolder(View view, int viewType) {
        return new CommentItemHolder(view);
    }

    @Override
    public void OnClick(int position, View view) {
        // listener is used without a null check, so the constructor must receive a non-null
        // listener before any row is tapped.
        listener.onCommentItemClick(position, view);
    }

    @Override
    public void getItemView(int position, CommentItemHolder holder, CommentBean item) {
        // userinfo is dereferenced directly, so every bean needs a non-null userinfo.
        holder.setCommentHeader(item.userinfo.avatar,item.userinfo.id);
        holder.setCommentContent(item.content);
        holder.setCommentNick(item.userinfo.user_nicename);
        holder.setCommentTime(item.datetime);
        // This is set on every bind, so a recycled holder always reports to this adapter.
        holder.setCommentItemClickListener(this);
        // Any nonzero islike shows the comment as liked, and 0 shows it as not liked.
        holder.setComment_likes(item.islike != 0);
        holder.setComment_likes_count(item.likes);
        // With replys = 3, the all_reply string is formatted with 3 and the reply link is shown.
        // With 0 or a negative count, the link is hidden and its previous text is left in place
        // but is not visible.
        if (item.replys > 0) {
            holder.setCommentReplyMoreCount(String.format(context.getString(R.string.all_reply), item.replys));
            holder.setCommentReplyMore(View.VISIBLE);
        } else {
            holder.setCommentReplyMore(View.GONE);
        }
    }

    /**
     * Receives the row position and the tapped view, which is either the like button or the whole
     * row.
     */
    public interface MoreReplyClickListener {
        void onCommentItemClick(int position, View view);

    }


    public class CommentItemHolder extends BaseViewHolder {

        @BindView(R.id.comment_header)
        public HeadImageView comment_header;
        @BindView(R.id.comment_nick)
        public TextView comment_nick;
        @BindView(R.id.comment_content)
        public TextView comment_content;
        @BindView(R.id.comment_time)
        public TextView comment_time;
        @BindView(R.id.comment_likes)
        public RadioButton comment_likes;
        @BindView(R.id.comment_likes_count)
        public TextView comment_likes_count;
        @BindView(R.id.comment_reply_more)
        public View comment_reply_more;
        @BindView(R.id.comment_reply_more_count)
        public TextView comment_reply_more_count;
        /**
         * Null until setCommentItemClickListener runs, and Click ignores taps until then.
         */
        private ItemClickListener listener;

        public CommentItemHolder(View view) {
            super(view);
        }

        public void setCommentHeader(String avatar,String id) {
            // Both loading the avatar image and handling clicks on it are delegated to
            // HeadImageView.
            comment_header.loadAvatarAndClick(avatar,id);
        }

        public void setCommentNick(String nick) {
            comment_nick.setText(nick);
        }

        public void setCommentContent(String content) {
            comment_content.setText(content);
        }

        public void setCommentTime(String time) {
            comment_time.setText(time);
        }

        public void setComment_likes_count(int count) {
            comment_likes_count.setText(String.valueOf(count));
        }

        public void setComment_likes(boolean bool) {
            comment_likes.setChecked(bool);
        }

        public void setCommentReplyMore(int visibility) {
            comment_reply_more.setVisibility(visibility);
        }

        public void setCommentReplyMoreCount(String str) {
            comment_reply_more_count.setText(str);
        }

        public void setCommentItemClickListener(ItemClickListener l) {
            listener = l;
        }

        /**
         * position is the field inherited from BaseViewHolder, and it is sent together with the
         * tapped view.
         */
        @OnClick({R.id.comment_likes, R.id.videoplay_comment_item})
        public void Click(View view) {
            if (listener != null) {
                listener.OnClick(position, view);
            }
        }

    }
}
