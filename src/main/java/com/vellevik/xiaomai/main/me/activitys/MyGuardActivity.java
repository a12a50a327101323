/*
 * Shows the current user's guard list. onCreate binds the list view and asks GuardManager for the
 * list. On success it sets an adapter that renders each MyGuardBean as a row with the guarded
 * user's avatar, nickname, id, sex icon and guard type. Each row also has a status button, styled
 * by is_over, that opens BuyGuardActivity for that user. onDestroy calls guardManager.dis and then
 * unbinds the views.
 */
package com.vellevik.xiaomai.main.me.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.common.adapter.MBaseAdapter;
import com.vellevik.xiaomai.common.adapter.holder.BaseViewHolder;
import com.vellevik.xiaomai.liveroom.roomutil.http.GuardManager;
import com.vellevik.xiaomai.liveroom.ui.guard.BuyGuardActivity;
import com.vellevik.xiaomai.main.me.bean.MyGuardBean;
import com.vellevik.xiaomai.myviews.HeadImageView;
import com.vellevik.xiaomai.utils.UserSex;

import java.util.List;

public class MyGuardActivity extends AppCompatActivity {
    private static final String TAG = "MyGuardActivity";
    @BindView(R.id.my_guard_list)
    ListView mGuardListView;
    Unbinder unbinder;
    /**
     * One manager per screen, so the dis call in onDestroy applies to this screen's manager only.
     */
    GuardManager guardManager = new GuardManager();

    public static void start(Context context) {
        Intent intent = new Intent(context, MyGuardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_guard);
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        guardManager.GetUserGuardList(new ResultCallBack<List<MyGuardBean>>() {
            @Override
            public void onSuccess(List<MyGuardBean> list) {
                // The adapter is set only in onSuccess. If the request does not succeed, the list
                // stays empty.
                MyGuardActivity.this.mGuardListView.setAdapter(new MyGuardListAdapter(list, MyGuardActivity.this));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        guardManager.dis();
        unbinder.unbind();
    }

    @OnClick(R.id.navbar_back)
    public void navbar_back(View view) {
        onBackPressed();
    }

    /**
     * An inner class, so it can reach the outer activity. Each row is inflated from
     * view_guardlist_item, its holder is built in getHolder, and the row is filled in getItemView.
     */
    public class MyGuardListAdapter extends MBaseAdapter<MyGuardBean, ZhuboGuardHolder> {

        public MyGuardListAdapter(List<MyGuardBean> list, Context context) {
            super(list, context, R.layout.view_guardlist_item);
        }

        @Override
        public ZhuboGuardHolder getHolder(View view, int position) {
            return new ZhuboGuardHolder(view);
        }

        @Override
        public void getItemView(int position, ZhuboGuardHolder holder, final MyGuardBean item) {
            // Every field comes from item.userinfo, so each item needs a non-null userinfo.
            UserSex.setSexImg(item.userinfo.sex, holder.sex_view);
            holder._type.setText(item.name);
            holder.headImageView.loadAvatarAndClick(item.userinfo.avatar, item.userinfo.id);
            holder._nick.setText(item.userinfo.user_nicename);
            // For example, an id of 123 is shown as "ID:123".
            holder._id.setText(String.format("ID:%s", item.userinfo.id));
            // is_over equal to 1 gives white text, the kaitong background and the guard_over
            // label. Any other value, including 0, gives gold text, the xufei background and
            // guard_not_over. Both branches set all three properties, so nothing carries over from
            // an earlier bind of the same row view.
            if (item.is_over == 1) {
                holder._status.setTextColor(mContext.getResources().getColor(R.color.white));
                holder._status.setBackgroundResource(R.drawable.guard_btn_background_kaitong);
                holder._status.setText(mContext.getString(R.string.guard_over));
            } else {
                holder._status.setTextColor(mContext.getResources().getColor(R.color.gold_color));
                holder._status.setBackgroundResource(R.drawable.guard_btn_background_xufei);
                holder._status.setText(mContext.getString(R.string.guard_not_over));
            }
            // The listener is set again on every bind, so a tap always opens the purchase screen
            // for the item bound last.
            holder._status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BuyGuardActivity.start(mContext, item.userinfo.id);
                }
            });
        }
    }

    /**
     * Holds a row's view references, which the matching holder binding fills by id. getItemView
     * reads them.
     */
    public class ZhuboGuardHolder extends BaseViewHolder {
        @BindView(R.id._head)
        HeadImageView headImageView;
        @BindView(R.id._nick)
        TextView _nick;
        @BindView(R.id._id)
        TextView _id;
        @BindView(R.id._sex)
        ImageView sex_view;
        @BindView(R.id._type)
        TextView _type;
        @BindView(R.id._status)
        Button _status;

        public ZhuboGuardHolder(View itemView) {
            super(itemView);
        }
    }
}
