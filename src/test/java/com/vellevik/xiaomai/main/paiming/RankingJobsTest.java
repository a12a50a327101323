/*
 * Tests the ranking tab, where anchors are ranked by the gifts they got and sponsors by the gifts
 * they gave, over the hour, the day, the week and all time. Setup pins the backend's clock to each
 * gift's moment and sends five gifts between April 10 and Wednesday May 15 at noon, so each range
 * picks out a known set. Rows are read by forcing the RecyclerView to lay out the wanted position.
 * The tests also check the badges, the gap to the rank above, the live button, a quick tab switch
 * and following from a row.
 */
package com.vellevik.xiaomai.main.paiming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vellevik.xiaomai.AppTest;
import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.liveroom.ui.LiveRoomActivity;
import com.vellevik.xiaomai.main.MainActivity;
import com.vellevik.xiaomai.utils.MyUser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import backend.Backend;
import phone.Phone;

/** Issue [ranking]: the anchor and sponsor rankings, made by gifts sent over a week, as a user sees them. */
public class RankingJobsTest extends AppTest {
    /**
     * Anchors a to d and sponsors s1 to s4, made once for the whole class by giftsOverAWeek.
     */
    private static JsonObject a, b, c, d, s1, s2, s3, s4;

    /** May 2024 at that day and hour (the 15th is a Wednesday). */
    private static long at(int month, int day, int hour) {
        Calendar cal = Calendar.getInstance();
        // clear() zeroes every field first, so the unset minutes, seconds and milliseconds are 0.
        // month is a Calendar constant such as Calendar.MAY, and the time is read in the default
        // time zone.
        cal.clear();
        cal.set(2024, month, day, hour, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Opens a live room for that anchor and returns its stream, which the gifts and StopRoom then
     * name.
     */
    private static String goLive(JsonObject anchor) throws Exception {
        return api("Live.CreateRoom", "uid", anchor.get("id").getAsString(), "token", anchor.get("token").getAsString(),
                "title", "t", "avatar", "", "avatar_thumb", "", "user_nicename", "", "type", "0").get("stream").getAsString();
    }

    private static void gift(long when, JsonObject from, JsonObject anchor, String stream, String giftId) throws Exception {
        // Each gift is stamped with the time set here on the shared Backend.clock.
        Backend.clock = when;
        // Coins are reset to 10000 before each gift, so every sender pays from the same sum.
        backend.setCoins(from.get("id").getAsString(), 10000);
        api("Live.SendGift", "uid", from.get("id").getAsString(), "token", from.get("token").getAsString(),
                "liveuid", anchor.get("id").getAsString(), "stream", stream, "giftid", giftId, "giftcount", "1");
    }

    /** Sponsor s4 gave D 8888 last month and 10 on Tuesday, s3 gave C 5000 on Monday, s2 gave B 2000 today at
     * 9:00 and s1 gives A 1200 now, Wednesday 12:00; then C stops its show. */
    @BeforeClass
    public static void giftsOverAWeek() throws Exception {
        // The clock starts on the day of the first gift, before the accounts and rooms are made.
        Backend.clock = at(Calendar.APRIL, 10, 10);
        a = account("13810000001");
        b = account("13810000002");
        c = account("13810000003");
        d = account("13810000004");
        s1 = account("13810000011");
        s2 = account("13810000012");
        s3 = account("13810000013");
        s4 = account("13810000014");
        String sa = goLive(a), sb = goLive(b), sc = goLive(c), sd = goLive(d);
        gift(at(Calendar.APRIL, 10, 10), s4, d, sd, "50");
        gift(at(Calendar.MAY, 13, 10), s3, c, sc, "52");
        gift(at(Calendar.MAY, 14, 10), s4, d, sd, "49");
        gift(at(Calendar.MAY, 15, 9), s2, b, sb, "51");
        gift(at(Calendar.MAY, 15, 12), s1, a, sa, "9");
        // C goes offline, so its row's button reads 未开播 in the anchor test.
        api("Live.StopRoom", "uid", c.get("id").getAsString(), "token", c.get("token").getAsString(), "stream", sc);
    }

    @AfterClass
    public static void realTime() {
        // Sets the static clock back to 0, so the fixed dates end with this class.
        Backend.clock = 0;
    }

    private static View row(Phone phone, String list, int n) {
        RecyclerView rv = (RecyclerView) phone.find(list);
        // Scrolling alone leaves the holder unmade until a layout pass. Measuring the list at its
        // own size and laying it out here lets findViewHolderForAdapterPosition find row n.
        rv.scrollToPosition(n);
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        return rv.findViewHolderForAdapterPosition(n).itemView;
    }

    /** The nicknames of the list's rows, each with its popularity. */
    private static String rows(Phone phone, String list) {
        StringBuilder sb = new StringBuilder();
        int count = ((RecyclerView) phone.find(list)).getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            View row = row(phone, list, i);
            // For the day list this gives nick(b) + " 2000, " + nick(a) + " 1200".
            sb.append(i == 0 ? "" : ", ").append(text(row, R.id.paiming_item_nick)).append(" ").append(text(row, R.id.paiming_renqi));
        }
        return sb.toString();
    }

    private static String nick(JsonObject user) {
        return user.get("user_nicename").getAsString();
    }

    @Test
    public void anchorRankingByHourDayAndWeek() throws Exception {
        Phone phone = signedIn("13810000021");
        // Tab 1 is the ranking tab. Before ribang or zhoubang is tapped, it shows only s1's noon
        // gift to A, the one gift in that hour.
        phone.item("tabs", 1);
        assertTrue(phone.until(() -> ((RecyclerView) phone.find("list_zhubobang")).getAdapter().getItemCount() > 0));
        assertEquals(nick(a) + " 1200", rows(phone, "list_zhubobang"));
        phone.tap("ribang");
        // The whole day of the 15th adds B's gift from 9:00.
        assertTrue(phone.until(() -> rows(phone, "list_zhubobang").equals(nick(b) + " 2000, " + nick(a) + " 1200")));
        phone.tap("zhoubang");
        // The week from Monday the 13th adds C's 5000 from Monday and D's 10 from Tuesday. D's
        // 8888 from April stays out.
        assertTrue(phone.until(() -> rows(phone, "list_zhubobang").equals(
                nick(c) + " 5000, " + nick(b) + " 2000, " + nick(a) + " 1200, " + nick(d) + " 10")));

        // the first row is the large header; ranks 1-3 wear their badges, rank 4 its number
        assertTrue(row(phone, "list_zhubobang", 0).findViewById(R.id.paiming_first_bg) instanceof ImageView);
        assertFalse(row(phone, "list_zhubobang", 1).findViewById(R.id.paiming_first_bg) instanceof ImageView);
        int[] badges = {R.mipmap.ph_1, R.mipmap.ph_2, R.mipmap.ph_3};
        for (int i = 0; i < 3; i++) {
            View row = row(phone, "list_zhubobang", i);
            assertEquals("", text(row, R.id.paiming_item_rank));
            assertEquals(badges[i], shadowOf(row.findViewById(R.id.paiming_item_rank).getBackground()).getCreatedFromResId());
        }
        View fourth = row(phone, "list_zhubobang", 3);
        assertEquals("4", text(fourth, R.id.paiming_item_rank));
        assertNull(fourth.findViewById(R.id.paiming_item_rank).getBackground());
        // Row 1 (B, 2000) trails row 0 (C, 5000) by 5000 - 2000 = 3000.
        assertEquals("距上一名3000", text(row(phone, "list_zhubobang", 1), R.id.paiming_item_rankless));

        // C has stopped: "未开播" leads nowhere; B is live: "去打榜" opens B's room
        View stopped = row(phone, "list_zhubobang", 0);
        assertEquals("未开播", text(stopped, R.id.paiming_item_btn));
        stopped.findViewById(R.id.paiming_item_btn).performClick();
        phone.settle();
        assertTrue(phone.current() instanceof MainActivity);
        View second = row(phone, "list_zhubobang", 1);
        assertEquals("去打榜", text(second, R.id.paiming_item_btn));
        second.findViewById(R.id.paiming_item_btn).performClick();
        phone.settle();
        assertTrue(phone.current() instanceof LiveRoomActivity);
        // The room that opened is B's, as its anchor name shows.
        assertTrue(phone.until(() -> nick(b).equals(((TextView) phone.find("zhubo_name")).getText().toString())));
    }

    @Test
    public void aQuickTabSwitchShowsOnlyTheLastTabsRanking() throws Exception {
        Phone phone = signedIn("13810000023");
        phone.item("tabs", 1);
        assertTrue(phone.until(() -> rows(phone, "list_zhubobang").equals(nick(a) + " 1200")));
        RecyclerView.Adapter<?> list = ((RecyclerView) phone.find("list_zhubobang")).getAdapter();
        List<Integer> shown = new ArrayList<>();
        // Records the item count at each full refresh of the adapter, starting after the hour list
        // has shown.
        list.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                shown.add(list.getItemCount());
            }
        });
        // Both taps fall within one hold of the backend's lock, which the backend package's
        // helpers also take. So the week tab is tapped while the day's request may still be
        // unanswered, and a single recorded count of 4 means the day's answer never reached the
        // list.
        synchronized (backend) {
            phone.tap("ribang");
            phone.waitMs(200);
            phone.tap("zhoubang");
            phone.waitMs(200);
        }
        phone.waitMs(1000);
        // the week's four anchors alone, never the day's two
        assertEquals(Arrays.asList(4), shown);
        // The rows left on screen are the week's, in rank order.
        assertEquals(nick(c) + " 5000, " + nick(b) + " 2000, " + nick(a) + " 1200, " + nick(d) + " 10", rows(phone, "list_zhubobang"));
    }

    @Test
    public void sponsorRankingFollowsThroughTheServer() throws Exception {
        Phone phone = signedIn("13810000022");
        String me = MyUser.getUserId();
        // The user follows s3 through the API, so s3's row should show 已关注 from the server.
        api("User.SetAttent", "uid", me, "touid", s3.get("id").getAsString());
        phone.item("tabs", 1);
        // Tab 1 of paiming_tab is the sponsor list, and its first list here holds the two sponsors
        // of the 15th.
        phone.item("paiming_tab", 1);
        phone.waitMs(1000);
        assertTrue(phone.until(() -> rows(phone, "list_jinzhubang").equals(nick(s2) + " 2000, " + nick(s1) + " 1200")));
        phone.tap("zhoubang");
        assertTrue(phone.until(() -> rows(phone, "list_jinzhubang").equals(
                nick(s3) + " 5000, " + nick(s2) + " 2000, " + nick(s1) + " 1200, " + nick(s4) + " 10")));
        assertTrue(phone.until(() -> "已关注".equals(text(row(phone, "list_jinzhubang", 0), R.id.paiming_item_btn))));
        assertEquals("关注", text(row(phone, "list_jinzhubang", 1), R.id.paiming_item_btn));
        phone.tap("zongbang");
        // All time adds the April gift to s4: 8888 + 10 = 8898, which puts s4 first.
        assertTrue(phone.until(() -> rows(phone, "list_jinzhubang").equals(
                nick(s4) + " 8898, " + nick(s3) + " 5000, " + nick(s2) + " 2000, " + nick(s1) + " 1200")));

        // following s4 from its row, then unfollowing: the button shows what the server holds
        View button = row(phone, "list_jinzhubang", 0).findViewById(R.id.paiming_item_btn);
        // button is kept across both taps, and each label is checked against IsAttent on the
        // backend.
        String s4id = s4.get("id").getAsString();
        assertTrue(phone.until(() -> "关注".equals(((TextView) button).getText().toString())));
        button.performClick();
        assertTrue(phone.until(() -> "已关注".equals(((TextView) button).getText().toString())));
        assertEquals(1, api("User.IsAttent", "uid", me, "touid", s4id).get("isattent").getAsInt());
        // Waits over a second before the second tap on the same button.
        phone.waitMs(1100);
        button.performClick();
        assertTrue(phone.until(() -> "关注".equals(((TextView) button).getText().toString())));
        assertEquals(0, api("User.IsAttent", "uid", me, "touid", s4id).get("isattent").getAsInt());
    }
}
