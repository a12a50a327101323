package com.vellevik.xiaomai.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.vellevik.xiaomai.MyApp;
import com.vellevik.xiaomai.common.ResultCallBack;
import com.vellevik.xiaomai.login.LoginActivity;
import com.vellevik.xiaomai.login.bean.UserInfo;
import com.vellevik.xiaomai.login.http.LoginManager;
import com.vellevik.xiaomai.main.MainActivity;

/**
 * The signed-in user. LoginActivity stores the user as JSON under "USERINFO" (and the id under
 * "USER_ID"); this class reads it back and keeps the one instance that screens read and edit.
 */
public class MyUser {

    private static final String KEY_USERINFO = "USERINFO";
    private static final String KEY_USER_ID = "USER_ID";

    private static UserInfo userInfo;

    public static void initUserInfo(Context context) {
        String json = SP.getString(context, KEY_USERINFO);
        userInfo = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserInfo.class);
    }

    public static UserInfo getUserInfo() {
        if (userInfo == null) {
            initUserInfo(MyApp.getContext());
        }
        return userInfo;
    }

    public static String getUserId() {
        UserInfo info = getUserInfo();
        return info == null ? null : info.id;
    }

    public static String getUserName() {
        UserInfo info = getUserInfo();
        return info == null ? null : info.user_nicename;
    }

    public static String getUserAvatar() {
        UserInfo info = getUserInfo();
        return info == null ? null : info.avatar;
    }

    /**
     * True while no user has signed in on this device.
     */
    public static boolean isFirstRun(Context context) {
        return TextUtils.isEmpty(SP.getString(context, KEY_USERINFO));
    }

    /**
     * Checks the stored token with the server: valid opens the main screen in place of the
     * splash, anything else the login screen.
     */
    public static void autoLogin(final Activity splash) {
        initUserInfo(splash);
        new LoginManager().Iftoken(new ResultCallBack<Void>() {
            @Override
            public void onSuccess(Void result) {
                MainActivity.start(splash);
                splash.finish();
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                LoginActivity.start(splash);
            }
        });
    }

    public static void logOut(Context context) {
        SP.remove(context, KEY_USERINFO);
        SP.remove(context, KEY_USER_ID);
        userInfo = null;
        LoginActivity.start(context);
    }
}
