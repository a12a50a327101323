/*
 * Stand-in for the LiteAV SDK's pusher settings (com.tencent.rtmp.TXLivePushConfig), which are not served:
 * keeps the settings it is given.
 */
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {

    int mVideoEncodeGop;
    int mVideoResolution;
    boolean mAutoAdjustBitrate;
    int mVideoBitrate;
    Bitmap mPauseImg;
    int mPauseFlag;
    Bitmap mWatermark;
    float mWatermarkX, mWatermarkY, mWatermarkWidth;
    boolean mFrontCamera = true;
    boolean mScreenCaptureAutoRotate;

    public void setVideoEncodeGop(int seconds) {
        mVideoEncodeGop = seconds;
    }

    public void setVideoResolution(int resolution) {
        mVideoResolution = resolution;
    }

    public void setAutoAdjustBitrate(boolean auto) {
        mAutoAdjustBitrate = auto;
    }

    public void setVideoBitrate(int kbps) {
        mVideoBitrate = kbps;
    }

    public void setPauseImg(Bitmap bitmap) {
        mPauseImg = bitmap;
    }

    public void setPauseFlag(int flag) {
        mPauseFlag = flag;
    }

    public void setWatermark(Bitmap bitmap, float x, float y, float width) {
        mWatermark = bitmap;
        mWatermarkX = x;
        mWatermarkY = y;
        mWatermarkWidth = width;
    }

    public void setFrontCamera(boolean front) {
        mFrontCamera = front;
    }

    public void enableScreenCaptureAutoRotate(boolean enable) {
        mScreenCaptureAutoRotate = enable;
    }
}
