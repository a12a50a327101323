/*
 * Element type of both ranking responses in PaimingService, holding one listed user's public
 * fields on top of AbsUser.
 */
package com.vellevik.xiaomai.main.paiming.bean;

import com.vellevik.xiaomai.bean.AbsUser;

/**
 *
 * 排名列表用户实体类
 */
public class User extends AbsUser {

    public String avatar;
    public String stream;
    public int level;
    public int sex;
    public String user_nicename;
    public String total;
    public String islive;
    public String rankless;
    public int rank;
    public String type_val;
}
