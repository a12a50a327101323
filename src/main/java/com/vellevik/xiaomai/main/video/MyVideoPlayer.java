package com.vellevik.xiaomai.main.video;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * The player of one page of MyPlayVideoActivity (fragment_videoplay's mp_video).
 */
public class MyVideoPlayer extends JZVideoPlayerStandard {

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
