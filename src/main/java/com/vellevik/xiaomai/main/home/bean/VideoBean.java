/*
 * Holds one video's ids, media links, location, time and counters, plus like, step, follow and
 * delete flags and the author's UserInfo. It offers a three-field constructor and an empty one.
 */
package com.vellevik.xiaomai.main.home.bean;

import com.vellevik.xiaomai.login.bean.UserInfo;

public class VideoBean {
    public String id;
    public String uid;
    public String thumb;
    public String href;

    /**
     * Sets only id, thumb and href. Every other String field stays null and every int stays 0.
     */
    public VideoBean(String id, String thumb, String href) {
        this.id = id;
        this.thumb = thumb;
        this.href = href;
    }

    /**
     * Leaves every field at its default, null or 0, so all values must be filled in afterwards.
     */
    public VideoBean(){};

    public String thumb_s;

    public String title;
    public String lng;
    public String lat;

    public String city;
    public String addtime;
    public String steps;
    public String datetime;
    public String videohot;
    public int views;
    public int likes;
    public int comments;
    public int shares;
    public int islike;
    public int isstep;
    public int isattent;
    public int isdel;


    public UserInfo userinfo;

}
