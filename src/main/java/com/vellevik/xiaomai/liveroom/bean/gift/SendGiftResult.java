/*
 * Holds three string results named coin, level and gifttoken; there is no behavior.
 */
package com.vellevik.xiaomai.liveroom.bean.gift;

public class SendGiftResult {
    public String coin;
    public String level;
    public String gifttoken;
}
