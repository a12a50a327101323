/*
 * Holds nums, length and votes as strings; toString quotes each value, so a null field shows as
 * 'null'.
 */
package com.vellevik.xiaomai.liveroom.bean.room;

public class StopInfo {
    public String nums;

    public String length;

    public String votes;

    @Override
    public String toString() {
        return "StopInfo{" +
                "nums='" + nums + '\'' +
                ", length='" + length + '\'' +
                ", votes='" + votes + '\'' +
                '}';
    }
}
