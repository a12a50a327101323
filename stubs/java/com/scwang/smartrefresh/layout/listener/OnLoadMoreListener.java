/*
 * Stand-in for SmartRefreshLayout's load-more listener (com.scwang.smartrefresh.layout.listener), which is not served.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
