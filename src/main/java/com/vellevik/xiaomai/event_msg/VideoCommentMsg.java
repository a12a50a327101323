package com.vellevik.xiaomai.event_msg;

/**
 * Open the comments of videoId.
 */
public class VideoCommentMsg {
    public String videoId;

    public VideoCommentMsg(String videoId) {
        this.videoId = videoId;
    }
}
