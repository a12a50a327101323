/*
 * Holds one gift entry; all five fields are strings, needcoin included.
 */
package com.vellevik.xiaomai.liveroom.bean.gift;

public class GiftBean {
    public String id;
    public String type;
    public String giftname;
    public String gifticon;
    public String needcoin;
}
