/*
 * Stand-in for the LiteAV SDK's push listener (com.tencent.rtmp.ITXLivePushListener), which is not served.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {

    /** Push events: 1002 push begun; negative ids are failures (camera, microphone, network). */
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
