/*
 * Lets code that holds only a Context reach a support FragmentManager.
 */
package com.vellevik.xiaomai.main.video;

import android.support.v4.app.FragmentManager;

public interface FramentManagerGetter {
    FragmentManager get();
}
