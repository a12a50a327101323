package com.vellevik.xiaomai.common.ui;

import android.support.v4.app.Fragment;

/**
 * A fragment that knows the container it goes into (see {@link UI#switchContent}).
 */
public class TFragment extends Fragment {

    private int containerId;

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public int getContainerId() {
        return containerId;
    }
}
