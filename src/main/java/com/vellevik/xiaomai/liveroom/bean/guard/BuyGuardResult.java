/*
 * Holds coin and level as strings, the same shape as SendGiftResult without gifttoken.
 */
package com.vellevik.xiaomai.liveroom.bean.guard;

public class BuyGuardResult {
    public String coin;
    public String level;
}
