/*
 * Copies login fields from a UserInfo, widening the int app ID to long.
 */
package com.vellevik.xiaomai.liveroom.roomutil.commondef;

import com.vellevik.xiaomai.login.bean.UserInfo;

public class LoginInfo
{
    public long   sdkAppID;
    public String userID;
    public String userName;
    public String userAvatar;
    public String userSig;

    /**
     * userInfo must not be null; its sinapi value becomes userSig.
     */
    public LoginInfo(int sdkAppId, UserInfo userInfo)
    {
        sdkAppID = sdkAppId;
        userID = userInfo.id;
        userName = userInfo.user_nicename;
        userAvatar = userInfo.avatar;
        userSig = userInfo.sinapi;
    }
}
