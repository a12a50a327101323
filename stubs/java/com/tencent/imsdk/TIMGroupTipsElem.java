package com.tencent.imsdk;

import java.util.List;

/** Stand-in for the Tencent IM client's group tips: members joined or quit a group (relay event "tips"). */
public class TIMGroupTipsElem extends TIMElem {
    public enum Type {
        Join,
        Quit
    }

    private final String groupId;
    private final Type tipsType;
    private final List<TIMUserProfile> members;

    TIMGroupTipsElem(String groupId, Type tipsType, List<TIMUserProfile> members) {
        this.groupId = groupId;
        this.tipsType = tipsType;
        this.members = members;
    }

    public String getGroupId() {
        return groupId;
    }

    public Type getTipsType() {
        return tipsType;
    }

    public List<TIMUserProfile> getMemberProfiles() {
        return members;
    }

    @Override
    public TIMElem.Type getType() {
        return TIMElem.Type.GroupTips;
    }
}
