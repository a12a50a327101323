/*
 * Stand-in for the LiteAV SDK's player settings (com.tencent.rtmp.TXLivePlayConfig), which are not served:
 * keeps the cache settings it is given.
 */
package com.tencent.rtmp;

public class TXLivePlayConfig {

    boolean mAutoAdjustCacheTime;
    float mMaxAutoAdjustCacheTime;
    float mMinAutoAdjustCacheTime;

    public void setAutoAdjustCacheTime(boolean auto) {
        mAutoAdjustCacheTime = auto;
    }

    public void setMaxAutoAdjustCacheTime(float seconds) {
        mMaxAutoAdjustCacheTime = seconds;
    }

    public void setMinAutoAdjustCacheTime(float seconds) {
        mMinAutoAdjustCacheTime = seconds;
    }
}
