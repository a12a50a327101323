package com.vellevik.xiaomai.liveroom.ui;

import android.view.View;

import com.vellevik.xiaomai.liveroom.IMLVBLiveRoomListener;
import com.vellevik.xiaomai.liveroom.ui.pk.PkConfirmDialog;

/**
 * One PK request from its confirmation to its start: the chosen length (PkConfirmDialog), the
 * other anchor's answer, and the tap that starts the PK on the server.
 */
public interface MultiCallBack extends View.OnClickListener, PkConfirmDialog.PkConfirmCallback,
        IMLVBLiveRoomListener.RequestRoomPKCallback {
}
