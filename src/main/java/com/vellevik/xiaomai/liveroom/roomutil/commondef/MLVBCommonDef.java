package com.vellevik.xiaomai.liveroom.roomutil.commondef;

public class MLVBCommonDef {

    /**
     * How setCustomInfo changes a custom field of the room.
     */
    public enum CustomFieldOp {
        SET,
        INC,
        DEC
    }
}
