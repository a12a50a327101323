/*
 * Sends every group call as a JSON body keyed by groupId to TIMManager's relay rather than to
 * Tencent's IM service, and requestInSession adds the session to it. Without a login, each
 * callback gets TIMManager's not-logged-in error at once on the calling thread, while relay
 * answers arrive on the main thread.
 */
package com.tencent.imsdk;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent IM client's group calls (see TIMManager): relay ops im/group/*, in the
 * logged-in session.
 */
public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /** Creates groupId (owner: the own user); the relay answers 10025 when another owner holds it. */
    public void createGroup(String type, String groupId, String name, final TIMValueCallBack<String> callBack) {
        JsonObject body = group(groupId);
        body.addProperty("type", type);
        body.addProperty("name", name);
        TIMManager.getInstance().requestInSession("im/group/create", body, new TIMValueCallBack<JsonObject>() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError(code, desc);
            }

            @Override
            public void onSuccess(JsonObject answer) {
                callBack.onSuccess(answer.get("groupId").getAsString());
            }
        });
    }

    public void applyJoinGroup(String groupId, TIMCallBack callBack) {
        call("im/group/join", group(groupId), callBack);
    }

    public void quitGroup(String groupId, TIMCallBack callBack) {
        call("im/group/quit", group(groupId), callBack);
    }

    public void deleteGroup(String groupId, TIMCallBack callBack) {
        call("im/group/delete", group(groupId), callBack);
    }

    /** Mutes a member for seconds (0 lifts it); the own user must own the group. */
    public void modifyMemberSilence(String groupId, String identifier, long seconds, TIMCallBack callBack) {
        JsonObject body = group(groupId);
        body.addProperty("identifier", identifier);
        body.addProperty("seconds", seconds);
        call("im/group/mute", body, callBack);
    }

    public void getGroupMembers(String groupId, final TIMValueCallBack<List<TIMUserProfile>> callBack) {
        TIMManager.getInstance().requestInSession("im/group/members", group(groupId), new TIMValueCallBack<JsonObject>() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError(code, desc);
            }

            @Override
            public void onSuccess(JsonObject answer) {
                List<TIMUserProfile> members = new ArrayList<>();
                for (JsonElement member : answer.getAsJsonArray("members")) members.add(TIMManager.profile(member));
                callBack.onSuccess(members);
            }
        });
    }

    private static JsonObject group(String groupId) {
        JsonObject body = new JsonObject();
        body.addProperty("groupId", groupId);
        return body;
    }

    private static void call(String op, JsonObject body, TIMCallBack callBack) {
        TIMManager.getInstance().requestInSession(op, body, TIMManager.done(callBack));
    }
}
