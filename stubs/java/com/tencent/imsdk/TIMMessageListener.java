package com.tencent.imsdk;

import java.util.List;

/** Stand-in for the Tencent IM client's listener of new messages (see TIMManager). */
public interface TIMMessageListener {
    /** Messages of others (group messages, C2C messages, group tips and system notices). */
    boolean onNewMessages(List<TIMMessage> messages);
}
