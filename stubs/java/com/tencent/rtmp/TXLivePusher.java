/*
 * Stand-in for the LiteAV SDK's stream pusher (com.tencent.rtmp.TXLivePusher), which is not served.
 * There is no camera, encoder or audio mixer here: camera, beauty and BGM calls keep their settings.
 * The SDK pushes only under a licence, and nothing in the project sets one, so startPusher refuses
 * with -5 (licence check failed) and no stream is pushed.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.IOException;

public class TXLivePusher {

    /** Told of background music progress; the pusher mixes no music here. */
    public interface OnBGMNotify {
    }

    private TXLivePushConfig mConfig = new TXLivePushConfig();
    private ITXLivePushListener mPushListener;
    private TXCloudVideoView mPreviewView;
    private int mVideoQuality;
    private boolean mAdjustBitrate, mAdjustResolution;
    private boolean mMute, mMirror, mFlashLight;
    private int mZoom;
    private int mBeautyStyle, mBeautyLevel, mWhiteningLevel, mRuddyLevel;
    private int mEyeScaleLevel, mFaceVLevel, mFaceSlimLevel, mFaceShortLevel, mChinLevel, mNoseSlimLevel;
    private float mExposureCompensation, mSpecialRatio;
    private Bitmap mFilter;
    private String mMotionTmpl, mGreenScreenFile;
    private OnBGMNotify mBGMNotify;
    private String mBGMPath;
    private boolean mBGMPaused;
    private int mBGMPosition, mReverb, mVoiceChangerType;
    private float mMicVolume = 1, mBGMVolume = 1, mBGMPitch;

    public TXLivePusher(Context context) {
    }

    public TXLivePushConfig getConfig() {
        return mConfig;
    }

    public void setConfig(TXLivePushConfig config) {
        mConfig = config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        mPushListener = listener;
    }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
        mVideoQuality = quality;
        mAdjustBitrate = adjustBitrate;
        mAdjustResolution = adjustResolution;
    }

    /** The licence check: no licence is set, so it fails (-5) and nothing is pushed. */
    public int startPusher(String url) {
        return -5;
    }

    /** No push was started, so there is none to stop. */
    public void stopPusher() {
    }

    public void startCameraPreview(TXCloudVideoView view) {
        mPreviewView = view;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        mPreviewView = null;
        mFlashLight = false;
    }

    public void switchCamera() {
        mConfig.mFrontCamera = !mConfig.mFrontCamera;
    }

    public void setMute(boolean mute) {
        mMute = mute;
    }

    public void setMirror(boolean mirror) {
        mMirror = mirror;
    }

    /** Zoom and torch apply to a running camera preview only. */
    public boolean setZoom(int value) {
        if (mPreviewView == null) return false;
        mZoom = value;
        return true;
    }

    public boolean turnOnFlashLight(boolean enable) {
        if (mPreviewView == null) return false;
        mFlashLight = enable;
        return true;
    }

    public boolean setBeautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        mBeautyStyle = style;
        mBeautyLevel = beautyLevel;
        mWhiteningLevel = whiteningLevel;
        mRuddyLevel = ruddyLevel;
        return true;
    }

    public void setFilter(Bitmap bitmap) {
        mFilter = bitmap;
    }

    public void setSpecialRatio(float ratio) {
        mSpecialRatio = ratio;
    }

    public void setMotionTmpl(String path) {
        mMotionTmpl = path;
    }

    /** A null path clears the green screen; otherwise the file must exist. */
    public boolean setGreenScreenFile(String path) {
        if (path != null && !new File(path).isFile()) return false;
        mGreenScreenFile = path;
        return true;
    }

    public void setEyeScaleLevel(int level) {
        mEyeScaleLevel = level;
    }

    public void setFaceVLevel(int level) {
        mFaceVLevel = level;
    }

    public void setFaceSlimLevel(int level) {
        mFaceSlimLevel = level;
    }

    public void setFaceShortLevel(int level) {
        mFaceShortLevel = level;
    }

    public void setChinLevel(int level) {
        mChinLevel = level;
    }

    public void setNoseSlimLevel(int level) {
        mNoseSlimLevel = level;
    }

    public void setExposureCompensation(float value) {
        mExposureCompensation = value;
    }

    public void setBGMNofify(OnBGMNotify notify) {
        mBGMNotify = notify;
    }

    /** Takes the music file if it exists. */
    public boolean playBGM(String path) {
        if (path == null || !new File(path).isFile()) return false;
        mBGMPath = path;
        mBGMPaused = false;
        mBGMPosition = 0;
        return true;
    }

    public void stopBGM() {
        mBGMPath = null;
        mBGMPaused = false;
    }

    public void pauseBGM() {
        mBGMPaused = mBGMPath != null;
    }

    public void resumeBGM() {
        mBGMPaused = false;
    }

    /** The file's duration in ms as the platform reads it; 0 when it can't be read. */
    public int getMusicDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }

    public void setMicVolume(float volume) {
        mMicVolume = volume;
    }

    public void setBGMVolume(float volume) {
        mBGMVolume = volume;
    }

    public void setReverb(int type) {
        mReverb = type;
    }

    public void setVoiceChangerType(int type) {
        mVoiceChangerType = type;
    }

    public void setBGMPitch(float pitch) {
        mBGMPitch = pitch;
    }

    public boolean setBGMPosition(int position) {
        if (mBGMPath == null) return false;
        mBGMPosition = position;
        return true;
    }
}
