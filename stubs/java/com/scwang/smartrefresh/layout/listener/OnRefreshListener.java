/*
 * Stand-in for SmartRefreshLayout's refresh listener (com.scwang.smartrefresh.layout.listener), which is not served.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
