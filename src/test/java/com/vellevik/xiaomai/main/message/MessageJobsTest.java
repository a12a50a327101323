/*
 * Checks the Messages tab's list of comments others left on my videos: paging by twenty, pull to
 * refresh, a remade view that loads only once, and a tap that plays the video.
 */
package com.vellevik.xiaomai.main.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.vellevik.xiaomai.main.home.VideoAppTest;

import org.junit.Test;

import phone.Phone;

/** Issue [home]: the Messages tab, comments others left on my videos. */
public class MessageJobsTest extends VideoAppTest {

    @Test
    public void commentsOnMyVideosPageRefreshAndPlay() throws Exception {
        JsonObject me = account("13600000031"), fan = account("13600000032");
        String video = publish(me, "我的作品");
        for (int i = 1; i <= 21; i++) comment(fan, video, "评论" + i, "", "");
        Phone phone = logIn("13600000031");
        phone.item("tabs", 3);
        ListView list = (ListView) phone.find("message_list");
        // Twenty-one comments give a full first page of 20, newest first, so the top row shows the
        // 21st.
        assertTrue(phone.until(() -> list.getCount() == 20 && "评论21".equals(text(phone, "message_content"))));
        assertEquals(fan.get("user_nicename").getAsString(), text(phone, "message_usernick"));
        assertEquals("评论了视频 刚刚", text(phone, "message_date"));

        // Scrolling to the last row loads page 2, which holds the one comment left.
        list.setSelection(19);
        assertTrue(phone.until(() -> list.getCount() == 21));

        comment(fan, video, "新评论", "", "");
        list.setSelection(0);
        phone.waitMs(100);
        // The pull starts again from page 1, so the list holds 20 rows with the new comment on
        // top, not 22.
        drag(phone, "refreshLayout", 0, 0.5f);
        assertTrue(phone.until(() -> list.getCount() == 20 && "新评论".equals(text(phone, "message_content"))));

        // the tab's view is remade, the fragment kept (as on a return from a back stack): page 1 once
        FragmentManager fm = ((FragmentActivity) phone.current()).getSupportFragmentManager();
        fm.beginTransaction().detach(fm.findFragmentByTag("tab3")).commitNow();
        fm.beginTransaction().attach(fm.findFragmentByTag("tab3")).commitNow();
        phone.waitMs(1000);
        // The count is still 20, not 40, so page 1 was not appended a second time.
        assertEquals(20, ((ListView) phone.find("message_list")).getCount());

        // Tapping a row opens the player on the video that was commented on.
        phone.item("message_list", 0);
        assertTrue(phone.until(() -> "我的作品".equals(text(phone, "videoplay_title"))));
    }
}
