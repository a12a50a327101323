package com.vellevik.xiaomai.main.paiming.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.liveroom.roomutil.commondef.EnterRoomParam;
import com.vellevik.xiaomai.liveroom.ui.LiveRoomActivity;
import com.vellevik.xiaomai.main.paiming.bean.User;
import com.vellevik.xiaomai.myviews.HeadImageView;
import com.vellevik.xiaomai.utils.UserFollowUtil;
import com.vellevik.xiaomai.utils.UserSex;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for a ranked list of User entries, set up for one of two boards by the type
 * passed in. getItemViewType gives the rank 1 row the header layout and every other row the item
 * layout, and onCreateViewHolder inflates the matching layout. onBindViewHolder fills in the
 * avatar, nickname, sex icon, VIP level, rank badge or number, total and rankless text. It also
 * sets the button for the board: live status for ADAPTER_TYPE_ZHUBO, follow state for
 * ADAPTER_TYPE_JINZHU. setDataSource copies the given entries into the adapter's own list and
 * redraws.
 */
public class PaimingAdapter extends RecyclerView.Adapter<PaimingAdapter.PaimingHolder> {

    private static final String TAG = PaimingAdapter.class.getSimpleName();
    /**
     * The adapter owns this list. setDataSource copies entries into it instead of keeping the
     * caller's list.
     */
    List<User> users = new ArrayList<>();
    /**
     * Only ADAPTER_TYPE_ZHUBO and ADAPTER_TYPE_JINZHU are checked when binding. Any other value
     * leaves the button untouched.
     */
    PAIMING_TYPE type;
    Context mContext;
    /**
     * The array is indexed by rank: ranks 1 to 3 get their badge images, and index 0 holds a
     * transparent color.
     */
    public static int[] rankBadges = {R.color.transparent, R.mipmap.ph_1, R.mipmap.ph_2, R.mipmap.ph_3};
    private final LayoutInflater mLayoutInflater;

    public void setDataSource(List<User> users) {
        this.users.clear();
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    public PaimingAdapter(PAIMING_TYPE type, Context context) {
        this.mContext = context;
        this.type = type;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public PaimingHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // viewType is an ordinal from getItemViewType, so HEAD means the row's rank is 1.
        if (viewType == PAIMING_TYPE.ITEM_TYPE_HEAD.ordinal()) {
            return new PaimingHolder(mLayoutInflater.inflate(R.layout.view_paiming_header, viewGroup, false));
        } else {
            return new PaimingHolder(mLayoutInflater.inflate(R.layout.view_paiming_item, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(PaimingHolder viewHolder, int position) {

        final User user = users.get(position);
        viewHolder.head.loadAvatarAndClick(user.avatar, user.id);
        viewHolder.nick.setText(user.user_nicename);
        UserSex.setSexImg(user.sex, viewHolder.sex_view);

        if (type == PAIMING_TYPE.ADAPTER_TYPE_ZHUBO) {
            // Any islive value other than "1" counts as not live. The click listener is cleared so
            // that a recycled holder does not keep the previous user's action.
            if (!user.islive.equals("1")) {
                viewHolder.paiming_item_btn.setText("未开播");
                viewHolder.paiming_item_btn.setOnClickListener(null);
            } else {
                viewHolder.paiming_item_btn.setText("去打榜");
                viewHolder.paiming_item_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click uses the final user taken for this position, so it opens that
                        // user's room with their id, stream and type_val.
                        LiveRoomActivity.start(mContext, new EnterRoomParam(user.id, user.stream), user.type_val);
                    }
                });
            }
        } else if (type == PAIMING_TYPE.ADAPTER_TYPE_JINZHU) {
           // For ADAPTER_TYPE_JINZHU, the button's text and action come from
           // UserFollowUtil.setUpFollow.
           UserFollowUtil.setUpFollow(user,viewHolder.paiming_item_btn);
        }
        // For example, level 5 is shown as "VIP5".
        viewHolder.level.setText(String.format("VIP%d", user.level));
        Log.e(TAG, "onBindViewHolder: " + String.format("VIP%d", user.level));
        // Ranks 1 to 3 show a badge with no text. Rank 2 takes rankBadges[2], and rank 1 also
        // loads the avatar into paiming_first_bg.
        if (user.rank <= 3) {
            viewHolder.rank.setText("");
            viewHolder.rank.setBackgroundResource(rankBadges[user.rank]);
            if (user.rank == 1) {
                // The cast relies on rank 1 rows always using the header layout, which
                // getItemViewType ensures.
                Glide.with(mContext)
                        .asBitmap()
                        .load(user.avatar)
                        .into((ImageView) viewHolder.paiming_first_bg);
            } else {
                // The background is cleared so that an image left from a recycled holder does not
                // stay on this row.
                viewHolder.paiming_first_bg.setBackground(null);
            }
        } else {
            // Resource 0 removes any medal left by a recycled holder; rank 7, for example, then
            // shows only the text "7".
            viewHolder.rank.setBackgroundResource(0);
            viewHolder.rank.setText(String.valueOf(user.rank));
        }

        viewHolder.paiming_renqi.setText(user.total);
        // rankless is placed into the pattern from the R.string.rankless resource.
        viewHolder.rankLess.setText(String.format(mContext.getString(R.string.rankless),user.rankless));
    }

    @Override
    public int getItemViewType(int position) {
        // Rank 1 maps to ordinal 0 (header); every other rank maps to ordinal 1 (normal item).
        if (users.get(position).rank == 1)
            return PAIMING_TYPE.ITEM_TYPE_HEAD.ordinal();
        else
            return PAIMING_TYPE.ITEM_TYPE_NORMAL.ordinal();
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }


    /**
     * The first two values are used only through ordinal() as view types. The last two choose the
     * board the adapter is showing.
     */
    public enum PAIMING_TYPE {
        ITEM_TYPE_HEAD, ITEM_TYPE_NORMAL, ADAPTER_TYPE_ZHUBO, ADAPTER_TYPE_JINZHU
    }

    public class PaimingHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.paiming_item_head)
        public HeadImageView head;
        @BindView(R.id.paiming_item_sex)
        public ImageView sex_view;
        @BindView(R.id.paiming_item_nick)
        public TextView nick;
        @BindView(R.id.paiming_item_level)
        public TextView level;
        @BindView(R.id.paiming_item_rank)
        public TextView rank;
        @BindView(R.id.paiming_item_btn)
        public Button paiming_item_btn;

        @BindView(R.id.paiming_item_rankless)
        public TextView rankLess;

        @BindView(R.id.paiming_first_bg)
        public View paiming_first_bg;
        @BindView(R.id.paiming_renqi)
        public TextView paiming_renqi;

        public PaimingHolder(View itemView) {
            super(itemView);
            // This fills the annotated fields from itemView through the generated
            // PaimingAdapter$PaimingHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
