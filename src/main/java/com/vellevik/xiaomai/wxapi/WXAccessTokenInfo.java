package com.vellevik.xiaomai.wxapi;

/**
 * WeChat's answer to sns/oauth2/access_token.
 */
public class WXAccessTokenInfo {
    public String access_token;
    public String openid;
}
