package com.vellevik.xiaomai.main.message.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.adapter.MBaseAdapter;
import com.vellevik.xiaomai.common.adapter.holder.BaseViewHolder;
import com.vellevik.xiaomai.main.message.bean.MessageBean;
import com.vellevik.xiaomai.myviews.HeadImageView;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Draws each MessageBean as one view_message_item row showing avatar, nickname, comment text, time
 * line and video thumbnail. It hands the list, context and row layout to MBaseAdapter and
 * overrides its getHolder and getItemView. The list is the caller's own object, so the caller's
 * changes show after a notify.
 */
public class MessageAdapter extends MBaseAdapter<MessageBean, MessageAdapter.MessageHolder> {

    public MessageAdapter(List<MessageBean> list, Context context) {
        super(list, context, R.layout.view_message_item);
    }

    @Override
    public MessageHolder getHolder(View view, int position) {
        return new MessageHolder(view);
    }


    @Override
    public void getItemView(int position, MessageHolder holder, MessageBean data) {
        // data.userinfo must not be null; a message without userinfo throws NullPointerException
        // here.
        holder.headImageView.loadAvatarAndClick(data.userinfo.avatar, data.userinfo.id);
        holder.tv_nick.setText(data.userinfo.user_nicename);
        holder.message.setText(data.content);
        // The prefix text is fixed, and addtime is inserted exactly as it arrives, for example
        // "评论了视频 " followed by the addtime string.
        holder.message_date.setText(String.format("评论了视频 %s", data.addtime));
        // The thumbnail is loaded as a bitmap into the row's ImageView, replacing any image left
        // from a recycled row.
        Glide.with(mContext)
                .asBitmap()
                .load(data.video_thumb_s)
                .into(holder.video_thumb);
    }


    /**
     * The fields are package-private so that the binding class in the same package can assign
     * them.
     */
    public class MessageHolder extends BaseViewHolder {
        @BindView(R.id.message_user_header)
        HeadImageView headImageView;
        @BindView(R.id.message_usernick)
        TextView tv_nick;
        @BindView(R.id.message_content)
        TextView message;
        @BindView(R.id.message_date)
        TextView message_date;
        @BindView(R.id.message_video_thumb)
        ImageView video_thumb;

        public MessageHolder(View item_view) {
            super(item_view);
        }

    }
}
