/*
 * FrameLayout that hands the window insets it receives to every child in turn. Each child gets the
 * same insets object this layout got, not what an earlier sibling returned, and the insets are
 * returned unchanged. Adding a child requests a new insets pass, so late children get them too.
 */
package com.vellevik.xiaomai.myviews;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * 解决WindowInsets的兼容问题
 */
public class WindowInsetsFrameLayout extends FrameLayout {
    public WindowInsetsFrameLayout(Context context) {
        this(context,null);
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WindowInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        /**
         * 当有新的child添加时，再次请求apply
         */
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Without this, a child added after the first pass would wait for insets until
                // another pass is requested.
                requestApplyInsets();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        int cnt = getChildCount();
        for (int index = 0; index < cnt; index++) {
            getChildAt(index).dispatchApplyWindowInsets(insets);
        }

        return insets;
    }
}
