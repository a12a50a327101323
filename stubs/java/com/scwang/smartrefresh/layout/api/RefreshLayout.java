/*
 * Stand-in for SmartRefreshLayout's layout interface (com.scwang.smartrefresh.layout.api.RefreshLayout),
 * which is not served.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends the refresh after the given delay in ms. */
    void finishRefresh(int delayed);

    /** Ends the load-more after the given delay in ms; until then no other load-more starts. */
    void finishLoadMore(int delayed);
}
