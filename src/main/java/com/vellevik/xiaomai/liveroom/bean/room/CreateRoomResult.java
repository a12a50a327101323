/*
 * Holds a room setup reply: push, play and stream values, a chat server, time values and Vip and
 * Liang objects; shut_time and kick_time are strings while the other times are numbers.
 */
package com.vellevik.xiaomai.liveroom.bean.room;

import com.vellevik.xiaomai.bean.Liang;
import com.vellevik.xiaomai.bean.Vip;

public class CreateRoomResult {

    public int votestotal;
    public String chatserver;
    public long timestamp;
    public int barrage_fee;
    public int userlist_time;
    public String shut_time;
    public String kick_time;
    public String push;
    public String play;
    public String stream;
    public Vip vip;
    public Liang liang;

}
