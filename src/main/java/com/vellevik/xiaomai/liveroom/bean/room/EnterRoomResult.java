/*
 * Holds the reply for entering a room: pull and push URLs, guard and car lists, three int flags
 * and a PK message reused from MyRoomMsg. Per the field notes, the flags are 1 for on and 0 for
 * off.
 */
package com.vellevik.xiaomai.liveroom.bean.room;

import com.vellevik.xiaomai.liveroom.bean.guard.RoomCar;
import com.vellevik.xiaomai.liveroom.bean.guard.RoomGuard;
import com.vellevik.xiaomai.liveroom.roomutil.commondef.MyRoomMsg;

import java.util.List;

public class EnterRoomResult {

    /**
     * pk is a MyRoomMsg.PkMsg, so it also carries a cmd string, which is printed as part of pk.
     */
    public MyRoomMsg.PkMsg pk;
    /**data
     * 拉流地址
     * 推流地址（只有主播才返回）
     * guard守护列表
     * car座驾列表
     * isfuchi 是否是福池直播间 1是0不是
     * fuchi_type 开关
     * ispk pk开关 1开 0关
     * pk=> pk数据
     * */
    public String pull_url;
    public String push_url;
    public List<RoomGuard> guard;
    public List<RoomCar> car;
    public int isfuchi;
    public int fuchi_type;
    public int ispk;

    @Override
    public String toString() {
        // The label reads EnterTargetRoomResult and pk prints last; the guard and car lists print
        // through the toString of RoomGuard and RoomCar.
        return "EnterTargetRoomResult{" +
                "push_url='" + push_url + '\'' +
                ", pull_url='" + pull_url + '\'' +
                ", guard=" + guard +
                ", car=" + car +
                ", isfuchi=" + isfuchi +
                ", fuchi_type=" + fuchi_type +
                ", ispk=" + ispk +
                ", pk=" + pk +
                '}';
    }
}
