package com.vellevik.xiaomai.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.bean.AbsUser;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.event_msg.AttentMsg;
import com.vellevik.xiaomai.event_msg.FollowUpdateMsg;
import com.vellevik.xiaomai.main.home.http.Attent;
import com.vellevik.xiaomai.main.me.http.UserManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns a button into a follow/unfollow toggle for a user: it asks the server for the state, and
 * a tap toggles it there and tells the other screens.
 */
public class UserFollowUtil {

    private static final UserManager userManager = new UserManager();

    public static void setUpFollow(final AbsUser user, final Button button) {
        // list rows are reused: an answer only applies while the button still shows this user
        button.setTag(user.id);
        userManager.IsAttent(user.id, new ResultCallBack<Attent>() {
            @Override
            public void onSuccess(Attent attent) {
                showState(user, button, attent.isattent);
            }

            @Override
            public void onFail(int code, String msg) {
                // the button keeps its text
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShakeUtils.isInvalidClick(v)) {
                    return;
                }
                userManager.SetAttent(user.id, new ResultCallBack<Attent>() {
                    @Override
                    public void onSuccess(Attent attent) {
                        showState(user, button, attent.isattent);
                        EventBus.getDefault().post(new AttentMsg(user.id, attent.isattent));
                        EventBus.getDefault().post(new FollowUpdateMsg("from UserFollowUtil"));
                    }
                });
            }
        });
    }

    private static void showState(AbsUser user, Button button, int isattent) {
        if (TextUtils.equals(user.id, (String) button.getTag())) {
            button.setText(isattent == 1 ? R.string.followed : R.string.follow);
        }
    }

    public static void dis() {
        userManager.dis();
    }
}
