/*
 * Holds vipid and name with package-only access; toString is its only output, and each unset field
 * prints as 'null'.
 */
package com.vellevik.xiaomai.liveroom.bean.guard;

public class RoomGuard {
    String vipid;
    String name;

    @Override
    public String toString() {
        return "RoomGuard{" +
                "vipid='" + vipid + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
