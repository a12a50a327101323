/*
 * Builds guards through the API for two anchors, one left active and one expired, then opens the
 * my-guards list. The list must show each anchor's tier with a renew or open label. Tapping the
 * expired row's label must lead through the guard purchase. After that purchase, the reopened list
 * shows that row as renewable. Holding the backend lock while the list is opened and left makes
 * its answer land after the screen is gone.
 */
package com.vellevik.xiaomai.main.me.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vellevik.xiaomai.AppTest;
import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.liveroom.ui.guard.BuyGuardActivity;
import com.vellevik.xiaomai.login.bean.UserInfo;
import com.vellevik.xiaomai.utils.MyUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.GuardClock;
import phone.Phone;

/** Issue [wallet]: my guards, as a user sees and renews them on the phone. */
public class MyGuardJobsTest extends AppTest {

    @Test
    public void myGuardsShowTierAndStateAndRenewThroughThePurchase() throws Exception {
        JsonObject active = account("13910000011"), expired = account("13910000012");
        Phone phone = signedIn("13910000013");
        UserInfo me = MyUser.getUserInfo();
        // The coins cover both purchases below (tier 1 costs 300, tier 2 costs 800) plus the 300
        // the purchase screen later asks, so that purchase leaves exactly 0.
        backend.setCoins(me.id, 300 + 800 + 300);
        for (JsonObject anchor : new JsonObject[] {active, expired}) {
            api("Live.BuyGuard", "uid", me.id, "token", me.token, "liveuid", anchor.get("id").getAsString(),
                    "vipid", anchor == active ? "1" : "2", "length", "30");
        }
        // Only the second anchor's guard is expired, which is why its row reads as open rather
        // than renew.
        GuardClock.expire(backend, me.id, expired.get("id").getAsString());

        phone.item("tabs", 4);
        synchronized (backend) { // the list answers after the screen has gone
            phone.tap("me_myguard");
            phone.back();
        }
        phone.waitMs(1000);
        phone.tap("me_myguard");
        ListView list = (ListView) phone.find("my_guard_list");
        assertTrue(phone.until(() -> list.getChildCount() == 2));
        // Row order follows the list as served: the active anchor's row is first, the expired one
        // second.
        View first = list.getChildAt(0), second = list.getChildAt(1);
        assertEquals(active.get("user_nicename").getAsString() + " ID:" + active.get("id").getAsString(),
                text(first, R.id._nick) + " " + text(first, R.id._id));
        assertEquals("游侠 续费", text(first, R.id._type) + " " + text(first, R.id._status));
        assertEquals("骑士 开通", text(second, R.id._type) + " " + text(second, R.id._status));

        // The expired row's status label is the way into the guard purchase screen.
        second.findViewById(R.id._status).performClick();
        phone.settle();
        assertTrue(phone.current() instanceof BuyGuardActivity);
        assertTrue(phone.until(() -> ((TextView) phone.find("guard_price")).getText().toString().equals("价格:300钻石")));
        phone.tap("guard_buy");
        assertTrue(phone.until(() -> "购买成功，剩余：0钻石".equals(ShadowToast.getTextOfLatestToast())));

        // Two backs leave the purchase screen and then the list before it is opened again to read
        // the new state.
        phone.back();
        phone.back();
        phone.waitMs(1000);
        phone.tap("me_myguard");
        ListView again = (ListView) phone.find("my_guard_list");
        assertTrue(phone.until(() -> again.getChildCount() == 2));
        // The once-expired row now shows the same tier and renew label as the active one.
        assertEquals("游侠 续费", text(again.getChildAt(1), R.id._type) + " " + text(again.getChildAt(1), R.id._status));
    }
}
