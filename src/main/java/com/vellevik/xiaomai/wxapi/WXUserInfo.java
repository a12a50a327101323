package com.vellevik.xiaomai.wxapi;

/**
 * WeChat's answer to sns/userinfo (sex: 1 male, 2 female, 0 unknown).
 */
public class WXUserInfo {
    public String openid;
    public String nickname;
    public int sex;
    public String headimgurl;
}
