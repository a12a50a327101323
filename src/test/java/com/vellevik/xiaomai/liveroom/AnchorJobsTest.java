/*
 * Drives the anchor's side of a live room in the app while other users act straight on the API and
 * the IM relay, then checks the screen, the backend and the relay. goLive brings each test to a
 * working room by sending push event 1002 to the pusher's listener. click presses room buttons and
 * settles, and pusher reads private pusher state by reflection to see that settings arrived. other
 * puts a second anchor on air with an IM group and a place in the PK pool, pk sends messages as
 * that anchor's app would, and messageFrom reads what the phone sends back. closeApp finishes
 * every open activity after each test.
 */
package com.vellevik.xiaomai.liveroom;

import static com.vellevik.xiaomai.liveroom.ViewerJobsTest.line;
import static com.vellevik.xiaomai.liveroom.ViewerJobsTest.said;
import static com.vellevik.xiaomai.liveroom.ViewerJobsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.rtmp.ITXLivePushListener;
import com.vellevik.xiaomai.AppTest;
import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.liveroom.ViewerJobsTest.User;
import com.vellevik.xiaomai.liveroom.ui.LiveRoomActivity;
import com.vellevik.xiaomai.liveroom.ui.StopLiveActivity;
import com.vellevik.xiaomai.main.MainActivity;
import com.vellevik.xiaomai.utils.MyUser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import phone.Phone;

/**
 * Issue [anchor]: the live room as the anchor, and PK, on the phone. The LiteAV stand-in refuses to push (no licence);
 * the jobs behind that check are reached by delivering push event 1002 to the pusher's listener. The anchor's bar
 * stays hidden after the refusal, so its buttons are pressed by their click handlers. The other anchor is an account
 * driven through the API and the IM relay (C2C messages in the envelopes MLVBLiveRoomImpl builds).
 */
public class AnchorJobsTest extends AppTest {
    private Phone phone;
    private LiveRoomActivity room;
    /**
     * Set by other(); closeApp stops this anchor's room when it is set.
     */
    private User other;
    /**
     * Play URL of the other anchor's room, sent as accelerateURL in every pk message.
     */
    private String otherPlay;

    @After
    public void closeApp() throws Exception {
        // Finishing the top activity and settling brings the next one forward; the loop ends once
        // no activity is left.
        while (phone != null && phone.current() != null) {
            phone.current().finish();
            phone.settle();
        }
        // call instead of api, so a stop that fails does not fail a test that has already passed.
        if (other != null) call("Live.StopRoom", "uid", other.id, "token", other.token, "stream", other.stream);
    }

    /** From the centre tab: the create-room dialog, Live.CreateRoom, the refused push; then push event 1002. */
    private void goLive(String title, String password) {
        phone.item("tabs", 2);
        phone.tap("pub_live");
        phone.type("create_room_title", title);
        phone.type("create_room_password", password);
        phone.tap("create_room_start");
        room = (LiveRoomActivity) phone.current();
        // The room opens with the push refused, and chat stays disabled until event 1002 arrives.
        assertTrue(phone.until(() -> said(room, "[LiveRoom] 推流失败[license 校验失败]")));
        assertFalse(room.findViewById(R.id.rtmproom_chat_btn).isEnabled());
        // The chat button turning enabled is the sign that the room has handled the event.
        ITXLivePushListener listener = ((MLVBLiveRoomImpl) MLVBLiveRoomImpl.mInstance).mTXLivePushListener;
        listener.onPushEvent(1002, new Bundle());
        assertTrue(phone.until(() -> room.findViewById(R.id.rtmproom_chat_btn).isEnabled()));
    }

    private void click(int id) {
        room.findViewById(id).performClick();
        // settle lets the looper run what the click started before the next step.
        phone.settle();
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only in the object's own class, so the name must be declared
        // there and not in a superclass.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static Object pusher(String name) throws Exception {
        return field(((MLVBLiveRoomImpl) MLVBLiveRoomImpl.mInstance).mTXLivePusher, name);
    }

    /** Another anchor on air, in the PK pool. */
    private User other(String number) throws Exception {
        User u = user(number);
        // Its answer gives the stream name that closeApp uses for StopRoom and the play URL that
        // the pk messages carry.
        JsonObject room = api("Live.CreateRoom", "uid", u.id, "token", u.token, "user_nicename", u.name, "avatar", "",
                "avatar_thumb", "", "title", "对手", "type", "0");
        u.stream = room.get("stream").getAsString();
        otherPlay = room.get("play").getAsString();
        // The IM group has the anchor's id as its group id, the same form the tests use to join
        // the phone's room.
        im("group/create", "session", u.session, "groupId", u.id, "name", u.id);
        // Joining the PK pool is what puts this anchor in the phone's PK list.
        api("User.UserPkApplyAdd", "uid", u.id, "token", u.token);
        return other = u;
    }

    /** A PK message from that anchor's app: {"cmd":"pk","data":{..}} as a C2C custom element. */
    private void pk(User from, String to, String... kv) throws Exception {
        JsonObject data = new JsonObject();
        data.addProperty("roomID", from.id);
        data.addProperty("userID", from.id);
        data.addProperty("userName", from.name);
        data.addProperty("accelerateURL", otherPlay);
        // The timestamp is the sending time in milliseconds; kv adds fields such as type, action,
        // result and pkTime, and a key that is already set is overwritten.
        data.addProperty("timestamp", System.currentTimeMillis());
        for (int i = 0; i < kv.length; i += 2) data.addProperty(kv[i], kv[i + 1]);
        JsonObject cmd = new JsonObject();
        cmd.addProperty("cmd", "pk");
        cmd.add("data", data);
        JsonObject elem = new JsonObject();
        elem.addProperty("type", "custom");
        // The command travels as a JSON string inside the element's data, so it is encoded twice;
        // this is why the tests look for action with backslash-escaped quotes in relayed messages.
        elem.addProperty("data", cmd.toString());
        JsonArray elems = new JsonArray();
        elems.add(elem);
        im("send", "session", from.session, "to", to, "elems", elems.toString());
    }

    /** The PK dialog's list, and its button for the first anchor in it: the confirm dialog. */
    private void pickFromPkList() {
        phone.waitMs(1000);
        click(R.id.rtmproom_pk_btn);
        phone.tap("pk_mode_select");
        // item_user_btn appears only once the list from the server has rows.
        assertTrue(phone.until(() -> phone.screen().contains("item_user_btn")));
        phone.tap("item_user_btn");
    }

    @Test
    public void goLiveBehindTheLicenceCheck() throws Exception {
        User viewer = user("13800000101");
        phone = signedIn("13800000102");
        String me = MyUser.getUserId();
        phone.item("tabs", 2);
        phone.tap("pub_live");
        // Cancelling the dialog leaves the user on MainActivity with no room created.
        phone.tap("create_room_cancel");
        assertTrue(phone.current() instanceof MainActivity);

        goLive("今晚唱歌", "abc");
        String hot = call("Home.GetHot").toString();
        // Home.GetHot must list the new room with its title and with the password as type_val.
        assertTrue(hot, hot.contains("\"uid\":\"" + me + "\"") && hot.contains("今晚唱歌") && hot.contains("\"type_val\":\"abc\""));
        // The viewer joins the room's IM group, so it receives what the anchor sends there.
        im("group/join", "session", viewer.session, "groupId", me);
        click(R.id.rtmproom_chat_btn);
        phone.type("text_msg_input", "欢迎大家");
        phone.tap("text_msg_send");
        assertTrue(phone.until(() -> said(room, "用户0102:", "欢迎大家")));
        // The relay must also deliver the anchor's message to the viewer's session.
        assertTrue(messageFrom(viewer.session, me).toString().contains("欢迎大家"));
    }

    @Test
    public void beautyCameraMirrorAndMicReachThePusher() throws Exception {
        phone = signedIn("13800000111");
        goLive("", "");
        click(R.id.rtmproom_beauty_btn);
        assertEquals(View.VISIBLE, room.mBeautyPannelView.getVisibility());
        SeekBar smoothing = (SeekBar) ((ViewGroup) room.mBeautyPannelView.getChildAt(0)).getChildAt(1);
        // Two key presses raise the smoothing bar; the pusher must then hold 7, the same value the
        // bar reads after the next live starts.
        for (int i = 0; i < 2; i++) smoothing.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(7, pusher("mBeautyLevel"));
        click(R.id.rtmproom_beauty_btn);
        // A second press hides the panel again, as INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, room.mBeautyPannelView.getVisibility());

        // The camera flag is compared before and after, so the test holds whichever camera the
        // room starts with.
        Object front = field(pusher("mConfig"), "mFrontCamera");
        click(R.id.rtmproom_camera_switcher_btn);
        assertNotEquals(front, field(pusher("mConfig"), "mFrontCamera"));
        click(R.id.rtmproom_mirr_btn);
        click(R.id.rtmproom_mute_btn);
        // Each button was pressed once, so both flags must now be true.
        assertEquals(true, pusher("mMirror"));
        assertEquals(true, pusher("mMute"));

        // the beauty levels are kept for the next live
        phone.back();
        // button1 confirms leaving the room; the next back leaves the totals page and returns to
        // MainActivity.
        phone.tap("button1");
        phone.back();
        goLive("", "");
        assertEquals(7, ((SeekBar) ((ViewGroup) room.mBeautyPannelView.getChildAt(0)).getChildAt(1)).getProgress());
        assertEquals(7, pusher("mBeautyLevel"));
    }

    @Test
    public void muteAndKickAViewerFromTheirCard() throws Exception {
        User viewer = user("13800000121");
        phone = signedIn("13800000122");
        goLive("", "");
        String me = MyUser.getUserId();
        api("Live.EnterRoom", "uid", viewer.id, "token", viewer.token, "liveuid", me, "stream", room.getLiveRoom().getStream());
        im("group/join", "session", viewer.session, "groupId", me);
        im("send", "session", viewer.session, "groupId", me, "elems", ViewerJobsTest.words("主播好"));
        assertTrue(phone.until(() -> said(room, viewer.name + ":", "主播好")));

        // Tapping the viewer's chat line opens their card; line finds that line's position in the
        // chat list.
        phone.item("chat_list_view", line(room, viewer.name + ":", "主播好"));
        assertTrue(phone.until(() -> phone.dialog() != null && text(phone, "personal_id").equals("ID:" + viewer.id)));
        assertEquals("禁言", text(phone, "personal_leftbtn"));
        phone.tap("personal_leftbtn");
        assertTrue(said(room, viewer.id + " 已禁言"));
        String send = "{\"session\":\"" + viewer.session + "\",\"groupId\":\"" + me + "\",\"elems\":" + ViewerJobsTest.words("还在吗") + "}";
        // The mute reaches the relay asynchronously, so the send is retried until the relay
        // refuses it with 10017; http is used because im would require code 0.
        assertTrue(phone.until(() -> {
            try {
                return http(BASE + "im/send", send).get("code").getAsInt() == 10017;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));

        phone.waitMs(1000);
        phone.item("chat_list_view", line(room, viewer.name + ":", "主播好"));
        assertTrue(phone.until(() -> phone.dialog() != null && text(phone, "personal_rightbtn").equals("踢人")));
        phone.tap("personal_rightbtn");
        assertTrue(phone.until(() -> said(room, viewer.id, "已被踢出直播间")));
        // After the kick the server refuses the viewer's return with code 1006; call is used
        // because it does not require success.
        assertEquals(1006, call("Live.EnterRoom", "uid", viewer.id, "token", viewer.token, "liveuid", me, "stream", "").get("code").getAsInt());
    }

    @Test
    public void aPkRequestIsRejectedOrUnanswered() throws Exception {
        User other = other("13800000131");
        phone = signedIn("13800000132");
        goLive("", "");
        String me = MyUser.getUserId();

        // join the pool, then pick the other anchor from the list and a length
        click(R.id.rtmproom_pk_btn);
        phone.tap("pk_mode_select");
        phone.item("tabs", 1);
        phone.tap("apply_pk");
        assertTrue(phone.until(() -> "已加入PK列表，等待其他主播邀请".equals(ShadowToast.getTextOfLatestToast())));
        // The pool list seen by the other anchor must now include this anchor's uid.
        assertTrue(call("User.UserPkApplyList", "uid", other.id, "token", other.token).toString().contains("\"uid\":\"" + me + "\""));
        phone.back();
        pickFromPkList();
        assertTrue(phone.until(() -> text(phone, "pk_id").equals("ID:" + other.id)));
        phone.tap("pk_time_10");
        phone.tap("pk_ok");
        assertTrue(said(room, "PK请求已发出，等待对方接受..."));
        String request = messageFrom(other.session, me).toString();
        // The request arrives as escaped JSON inside a custom element, hence the backslashed
        // quotes; pkTime carries the option picked in the dialog.
        assertTrue(request, request.contains("\\\"action\\\":\\\"start\\\"") && request.contains("\\\"pkTime\\\":10"));

        // A rejection carries a reason, which the room shows as it is.
        pk(other, me, "type", "response", "result", "reject", "reason", "主播正忙");
        assertTrue(phone.until(() -> said(room, "主播正忙")));

        pickFromPkList();
        phone.tap("pk_ok");
        // This time no answer is sent; idleFor moves the looper's clock ten seconds ahead without
        // waiting, which runs the room's timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(said(room, "PK请求超时，对方没有做出回应"));
    }

    @Test
    public void thePkConfirmAfterARotation() throws Exception {
        other("13800000171");
        phone = signedIn("13800000172");
        goLive("", "");
        pickFromPkList();
        assertTrue(phone.until(() -> text(phone, "pk_id").startsWith("ID:")));

        // recreate rebuilds the activity as a rotation would, while the PK confirm dialog is still
        // open.
        room.recreate();
        phone.settle();
        // the re-created room asks to start the live again, over the confirm left from before
        phone.tap("create_room_start");
        phone.tap("pk_ok");
        phone.waitMs(1000);
        // Once the confirm has been pressed in the re-created room, no dialog may remain.
        assertEquals(null, phone.dialog());
    }

    @Test
    public void aPkIsPlayedAndEitherAnchorEndsIt() throws Exception {
        User other = other("13800000141");
        User fan = user("13800000142");
        backend.setCoins(fan.id, 100);
        phone = signedIn("13800000143");
        goLive("", "");
        String me = MyUser.getUserId();

        pickFromPkList();
        phone.tap("pk_ok");
        // The request must reach the other anchor before its accept is sent back.
        messageFrom(other.session, me);
        pk(other, me, "type", "response", "result", "accept", "reason", "");
        assertTrue(phone.until(() -> said(room, "对方接受了您的PK请求，开始PK")));
        // split screen: the other's stream plays (its loading picture goes once play begins)
        assertTrue(phone.until(() -> phone.find("video_view_pk").isShown() && room.findViewById(R.id.loading_background_pk).getVisibility() == View.GONE));
        phone.tap("live_pk_btn");
        // The countdown is checked by its prefix: 4:5 matches 4:59 down to 4:50, a PK of five
        // minutes that has just begun.
        assertTrue(phone.until(() -> phone.screen().contains("pk_time [AppCompatTextView] 4:5")));
        api("Live.SendGift", "uid", fan.id, "token", fan.token, "stream", room.getLiveRoom().getStream(), "liveuid", me, "giftid", "22", "giftcount", "1");
        // The gift was sent to this anchor's stream, so only this side's score rises and the other
        // side stays at 0.
        assertTrue(phone.until(() -> text(phone, "pk_one").equals("我方52") && text(phone, "pk_two").equals("0对方")));

        // this anchor ends it: the server's PK and the other's split screen end
        phone.waitMs(1000);
        click(R.id.rtmproom_pk_btn);
        assertTrue(phone.until(() -> room.findViewById(R.id.pk_view).getVisibility() == View.GONE));
        // The other anchor must get a message whose action is stop.
        assertTrue(messageFrom(other.session, me).toString().contains("\\\"action\\\":\\\"stop\\\""));

        // the other anchor asks, this one accepts; the other ends it
        pk(other, me, "type", "request", "action", "start", "pkTime", "3");
        assertTrue(phone.until(() -> phone.dialog() != null && phone.screen().contains(other.name + " 向您发起PK - PK时长 3 分钟")));
        phone.tap("button1");
        assertTrue(messageFrom(other.session, me).toString().contains("\\\"result\\\":\\\"accept\\\""));
        // The server's PK is started and ended by direct API calls here; with pkTime 3 the
        // countdown begins at 2:59, so it is matched by 2:5.
        api("User.UserPkStart", "uidone", other.id, "uidtwo", me, "time", "3");
        assertTrue(phone.until(() -> phone.screen().contains("pk_time [AppCompatTextView] 2:5")));
        pk(other, me, "type", "request", "action", "stop");
        api("User.UserPkEnd", "uidone", other.id, "uidtwo", me, "time", "3");
        assertTrue(phone.until(() -> room.findViewById(R.id.pk_view).getVisibility() == View.GONE));
        ConstraintLayout.LayoutParams push = (ConstraintLayout.LayoutParams) room.findViewById(R.id.frame_layout_push).getLayoutParams();
        // After the PK the push view's rightToLeft constraint is unset again, so it no longer
        // shares the screen.
        assertEquals(ConstraintLayout.LayoutParams.UNSET, push.rightToLeft);

        // a third anchor asks later, this one accepts and ends it: the stop goes to the third
        User third = user("13800000144");
        pk(third, me, "type", "request", "action", "start", "pkTime", "3");
        assertTrue(phone.until(() -> phone.dialog() != null && phone.screen().contains(third.name + " 向您发起PK")));
        phone.tap("button1");
        // The third anchor's accept reply is read off first, so the next messageFrom returns the
        // stop.
        messageFrom(third.session, me);
        phone.waitMs(1000);
        click(R.id.rtmproom_pk_btn);
        assertTrue(messageFrom(third.session, me).toString().contains("\\\"action\\\":\\\"stop\\\""));
    }

    @Test
    public void endTheLiveAndSeeItsTotals() throws Exception {
        User fan = user("13800000151");
        // 100 coins are enough for the fan to send the gift below.
        backend.setCoins(fan.id, 100);
        phone = signedIn("13800000152");
        goLive("", "");
        String me = MyUser.getUserId(), stream = room.getLiveRoom().getStream();
        api("Live.EnterRoom", "uid", fan.id, "token", fan.token, "liveuid", me, "stream", stream);
        api("Live.SendGift", "uid", fan.id, "token", fan.token, "stream", stream, "liveuid", me, "giftid", "45", "giftcount", "1");

        phone.back();
        assertTrue(phone.screen().contains("确定要退出直播间吗?"));
        phone.tap("button1");
        // The totals page must show the gift and the one viewer who entered; the time must match a
        // live of less than a minute.
        assertTrue(phone.until(() -> phone.current() instanceof StopLiveActivity && text(phone, "live_gift").equals("66")));
        assertEquals("1", text(phone, "live_audience"));
        assertTrue(text(phone, "live_time").matches("00:00:\\d\\d"));
        // Ending the live must remove the room from the hot list.
        assertFalse(call("Home.GetHot").toString().contains("\"uid\":\"" + me + "\""));
        phone.tap("live_gohome");
        assertTrue(phone.current() instanceof MainActivity);
    }

    @Test
    public void leaveTheTotalsBeforeTheyArrive() throws Exception {
        phone = signedIn("13800000161");
        goLive("", "");
        phone.back();
        // the totals land after the page has gone
        synchronized (backend) {
            phone.tap("button1");
            assertTrue(phone.current() instanceof StopLiveActivity);
            phone.back();
        }
        phone.waitMs(1000);
        // The late answer must not bring the totals page back; the phone stays on MainActivity.
        assertTrue(phone.current() instanceof MainActivity);
    }
}
