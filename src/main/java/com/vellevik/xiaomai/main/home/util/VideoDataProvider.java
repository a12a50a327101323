/*
 * Supplies the VideoBean for a list position through a callback rather than a return value.
 */
package com.vellevik.xiaomai.main.home.util;

import com.vellevik.xiaomai.main.home.bean.VideoBean;

public interface VideoDataProvider {
    void getVideo(int position, ProviderCallBack callBack);

    interface ProviderCallBack {
        void OnResult(VideoBean bean);
    }
}
