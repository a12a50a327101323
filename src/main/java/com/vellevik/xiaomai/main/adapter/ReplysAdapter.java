/*
 * Fills reply rows from a list of ReplyBean, handing the list, context and row layout to
 * MBaseAdapter and binding each ReplyItemHolder in getItemView. Each bind sets the content, the
 * sender's nick, an optional reply-to target, the like state and count, and an author badge. A tap
 * on the like button goes through the holder's Click to the ItemClickListener given to the
 * constructor, together with the holder's position.
 */
package com.vellevik.xiaomai.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.adapter.MBaseAdapter;
import com.vellevik.xiaomai.common.adapter.holder.BaseViewHolder;
import com.vellevik.xiaomai.main.home.bean.ReplyBean;

import java.util.List;

public class ReplysAdapter extends MBaseAdapter<ReplyBean, ReplysAdapter.ReplyItemHolder> {

    private static final String TAG = "ReplysAdapter";
    /**
     * May be null. In that case holders never get a listener and like taps are dropped.
     */
    BaseViewHolder.ItemClickListener listener = null;
    private Context context;

    public ReplysAdapter(List<ReplyBean> replyBeans, Context context, BaseViewHolder.ItemClickListener listener) {
        super(replyBeans, context, R.layout.view_reply_item);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ReplyItemHolder getHolder(View view, int viewType) {
        return new ReplyItemHolder(view);
    }

    @Override
    public void getItemView(int position, ReplyItemHolder holder, ReplyBean item) {
        holder.setReply_content(item.content);
        // userinfo and touserinfo are dereferenced without checks, so both must be non-null in
        // every bean.
        holder.setReply_from(item.userinfo.user_nicename);
        // A null or empty id hides the reply-to part. Its previous name text stays in place but is
        // not visible.
        if (!TextUtils.isEmpty(item.touserinfo.id)) {
            holder.setReply_to(View.VISIBLE);
            holder.setReply_to__(item.touserinfo.user_nicename);
        } else {
            holder.setReply_to(View.GONE);
        }
        // When listener is null this step is skipped, so a holder keeps whatever listener it
        // already had. All holders only ever receive this adapter's single listener.
        if (listener != null) {
            holder.setReplyItemClickListener(listener);
        }
        holder.setReply_likes_count(item.likes);
        // Any nonzero islike checks the like button.
        holder.setReply_islikes(item.islike != 0);
        // Only the value 1 shows the author badge, and every other value hides it.
        if (item.isauthor == 1) {
            holder.setReply_from_isauthor(View.VISIBLE);
        } else {
            holder.setReply_from_isauthor(View.GONE);
        }
    }

    public class ReplyItemHolder extends BaseViewHolder {

        @BindView(R.id.reply_from)
        public TextView reply_from;
        @BindView(R.id.reply_from_isauthor)
        public View reply_from_isauthor;
        @BindView(R.id.reply_to)
        public View reply_to;
        @BindView(R.id.reply_to__)
        public TextView reply_to__;
        @BindView(R.id.reply_content)
        public TextView reply_content;
        @BindView(R.id.reply_likes)
        public RadioButton reply_likes;
        @BindView(R.id.reply_likes_count)
        public TextView reply_likes_count;
        /**
         * Stays null until setReplyItemClickListener is called.
         */
        private ItemClickListener listener;

        public ReplyItemHolder(View view) {
            super(view);
        }


        public void setReplyItemClickListener(ItemClickListener l) {
            listener = l;
        }

        /**
         * Only the like button is wired, so taps elsewhere on the row are not reported.
         */
        @OnClick({R.id.reply_likes})
        public void Click(View view) {
            if (listener != null) {
                listener.OnClick(position, view);
            }
        }

        public void setReply_from(String str) {
            reply_from.setText(str);
        }

        public void setReply_from_isauthor(int visi) {
            reply_from_isauthor.setVisibility(visi);
        }

        public void setReply_to(int visibility) {
            reply_to.setVisibility(visibility);
        }

        public void setReply_to__(String str) {
            reply_to__.setText(str);
        }

        public void setReply_likes_count(int count) {
            reply_likes_count.setText(String.valueOf(count));
        }

        public void setReply_islikes(boolean bool) {
            reply_likes.setChecked(bool);
        }

        public void setReply_content(String str) {
            reply_content.setText(str);
        }
    }
}
