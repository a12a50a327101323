/*
 * A vertical list layout that moves one page at a time. It attaches a PagerSnapHelper to its
 * RecyclerView, so a fling settles on a single item, and it always reports that vertical scrolling
 * is possible.
 */
package com.vellevik.xiaomai.main.video;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;

public class MyLayoutManager extends LinearLayoutManager {

    private PagerSnapHelper mPagerSnapHelper;
    private int mDrift;

    public MyLayoutManager(Context context) {
        super(context);
        mPagerSnapHelper = new PagerSnapHelper();
    }

    public MyLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        mPagerSnapHelper = new PagerSnapHelper();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        // The helper needs the RecyclerView, and the layout manager only gets it when attached, so
        // the helper cannot be attached in the constructors.
        mPagerSnapHelper.attachToRecyclerView(view);
        super.onAttachedToWindow(view);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }
}
