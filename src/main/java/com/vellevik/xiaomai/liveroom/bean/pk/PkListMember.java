/*
 * Pairs a uid and a user profile with an endtime stored as a long.
 */
package com.vellevik.xiaomai.liveroom.bean.pk;

import com.vellevik.xiaomai.login.bean.UserInfo;

public class PkListMember {
    public String uid;
    public long endtime;
    public UserInfo userinfo;
}
