/*
 * Declares a nested callback for reporting a sent gift and its count, and for supplying room and
 * stream identifiers.
 */
package com.vellevik.xiaomai.liveroom.ui.gift.utils;

import com.vellevik.xiaomai.liveroom.bean.gift.GiftBean;

public class GiftInterf {
    public interface GiftInterface {
        void onGiftSent(GiftBean gift, int num);
        String getRoomId4Gift();
        String getStream4Gift();
    }
}
