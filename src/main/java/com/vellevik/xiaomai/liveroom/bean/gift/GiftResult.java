/*
 * Wraps a gift list with a coin string that only same-package code can read.
 */
package com.vellevik.xiaomai.liveroom.bean.gift;

import java.util.List;

public class GiftResult {
    public List<GiftBean> giftlist;
    String coin;
}
