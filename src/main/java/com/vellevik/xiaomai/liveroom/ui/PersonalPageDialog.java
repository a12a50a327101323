/*
 * Shows a user's profile as a bottom sheet: the host supplies a uid and a PersonalPageCallBack
 * through setParams, then onActivityCreated runs initData, which labels the two buttons from the
 * callback and asks UserManager for the profile. On success setUserHomeBean copies the result into
 * the bound views. Button taps go back to the callback, whose boolean answer decides whether the
 * dialog closes. beforeUnbind calls userManager.dis() before the view fields are cleared.
 */
package com.vellevik.xiaomai.liveroom.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.bean.AbsUser;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.common.ui.BaseDialogFragment;
import com.vellevik.xiaomai.main.home.bean.UserHomeBean;
import com.vellevik.xiaomai.main.me.http.UserManager;
import com.vellevik.xiaomai.myviews.HeadImageView;
import com.vellevik.xiaomai.utils.UserFollowUtil;
import com.vellevik.xiaomai.utils.UserSex;

/**
 * 弹出底部的对话框
 * 主播和观众的个人信息页面
 */

public class PersonalPageDialog extends BaseDialogFragment {

    /**
     * One manager per dialog; it serves the profile request in initData and gets its dis() call in
     * beforeUnbind.
     */
    UserManager userManager = new UserManager();

    private String uid;

    @BindView(R.id.personal_fans)
    TextView personal_fans;   //粉丝数
    @BindView(R.id.personal_follows)
    TextView personal_follows;   //关注数
    @BindView(R.id.personal_hotnum)
    TextView personal_hotnum;   //热度值
    @BindView(R.id.personal_head)
    HeadImageView personal_head;   //头像
    @BindView(R.id.personal_sex)
    ImageView personal_sex;   //性别
    @BindView(R.id.personal_id)
    TextView personal_id;     //ID
    @BindView(R.id.personal_signature)
    TextView personal_sign;   //个性签名
    @BindView(R.id.personal_nicks)
    TextView personal_nicks;   //昵称
    @BindView(R.id.personal_level)
    TextView personal_level;   //等级

    @BindView(R.id.personal_rightbtn)
    Button rightbtn;
    @BindView(R.id.personal_leftbtn)
    Button leftbtn;

    private PersonalPageCallBack callBack;

    /**
     * Must be called before the dialog is shown; these values live only in fields, so a dialog
     * rebuilt by the system has both null and initData skips all work.
     */
    public void setParams(String uid,PersonalPageCallBack callBack) {
        this.uid = uid;
        this.callBack = callBack;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initData writes to the bound buttons, so it must run once the dialog's views have been
        // created.
        initData();
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_liveroom_personal_page;
    }

    @OnClick({R.id.personal_rightbtn,R.id.personal_leftbtn})
    public void onClick(View v){
        boolean dismiss ;
        if (callBack == null){
            // Re-created by the system without its params: nothing to act on, so it closes.
            dismiss = true;
        }else if (v.getId() == R.id.personal_rightbtn){
            // The callback receives "r" for the right button and "l" for the left; returning true
            // closes the dialog, false keeps it open.
            dismiss = callBack.onPersonalPageBtnClick("r");
        }else if (v.getId() == R.id.personal_leftbtn){
            dismiss = callBack.onPersonalPageBtnClick("l");
        }else {
            dismiss = false;
        }
        if (dismiss)dismiss();
    }
    private void initData(){
        // Without a callback or a uid the buttons keep their layout text and no profile request is
        // sent.
        if (callBack == null || TextUtils.isEmpty(uid))return;
        // The callback must return at least two entries: index 0 labels the left button and index
        // 1 the right.
        String[] btns = callBack.getPersonalPageBtnText();
        leftbtn.setText(btns[0]);
        // An empty left label is still set first, then UserFollowUtil.setUpFollow is given the
        // button and an AbsUser built from uid.
        if (TextUtils.isEmpty(btns[0]))UserFollowUtil.setUpFollow(new AbsUser(uid), leftbtn);
        rightbtn.setText(btns[1]);
        userManager.GetUserHome(uid, new ResultCallBack<UserHomeBean>() {
            @Override
            public void onSuccess(UserHomeBean userHomeBean) {
                setUserHomeBean(userHomeBean);
            }
        });
    }

    @Override
    public void beforeUnbind() {
        userManager.dis();
    }

    private void setUserHomeBean(UserHomeBean homeBean){
        // Numbers are shown as plain decimal text; for example an id of 10086 becomes "ID:10086".
        personal_id.setText("ID:"+homeBean.id);
        personal_fans.setText(String.valueOf(homeBean.fans));
        personal_follows.setText(String.valueOf(homeBean.follows));
        personal_hotnum.setText(String.valueOf(homeBean.hotnum));
        personal_nicks.setText(homeBean.user_nicename);
        personal_head.loadAvatar(homeBean.avatar);
        UserSex.setSexImg(homeBean.sex, personal_sex);
        personal_sign.setText(homeBean.signature);

        // A level of 3 is formatted as "VIP3".
        personal_level.setText(String.format("VIP%d",homeBean.level));    //VIP等级
    }

    @Override
    public WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
        // Anchors the window to the bottom edge at full screen width, with its height fitted to
        // the content.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        return params;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 回调，控制底部两个按钮的title，并且处理button的事件响应
     */
    public interface PersonalPageCallBack{
        String[] getPersonalPageBtnText();
        //right or left
        boolean onPersonalPageBtnClick(String what);
    }


}
