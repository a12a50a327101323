/*
 * Supplies the three pages of a personal profile pager, one per MainTab constant. The constructor
 * creates each tab's fragment by reflection and stores it at that tab's tabIndex, so getItem
 * returns the same instance every time and getCount equals the number of tabs. Page titles come
 * from each tab's string resource through the stored Context. PersonalDataInterface declares what
 * a host offers those pages: video and live lists, the profile UID and a page type.
 */
package com.vellevik.xiaomai.main.me.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.main.home.bean.UserHomeBean;
import com.vellevik.xiaomai.main.home.bean.VideoBean;
import com.vellevik.xiaomai.main.me.fragment.PersonalLikeFragment;
import com.vellevik.xiaomai.main.me.fragment.PersonalLiveFragment;
import com.vellevik.xiaomai.main.me.fragment.PersonalVideoFragment;

import java.util.List;

public class PersonalPagerAdapter extends FragmentPagerAdapter {

    Fragment[] fragments;
    private Context context;

    public PersonalPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        // One slot per constant, so each tabIndex must lie in 0..2 and be distinct, or a slot is
        // overwritten or the store throws.
        fragments = new Fragment[MainTab.values().length];
        for (MainTab tab : MainTab.values()) {
            try {
                // newInstance needs an accessible no-argument constructor; on failure the error is
                // only printed and the slot stays null, which getItem would then return.
                fragments[tab.tabIndex] = (Fragment) tab.clazz.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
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
        // Titles are found by declaration order while fragments are placed by tabIndex; they match
        // because each tabIndex equals its constant's position.
        return context.getString(MainTab.values()[position].titleResId);
    }


    public interface PersonalDataInterface {
        List<VideoBean> getVideoList();

        List<UserHomeBean.LiveRecord> getLiveList();

        String getPersonalPageUID();

        int getPersonalPageType();
    }

    public enum MainTab {
        PERSONAL_VIDEO(0, PersonalVideoFragment.class, R.string.video, R.layout.fragment_home_video),
        PERSONAL_LIKE(1, PersonalLikeFragment.class, R.string.like, R.layout.fragment_home_live),
        PERSONAL_LIVE(2, PersonalLiveFragment.class, R.string.live, R.layout.fragment_personal_live),;

        public final int tabIndex;
        public final Class clazz;
        public final int titleResId;
        public final int layoutId;

        MainTab(int tabIndex, Class clazz, int titleResId, int layoutId) {
            this.tabIndex = tabIndex;
            this.clazz = clazz;
            this.titleResId = titleResId;
            this.layoutId = layoutId;
        }

    }

}
