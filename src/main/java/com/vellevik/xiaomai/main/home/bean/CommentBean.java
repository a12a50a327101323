/*
 * Plain holder for one comment: its text, time, the likes, islike and replys ints, and the
 * author's UserInfo.
 */
package com.vellevik.xiaomai.main.home.bean;

import com.vellevik.xiaomai.login.bean.UserInfo;

/**
 * One comment of CommentInfo.commentlist.
 */
public class CommentBean {
    public String id;
    public String content;
    public String datetime;
    public int likes;
    public int islike;
    public int replys;
    public UserInfo userinfo;
}
