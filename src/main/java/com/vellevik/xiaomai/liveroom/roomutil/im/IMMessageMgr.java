/*
 * Wraps the TIM SDK for one live room. initialize logs in and registers this object for incoming
 * messages and connection status, the group calls keep mGroupID as the single current room, and
 * the send calls build custom or text elements. Incoming group messages are kept only when their
 * group is mGroupID; onGroupMessage then turns tips, system, text and custom elements into
 * IMMessageListener calls, and other conversations go to onC2CMessage. Outcomes are logged through
 * log, which echoes to the listener. Set the listener before initialize so the onConnected after
 * login reaches it.
 */
package com.vellevik.xiaomai.liveroom.roomutil.im;

import android.content.Context;
import android.util.Log;

import com.vellevik.xiaomai.liveroom.roomutil.commondef.MyRoomMsg;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The live room's IM: the login, one current group (the room), its text and custom messages, C2C
 * custom messages between anchors, and the notices of the group. Every callback runs on the main
 * thread.
 *
 * Custom messages are JSON envelopes {"cmd":..,"data":{..}}: group texts carry the sender's name
 * and avatar in a "CustomTextMsg" element before the text, room commands travel as
 * "CustomCmdMsg", C2C messages name their command ("pk"). The backend posts PK state
 * ("pkStart", "pkUpdate", "pkEnd"), "welcome" and "kick" to a room's group as sender "admin".
 */
public class IMMessageMgr implements TIMMessageListener, TIMUserStatusListener {
    private static final String TAG = IMMessageMgr.class.getSimpleName();
    /**
     * Sender id of the backend's room messages. The pk, welcome and kick commands are acted on
     * only when they come from this sender.
     */
    private static final String ADMIN = "admin";
    /** How long shutUp mutes a member. */
    private static final long SHUT_UP_SECONDS = 10 * 60;

    private final Context mContext;
    /**
     * Maps whole admin envelopes onto PkMsg, EnterRoomMsg and KickMsg by field name.
     */
    private final Gson mGson = new Gson();
    private IMMessageListener mListener;
    /**
     * Group whose messages are delivered, or null when no room is current. createGroup and
     * jionGroup set it. quitGroup, destroyGroup, a DeleteGroup notice, onForceOffline,
     * unInitialize and failed create or join calls clear it.
     */
    private String mGroupID;

    public IMMessageMgr(Context context) {
        // Only the application context is kept, so this manager does not hold on to an activity.
        mContext = context.getApplicationContext();
    }

    public void setIMMessageListener(IMMessageListener listener) {
        mListener = listener;
    }

    /** Logs in to IM as userID with userSig, the sig the server issued at log-in. */
    public void initialize(final String userID, String userSig, int sdkAppID, final Callback callback) {
        TIMManager manager = TIMManager.getInstance();
        manager.init(mContext);
        // Both listeners are registered before login, so events that follow the login reach this
        // object.
        manager.setMessageListener(this);
        manager.setUserStatusListener(this);
        manager.login(userID, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                log("[IM] 登录失败 " + userID + ": " + desc + "[" + code + "]");
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                // sdkAppID is only logged here; init is given the context alone.
                log("[IM] 登录成功 " + userID + " (sdkAppID " + sdkAppID + ")");
                // The listener hears onConnected before the caller's callback runs.
                if (mListener != null) mListener.onConnected();
                callback.onSuccess();
            }
        });
    }

    public void unInitialize() {
        TIMManager manager = TIMManager.getInstance();
        // The listeners are dropped before logout, so nothing more of this session reaches the
        // room. The logout result is only logged.
        manager.setMessageListener(null);
        manager.setUserStatusListener(null);
        mGroupID = null;
        manager.logout(logOnly("退出登录"));
    }

    /** The relay knows names and avatars from the server's accounts; a text carries the sender's own. */
    public void setSelfProfile(String userName, String userAvatar) {
        log("[IM] 用户资料: " + userName + " " + userAvatar);
    }

    /** Creates the group and makes it the current one. */
    public void createGroup(final String groupId, String groupType, String groupName, final Callback callback) {
        // Set before the request so the new group's messages are accepted at once. A failure
        // clears it only if no later call has replaced it. The former group is not left here,
        // unlike in jionGroup.
        mGroupID = groupId;
        TIMGroupManager.getInstance().createGroup(groupType, groupId, groupName, new TIMValueCallBack<String>() {
            @Override
            public void onError(int code, String desc) {
                // Example: createGroup("r1"), then jionGroup("r2"); if "r1" then fails, mGroupID
                // stays "r2".
                if (groupId.equals(mGroupID)) mGroupID = null;
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess(String id) {
                // id is the group id the SDK returns, handed on as args[0].
                callback.onSuccess(id);
            }
        });
    }

    /** Joins the group and makes it the current one, leaving a former one. */
    public void jionGroup(final String groupId, final Callback callback) {
        // Rejoining the current group skips the quit. A different current group is left first, and
        // the result of that quit is only logged.
        if (mGroupID != null && !mGroupID.equals(groupId)) {
            TIMGroupManager.getInstance().quitGroup(mGroupID, logOnly("退出群 " + mGroupID));
        }
        // current before the answer: the group's first messages may come first
        mGroupID = groupId;
        TIMGroupManager.getInstance().applyJoinGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // Example: jionGroup("a"), then jionGroup("b"); if "a" then fails, mGroupID stays
                // "b".
                if (groupId.equals(mGroupID)) mGroupID = null;
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        });
    }

    public void quitGroup(String groupId, Callback callback) {
        // Cleared before the request so messages still arriving from this group are dropped by
        // onNewMessages.
        if (groupId.equals(mGroupID)) mGroupID = null;
        TIMGroupManager.getInstance().quitGroup(groupId, toTIM(callback));
    }

    public void destroyGroup(String groupId, Callback callback) {
        if (groupId.equals(mGroupID)) mGroupID = null;
        TIMGroupManager.getInstance().deleteGroup(groupId, toTIM(callback));
    }

    public void exitLastGroup() {
        // A null callback is accepted because toTIM checks for it.
        if (mGroupID != null) quitGroup(mGroupID, null);
    }

    /** Answers onSuccess(LinkedList<String>) with the members' identifiers. */
    public void getGroupMember(String groupId, final Callback callback) {
        TIMGroupManager.getInstance().getGroupMembers(groupId, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> members) {
                // Ids keep the order of the SDK's member list, and the whole list is args[0] of
                // onSuccess.
                LinkedList<String> ids = new LinkedList<>();
                for (TIMUserProfile member : members) ids.add(member.getIdentifier());
                callback.onSuccess(ids);
            }
        });
    }

    /** Mutes userId in groupId: the member's sends to the group fail with 10017. */
    public void shutUp(String groupId, String userId) {
        // SHUT_UP_SECONDS, 600, is passed as the silence time. The result is only logged.
        TIMGroupManager.getInstance().modifyMemberSilence(groupId, userId, SHUT_UP_SECONDS, logOnly("禁言 " + userId));
    }

    public void sendGroupTextMessage(String groupId, String userName, String userAvatar, String text, Callback callback) {
        JsonObject data = new JsonObject();
        data.addProperty("nickName", userName);
        data.addProperty("headPic", userAvatar);
        TIMMessage message = new TIMMessage();
        // The envelope element goes before the text because a receiver's onGroupMessage reads name
        // and avatar from it and applies them to the text after it. Example: name "A", avatar "u"
        // gives {"cmd":"CustomTextMsg","data":{"nickName":"A","headPic":"u"}}.
        message.addElement(customElem(envelope("CustomTextMsg", data).toString()));
        TIMTextElem textElem = new TIMTextElem();
        textElem.setText(text);
        message.addElement(textElem);
        send(TIMConversationType.Group, groupId, message, callback);
    }

    /** content: the envelope {"cmd":"CustomCmdMsg","data":{..}} (or another cmd). */
    public void sendGroupCustomMessage(String groupId, String content, Callback callback) {
        TIMMessage message = new TIMMessage();
        // content is sent unchanged, and receivers unwrap it by its cmd.
        message.addElement(customElem(content));
        send(TIMConversationType.Group, groupId, message, callback);
    }

    public void sendC2CCustomMessage(String toUserId, String content, Callback callback) {
        TIMMessage message = new TIMMessage();
        message.addElement(customElem(content));
        // The receiver's onC2CMessage needs both the cmd and data keys in content, or it drops the
        // element.
        send(TIMConversationType.C2C, toUserId, message, callback);
    }

    private void send(TIMConversationType type, String peer, TIMMessage message, final Callback callback) {
        // The sent message is dropped and onSuccess gets no arguments. callback must not be null
        // here, because it is called without a check.
        TIMManager.getInstance().getConversation(type, peer).sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess(TIMMessage sent) {
                callback.onSuccess();
            }
        });
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> messages) {
        for (TIMMessage message : messages) {
            // Without a listener the rest of the batch is skipped, and true is still returned.
            if (mListener == null) break;
            // Messages of any other group, such as one just left, are dropped.
            if (message.getConversation().getType() == TIMConversationType.Group) {
                if (message.getConversation().getPeer().equals(mGroupID)) onGroupMessage(mGroupID, message);
            } else {
                // Every conversation type other than Group is handled as C2C.
                onC2CMessage(message);
            }
        }
        return true;
    }

    private void onGroupMessage(String groupId, TIMMessage message) {
        String sender = message.getSender();
        TIMUserProfile profile = message.getSenderProfile();
        // The profile gives the default name and avatar. A CustomTextMsg element earlier in the
        // same message replaces them for the texts after it.
        String userName = profile == null ? null : profile.getNickName();
        String userAvatar = profile == null ? null : profile.getFaceUrl();
        // The listener is checked before each element, so a callback that clears it stops the
        // loop.
        for (int i = 0; i < message.getElementCount() && mListener != null; i++) {
            TIMElem elem = message.getElement(i);
            if (elem.getType() == TIMElem.Type.GroupTips) {
                TIMGroupTipsElem tips = (TIMGroupTipsElem) elem;
                ArrayList<TIMUserProfile> members = new ArrayList<>(tips.getMemberProfiles());
                // Any tips type other than Join is reported as an exit.
                if (tips.getTipsType() == TIMGroupTipsElem.Type.Join) {
                    mListener.onGroupMemberEnter(groupId, members);
                } else {
                    mListener.onGroupMemberExit(groupId, members);
                }
            } else if (elem.getType() == TIMElem.Type.GroupSystem) {
                if (((TIMGroupSystemElem) elem).getSubtype() == TIMGroupSystemElem.Type.DeleteGroup) {
                    // Cleared before the listener is told, so later messages of the deleted group
                    // are dropped.
                    mGroupID = null;
                    mListener.onGroupDestroyed(groupId);
                }
            } else if (elem.getType() == TIMElem.Type.Text) {
                // sender is the IM user id. The name and avatar come from the profile or from a
                // preceding CustomTextMsg element.
                mListener.onGroupTextMessage(groupId, sender, userName, userAvatar, ((TIMTextElem) elem).getText());
            } else if (elem.getType() == TIMElem.Type.Custom) {
                JsonObject json = parse(((TIMCustomElem) elem).getData());
                // A payload that is not a JSON object gives an empty cmd. It matches no branch and
                // ends in the unknown-message log.
                String cmd = json == null || !json.has("cmd") ? "" : json.get("cmd").getAsString();
                JsonElement data = json == null ? null : json.get("data");
                // Example: elements [CustomTextMsg with nickName "A" and headPic "u", then text
                // "hi"] lead to onGroupTextMessage(groupId, sender, "A", "u", "hi").
                if ("CustomTextMsg".equals(cmd) && data != null && data.isJsonObject()) {
                    // name and avatar of the text that follows
                    userName = string(data.getAsJsonObject(), "nickName");
                    userAvatar = string(data.getAsJsonObject(), "headPic");
                } else if ("CustomCmdMsg".equals(cmd) && data != null) {
                    // Only the data part goes to the listener, as a JSON string.
                    mListener.onGroupCustomMessage(groupId, sender, data.toString());
                } else if ("notifyPusherChange".equals(cmd)) {
                    // Accepted from any sender, unlike the admin commands below.
                    mListener.onPusherChanged();
                } else if (ADMIN.equals(sender) && cmd.startsWith("pk")) {
                    // Any cmd starting with "pk" from admin is mapped onto PkMsg whole, with the
                    // envelope included. A "pk" cmd from anyone else is only logged.
                    mListener.onPkMsg(mGson.fromJson(json, MyRoomMsg.PkMsg.class));
                } else if (ADMIN.equals(sender) && "welcome".equals(cmd)) {
                    mListener.onEnterRoom(mGson.fromJson(json, MyRoomMsg.EnterRoomMsg.class));
                } else if (ADMIN.equals(sender) && "kick".equals(cmd)) {
                    mListener.onKickMsg(mGson.fromJson(json, MyRoomMsg.KickMsg.class));
                } else {
                    log("[IM] 未知的群消息 " + sender + ": " + ((TIMCustomElem) elem).getData());
                }
            }
        }
    }

    /**
     * Called only while a listener is set, because onNewMessages checks it first.
     */
    private void onC2CMessage(TIMMessage message) {
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            // Only custom elements count. Text or other elements in a C2C message are skipped
            // without a log.
            if (elem.getType() != TIMElem.Type.Custom) continue;
            JsonObject json = parse(((TIMCustomElem) elem).getData());
            // Both keys are required. An element missing either is logged and skipped, and the
            // later elements are still read.
            if (json == null || !json.has("cmd") || !json.has("data")) {
                log("[IM] 未知的C2C消息 " + message.getSender() + ": " + ((TIMCustomElem) elem).getData());
                continue;
            }
            // Example: {"cmd":"pk","data":{"a":1}} leads to onC2CCustomMessage(sender, "pk",
            // "{"a":1}").
            mListener.onC2CCustomMessage(message.getSender(), json.get("cmd").getAsString(), json.get("data").toString());
        }
    }

    @Override
    public void onForceOffline() {
        // After a forced logout no group stays current. The clear happens before the listener is
        // told.
        mGroupID = null;
        if (mListener != null) mListener.onForceOffline();
    }

    @Override
    public void onConnected() {
        if (mListener != null) mListener.onConnected();
    }

    @Override
    public void onDisconnected(int code, String desc) {
        log("[IM] 连接断开: " + desc + "[" + code + "]");
        if (mListener != null) mListener.onDisconnected();
    }

    /**
     * Builds the {"cmd","data"} wrapper that the text sends use and that the receive paths unwrap.
     */
    private static JsonObject envelope(String cmd, JsonObject data) {
        JsonObject json = new JsonObject();
        json.addProperty("cmd", cmd);
        json.add("data", data);
        return json;
    }

    private static TIMCustomElem customElem(String data) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data);
        return elem;
    }

    private static JsonObject parse(String data) {
        try {
            // Malformed JSON throws a RuntimeException and yields null, as a JSON array or plain
            // value does.
            JsonElement json = new JsonParser().parse(data);
            return json.isJsonObject() ? json.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        // A missing key and a JSON null both give null.
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /**
     * Adapts Callback to TIM's callback type and allows a null callback, as exitLastGroup passes.
     */
    private TIMCallBack toTIM(final Callback callback) {
        return new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess();
            }
        };
    }

    /**
     * Used for calls whose outcome only needs a log line: the quit before a join, logout and mute.
     */
    private TIMCallBack logOnly(final String what) {
        return new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                log("[IM] " + what + " 失败: " + desc + "[" + code + "]");
            }

            @Override
            public void onSuccess() {
                log("[IM] " + what + " 成功");
            }
        };
    }

    private void log(String text) {
        Log.d(TAG, text);
        // Each log line also goes to the listener's onDebugLog when a listener is set.
        if (mListener != null) mListener.onDebugLog(text);
    }

    public interface Callback {
        /**
         * args depend on the call: the group id from createGroup, the id list from getGroupMember,
         * and none elsewhere.
         */
        void onSuccess(Object... args);

        void onError(int errCode, String errInfo);
    }

    public interface IMMessageListener {
        void onConnected();

        void onDisconnected();

        void onPusherChanged();

        void onGroupTextMessage(String roomID, String userID, String userName, String userAvatar, String message);

        /** dataJson: the "data" of a CustomCmdMsg envelope, {"userName","userAvatar","cmd","msg"}. */
        void onGroupCustomMessage(String roomID, String userID, String dataJson);

        /** dataJson: the "data" of the envelope whose command is cmd. */
        void onC2CCustomMessage(String userID, String cmd, String dataJson);

        void onGroupDestroyed(String groupID);

        void onDebugLog(String log);

        void onForceOffline();

        /**
         * members is a new list holding the tips' profiles, so the listener may keep or change it.
         */
        void onGroupMemberEnter(String groupID, ArrayList<TIMUserProfile> members);

        void onGroupMemberExit(String groupID, ArrayList<TIMUserProfile> members);

        void onPkMsg(MyRoomMsg.PkMsg msg);

        void onEnterRoom(MyRoomMsg.EnterRoomMsg msg);

        void onKickMsg(MyRoomMsg.KickMsg msg);
    }
}
