/*
 * Checks that MyFragmentTabHost keeps each tab's fragment once it is made, switching tabs by
 * hiding and showing fragments rather than replacing them, and that it creates a tab's fragment
 * only when that tab is first shown. TabsActivity builds by hand the layout that TabHost.setup
 * looks for, using the android.R ids, adds three tabs backed by TabFragment and records each tab
 * change. TabFragment counts its view creations and its activity-created callbacks, and the test
 * reads those counts after switching tabs back and forth.
 */
package com.vellevik.xiaomai.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import phone.PhoneRunner;

@RunWith(PhoneRunner.class)
public class MyFragmentTabHostTest {

    /** Counts its view and activity-created passes, where the app's tab fragments register on EventBus. */
    public static class TabFragment extends Fragment {
        /**
         * Must stay at 1; a switch that rebuilt the fragment's view would raise it.
         */
        int viewsCreated;
        int activityCreated;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            viewsCreated++;
            return new View(getContext());
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            activityCreated++;
        }
    }

    /** The tab layout of activity_main: container above, tab host with tabs and tabcontent. */
    public static class TabsActivity extends FragmentActivity {
        MyFragmentTabHost tabHost;
        final List<String> changes = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            FrameLayout container = new FrameLayout(this);
            // generateViewId gives the container a unique id, which setup is then given as the
            // place for the fragments.
            container.setId(View.generateViewId());
            root.addView(container);
            tabHost = new MyFragmentTabHost(this, null);
            // TabHost finds its tab widget and content frame by these fixed android ids, so the
            // layout must use them.
            tabHost.setId(android.R.id.tabhost);
            LinearLayout inner = new LinearLayout(this);
            inner.setOrientation(LinearLayout.VERTICAL);
            TabWidget tabs = new TabWidget(this);
            tabs.setId(android.R.id.tabs);
            inner.addView(tabs);
            FrameLayout tabContent = new FrameLayout(this);
            tabContent.setId(android.R.id.tabcontent);
            inner.addView(tabContent);
            // tabcontent stays empty; the fragments go into container, whose id is passed to
            // setup.
            tabHost.addView(inner);
            root.addView(tabHost);
            setContentView(root);

            tabHost.setup(this, getSupportFragmentManager(), container.getId());
            for (int i = 0; i < 3; i++) {
                tabHost.addTab(tabHost.newTabSpec("tab" + i).setIndicator("T" + i), TabFragment.class, null);
            }
            // The listener is set after the three tabs are added, so selecting the first tab while
            // tabs are added is not recorded and changes starts out empty.
            tabHost.setOnTabChangedListener(changes::add);
        }
    }

    @Test
    public void switchingTabsKeepsEachFragmentAndHidesTheOthers() {
        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        // Fragment transactions run on the main looper, so it is idled before the fragments are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TabFragment home = (TabFragment) fm.findFragmentByTag("tab0");
        assertTrue(home.isVisible());

        activity.tabHost.setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        TabFragment me = (TabFragment) fm.findFragmentByTag("tab2");
        assertTrue(home.isHidden());
        assertTrue(me.isVisible());
        // tab1 was never shown, so its fragment was never created.
        assertNull(fm.findFragmentByTag("tab1"));

        activity.tabHost.setCurrentTab(0);
        // Both switches happen before the looper is idled; the same fragment objects must still be
        // there afterwards, with tab2 shown.
        activity.tabHost.setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(me, fm.findFragmentByTag("tab2"));
        assertSame(home, fm.findFragmentByTag("tab0"));
        assertFalse(me.isHidden());
        assertTrue(home.isHidden());
        // One view and one activity-created pass each: going back to a tab must not rebuild its
        // fragment.
        assertEquals(1, me.viewsCreated);
        assertEquals(1, me.activityCreated);
        assertEquals(1, home.activityCreated);
        // Each setCurrentTab to a different tab is reported, in the order of the calls.
        assertEquals(List.of("tab2", "tab0", "tab2"), activity.changes);
    }
}
