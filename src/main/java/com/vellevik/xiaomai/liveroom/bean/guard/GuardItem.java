/*
 * Holds four string fields, coin and length included, with no logic.
 */
package com.vellevik.xiaomai.liveroom.bean.guard;

public class GuardItem {

    public String coin;
    public String id;
    public String length;
    public String name;

}
