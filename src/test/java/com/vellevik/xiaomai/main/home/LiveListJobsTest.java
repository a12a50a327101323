/*
 * Exercises the home screen's live tab: anchors open and close rooms through the Live API, and the
 * room list on the phone must follow those changes without a tap. The banner is paged by a drag
 * and opens SlideActivity. A second test takes the home view down and back while holding the
 * backend's monitor.
 */
package com.vellevik.xiaomai.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.google.gson.JsonObject;

import org.junit.Test;

import phone.Phone;

/** Issue [home]: the live list and its banner. */
public class LiveListJobsTest extends VideoAppTest {

    /**
     * Returns the new room's stream name, the value Live.StopRoom needs later to close that same
     * room.
     */
    private static String goLive(JsonObject anchor, String title) throws Exception {
        return api("Live.CreateRoom", "uid", uid(anchor), "token", anchor.get("token").getAsString(), "title", title)
                .get("stream").getAsString();
    }

    @Test
    public void roomsRefreshEveryFiveSecondsAndTheBannerOpensASlide() throws Exception {
        JsonObject one = account("13600000001"), two = account("13600000002");
        String stream = goLive(one, "一号直播间");
        Phone phone = signedIn("13600000003");
        phone.item("home_tab", 1);
        assertTrue(phone.until(() -> "一号直播间".equals(text(phone, "live_item_nick"))));
        RecyclerView rooms = (RecyclerView) phone.find("live_rooms");

        goLive(two, "二号直播间");
        // The second room must appear with no tap or drag from the test, so the list reloads on
        // its own.
        assertTrue(phone.until(() -> rooms.getAdapter().getItemCount() == 2));
        api("Live.StopRoom", "uid", uid(one), "token", one.get("token").getAsString(), "stream", stream);
        assertTrue(phone.until(() -> rooms.getAdapter().getItemCount() == 1 && "二号直播间".equals(text(phone, "live_item_nick"))));

        // Dragging the banner left by 0.6 of its width moves to the second slide, which checks the
        // guide row's second radio button.
        drag(phone, "slide", -0.6f, 0);
        assertTrue(phone.until(() -> ((RadioButton) ((ViewGroup) phone.find("guide")).getChildAt(1)).isChecked()));
        phone.tap("silde_pic");
        assertTrue(phone.current() instanceof SlideActivity);
        assertEquals("充值有礼", text(phone, "slide_title"));
        assertTrue(phone.until(() -> ((ImageView) phone.find("slide_img")).getDrawable() != null));
    }

    @Test
    public void answersAfterTheViewIsGoneAreDropped() throws Exception {
        Phone phone = signedIn("13600000004");
        phone.item("home_tab", 1);
        phone.waitMs(1000);
        assertTrue(phone.until(() -> ((ViewPager) phone.find("slide")).getAdapter() != null));
        // Detach, attach and detach all happen while backend's monitor is held; no assertion
        // follows, so the test passes if the next second of waiting raises no error.
        synchronized (backend) {
            homeView(phone, false);
            homeView(phone, true);
            homeView(phone, false);
        }
        phone.waitMs(1000);
    }
}
