/*
 * Drives the Me tab's profile screens on a simulated phone, with accounts and data prepared
 * through the server API before each walk. A personal page must show follows, fans, videos and a
 * live badge, follow and unfollow, and open the live room. The follows and fans lists change
 * follows, and the Me tab's counts are checked on return. The profile editor must save nickname,
 * sex, birthday, signature and a cropped avatar to the server, the stored user and each screen.
 * The Me tab's level badge must stay in sight and open the VIP screen and its charge records.
 */
package com.vellevik.xiaomai.main.me.activitys;

import static com.vellevik.xiaomai.main.me.activitys.SettingsJobsTest.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.vellevik.xiaomai.AppTest;
import com.vellevik.xiaomai.liveroom.ui.LiveRoomActivity;
import com.vellevik.xiaomai.login.bean.UserInfo;
import com.vellevik.xiaomai.main.MainActivity;
import com.vellevik.xiaomai.main.me.activitys.money.ChargeRecordActivity;
import com.vellevik.xiaomai.utils.MyUser;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;

import phone.Phone;

/**
 * Issue [me]: personal pages, follows and fans, the profile editor and the VIP screen, on the phone. uCrop crops
 * with real bitmaps, so these run in native graphics, as the phone does.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest extends AppTest {

    /** The rows of a list on the screen (-1 while it is not in sight, as during a page turn). */
    private static int count(Phone phone, String id) {
        // Uses the adapter's item count, not the laid-out children, so rows still off screen count
        // too; -1 keeps an absent list apart from an empty one.
        return phone.screen().contains(id) ? ((RecyclerView) phone.find(id)).getAdapter().getItemCount() : -1;
    }

    private static boolean follows(String uid, String touid) throws Exception {
        // Asks the server directly, so the result does not depend on what any screen shows.
        return api("User.IsAttent", "uid", uid, "touid", touid).get("isattent").getAsInt() == 1;
    }

    @Test
    public void personalPagesShowTheUserAndFollowAndOpenTheLiveRoom() throws Exception {
        Phone phone = signedIn("13500000001");
        UserInfo me = MyUser.getUserInfo();
        JsonObject anchor = account("13500000002");
        String token = anchor.get("token").getAsString();
        // The anchor follows me, so my fans count becomes 1 and the fans list has one row to tap.
        api("User.SetAttent", "uid", uid(anchor), "touid", me.id);
        // One published video, one like, and a live room with its chat group give the anchor's
        // video tabs one row each and a live badge.
        publish(uid(anchor), token, "a1");
        api("Video.AddLike", "uid", uid(anchor), "videoid", "1");
        api("Live.CreateRoom", "uid", uid(anchor), "token", token, "title", "来玩");
        String session = im("login", "identifier", uid(anchor), "userSig", anchor.get("sinapi").getAsString()).get("session").getAsString();
        im("group/create", "session", session, "groupId", uid(anchor), "name", uid(anchor));

        phone.item("tabs", 4);
        phone.tap("me_more");
        assertTrue(phone.until(() -> text(phone, "fans").equals("1")));
        assertEquals(me.user_nicename, text(phone, "title"));
        assertEquals("编辑资料", text(phone, "myBtn"));
        assertFalse(phone.screen().contains("is_live"));

        phone.tap("fans_click");
        assertTrue(phone.until(() -> phone.screen().contains("fans_head")));
        phone.tap("fans_head");
        // Waiting on both button and title makes sure the anchor's page, not my own, has loaded.
        assertTrue(phone.until(() -> text(phone, "myBtn").equals("关注") && text(phone, "title").equals(anchor.get("user_nicename").getAsString())));
        assertEquals("1", text(phone, "follows"));
        assertTrue(phone.until(() -> count(phone, "personal_video_list") == 1));
        phone.item("personal_tab", 1);
        assertTrue(phone.until(() -> count(phone, "like_video") == 1));

        phone.tap("myBtn");
        assertTrue(phone.until(() -> text(phone, "myBtn").equals("已关注")));
        assertTrue(follows(me.id, uid(anchor)));
        // The second tap, a second later, must undo the first follow both on screen and on the
        // server.
        phone.waitMs(1000);
        phone.tap("myBtn");
        assertTrue(phone.until(() -> text(phone, "myBtn").equals("关注")));
        assertFalse(follows(me.id, uid(anchor)));

        // The anchor's live badge opens the live room, whose header must show the anchor's ID.
        phone.tap("is_live");
        assertTrue(phone.current() instanceof LiveRoomActivity);
        assertTrue(phone.until(() -> ("ID:" + uid(anchor)).equals(text(phone, "zhubo_id"))));
    }

    @Test
    public void followsAndFansListsFollowAndUnfollowAndRefreshTheMeTab() throws Exception {
        Phone phone = signedIn("13500000003");
        UserInfo me = MyUser.getUserInfo();
        JsonObject fan = account("13500000004");
        JsonObject star = account("13500000005");
        api("User.SetAttent", "uid", uid(fan), "touid", me.id);
        api("User.SetAttent", "uid", me.id, "touid", uid(star));

        phone.item("tabs", 4);
        assertTrue(phone.until(() -> text(phone, "follows").equals("1") && text(phone, "fans").equals("1")));
        phone.tap("follows_click");
        assertEquals("关注列表", text(phone, "title"));
        assertTrue(phone.until(() -> shows(phone, "fans_follow", "已关注")));
        assertEquals(star.get("user_nicename").getAsString(), text(phone, "fans_nick"));
        phone.tap("fans_follow");
        assertTrue(phone.until(() -> shows(phone, "fans_follow", "关注")));
        assertFalse(follows(me.id, uid(star)));
        phone.back();
        // Back on the Me tab the counts are re-read: unfollowing the star drops follows from 1 to
        // 0.
        assertTrue(phone.until(() -> text(phone, "follows").equals("0")));

        phone.tap("fans_click");
        assertEquals("粉丝列表", text(phone, "title"));
        assertTrue(phone.until(() -> shows(phone, "fans_follow", "关注")));
        assertEquals(fan.get("user_nicename").getAsString(), text(phone, "fans_nick"));
        phone.tap("fans_follow");
        assertTrue(phone.until(() -> shows(phone, "fans_follow", "已关注")));
        assertTrue(follows(me.id, uid(fan)));
        phone.back();
        // Following the fan back raises follows from 0 to 1 again.
        assertTrue(phone.until(() -> text(phone, "follows").equals("1")));
    }

    /** A finger taps the wheel below its middle row: the wheel turns on by one, in frames. */
    private static void nextOnWheel(Phone phone, NumberPicker wheel) {
        // Touching at five sixths of the height lands below the middle row; the 30 steps of 20 ms
        // give the scroll 600 ms and call computeScroll by hand so the wheel moves between frames.
        long t = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() * 5 / 6f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        for (int i = 0; i < 30; i++) {
            phone.waitMs(20);
            wheel.computeScroll();
        }
    }

    @Test
    public void editProfileSavesToTheServerTheStoredUserAndTheScreens() throws Exception {
        // The picture is written before the editor opens, so the avatar picker can find it.
        picture("face.png", 64, 48);
        Phone phone = signedIn("13500000006");
        UserInfo me = MyUser.getUserInfo();
        phone.item("tabs", 4);
        phone.tap("me_more");
        phone.tap("myBtn");
        assertTrue(phone.current() instanceof EditUserInfoActivity);
        // An empty nickname must not save: no toast appears and the server keeps the old name.
        phone.type("username", "");
        int toasts = ShadowToast.shownToastCount();
        phone.tap("save");
        phone.waitMs(1000);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(me.user_nicename, api("User.GetUserHome", "uid", me.id, "touid", me.id).get("user_nicename").getAsString());

        phone.type("username", "小麦");
        phone.tap("nv");
        phone.tap("birth_day");
        // The found view is the picker's inner input field, so its parent is the NumberPicker to
        // turn by one.
        nextOnWheel(phone, (NumberPicker) phone.find("numberpicker_input").getParent());
        phone.tap("button1");
        assertEquals("1992-01-01", text(phone, "birth_day"));
        phone.tap("signature");
        phone.type("text_msg_input", "你好");
        phone.tap("text_msg_send");
        assertEquals("你好", text(phone, "signature"));
        // The avatar goes through uCrop; the half-second wait lets its screen lay out before the
        // crop action.
        phone.tap("edit_head");
        phone.item("list", 0);
        assertTrue(phone.current() instanceof UCropActivity);
        phone.waitMs(500);
        phone.tap("menu_crop");
        assertTrue(phone.until(() -> phone.current() instanceof EditUserInfoActivity));
        phone.tap("save");
        assertTrue(toast(phone, "资料修改成功"));

        JsonObject home = api("User.GetUserHome", "uid", me.id, "touid", me.id);
        assertEquals("小麦", home.get("user_nicename").getAsString());
        // Sex 2 is what the server stores after the nv button was chosen.
        assertEquals(2, home.get("sex").getAsInt());
        assertEquals("1992-01-01", home.get("birthday").getAsString());
        assertEquals("你好", home.get("signature").getAsString());
        String avatar = home.get("avatar").getAsString();
        // The source picture was 64 by 48, so a square image behind the URL shows the crop took
        // place before upload.
        assertTrue(avatar, avatar.startsWith(BASE + "cos/xiaomaizhibo-YOUR_APP_ID/Avatar/"));
        BufferedImage cropped = ImageIO.read(new URL(avatar));
        assertEquals(cropped.getWidth(), cropped.getHeight());
        // The stored user is updated as well as the server.
        assertEquals(avatar, MyUser.getUserInfo().avatar);
        assertEquals("小麦", MyUser.getUserInfo().user_nicename);

        // Each screen back along the stack must already show the new name and signature.
        phone.back();
        assertEquals("小麦", text(phone, "title"));
        assertEquals("你好", text(phone, "signature"));
        phone.back();
        assertEquals("小麦", text(phone, "me_nicks"));

        // the editor opens on the stored sex: a save of the nickname alone keeps 女
        phone.tap("me_more");
        phone.tap("myBtn");
        // The nv button starts checked because the editor reads the stored sex.
        assertTrue(((RadioButton) phone.find("nv")).isChecked());
        phone.type("username", "小麦子");
        phone.tap("save");
        assertTrue(phone.until(() -> "小麦子".equals(MyUser.getUserInfo().user_nicename)));
        assertEquals(2, api("User.GetUserHome", "uid", me.id, "touid", me.id).get("sex").getAsInt());

        // a new avatar's upload answers after the editor has gone
        phone.tap("edit_head");
        phone.item("list", 0);
        phone.waitMs(500);
        phone.tap("menu_crop");
        assertTrue(phone.until(() -> phone.current() instanceof EditUserInfoActivity));
        // The lock on backend is held across the tap and the back, so the server cannot answer in
        // between; the wait then lets that late answer arrive.
        synchronized (backend) {
            phone.tap("save");
            phone.back();
        }
        phone.waitMs(500);
    }

    @Test
    public void theMeTabsLevelOpensTheVipScreenAndItsChargeRecords() throws Exception {
        JsonObject me = account("13500000007");
        // The long nickname is set on the server before logging in, so the Me tab first lays out
        // with it.
        api("User.UpdateFields", "uid", uid(me), "token", me.get("token").getAsString(), "fields", "{\"user_nicename\":\"微信用户wxuser_012345678\"}");
        Phone phone = logIn("13500000007");
        phone.item("tabs", 4);
        // a long name leaves the level in sight
        View level = phone.find("me_level");
        // The level badge must have width and end within its parent's bounds.
        assertTrue(level.getWidth() > 0 && level.getRight() <= ((View) level.getParent()).getWidth());
        phone.tap("me_level");
        assertTrue(phone.current() instanceof VipActivity);
        phone.tap("charge_history");
        assertTrue(phone.current() instanceof ChargeRecordActivity);
        phone.back();
        // Back from the records, then the VIP screen's own back button, returns to the main
        // screen.
        phone.tap("navbar_back");
        assertTrue(phone.current() instanceof MainActivity);
    }
}
