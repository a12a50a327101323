/*
 * Shows one user's profile page: a header with counts, avatar, sex, level and a live indicator, a
 * follow or edit button, and a tab pager whose adapter reads the video and live-record lists
 * through the PersonalDataInterface getters. start() compares the uid with the signed-in user's id
 * to pick the page type, and that type decides what the button does. onCreate binds views,
 * registers on EventBus, reads both extras and then sends UserManager requests whose callbacks
 * fill the views. Follow state comes back as AttentMsg, either from this page's own toggle or from
 * elsewhere, and UserInfo events refresh the header of the user's own page. onDestroy unregisters,
 * calls userManager.dis() and unbinds the views.
 */
package com.vellevik.xiaomai.main.me.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.event_msg.AttentMsg;
import com.vellevik.xiaomai.event_msg.FollowUpdateMsg;
import com.vellevik.xiaomai.liveroom.roomutil.commondef.EnterRoomParam;
import com.vellevik.xiaomai.liveroom.ui.LiveRoomActivity;
import com.vellevik.xiaomai.login.bean.UserInfo;
import com.vellevik.xiaomai.main.home.bean.UserHomeBean;
import com.vellevik.xiaomai.main.home.bean.VideoBean;
import com.vellevik.xiaomai.main.home.http.Attent;
import com.vellevik.xiaomai.main.me.adapter.PersonalPagerAdapter;
import com.vellevik.xiaomai.main.me.http.UserManager;
import com.vellevik.xiaomai.myviews.HeadImageView;
import com.vellevik.xiaomai.utils.AntiShakeUtils;
import com.vellevik.xiaomai.utils.MyUser;
import com.vellevik.xiaomai.utils.UserSex;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalPageActivity extends AppCompatActivity implements PersonalPagerAdapter.PersonalDataInterface {

    private static final String TAG = "PersonalPageActivity";
    @BindView(R.id.user_head)
    HeadImageView user_head;
    @BindView(R.id.follows)
    TextView follows;
    @BindView(R.id.fans)
    TextView fans;
    @BindView(R.id.hotnum)
    TextView hotnum;
    @BindView(R.id.myBtn)
    Button myBtn;
    @BindView(R.id.signature)
    TextView mSignature;
    @BindView(R.id.user_sex)
    ImageView sex_view;
    @BindView(R.id.user_level)
    TextView user_level;
    @BindView(R.id.personal_viewpager)
    ViewPager personal_viewpager;
    @BindView(R.id.personal_tab)
    TabLayout personal_tab;
    @BindView(R.id.is_live)
    ImageView isLive;
    @BindView(R.id.title)
    TextView title;

    Unbinder unbinder;
    /**
     * Holds MY_HOME_PAGE or NOT_MY_HOME_PAGE, or 0 if the extra is missing; with 0, initViews
     * takes the not-own branch but myBtnClick and onAttent do nothing.
     */
    private int mPageType;
    String mPersonalPageUID;

    public static final int MY_HOME_PAGE = 1;
    public static final int NOT_MY_HOME_PAGE = 2;

    public static void start(Context context, String uid) {
        Intent intent = new Intent(context, PersonalPageActivity.class);
        intent.putExtra("PERSONAL_PAGE_UID", uid);
        // Own-page test ignores case, so uid "AB12" with signed-in id "ab12" opens as
        // MY_HOME_PAGE.
        intent.putExtra("PERSONAL_PAGE_WHOS", uid.equalsIgnoreCase(MyUser.getUserId()) ? MY_HOME_PAGE : NOT_MY_HOME_PAGE);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_page);
        unbinder = ButterKnife.bind(this);
        // Paired with unregister in onDestroy; EventBus throws if the same instance registers
        // twice, so this runs once per activity.
        EventBus.getDefault().register(this);
        // Falls back to 0 when the activity was started without going through start().
        mPageType = getIntent().getIntExtra("PERSONAL_PAGE_WHOS", 0);
        mPersonalPageUID = getIntent().getStringExtra("PERSONAL_PAGE_UID");
        initViews();
    }

    /**
     * Used both as a bus subscriber and called directly from the IsAttent callback; it acts only
     * on another user's page whose uid matches, and isattent values other than 0 and 1 leave the
     * button text as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttent(AttentMsg msg) {
        if (mPageType == NOT_MY_HOME_PAGE && msg.toUid.equals(mPersonalPageUID)) {
            if (msg.isattent == 0) {
                myBtn.setText(getString(R.string.follow));
            } else if (msg.isattent == 1) {
                myBtn.setText(getString(R.string.followed));
            }
        }
    }

    @OnClick(R.id.myBtn)
    public void myBtnClick(View view) {
        // Ignores taps that AntiShakeUtils reports as invalid, on top of the debouncing done by
        // the view binding.
        if (AntiShakeUtils.isInvalidClick(view)) return;
        if (mPageType == MY_HOME_PAGE) {
            EditUserInfoActivity.start(this);
        } else if (mPageType == NOT_MY_HOME_PAGE) {
            // The button text is not set here: onSuccess posts AttentMsg, which reaches this
            // page's onAttent and any other subscriber, and FollowUpdateMsg for other listeners.
            userManager.SetAttent(mPersonalPageUID, new ResultCallBack<Attent>() {
                @Override
                public void onSuccess(Attent attent) {
                    EventBus.getDefault().post(new AttentMsg(mPersonalPageUID, attent.isattent));
                    EventBus.getDefault().post(new FollowUpdateMsg("from PersonalPageActivity"));
                }
            });
        }
    }

    /**
     * Field initializers run at construction, before onCreate, so this manager exists when
     * initViews uses it even though it is declared further down.
     */
    UserManager userManager = new UserManager();

    private void initViews() {
        if (mPageType == MY_HOME_PAGE) {
            myBtn.setText(R.string.edit_info);
        } else {
            // "-" stays as a placeholder until the IsAttent answer arrives.
            myBtn.setText("-");
            myBtn.setTextColor(Color.WHITE);
            myBtn.setBackgroundResource(R.drawable.purple_btn_bg2);
            userManager.IsAttent(mPersonalPageUID, new ResultCallBack<Attent>() {
                @Override
                public void onSuccess(Attent attent) {
                    // Calls onAttent directly instead of posting, so only this page reacts to the
                    // initial follow state.
                    onAttent(new AttentMsg(mPersonalPageUID, attent.isattent));
                }
            });
        }
        // Profile data is requested for both page types.
        initPersonalInfo();
    }

    private void initPersonalInfo() {
        userManager.GetUserHome(mPersonalPageUID, new ResultCallBack<UserHomeBean>() {
            @Override
            public void onSuccess(UserHomeBean userHomeBean) {
                setUserHomeBean(userHomeBean);
            }
        });
    }

    /**
     * Replaces both lists before the pager adapter is created here, so the adapter's getters
     * return the server lists rather than the empty initial ones.
     */
    private void setUserHomeBean(final UserHomeBean userHomeBean) {
        myVideo = userHomeBean.video;
        myLiveRecord = userHomeBean.liverecord;
        fans.setText(String.valueOf(userHomeBean.fans));
        follows.setText(String.valueOf(userHomeBean.follows));
        hotnum.setText(String.valueOf(userHomeBean.hotnum));
        // islive is compared as the string "1"; any other value hides the indicator with
        // INVISIBLE, which keeps its layout space.
        if (userHomeBean.islive.equals("1")) {
            isLive.setVisibility(View.VISIBLE);
            isLive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this response's liveinfo, so a tap opens the room
                    // known at load time.
                    LiveRoomActivity.start(PersonalPageActivity.this, new EnterRoomParam(userHomeBean.liveinfo.uid, userHomeBean.liveinfo.stream), userHomeBean.liveinfo.type_val);
                }
            });
        } else {
            isLive.setVisibility(View.INVISIBLE);
        }
        user_head.loadAvatar(userHomeBean.avatar);
        UserSex.setSexImg(userHomeBean.sex, sex_view);
        title.setText(userHomeBean.user_nicename);
        mSignature.setText(userHomeBean.signature);

        // Level 3 gives "VIP3".
        user_level.setText(String.format("VIP%d", userHomeBean.level));
        personal_viewpager.setAdapter(new PersonalPagerAdapter(getSupportFragmentManager(), this));
        // Limit equals the page count, so with 2 tabs the limit is 2 and every tab stays alive
        // while swiping.
        personal_viewpager.setOffscreenPageLimit(personal_viewpager.getAdapter().getCount());
        personal_tab.setupWithViewPager(personal_viewpager);
    }

    /**
     * Both rows open FansActivity for the viewed uid: mode 0 for the follows row, 1 for the fans
     * row.
     */
    @OnClick({R.id.follows_click, R.id.fans_click})
    public void FansClick(View view) {
        if (AntiShakeUtils.isInvalidClick(view)) return;
        if (view.getId() == R.id.follows_click) {        //点击关注
            FansActivity.start(PersonalPageActivity.this, mPersonalPageUID, 0);
        } else if (view.getId() == R.id.fans_click) {   //点击粉丝
            FansActivity.start(PersonalPageActivity.this, mPersonalPageUID, 1);
        }
    }

    /**
     * The signed-in user's info, posted on the bus after an edit, refreshes the header of the
     * user's own page only.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initUserInfo(UserInfo userInfo) {
        if (mPageType == NOT_MY_HOME_PAGE) return;
        // Counts, the live indicator and the pager keep the values from the last GetUserHome
        // answer.
        user_head.loadAvatar(userInfo.avatar);
        UserSex.setSexImg(userInfo.sex, sex_view);
        title.setText(userInfo.user_nicename);
        mSignature.setText(userInfo.signature);
        user_level.setText(String.format("VIP%d", userInfo.level));
    }

    @OnClick(R.id.navbar_back)
    public void navbar_back(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering before unbind stops bus events from reaching handlers that would touch
        // view fields unbind sets to null.
        EventBus.getDefault().unregister(this);
        userManager.dis();
        unbinder.unbind();
    }

    /**
     * Start empty so the getters never return null before the profile arrives; setUserHomeBean
     * swaps in the response lists and the getters hand out those same objects.
     */
    List<UserHomeBean.LiveRecord> myLiveRecord = new ArrayList<>();
    List<VideoBean> myVideo = new ArrayList<>();

    @Override
    public List<UserHomeBean.LiveRecord> getLiveList() {
        return myLiveRecord;
    }

    @Override
    public List<VideoBean> getVideoList() {
        return myVideo;
    }

    @Override
    public int getPersonalPageType() {
        return mPageType;
    }

    @Override
    public String getPersonalPageUID() {
        return mPersonalPageUID;
    }
}
