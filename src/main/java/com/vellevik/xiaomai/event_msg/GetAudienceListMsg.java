package com.vellevik.xiaomai.event_msg;

import com.vellevik.xiaomai.login.bean.UserInfo;

import java.util.List;

/**
 * Asks the live room for its audience; the room answers through getter.
 */
public class GetAudienceListMsg {
    public Getter getter;

    public GetAudienceListMsg(Getter getter) {
        this.getter = getter;
    }

    public interface Getter {
        void got(List<UserInfo> list);
    }
}
