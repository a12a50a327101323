/*
 * Holds two kinds of callbacks. The outer methods are events of the current room. Each nested
 * interface answers one kind of call, with a success hook and an onError that carries a code and a
 * text. The request callbacks separate three outcomes besides an error: accepted, rejected with a
 * reason, and no answer in time.
 */
package com.vellevik.xiaomai.liveroom;

import android.os.Bundle;

import com.vellevik.xiaomai.liveroom.bean.guard.RoomCar;
import com.vellevik.xiaomai.liveroom.bean.room.EnterRoomResult;
import com.vellevik.xiaomai.liveroom.roomutil.commondef.AnchorInfo;
import com.vellevik.xiaomai.liveroom.roomutil.commondef.AudienceInfo;

/**
 * Events of the current room, and the callbacks of MLVBLiveRoom's calls.
 */
public interface IMLVBLiveRoomListener {

    /**
     * Room-wide errors and warnings carry a code, a text and a Bundle of extra detail, and are not
     * tied to any single call.
     */
    void onError(int errCode, String errMsg, Bundle extraInfo);

    void onWarning(int warningCode, String warningMsg, Bundle extraInfo);

    void onDebugLog(String log);

    /**
     * The room roomID has ended, so views and state kept for it no longer apply.
     */
    void onRoomDestroy(String roomID);

    void onAudienceEnter(AudienceInfo audienceInfo);

    void onAudienceExit(AudienceInfo audienceInfo);

    /**
     * A viewer asks the anchor to join the stream; the anchor's answer goes through
     * MLVBLiveRoom.responseJoinAnchor with this anchorInfo's user.
     */
    void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason);

    void onKickoutJoinAnchor();

    /** Another anchor asks for a PK of pkTime minutes. */
    void onRequestRoomPK(AnchorInfo anchorInfo, int pkTime);

    /**
     * The anchor in anchorInfo left the PK.
     */
    void onQuitRoomPK(AnchorInfo anchorInfo);

    void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message);

    /**
     * cmd tells the kinds of custom messages apart; message is their content as one string.
     */
    void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message);

    interface LoginCallback {
        void onSuccess();

        void onError(int errCode, String errInfo);
    }

    interface CreateRoomCallback {
        /** The server opened the room; the push and the IM group follow. */
        void onCreateRoomSuccess(String roomID);

        /**
         * Called after onCreateRoomSuccess once the room's IM group exists.
         */
        void onGroupCreated();

        void onCreateRoomError(int errCode, String errInfo);
    }

    interface EnterRoomCallback {
        /**
         * result holds what the room answered on entry; group membership is reported separately
         * through onJoinGroup.
         */
        void onSuccess(EnterRoomResult result);

        /** The room's group is joined; car is the own entrance car, null without one. */
        void onJoinGroup(RoomCar car);

        void onError(int errCode, String errInfo);
    }

    interface ExitRoomCallback {
        void onSuccess();

        void onError(int errCode, String errInfo);
    }

    interface QuitRoomPKCallback {
        void onSuccess();

        void onError(int errCode, String errInfo);
    }

    interface RequestRoomPKCallback {
        /**
         * anchorInfo is the accepting anchor, needed to start playing that anchor's stream.
         */
        void onAccept(AnchorInfo anchorInfo);

        void onReject(String reason);

        void onTimeOut();

        void onError(int errCode, String errInfo);
    }

    interface PlayCallback {
        void onBegin();

        void onError(int errCode, String errInfo);

        void onEvent(int event, Bundle param);
    }

    interface SendRoomTextMsgCallback {
        void onSuccess();

        void onError(int errCode, String errInfo);
    }

    interface SendRoomCustomMsgCallback {
        void onSuccess();

        void onError(int errCode, String errInfo);
    }

    interface SetCustomInfoCallback {
        void onSuccess();

        void onError(int errCode, String errInfo);
    }

    interface GetCustomInfoCallback {
        /**
         * The map holds the values set through MLVBLiveRoom.setCustomInfo, under the same keys.
         */
        void onGetCustomInfo(java.util.Map<String, Object> customInfo);

        void onError(int errCode, String errInfo);
    }

    interface RequestJoinAnchorCallback {
        void onAccept();

        void onReject(String reason);

        void onTimeOut();

        void onError(int errCode, String errInfo);
    }
}
