/*
 * Implements the live room listener with empty bodies, so a subclass overrides only the callbacks
 * it needs, and every other event is dropped. No state is kept, and every method returns void.
 */
package com.vellevik.xiaomai.liveroom.listener;

import android.os.Bundle;

import com.vellevik.xiaomai.liveroom.IMLVBLiveRoomListener;
import com.vellevik.xiaomai.liveroom.roomutil.commondef.AnchorInfo;
import com.vellevik.xiaomai.liveroom.roomutil.commondef.AudienceInfo;

/**
 * Each method here is a no-op, so an instance used directly as a listener ignores errors and
 * warnings as well as room events.
 */
public class EmptyIMLVBLiveRoomListener implements IMLVBLiveRoomListener
{
    @Override
    public void onError(int errorCode, String errorMsg, Bundle extraInfo) {}

    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {}

    @Override
    public void onDebugLog(String log) {}

    @Override
    public void onRoomDestroy(String roomID) {}

    @Override
    public void onAudienceEnter(AudienceInfo audienceInfo) {}

    @Override
    public void onAudienceExit(AudienceInfo audienceInfo) {}

    @Override
    public void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason) {}

    @Override
    public void onKickoutJoinAnchor() {}

    @Override
    public void onRequestRoomPK(AnchorInfo anchorInfo, int pkTime) {}

    @Override
    public void onQuitRoomPK(AnchorInfo anchorInfo) {}

    /**
     * Text and custom room messages are discarded too; a subclass must override these to react to
     * chat or commands.
     */
    @Override
    public void onRecvRoomTextMsg(final String roomID, final String userID, final String userName, final String userAvatar, final String message) {}

    @Override
    public void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message) {

    }
}
