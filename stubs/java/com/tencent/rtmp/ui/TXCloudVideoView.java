/*
 * Stand-in for the LiteAV SDK's video view (com.tencent.rtmp.ui.TXCloudVideoView), which is not served.
 * There is no renderer here: it is a plain FrameLayout that keeps its log settings.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    private final float[] mLogMargin = new float[4];
    private boolean mShowLog;

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLogMargin(float left, float right, float top, float bottom) {
        mLogMargin[0] = left;
        mLogMargin[1] = right;
        mLogMargin[2] = top;
        mLogMargin[3] = bottom;
    }

    public void showLog(boolean show) {
        mShowLog = show;
    }

    /** Nothing is rendered into the view, so there is nothing to release. */
    public void onDestroy() {
    }
}
