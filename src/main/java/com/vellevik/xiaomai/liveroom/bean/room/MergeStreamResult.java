/*
 * Holds a stream merge reply: an int code, a message, an event_id and a long timestamp; toString
 * prints all four.
 */
package com.vellevik.xiaomai.liveroom.bean.room;

public class MergeStreamResult {

    public int code;
    public String message;
    public String event_id;
    public long timestamp;

    @Override
    public String toString() {
        return "MergeStreamResult{" +
                "code=" + code +
                ", event_id='" + event_id + '\'' +
                ", message='" + message + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }
}
