/*
 * Stand-in for the LiteAV SDK's play listener (com.tencent.rtmp.ITXLivePlayListener), which is not served.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {

    /** Play events: 2004 play begun, 2006 play ended, -2301 disconnected; the bundle holds EVT_MSG. */
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
