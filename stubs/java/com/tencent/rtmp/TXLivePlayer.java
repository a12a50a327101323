/*
 * Stand-in for the LiteAV SDK's stream player (com.tencent.rtmp.TXLivePlayer), which is not served.
 * There is no decoder or renderer here: startPlay checks that the URL has the form its play type
 * needs and reports play begin (event 2004) to the listener on the main thread; nothing is drawn.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private TXLivePlayConfig mConfig;
    private TXCloudVideoView mView;
    private ITXLivePlayListener mListener;
    private boolean mHardwareDecode;
    private int mRenderMode;
    private boolean mMute;
    private String mUrl;
    private boolean mPaused;

    private final Runnable mPlayBegin = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                Bundle param = new Bundle();
                param.putString("EVT_MSG", "play begin: " + mUrl);
                mListener.onPlayEvent(2004, param);
            }
        }
    };

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
        mConfig = config;
    }

    public void setPlayerView(TXCloudVideoView view) {
        mView = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        mListener = listener;
    }

    public void enableHardwareDecode(boolean enable) {
        mHardwareDecode = enable;
    }

    public void setRenderMode(int mode) {
        mRenderMode = mode;
    }

    public void setMute(boolean mute) {
        mMute = mute;
    }

    /**
     * Play types: 0 live RTMP and 5 low-latency RTMP take rtmp:// URLs, 1 live FLV and 2 FLV on demand take
     * http(s) URLs of .flv files, 3 takes http(s) URLs of .m3u8 (HLS) playlists. Returns 0 when playing,
     * -1 for a URL of another form, -2 for an unknown play type.
     */
    public int startPlay(String url, int type) {
        if (url == null) return -1;
        boolean http = url.startsWith("http://") || url.startsWith("https://");
        boolean valid;
        switch (type) {
            case 0:
            case 5:
                valid = url.startsWith("rtmp://");
                break;
            case 1:
            case 2:
                valid = http && url.contains(".flv");
                break;
            case 3:
                valid = http && url.contains(".m3u8");
                break;
            default:
                return -2;
        }
        if (!valid) return -1;
        stopPlay(true);
        mUrl = url;
        mMainHandler.post(mPlayBegin);
        return 0;
    }

    public void stopPlay(boolean clearLastFrame) {
        mMainHandler.removeCallbacks(mPlayBegin);
        mUrl = null;
        mPaused = false;
    }

    public boolean isPlaying() {
        return mUrl != null && !mPaused;
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
    }
}
