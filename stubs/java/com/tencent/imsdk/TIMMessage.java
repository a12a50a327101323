/*
 * Keeps elements in adding order; the public constructor leaves conversation, sender and sender
 * profile null.
 */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a Tencent IM message: its elements, and for a received one its conversation and sender. */
public class TIMMessage {
    private final List<TIMElem> elems = new ArrayList<>();
    private TIMConversation conversation;
    private String sender;
    private TIMUserProfile senderProfile;

    public TIMMessage() {
    }

    TIMMessage(TIMConversation conversation, String sender, TIMUserProfile senderProfile) {
        this.conversation = conversation;
        this.sender = sender;
        this.senderProfile = senderProfile;
    }

    public void addElement(TIMElem elem) {
        elems.add(elem);
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    public TIMUserProfile getSenderProfile() {
        return senderProfile;
    }
}
