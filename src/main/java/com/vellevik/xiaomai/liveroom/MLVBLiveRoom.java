/*
 * Is the live room API. The two statics delegate to MLVBLiveRoomImpl, so callers reach the
 * implementation only through sharedInstance and the abstract methods. The methods fall into
 * groups: account and login, room life, joining the anchor and PK, camera and beauty settings,
 * room messages, and background music. Call results come back on the nested callbacks of
 * IMLVBLiveRoomListener. Room events go to the listener passed to setListener, and backend room
 * messages go to the MyTextMsgListener passed to setMyTextMsgListener.
 */
package com.vellevik.xiaomai.liveroom;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.vellevik.xiaomai.liveroom.roomutil.commondef.AnchorInfo;
import com.vellevik.xiaomai.liveroom.roomutil.commondef.CreateRoomParam;
import com.vellevik.xiaomai.liveroom.roomutil.commondef.EnterRoomParam;
import com.vellevik.xiaomai.liveroom.roomutil.commondef.LoginInfo;
import com.vellevik.xiaomai.liveroom.roomutil.commondef.MLVBCommonDef;
import com.vellevik.xiaomai.liveroom.roomutil.im.IMMessageMgr;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The live room API: rooms on the server, the anchor's push, the viewers' play, the IM group of a
 * room and PK between anchors. MLVBLiveRoomImpl is the one implementation.
 */
public abstract class MLVBLiveRoom {

    /**
     * Returns the instance MLVBLiveRoomImpl holds; context is passed through unchanged.
     */
    public static MLVBLiveRoom sharedInstance(Context context) {
        return MLVBLiveRoomImpl.sharedInstance(context);
    }

    /**
     * Delegates teardown to MLVBLiveRoomImpl; this class keeps no reference of its own to clear.
     */
    public static void destroySharedInstance() {
        MLVBLiveRoomImpl.destroySharedInstance();
    }

    public abstract void setListener(IMLVBLiveRoomListener listener);

    public abstract void setListenerHandler(Handler handler);

    /**
     * Receives the backend's kick, welcome and PK messages, apart from the events of
     * IMLVBLiveRoomListener.
     */
    public abstract void setMyTextMsgListener(MyTextMsgListener listener);

    public abstract void setSelfAccountInfo(LoginInfo selfAccountInfo);

    /**
     * Reports through MLVBLiveRoomImpl.StandardCallback, a type of the implementation rather than
     * one of IMLVBLiveRoomListener.
     */
    public abstract void rxRepeatLogin(MLVBLiveRoomImpl.StandardCallback callback);

    public abstract void logout();

    public abstract void setSelfProfile(String userName, String userAvatar);

    /**
     * The answer comes back through IMMessageMgr.Callback, the IM layer's own callback type.
     */
    public abstract void getGroupMember(String groupID, IMMessageMgr.Callback callback);

    public abstract void PusherStatus(boolean open);

    public abstract void createRoom(CreateRoomParam param, IMLVBLiveRoomListener.CreateRoomCallback callback);

    /**
     * view is where the anchor's stream is drawn for the viewer; the group join and entrance car
     * arrive later on the same callback.
     */
    public abstract void enterRoom(EnterRoomParam param, TXCloudVideoView view, IMLVBLiveRoomListener.EnterRoomCallback callback);

    /**
     * roomType says which role is being left: the anchor who created the room, or a viewer who
     * entered it.
     */
    public abstract void exitRoom(String roomID, IMLVBLiveRoomListener.ExitRoomCallback callback, ROOM_TYPE roomType);

    public abstract String getStream();

    /**
     * op says how value is applied under key; getCustomInfo returns the resulting map.
     */
    public abstract void setCustomInfo(MLVBCommonDef.CustomFieldOp op, String key, Object value, IMLVBLiveRoomListener.SetCustomInfoCallback callback);

    public abstract void getCustomInfo(IMLVBLiveRoomListener.GetCustomInfoCallback callback);

    /**
     * Viewer side of joining the stream; the anchor sees onRequestJoinAnchor and answers with
     * responseJoinAnchor.
     */
    public abstract void requestJoinAnchor(String reason, IMLVBLiveRoomListener.RequestJoinAnchorCallback callback);

    /**
     * Returns an int at once instead of reporting through a callback, as responseRoomPK does too.
     */
    public abstract int responseJoinAnchor(String userID, boolean agree, String reason);

    public abstract void kickoutJoinAnchor(String userID);

    /**
     * Asks the anchor userID of room roomID for a PK of pkDuration; the answer arrives as accept
     * with that anchor's info, reject, time-out or error.
     */
    public abstract void requestRoomPK(String roomID, String userID, int pkDuration, IMLVBLiveRoomListener.RequestRoomPKCallback callback);

    /**
     * Anchor side of a PK request received through onRequestRoomPK.
     */
    public abstract int responseRoomPK(String roomID, String userID, boolean agree, String reason);

    public abstract void quitRoomPK(String roomID, IMLVBLiveRoomListener.QuitRoomPKCallback callback);

    /**
     * Unlike requestRoomPK, startPK and stopPK take no callback.
     */
    public abstract void startPK(String roomID, String userID, int pkDuration);

    public abstract void stopPK(String roomID, String userID);

    public abstract void startLocalPreview(boolean frontCamera, TXCloudVideoView view);

    public abstract void stopLocalPreview();

    /**
     * Plays one remote anchor's stream in its own view; stopRemoteView stops it by the same
     * AnchorInfo.
     */
    public abstract void startRemoteView(AnchorInfo anchorInfo, TXCloudVideoView view, IMLVBLiveRoomListener.PlayCallback callback);

    public abstract void stopRemoteView(AnchorInfo anchorInfo);

    public abstract void muteLocalAudio(boolean mute);

    public abstract void muteAllRemoteAudio(boolean mute);

    public abstract void switchCamera();

    public abstract void setMirror(boolean mirror);

    /**
     * setZoom, enableTorch, setBeautyStyle and setGreenScreenFile return a boolean, unlike the
     * other camera setters.
     */
    public abstract boolean setZoom(int distance);

    public abstract boolean enableTorch(boolean enable);

    /**
     * Two overloads of the same setting: one takes a Bitmap, the other a resource id.
     */
    public abstract void setCameraMuteImage(Bitmap bitmap);

    public abstract void setCameraMuteImage(int res);

    public abstract boolean setBeautyStyle(int beautyStyle, int beautyLevel, int whiteningLevel, int ruddyLevel);

    public abstract void setFilter(Bitmap bitmap);

    public abstract void setFilterConcentration(float concentration);

    public abstract void setWatermark(Bitmap bitmap, float x, float y, float width);

    public abstract void setMotionTmpl(String tmplDir);

    public abstract boolean setGreenScreenFile(String path);

    public abstract void setEyeScaleLevel(int level);

    public abstract void setFaceVLevel(int level);

    public abstract void setFaceSlimLevel(int level);

    public abstract void setFaceShortLevel(int level);

    public abstract void setChinLevel(int level);

    public abstract void setNoseSlimLevel(int level);

    public abstract void setExposureCompensation(float value);

    /**
     * Sends text to the room's group; other members receive it through onRecvRoomTextMsg.
     */
    public abstract void sendRoomTextMsg(String roomID, String message, IMLVBLiveRoomListener.SendRoomTextMsgCallback callback);

    public abstract void sendRoomCustomMsg(String roomID, String cmd, String message, IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback);

    /** Mutes a member of the room's group: (room, user). */
    public abstract void shutUp(String roomID, String userID);

    /** Kicks a member out of the room: (room, user). */
    public abstract void kickOut(String roomID, String userID);

    /**
     * Registers the pusher's listener for the background music calls that follow.
     */
    public abstract void setBGMNofify(TXLivePusher.OnBGMNotify notify);

    public abstract boolean playBGM(String path);

    public abstract void stopBGM();

    public abstract void pauseBGM();

    public abstract void resumeBGM();

    /**
     * Takes a file path rather than the playing track, so it can be called before playBGM.
     */
    public abstract int getBGMDuration(String path);

    public abstract void setMicVolumeOnMixing(int volume);

    public abstract void setBGMVolume(int volume);

    public abstract void setReverbType(int reverbType);

    public abstract void setVoiceChangerType(int voiceChangerType);

    public abstract void setBGMPitch(float pitch);

    public abstract boolean setBGMPosition(int pos);
}
