/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout.SmartRefreshLayout), which is not served.
 * Pull-to-refresh is the support library's SwipeRefreshLayout; load-more fires when the list inside
 * (a ListView, GridView or RecyclerView) is scrolled to its end.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private com.scwang.smartrefresh.layout.listener.OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true;
    private boolean mLoading;
    private boolean mAtEnd;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The listener type is named in full: SwipeRefreshLayout's own OnRefreshListener hides the import here. */
    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    /** A refresh begins when the finger lets go of a long enough pull, without waiting for the spinner's animation. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean was = isRefreshing();
        boolean handled = super.dispatchTouchEvent(ev);
        if (!was && isRefreshing() && mRefreshListener != null) mRefreshListener.onRefresh(this);
        return handled;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enable) {
        mEnableLoadMore = enable;
    }

    @Override
    public void finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshing(false);
            }
        }, delayed);
    }

    @Override
    public void finishLoadMore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only the loading flag is cleared; there is no footer to hide here, unlike the
                // library's layout.
                mLoading = false;
            }
        }, delayed);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View list = findList(this);
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    onListScrolled(view);
                }
            });
        } else if (list instanceof AbsListView) {
            ((AbsListView) list).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    onListScrolled(view);
                }
            });
        }
    }

    /** Load-more fires once each time the list arrives at its end from further up. */
    private void onListScrolled(View list) {
        // A list too short to scroll up never counts as being at its end, so it never fires
        // load-more here, whereas the library's layout also lets the user start load-more by
        // pulling up on its footer.
        boolean atEnd = list.canScrollVertically(-1) && !list.canScrollVertically(1);
        if (atEnd && !mAtEnd && mEnableLoadMore && !mLoading && mLoadMoreListener != null) {
            mLoading = true;
            mLoadMoreListener.onLoadMore(this);
        }
        mAtEnd = atEnd;
    }

    private static View findList(View view) {
        if (view instanceof AbsListView || view instanceof RecyclerView) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View list = findList(group.getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }
}
