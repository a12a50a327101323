/*
 * Holds one car entry: a swf value, its swftime as an int, and words; id is package-private and
 * has no setter here.
 */
package com.vellevik.xiaomai.liveroom.bean.guard;

public class RoomCar {
    String id;
    public String swf;
    public int swftime;
    public String words;

    /**
     * The constructor leaves id null, so toString prints id='null' for any instance built with it.
     */
    public RoomCar(String swf, int swftime, String words) {
        this.swf = swf;
        this.swftime = swftime;
        this.words = words;
    }

    @Override
    public String toString() {
        return "RoomCar{" +
                "id='" + id + '\'' +
                ", swf='" + swf + '\'' +
                ", swftime=" + swftime +
                ", words='" + words + '\'' +
                '}';
    }
}
