/*
 * Gathers a user's profile fields into one public-field object: counts, identity and location,
 * level and relationship flags. It also holds optional Liang and Vip objects, a current
 * LiveBean.LiveRoom, and lists of videos, past live sessions and contributors. Nested types hold
 * one live record and one contributor entry.
 */
package com.vellevik.xiaomai.main.home.bean;

import com.vellevik.xiaomai.bean.Liang;
import com.vellevik.xiaomai.bean.Vip;

import java.util.List;

public class UserHomeBean {
    public Liang liang;

    public Vip vip;

    public int fans;
    public int follows;

    public String user_nicename;
    public String avatar;
    public int sex;
    public String signature;
    public String city;
    public String birthday;
    public int consumption;
    public int coin;
    public String id;

    public String province;

    public String islive;
    public String hotnum;
    public int votestotal;
    public int level;
    public int level_anchor;
    public int isattention;
    public int isblack;
    public int isblack2;
    public int issuper;

    /**
     * Reuses the LiveRoom type from LiveBean, so it carries the same fields and can be parcelled
     * the same way.
     */
    public LiveBean.LiveRoom liveinfo;

    public List<VideoBean> video;

    public List<LiveRecord> liverecord;

    public List<Contribute> contribute;

    /**
     * Inner class, so each record is bound to an enclosing UserHomeBean; times appear both as
     * strings and as long values.
     */
    public class LiveRecord {
        public String id;
        public String title;
        public String datestarttime;
        public String dateendtime;
        public String nums; //观看次数
        public String uid;

        public long starttime;
        public long endtime;
        public String city;

    }

    /**
     * Inner class holding a long total alongside the contributor's uid and avatar.
     */
    public class Contribute {
        public long total;
        public String uid;
        public String avatar;
    }

}
