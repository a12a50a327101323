/*
 * Hosts the main tabbed screen and keeps the logged-in session tied to its lifetime. onCreate
 * inflates the layout, binds views, loads the stored user, builds five tabs from parallel arrays,
 * tags crash reports with the user id, checks for updates and logs in to the live-room messaging
 * service. If that login fails, a dialog that cannot be cancelled offers a retry that runs the
 * same login again. onDestroy logs out, releases the shared live-room instance and unbinds the
 * views. The centre image switches to the third tab.
 */
package com.vellevik.xiaomai.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ui.MyFragmentTabHost;
import com.vellevik.xiaomai.common.ui.UI;
import com.vellevik.xiaomai.liveroom.MLVBLiveRoom;
import com.vellevik.xiaomai.liveroom.MLVBLiveRoomImpl;
import com.vellevik.xiaomai.liveroom.roomutil.commondef.LoginInfo;
import com.vellevik.xiaomai.main.home.fragment.HomeFragment;
import com.vellevik.xiaomai.main.me.UpdateUtils;
import com.vellevik.xiaomai.main.me.fragment.MeFragment;
import com.vellevik.xiaomai.main.message.MessageFragment;
import com.vellevik.xiaomai.main.paiming.fragment.PaimingFragment;
import com.vellevik.xiaomai.main.zhibo.fragment.ZhiBoFragment;
import com.vellevik.xiaomai.utils.MyUser;
import com.vellevik.xiaomai.utils.UserFollowUtil;
import com.tencent.bugly.crashreport.CrashReport;

public class MainActivity extends UI {

    private static final String TAG = MainActivity.class.getSimpleName();
    @BindView(android.R.id.tabhost)
    public  MyFragmentTabHost mTabHost;

    /**
     * Parallel to images and to the title array. Tab i uses cls[i], images[i] and titles[i].
     */
    private Class[] cls = {HomeFragment.class, PaimingFragment.class, ZhiBoFragment.class,
            MessageFragment.class, MeFragment.class};

    /**
     * The third entry is 0 and not a drawable id. Its tab is reached through the separate centre
     * image, which selects index 2.
     */
    private int[] images = {R.drawable.tab_home_selector, R.drawable.tab_paiming_selector, 0,
            R.drawable.tab_follow_selector, R.drawable.tab_me_selector};

    Unbinder unbinder;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must follow setContentView, because the binding looks up views in the inflated layout.
        // The Unbinder is kept so onDestroy can release the bindings.
        unbinder = ButterKnife.bind(this);

        // Loads the stored user before the steps below read MyUser.getUserId and
        // MyUser.getUserInfo.
        MyUser.initUserInfo(this);

        initUI();

        CrashReport.setUserId(MyUser.getUserId());

        // 检查更新
        UpdateUtils.checkUpdate(this, false);

        // Runs last, once the user info it sends has been loaded.
        repeatLogin();
    }

    // 登录 IM 服务器
    private void repeatLogin() {
        MLVBLiveRoom liveRoom = MLVBLiveRoom.sharedInstance(getApplicationContext());
        // The account info is built from a fixed numeric literal and the current user. It is set
        // on the shared instance before rxRepeatLogin uses it.
        LoginInfo info = new LoginInfo(1400211568, MyUser.getUserInfo());
        liveRoom.setSelfAccountInfo(info);
        // Only a failure affects the UI, by opening the retry dialog. Success is only logged.
        liveRoom.rxRepeatLogin(new MLVBLiveRoomImpl.StandardCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                loginErrorDialog();
                Log.e(TAG, "onError: rxRepeatLogin");
            }

            @Override
            public void onSuccess() {
                Log.e(TAG, "onSuccess: rxRepeatLogin");
            }
        });
    }

    // 登录 IM 失败
    private void loginErrorDialog() {
        // With setCancelable(false), only the retry button closes the dialog. Each retry that
        // fails opens a new dialog, so the user stays in this loop until login succeeds.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("登录提示")
                .setMessage("登录弹幕服务器失败 !")
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts another login attempt before closing this dialog. The result
                        // arrives later through the same callback.
                        repeatLogin();
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 退出 IM
        MLVBLiveRoom liveRoom = MLVBLiveRoom.sharedInstance(getApplicationContext());
        // The current instance is logged out before the shared instance is destroyed.
        liveRoom.logout();
        MLVBLiveRoom.destroySharedInstance();

        UserFollowUtil.dis();

        // Clears mTabHost and the centre click listener. Calling unbind a second time throws
        // IllegalStateException.
        unbinder.unbind();
    }

    private void initUI() {
        // Needs at least images.length entries, or titles[i] throws
        // ArrayIndexOutOfBoundsException.
        String[] titles = getResources().getStringArray(R.array.arr_tab_indicator);
        // 初始化
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // The loop is bounded by images.length, so cls must be at least that long too. Five
        // entries give five tabs, numbered 0 to 4.
        for (int i = 0; i < images.length; i++) {
            View indicator = getLayoutInflater().inflate(R.layout.view_tabitem_indicator, null);
            TextView textView = indicator.findViewById(R.id.tv_title_indicator);
            textView.setText(titles[i]);
            ImageView imageView = indicator.findViewById(R.id.ima_indicator);
            imageView.setImageResource(images[i]);
            // The tags are "tab0" to "tab4". These are the ids the change listener below receives.
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec("tab" + i).setIndicator(indicator);
            mTabHost.addTab(tabSpec, cls[i], null);
        }

        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                switch (tabId) {
                    case "tab0":
                        break;
                    case "tab1":
                        break;
                    case "tab2":
                        break;
                    case "tab3":
                        break;
                    case "tab4":
                        break;
                }
            }
        });
    }

    @OnClick(R.id.main_image_center)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_image_center:
                // Index 2 is the ZhiBoFragment tab, the one whose indicator has no icon resource.
                mTabHost.setCurrentTab(2);
                break;
        }
    }
}
