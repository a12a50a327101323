/*
 * Supplies the two home pages, video and live, to a fragment pager. The constructor creates one
 * fragment per MainTab by reflection and keeps it in an array indexed by tabIndex. As a result,
 * getItem returns the same instance on every call and getCount equals the number of tabs.
 */
package com.vellevik.xiaomai.main.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.main.home.fragment.HomeLiveFragment;
import com.vellevik.xiaomai.main.home.fragment.HomeVideoFragment;

public class HomePagerAdapter extends FragmentPagerAdapter {

    Fragment[] fragments;
    private Context context;

    public HomePagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        fragments = new Fragment[MainTab.values().length];
        for (MainTab mainTab : MainTab.values()) {
            try {
                // newInstance needs an accessible no-argument constructor. If it throws, the stack
                // trace is printed and that slot of the array stays null.
                fragments[mainTab.tabIndex] = (Fragment) mainTab.clazz.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
    }


    public enum MainTab {

        /**
         * tabIndex must run from 0 to n-1 in declaration order without gaps, because it indexes
         * the fragments array while getPageTitle looks tabs up by their position in values().
         */
        HOME_VIDEO(0, HomeVideoFragment.class, R.string.video,R.layout.fragment_home_video),
        HOME_LIVE(1, HomeLiveFragment.class, R.string.live, R.layout.fragment_home_live);

        public final int tabIndex;

        public final Class clazz;

        public final int titleResId;

        public final int layoutId;

        MainTab(int tabIndex, Class clazz, int title, int layoutId) {
            this.tabIndex = tabIndex;
            this.clazz = clazz;
            this.titleResId = title;
            this.layoutId = layoutId;
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is read by declaration order, which matches tabIndex for the two tabs
        // declared.
        return context.getString(MainTab.values()[position].titleResId);
    }


}
