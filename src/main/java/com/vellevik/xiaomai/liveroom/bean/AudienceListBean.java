/*
 * Holds an audience list reply: a count, a vote total and the user profiles.
 */
package com.vellevik.xiaomai.liveroom.bean;

import com.vellevik.xiaomai.login.bean.UserInfo;

import java.util.List;

public class AudienceListBean {
    public int nums;
    public int votestotal;
    public List<UserInfo> userinfo;
}
