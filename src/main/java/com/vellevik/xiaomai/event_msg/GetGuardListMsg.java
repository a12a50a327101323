package com.vellevik.xiaomai.event_msg;

import com.vellevik.xiaomai.main.me.bean.MyGuardBean;

import java.util.List;

/**
 * Asks the live room for its guards; the room answers through getter.
 */
public class GetGuardListMsg {
    public Getter getter;

    public GetGuardListMsg(Getter getter) {
        this.getter = getter;
    }

    public interface Getter {
        void got(List<MyGuardBean> list);
    }
}
