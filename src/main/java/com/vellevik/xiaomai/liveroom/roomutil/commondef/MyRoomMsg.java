/*
 * Groups the room message types: each command message extends Cmd, whose cmd string names it, and
 * adds a payload such as a PK pair, kick data or an entering user. PkMember and EnterInfo are
 * payload parts, not commands.
 */
package com.vellevik.xiaomai.liveroom.roomutil.commondef;

public class MyRoomMsg {


    /**
     * Holds a PK state with two members, a long endtime and a string status; toString prints cmd
     * first.
     */
    public static final class PkMsg extends Cmd{
        public PkMember uidone;
        public PkMember uidtwo;
        public long endtime;
        public String status;

        @Override
        public String toString() {
            return "PkMsg{" +
                    "cmd='" + cmd + '\'' +
                    ", uidone=" + uidone +
                    ", uidtwo=" + uidtwo +
                    ", endtime=" + endtime +
                    ", status='" + status + '\'' +
                    '}';
        }
    }

    public static final class PkMember{
        public String id;
        /**
         * gift is an int, unlike the string coin fields in the gift beans.
         */
        public int gift;
        public String stream;

        @Override
        public String toString() {
            return "PkMember{" +
                    "id='" + id + '\'' +
                    ", gift=" + gift +
                    ", stream='" + stream + '\'' +
                    '}';
        }
    }

    public static final class KickMsg extends Cmd{

        public String msg;
        public String uid;

    }


    public static class Cmd{

        public String cmd;

    }

    public static final class EnterRoomMsg extends Cmd{

        public EnterInfo info;
    }
    public static final class EnterInfo{
        public String id;
        public String name;
    }


}
