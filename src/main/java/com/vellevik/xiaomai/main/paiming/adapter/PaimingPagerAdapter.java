package com.vellevik.xiaomai.main.paiming.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.main.paiming.fragment.PaimingJinzhuBangFragment;
import com.vellevik.xiaomai.main.paiming.fragment.PaimingZhuboBangFragment;

/**
 * Pager adapter with one fragment per MainTab value. The constructor creates each fragment once by
 * reflection and stores it at its tabIndex in an array, which getItem and getCount read. Page
 * titles come from each tab's string resource, looked up by position in declaration order.
 */
public class PaimingPagerAdapter extends FragmentPagerAdapter {

    Fragment[] fragments;
    private Context context;

    public PaimingPagerAdapter(FragmentManager fm,Context context) {
        super(fm);
        this.context = context;
        // The array size is the number of tabs, so the tabIndex values must be distinct and run
        // from 0 to n-1; otherwise a slot is left null or the index throws.
        fragments = new Fragment[MainTab.values().length];
        for (MainTab tab : MainTab.values()) {
            try {
                // newInstance needs a public no-argument constructor. If it fails, the error is
                // only printed and the slot stays null.
                fragments[tab.tabIndex] = (Fragment) tab.clazz.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Fragment getItem(int i) {
        // The same fragment instance is returned every time a position is asked for.
        return fragments[i];

    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is looked up by declaration order while getItem uses tabIndex; the two agree
        // because HOME_VIDEO and HOME_LIVE are declared as 0 and 1.
        return context.getString(MainTab.values()[position].titleResId);    }


    public enum MainTab {

        HOME_VIDEO(0, PaimingZhuboBangFragment.class, R.string.paiming_zhubobang),
        HOME_LIVE(1, PaimingJinzhuBangFragment.class, R.string.paiming_jinzhubang);

        public final int tabIndex;
        /**
         * The class is instantiated and cast to Fragment, so it must be a Fragment subclass.
         */
        public final Class clazz;
        public final int titleResId;


        private MainTab(int tabIndex, Class clazz, int titleResId) {
            this.tabIndex = tabIndex;
            this.clazz = clazz;
            this.titleResId = titleResId;
        }
    }



}
