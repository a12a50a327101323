package com.vellevik.xiaomai.main.message.bean;

import com.vellevik.xiaomai.login.bean.UserInfo;

/**
 * Plain data holder for one message: ids, video id, thumbnail and href, content, time, type and
 * status codes, plus userinfo.
 */
public class MessageBean {

    public String id;
    public String uid;
    public String touid;
    public String videoid;
    public int type;
    public String content;
    public String addtime;
    public int status;
    public String video_thumb_s;
    public String href;
    public UserInfo userinfo;

}
