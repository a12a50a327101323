package com.vellevik.xiaomai.common.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * A TabHost whose tabs are fragments in a container outside it. Unlike the support
 * FragmentTabHost it keeps every fragment once made and switches by hide/show, so a tab's
 * fragment is created (and registers on EventBus) only once.
 */
public class MyFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    private final List<TabInfo> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    private OnTabChangeListener onTabChangeListener;

    private static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs the TabWidget android:id/tabs and the FrameLayout android:id/tabcontent inside.
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
        setup();
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        super.setOnTabChangedListener(this);
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        // the tab's own content is an empty view: the fragment shows in the container
        tabSpec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return new View(context);
            }
        });
        TabInfo info = new TabInfo(tabSpec.getTag(), clss, args);
        // after a re-creation the fragment manager already holds the tab's fragment
        info.fragment = fragmentManager.findFragmentByTag(info.tag);
        tabs.add(info);
        addTab(tabSpec);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        onTabChangeListener = l;
    }

    @Override
    public void onTabChanged(String tabId) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (TabInfo tab : tabs) {
            if (tab.tag.equals(tabId)) {
                if (tab.fragment == null) {
                    tab.fragment = Fragment.instantiate(context, tab.clss.getName(), tab.args);
                    ft.add(containerId, tab.fragment, tab.tag);
                } else {
                    ft.show(tab.fragment);
                }
            } else if (tab.fragment != null) {
                ft.hide(tab.fragment);
            }
        }
        ft.commit();
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(tabId);
        }
    }
}
