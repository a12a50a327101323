/*
 * Describes a guard entry between uid and touid, with an end time, an is_over flag, a nested
 * UserInfo and a name. toString prints every field, wrapping the string ones in quotes.
 */
package com.vellevik.xiaomai.main.me.bean;

import com.vellevik.xiaomai.login.bean.UserInfo;

public class MyGuardBean {
    public String vipid;
    public String uid;
    public String touid;
    public String endtime;
    public int is_over;
    public UserInfo userinfo;
    public String name;

    @Override
    public String toString() {
        return "MyGuardBean{" +
                "vipid='" + vipid + '\'' +
                ", uid='" + uid + '\'' +
                ", touid='" + touid + '\'' +
                ", endtime='" + endtime + '\'' +
                ", is_over=" + is_over +
                ", userinfo=" + userinfo +
                ", name='" + name + '\'' +
                '}';
    }
}
