/*
 * Checks the main screen's tab layout on its own under PhoneRunner. A user is written to SP under
 * USERINFO and USER_ID the way login stores it, MainActivity is built through Robolectric's
 * ActivityController, and the test reads each tab's indicator title. Each tab's fragment is then
 * looked up by its tag, "tab" followed by the tab's index.
 */
package com.vellevik.xiaomai.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.gson.Gson;
import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.login.bean.UserInfo;
import com.vellevik.xiaomai.main.home.fragment.HomeFragment;
import com.vellevik.xiaomai.main.me.fragment.MeFragment;
import com.vellevik.xiaomai.main.message.MessageFragment;
import com.vellevik.xiaomai.main.paiming.fragment.PaimingFragment;
import com.vellevik.xiaomai.main.zhibo.fragment.ZhiBoFragment;
import com.vellevik.xiaomai.utils.SP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import phone.PhoneRunner;

@RunWith(PhoneRunner.class)
public class MainActivityTest {

    @Test
    public void opensWithItsFiveTabsAndTheCentreButtonShowsTheLiveTab() {
        // a signed-in user, stored as LoginActivity stores it
        Application app = RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.id = "10001";
        user.token = "token";
        user.user_nicename = "tester";
        SP.put(app, "USERINFO", new Gson().toJson(user));
        SP.put(app, "USER_ID", user.id);

        // setup drives the activity through create, start and resume, so its tab host is built
        // when controller.get returns.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Idling the main looper runs work posted to it, such as pending fragment transactions,
        // before the FragmentManager is queried.
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fm = activity.getSupportFragmentManager();
        TabWidget tabWidget = activity.mTabHost.getTabWidget();

        String[] titles = {"首页", "排名", "直播", "消息", "我的"};
        for (int i = 0; i < titles.length; i++) {
            TextView title = tabWidget.getChildTabViewAt(i).findViewById(R.id.tv_title_indicator);
            assertEquals(titles[i], title.getText().toString());
        }
        assertEquals(titles.length, tabWidget.getTabCount());
        // At first only the tab at index 0 has been shown, so tag tab0 holds the HomeFragment.
        assertTrue(fm.findFragmentByTag("tab0") instanceof HomeFragment);

        // The centre image is a second way to reach index 2, the live tab; the home fragment stays
        // added but hidden rather than removed.
        activity.findViewById(R.id.main_image_center).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.mTabHost.getCurrentTab());
        Fragment live = fm.findFragmentByTag("tab2");
        assertTrue(live instanceof ZhiBoFragment && live.isVisible());
        assertTrue(fm.findFragmentByTag("tab0").isHidden());

        Class<?>[] tabs = {HomeFragment.class, PaimingFragment.class, ZhiBoFragment.class, MessageFragment.class, MeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            activity.mTabHost.setCurrentTab(i);
            // Idling after each switch lets the fragment swap finish before the tag lookup, so
            // index i maps to tabs[i], e.g. index 3 to MessageFragment.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = fm.findFragmentByTag("tab" + i);
            assertEquals(tabs[i], shown.getClass());
            assertTrue(shown.isVisible());
        }
        // Takes the activity down through pause, stop and destroy once the checks are done.
        controller.pause().stop().destroy();
    }
}
