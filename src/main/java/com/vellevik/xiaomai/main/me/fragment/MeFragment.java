/*
 * Shows the signed-in user's profile page. onActivityCreated registers with EventBus and calls
 * init, which first fills the header from locally stored user info and then fetches the user's
 * home data to fill the counts and the video grid. Pull-to-refresh and FollowUpdateMsg events
 * fetch the home data again, MyVideoUpdateMsg fetches only the videos, and a UserInfo event
 * redraws the header. Taps open other activities or a share dialog. onDestroyView unregisters from
 * EventBus and then unbinds the views.
 */
package com.vellevik.xiaomai.main.me.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.event_msg.FollowUpdateMsg;
import com.vellevik.xiaomai.event_msg.MyVideoUpdateMsg;
import com.vellevik.xiaomai.login.bean.UserInfo;
import com.vellevik.xiaomai.main.home.bean.UserHomeBean;
import com.vellevik.xiaomai.main.home.bean.VideoBean;
import com.vellevik.xiaomai.main.home.http.VidManager;
import com.vellevik.xiaomai.main.me.activitys.FansActivity;
import com.vellevik.xiaomai.main.me.activitys.MyGuardActivity;
import com.vellevik.xiaomai.main.me.activitys.PersonalPageActivity;
import com.vellevik.xiaomai.main.me.activitys.SettingsActivity;
import com.vellevik.xiaomai.main.me.activitys.UserAuthActivity;
import com.vellevik.xiaomai.main.me.activitys.VipActivity;
import com.vellevik.xiaomai.main.me.activitys.money.MyOrderActivity;
import com.vellevik.xiaomai.main.me.activitys.money.MyWalletActivity;
import com.vellevik.xiaomai.main.me.adapter.MyVideoAdapter;
import com.vellevik.xiaomai.main.me.http.UserManager;
import com.vellevik.xiaomai.myviews.HeadImageView;
import com.vellevik.xiaomai.utils.AntiShakeUtils;
import com.vellevik.xiaomai.utils.MyUser;
import com.vellevik.xiaomai.utils.UserSex;
import com.vellevik.xiaomai.wxapi.WXEntryActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends Fragment {
    private static final String TAG = "MeFragment";
    @BindView(R.id.me_head)
    public HeadImageView headImageView;
    @BindView(R.id.me_nicks)
    public TextView tv_nicks;

    @BindView(R.id.me_signature)
    public TextView tv_signature;

    @BindView(R.id.me_sex)
    public ImageView sex_view;

    @BindView(R.id.me_id)
    public TextView tv_id;

    @BindView(R.id.me_level)
    public TextView me_level;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.fans)
    TextView tv_fans;

    @BindView(R.id.renqi)
    TextView tv_renqi;

    @BindView(R.id.follows)
    TextView tv_follows;

    /**
     * Grid of the user's videos; init sets its adapter, and onMyVideoSuccess casts it back to
     * MyVideoAdapter.
     */
    @BindView(R.id.my_video)
    GridView mMyVideo;
    /**
     * Placeholder that is shown in place of the grid's content when the video list is empty.
     */
    @BindView(R.id.my_video_empty)
    View my_video_empty;

    Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // The Unbinder is kept so that onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stays registered until onDestroyView, while the views that the events fill are bound.
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {
        // Passing null makes initUserInfoViews read the stored user info, so the header has
        // content before any network reply arrives.
        initUserInfoViews(null);
        // The adapter must be in place before any video reply, because onMyVideoSuccess casts
        // getAdapter() and would otherwise get null.
        mMyVideo.setAdapter(new MyVideoAdapter(getContext()));
        // Only pull-to-refresh is used; there is no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initUserHome(null);
                // The refresh indicator closes after 500 ms whether or not the home request has
                // answered yet.
                refreshLayout.finishRefresh(500);
            }
        });
        // Null marks a direct call rather than an event, so nothing is logged.
        initUserHome(null);
    }

    /**
     * Subscriber for MyVideoUpdateMsg; it fetches only the video list, and only a successful reply
     * updates the grid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initMyVideo(MyVideoUpdateMsg msg) {
        VidManager manager = new VidManager();
        manager.getMyVideo(new ResultCallBack<List<VideoBean>>() {
            @Override
            public void onSuccess(List<VideoBean> list) {
                onMyVideoSuccess(list);
            }
        });
    }

    void onMyVideoSuccess(List<VideoBean> list) {
        // The empty-state view is toggled on each reply, so a list that was non-empty and becomes
        // empty shows the placeholder again. The list must not be null.
        if (list.isEmpty()) {
            my_video_empty.setVisibility(View.VISIBLE);
        } else {
            my_video_empty.setVisibility(View.GONE);
        }
        MyVideoAdapter adapter = (MyVideoAdapter) mMyVideo.getAdapter();
        // The adapter receives the list even when it is empty, so old items are replaced.
        adapter.setDataSource(list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initUserHome(FollowUpdateMsg msg) {
        UserManager userManager = new UserManager();
        userManager.GetUserHome(new ResultCallBack<UserHomeBean>() {
            @Override
            public void onSuccess(UserHomeBean bean) {
                initUserHomeBean(bean);
            }
        });
        // Only event deliveries carry a message to log.
        if (msg == null)
            return;
        Log.e(TAG, "MeFragment initFollows: " + msg.info);
    }

    private void initUserHomeBean(UserHomeBean bean) {
        // Unlike initUserInfoViews, this passes the id as well, so the avatar from the home data
        // can be clicked.
        headImageView.loadAvatarAndClick(bean.avatar, bean.id);
        tv_id.setText("ID:" + bean.id);
        tv_nicks.setText(bean.user_nicename);
        tv_signature.setText(bean.signature);
        tv_follows.setText(String.valueOf(bean.follows));
        tv_fans.setText(String.valueOf(bean.fans));
        tv_renqi.setText(String.valueOf(bean.hotnum));
        // The level is formatted into the label, so a level of 3 shows as "VIP3".
        me_level.setText(String.format("VIP%d", bean.level));
        UserSex.setSexImg(bean.sex, sex_view);
        // The home reply carries videos too, so the grid is filled without a separate video
        // request.
        onMyVideoSuccess(bean.video);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initUserInfoViews(UserInfo userInfo) {
        if (userInfo == null)
            userInfo = MyUser.getUserInfo();
        headImageView.loadAvatar(userInfo.avatar);
        tv_id.setText("ID:" + userInfo.id);
        tv_nicks.setText(userInfo.user_nicename);
        tv_signature.setText(userInfo.signature);
        me_level.setText(String.format("VIP%d", userInfo.level));
        UserSex.setSexImg(userInfo.sex, sex_view);
    }

    @OnClick({R.id.follows_click, R.id.fans_click})
    public void FansClick(View view) {
        if (AntiShakeUtils.isInvalidClick(view))
            return;
        // FansActivity is started for the user's own id with 0 for follows and 1 for fans; any
        // other id does nothing.
        if (view.getId() == R.id.follows_click)
            FansActivity.start(getContext(), MyUser.getUserId(), 0);
        else if (view.getId() == R.id.fans_click)
            FansActivity.start(getContext(), MyUser.getUserId(), 1);
    }

    @OnClick(R.id.me_more)
    public void showPersonalPage(View view) {
        PersonalPageActivity.start(getContext(), MyUser.getUserId());
    }

    /**
     * A shared handler for eight views that dispatches on the view id; me_level is both a bound
     * field and one of these targets.
     */
    @OnClick({R.id.me_setting, R.id.me_setting_header, R.id.me_mywallet, R.id.me_invite, R.id.me_myorder, R.id.me_myguard, R.id.me_myauth, R.id.me_level})
    public void onCLick(View view) {
        if (AntiShakeUtils.isInvalidClick(view))
            return;
        switch (view.getId()) {
            case R.id.me_myauth:
                UserAuthActivity.start(getContext());
                break;
            case R.id.me_invite:
                invite();
                break;
            case R.id.me_myguard:
                MyGuardActivity.start(getContext());
                break;
            case R.id.me_myorder:
                MyOrderActivity.start(getContext());
                break;
            case R.id.me_mywallet:
                MyWalletActivity.start(getContext());
                break;
            case R.id.me_level:
                VipActivity.start(getContext());
                break;
            case R.id.me_setting:
            // The settings entry and its header view both open SettingsActivity.
            case R.id.me_setting_header:
                SettingsActivity.start(getContext());
                break;
        }
    }

    private void invite() {
        final Dialog bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        // The layout is inflated with no parent, so it has no layout params until setContentView
        // adds it to the dialog window.
        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_share_dialog, null);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either share button starts a share to a chat session or to the timeline; the
                // dialog is closed afterwards whichever button was used.
                if (v.getId() == R.id.share2hy)
                    WXEntryActivity.shareWXSceneSession(getContext());
                else if (v.getId() == R.id.share2pyq)
                    WXEntryActivity.shareWXSceneTimeline(getContext());
                bottomDialog.dismiss();
            }
        };
        contentView.findViewById(R.id.share2hy).setOnClickListener(listener);
        contentView.findViewById(R.id.share2pyq).setOnClickListener(listener);
        bottomDialog.setContentView(contentView);
        // This has to come after setContentView, because only then does the inflated view have
        // layout params to change.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // The dialog content is stretched to the full screen width in pixels, and the window is
        // placed at the bottom.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setWindowAnimations(0);
        bottomDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered with the view, so that a new view registers again.
        EventBus.getDefault().unregister(this);
        // Unbinding comes after unregistering, so no event subscriber runs against fields that
        // have just been nulled.
        unbinder.unbind();
    }
}
