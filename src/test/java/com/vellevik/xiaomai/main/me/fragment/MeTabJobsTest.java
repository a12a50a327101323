package com.vellevik.xiaomai.main.me.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.vellevik.xiaomai.AppTest;
import com.vellevik.xiaomai.MyApp;
import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.login.bean.UserInfo;
import com.vellevik.xiaomai.main.me.activitys.PersonalPageActivity;
import com.vellevik.xiaomai.utils.MyUser;
import com.vellevik.xiaomai.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import phone.Phone;

/** Issue [me]: the Me tab, the invitation and the past lives, on the phone. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeTabJobsTest extends AppTest {

    @Test
    public void meTabShowsTheStoredUserThenTheServersCountsAndVideos() throws Exception {
        // Logs in through the login screen, so MyUser holds the account that the next line reads.
        Phone phone = signedIn("13600000001");
        UserInfo me = MyUser.getUserInfo();
        // Tab 4 is the Me tab. The name, ID and level are checked against the stored user at once,
        // before anything from the server is awaited.
        phone.item("tabs", 4);
        assertEquals(me.user_nicename, text(phone, "me_nicks"));
        assertEquals("ID:" + me.id, text(phone, "me_id"));
        assertEquals("VIP1", text(phone, "me_level"));
        // A new account has no videos, so the grid's empty view shows.
        assertTrue(phone.until(() -> phone.find("my_video_empty").isShown()));

        JsonObject fan = account("13600000002");
        api("User.SetAttent", "uid", fan.get("id").getAsString(), "touid", me.id);
        for (int i = 1; i <= 5; i++) publish(me.id, me.token, "v" + i);
        // The follow and the uploads reach the tab through a pull on refreshLayout.
        drag(phone, "refreshLayout", 0, 0.5f);
        assertTrue(phone.until(() -> text(phone, "fans").equals("1")));
        assertEquals("0", text(phone, "follows"));
        // Five videos were published, but the grid is expected to hold four of them.
        assertEquals(4, ((GridView) phone.find("my_video")).getCount());
        assertFalse(phone.screen().contains("my_video_empty"));
    }

    @Test
    public void inviteHandsThePageToWeChatForAChatOrTheTimeline() throws Exception {
        List<BaseResp> answers = new ArrayList<>();
        // Collects every answer WeChat gives, in the order they arrive.
        IWXAPIEventHandler handler = new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
            }

            @Override
            public void onResp(BaseResp resp) {
                answers.add(resp);
            }
        };
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle b) {
                // WeChat's answer comes back as a WXEntryActivity. Handing that activity's intent
                // to the app's API object passes the answer on to the handler above.
                if (a instanceof WXEntryActivity) MyApp.getWxapi().handleIntent(a.getIntent(), handler);
            }
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) {}
        });
        Phone phone = signedIn("13600000003");
        phone.item("tabs", 4);
        // share2hy and share2pyq are the dialog's two targets, a chat and the timeline. Each tap
        // must close the dialog, and the second invite must open it again.
        for (String target : new String[]{"share2hy", "share2pyq"}) {
            phone.tap("me_invite");
            assertTrue(phone.dialog() != null);
            phone.tap(target);
            assertTrue(phone.dialog() == null);
            phone.waitMs(1000);
        }
        // Expects one OK SendMessageToWX answer for each share.
        assertEquals(2, answers.size());
        for (BaseResp answer : answers) {
            assertTrue(answer instanceof SendMessageToWX.Resp);
            assertEquals(BaseResp.ErrCode.ERR_OK, answer.errCode);
        }
    }

    @Test
    public void thePersonalPagesLiveTabListsTheUsersPastLives() throws Exception {
        Phone phone = signedIn("13600000004");
        UserInfo me = MyUser.getUserInfo();
        JsonObject viewer = account("13600000005");
        // The anchor goes live, one viewer enters and the anchor stops, which leaves one past
        // show.
        String stream = api("Live.CreateRoom", "uid", me.id, "token", me.token, "title", "晚安").get("stream").getAsString();
        api("Live.EnterRoom", "uid", viewer.get("id").getAsString(), "token", viewer.get("token").getAsString(),
                "liveuid", me.id, "stream", stream);
        api("Live.StopRoom", "uid", me.id, "token", me.token, "stream", stream);

        phone.item("tabs", 4);
        phone.tap("me_more");
        // me_more opens the personal page, and its live list is filled from the server.
        PersonalPageActivity page = (PersonalPageActivity) phone.current();
        assertTrue(phone.until(() -> page.getLiveList().size() == 1));
        phone.item("personal_tab", 2);
        assertTrue(phone.until(() -> phone.screen().contains("live_list_history")));
        assertEquals(1, ((ListView) phone.find("live_list_history")).getCount());
        // One viewer entered, so the row reads that one person watched. shichang holds the show's
        // start time as the page received it.
        assertEquals("1人观看", text(phone, "guankan"));
        assertEquals(page.getLiveList().get(0).datestarttime, text(phone, "shichang"));
    }
}
