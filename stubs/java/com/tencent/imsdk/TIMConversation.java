/*
 * Sends each message through TIMManager's relay in the logged-in session. Only text and custom
 * elements are sent; any other element is dropped without an error, whereas the Tencent client
 * also sends images, sound and files.
 */
package com.tencent.imsdk;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Stand-in for a Tencent IM conversation: a group or one user (relay op im/send). */
public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /** The group id, or the other user's identifier. */
    public String getPeer() {
        return peer;
    }

    public void sendMessage(final TIMMessage message, final TIMValueCallBack<TIMMessage> callBack) {
        JsonObject body = new JsonObject();
        body.addProperty(type == TIMConversationType.Group ? "groupId" : "to", peer);
        JsonArray elems = new JsonArray();
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            JsonObject json = new JsonObject();
            if (elem instanceof TIMTextElem) {
                json.addProperty("type", "text");
                json.addProperty("text", ((TIMTextElem) elem).getText());
            } else if (elem instanceof TIMCustomElem) {
                json.addProperty("type", "custom");
                json.addProperty("data", ((TIMCustomElem) elem).getData());
                json.addProperty("desc", "");
                json.addProperty("ext", "");
            } else {
                continue;
            }
            elems.add(json);
        }
        body.add("elems", elems);
        TIMManager.getInstance().requestInSession("im/send", body, new TIMValueCallBack<JsonObject>() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError(code, desc);
            }

            @Override
            public void onSuccess(JsonObject answer) {
                callBack.onSuccess(message);
            }
        });
    }
}
