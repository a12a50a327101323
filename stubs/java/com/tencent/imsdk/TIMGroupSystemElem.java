package com.tencent.imsdk;

/** Stand-in for the Tencent IM client's group system notice (relay event "system"). */
public class TIMGroupSystemElem extends TIMElem {
    public enum Type {
        DeleteGroup
    }

    private final String groupId;
    private final Type subtype;

    TIMGroupSystemElem(String groupId, Type subtype) {
        this.groupId = groupId;
        this.subtype = subtype;
    }

    public String getGroupId() {
        return groupId;
    }

    public Type getSubtype() {
        return subtype;
    }

    @Override
    public TIMElem.Type getType() {
        return TIMElem.Type.GroupSystem;
    }
}
