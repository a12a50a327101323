/*
 * Lists fans, each row showing an avatar, a nickname and a follow button. It uses the list passed
 * to its constructor directly, without copying it. For each row, getItemView hands the avatar URL
 * and the user id to the head view, sets the nickname and leaves the follow button to
 * UserFollowUtil.
 */
package com.vellevik.xiaomai.main.me.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.adapter.MBaseAdapter;
import com.vellevik.xiaomai.common.adapter.holder.BaseViewHolder;
import com.vellevik.xiaomai.main.me.bean.FansBean;
import com.vellevik.xiaomai.myviews.HeadImageView;
import com.vellevik.xiaomai.utils.UserFollowUtil;

import java.util.List;

public class FansAdapter extends MBaseAdapter<FansBean, FansAdapter.FansHolder> {

    public FansAdapter(List<FansBean> list, Context context) {
        super(list, context,R.layout.view_fans_item);
    }

    @Override
    public FansHolder getHolder(View v, int position) {
        return new FansHolder(v);
    }

    @Override
    public void getItemView(int position, FansHolder viewHolder, FansBean fansBean) {
        // Both the avatar and the fan's id go to the head view, so the image and the id are set
        // together for this row.
        viewHolder.headImageView.loadAvatarAndClick(fansBean.avatar,fansBean.id);
        viewHolder.textNick.setText(fansBean.user_nicename);
        // The whole bean is passed, so UserFollowUtil sets the button from this fan's data each
        // time a row is filled.
        UserFollowUtil.setUpFollow(fansBean,viewHolder.btnFollow);
    }

    public class FansHolder extends BaseViewHolder {
        @BindView(R.id.fans_head)
        HeadImageView headImageView;
        @BindView(R.id.fans_nick)
        TextView textNick;
        @BindView(R.id.fans_follow)
        Button btnFollow;

        public FansHolder(View itemView) {super(itemView);}
    }
}
