/*
 * Feeds a list of VideoBean items to a RecyclerView as video cards. onCreateViewHolder inflates
 * the item layout, and the VideoHolder constructor binds its views through ButterKnife.
 * onBindViewHolder then fills the nickname, title, popularity text, avatar and thumbnail for the
 * item at the given position. The adapter keeps the caller's list object itself, so whoever
 * changes that list must call notifyDataSetChanged afterwards, as FollowFragment does.
 */
package com.vellevik.xiaomai.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.main.home.bean.VideoBean;
import com.vellevik.xiaomai.myviews.HeadImageView;
import com.bumptech.glide.Glide;

import java.util.List;

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.VideoHolder> {

    private List<VideoBean> list;
    private Context context;
    public VideosAdapter(List<VideoBean> list, Context context) {
        this.list=list;
        this.context=context;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_video_item, parent, false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        final VideoBean videoBean = this.list.get(position);
        // userinfo must be non-null for every item, or binding throws a NullPointerException here.
        holder.video_item_nicks.setText(videoBean.userinfo.user_nicename);
        holder.video_item_title.setText(videoBean.title);
        holder.video_item_renqi.setText(videoBean.videohot);
        holder.video_item_head.loadAvatar(videoBean.userinfo.avatar);

        // Glide fetches the thumbnail asynchronously as a bitmap and sets it into the ImageView
        // when it arrives.
        Glide.with(context).asBitmap().load(list.get(position).thumb).into(holder.video_item_thumb);
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    class VideoHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.video_item_thumb)
        ImageView video_item_thumb;
        @BindView(R.id.video_item_nicks)
        TextView video_item_nicks;
        @BindView(R.id.video_item_renqi)
        TextView video_item_renqi;
        @BindView(R.id.video_item_title)
        TextView video_item_title;
        @BindView(R.id.video_item_head)
        HeadImageView video_item_head;


        VideoHolder(View itemView) {
            super(itemView);
            // Looks up the views for this holder and assigns the five annotated fields from
            // itemView.
            ButterKnife.bind(this,itemView);
        }
    }

}
