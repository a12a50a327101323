package com.vellevik.xiaomai.main.search.bean;

import com.vellevik.xiaomai.bean.AbsUser;

/**
 * One user found by Home.Search.
 */
public class SearchUserBean extends AbsUser {
    public String user_nicename;
    public String avatar;
    public String signature;
}
