/*
 * Robolectric tests that drive the live room as a signed-in viewer through a Phone, while anchors
 * and other viewers are separate accounts made straight on the backend's API and IM relay. Each
 * test first sets up the remote side with user() or anchor() and only then signs the viewer in,
 * because tapRoom waits for the room to appear in the home list. The test then watches the room's
 * activity, chat list and dialogs, and checks what the relay holds with members() or messageFrom.
 * closeApp tears down after every test, using the shared phone and anchors fields.
 */
package com.vellevik.xiaomai.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vellevik.xiaomai.AppTest;
import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.liveroom.adapter.LiveRoomMsgListAdapter;
import com.vellevik.xiaomai.liveroom.roomutil.commondef.EnterRoomParam;
import com.vellevik.xiaomai.liveroom.roomutil.misc.HintDialog;
import com.vellevik.xiaomai.liveroom.ui.LiveRoomActivity;
import com.vellevik.xiaomai.liveroom.ui.guard.BuyGuardActivity;
import com.vellevik.xiaomai.main.MainActivity;
import com.vellevik.xiaomai.main.me.activitys.PersonalPageActivity;
import com.vellevik.xiaomai.utils.MyUser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import phone.Phone;
import pl.droidsonroids.gif.GifDrawable;

/** Issue [viewer]: the live room as a viewer on the phone; anchors and other viewers are accounts on the backend's API and IM relay. */
public class ViewerJobsTest extends AppTest {
    /**
     * Set by tapRoom or signedIn. It stays null in a test that fails before signing in, which
     * closeApp checks for.
     */
    protected Phone phone;
    /**
     * Every anchor() call appends here, so closeApp can stop each room it opened. JUnit makes a
     * new instance for each test, so the list starts empty every time.
     */
    protected final List<User> anchors = new ArrayList<>();

    /** Another account, with its own IM session on the relay (as its app logs in). */
    protected static class User {
        /**
         * session is the IM login used for every later im call as this account. stream is only set
         * by anchor() and stays null for a plain user().
         */
        public String id, token, name, session, stream;
    }

    /**
     * Reads id, token and nickname from the account, then logs the account into IM with its sinapi
     * value as userSig. The returned session acts for this user on the relay, like its own app
     * would.
     */
    protected static User user(String number) throws Exception {
        JsonObject a = account(number);
        User u = new User();
        u.id = a.get("id").getAsString();
        u.token = a.get("token").getAsString();
        u.name = a.get("user_nicename").getAsString();
        u.session = im("login", "identifier", u.id, "userSig", a.get("sinapi").getAsString()).get("session").getAsString();
        return u;
    }

    /** An anchor on air: its room (Live.CreateRoom) and its IM group, as its app makes them. */
    protected User anchor(String number, String password) throws Exception {
        User a = user(number);
        // type_val carries the room password. An empty string makes an open room; "abc" makes the
        // locked room in enterARoomFromTheLiveList.
        a.stream = api("Live.CreateRoom", "uid", a.id, "token", a.token, "user_nicename", a.name, "avatar", "", "avatar_thumb", "",
                "title", "直播", "type", "0", "type_val", password).get("stream").getAsString();
        // The IM group id is the anchor's id. inRoom compares getRoomId with that id, and
        // members() queries the same group.
        im("group/create", "session", a.session, "groupId", a.id, "name", a.id);
        // Registered only after both the room and the group exist.
        anchors.add(a);
        return a;
    }

    @After
    public void closeApp() throws Exception {
        // Finishes the top activity and settles, again and again, so the next current() is the
        // activity underneath. It stops once no activity is left.
        while (phone != null && phone.current() != null) {
            phone.current().finish();
            phone.settle();
        }
        // Runs after the phone is closed, so the viewer has already left before the rooms stop.
        for (User a : anchors) call("Live.StopRoom", "uid", a.id, "token", a.token, "stream", a.stream);
    }

    /** The viewer signs in and taps row `row` of the home page's live list. */
    private void tapRoom(String viewer, int row) throws Exception {
        phone = signedIn(viewer);
        // Index 1 of the tab bar is the home tab these tests browse. The 500 ms pause gives the
        // list time to start loading.
        phone.item("home_tab", 1);
        phone.waitMs(500);
        RecyclerView rooms = (RecyclerView) phone.find("live_rooms");
        // Waits until the row exists (count > row) before tapping it. For row 1 at least two rooms
        // must be listed.
        assertTrue(phone.until(() -> rooms.getAdapter().getItemCount() > row));
        phone.item("live_rooms", row);
    }

    /** The room, once its chat is open. */
    private LiveRoomActivity inRoom(String roomId) {
        // All three must hold together: a LiveRoomActivity is on top, it shows the expected room,
        // and the send button is enabled. The enabled button is the sign that the chat is open, so
        // a test may type straight after this returns.
        assertTrue(phone.until(() -> phone.current() instanceof LiveRoomActivity
                && roomId.equals(((LiveRoomActivity) phone.current()).getRoomId()) && phone.find("live_send_msg").isEnabled()));
        return (LiveRoomActivity) phone.current();
    }

    /**
     * Opens the input, types and sends, with no wait. Callers poll with until for the result.
     */
    private void say(String line) {
        phone.tap("live_send_msg");
        phone.type("text_msg_input", line);
        phone.tap("text_msg_send");
    }

    /** Whether a chat line of the room, as its list shows it (guard badge in brackets), holds all the parts. */
    protected static boolean said(LiveRoomActivity room, String... parts) {
        return line(room, parts) >= 0;
    }

    /** The first chat line that holds all the parts, or -1. */
    protected static int line(LiveRoomActivity room, String... parts) {
        // Reads the adapter's data, not the views on screen, so rows scrolled out of sight are
        // checked too.
        LiveRoomMsgListAdapter adapter = (LiveRoomMsgListAdapter) room.mChatListView.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is created and bound for every row, so no state from an earlier row
            // carries over.
            LiveRoomMsgListAdapter.LiveRoomMsgHolder holder = adapter.onCreateViewHolder(room.mChatListView, 0);
            adapter.onBindViewHolder(holder, i);
            // Fires layout listeners on the badge's view tree before its visibility is read, so
            // any visibility decided at layout time is already applied.
            holder.live_guard.getViewTreeObserver().dispatchOnGlobalLayout();
            // For example, content "A: hi" with a visible badge named X gives "A: hi[X]". With the
            // badge hidden it gives just "A: hi".
            String text = holder.tv_liveroom_msg_content.getText().toString()
                    + (holder.live_guard.getVisibility() == View.VISIBLE ? "[" + holder.live_guard_name.getText() + "]" : "");
            boolean all = true;
            // Each part must be contained. With no parts, the first row matches, and an empty list
            // still gives -1.
            for (String part : parts) all &= text.contains(part);
            if (all) return i;
        }
        return -1;
    }

    /** The members of an anchor's IM group, as the relay holds them. */
    protected static String members(User anchor) {
        try {
            // The member list is turned into its JSON text. Callers look for the id inside quotes
            // so that one id cannot match inside a longer one. The checked exception is wrapped so
            // the method can be used inside until lambdas.
            return im("group/members", "session", anchor.session, "groupId", anchor.id).get("members").toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected static String words(String text) {
        // Builds the relay's elems array with a single text element. The text goes in as is, so it
        // must hold no quote or backslash.
        return "[{\"type\":\"text\",\"text\":\"" + text + "\"}]";
    }

    @Test
    public void enterARoomFromTheLiveList() throws Exception {
        // The open room is created first and the locked one second, so the locked room is row 0
        // and the open one is row 1.
        User anchor = anchor("13800000001", "");
        User locked = anchor("13800000002", "abc");
        tapRoom("13800000003", 0);

        // the newest room is locked: a wrong password keeps it closed
        phone.type("room_password", "abd");
        phone.tap("button1");
        // A wrong password leaves the viewer on the home page, with the error set on the password
        // field.
        assertTrue(phone.current() instanceof MainActivity);
        assertEquals("密码错误", ((TextView) phone.find("room_password")).getError().toString());
        // Upper case "ABC" opens the room made with "abc", so the test expects the password check
        // to ignore case.
        phone.type("room_password", "ABC");
        phone.tap("button1");
        inRoom(locked.id);
        // Back shows the leave dialog, and button1 confirms it, which returns to the home list.
        phone.back();
        phone.tap("button1");

        // a second later, as a user would (a recycled row within a second of its last tap is a double tap)
        phone.waitMs(1000);
        phone.item("live_rooms", 1);
        LiveRoomActivity room = inRoom(anchor.id);
        assertTrue(phone.until(() -> text(phone, "zhubo_name").equals(anchor.name)));
        assertEquals("ID:" + anchor.id, text(phone, "zhubo_id"));
        assertTrue(said(room, "欢迎来到直播间【" + anchor.id + "】"));
        // The first player in the room's queue must be playing, which shows the anchor's stream
        // really started.
        assertTrue(((MLVBLiveRoomImpl) room.getLiveRoom()).playerQue.peek().isPlaying());
        // The viewer's id, in quotes, in the relay's member list shows the app joined the anchor's
        // IM group.
        assertTrue(members(anchor).contains("\"" + MyUser.getUserId() + "\""));
        assertEquals(View.VISIBLE, phone.find("live_gift_btn").getVisibility());
    }

    @Test
    public void chatInTheRoom() throws Exception {
        User anchor = anchor("13800000011", "");
        User guard = user("13800000012");
        // 300 coins is exactly the price of guard level 1, which buyAGuard shows as 300.
        backend.setCoins(guard.id, 300);
        api("Live.BuyGuard", "uid", guard.id, "token", guard.token, "liveuid", anchor.id, "vipid", "1", "length", "30");
        im("group/join", "session", guard.session, "groupId", anchor.id);
        tapRoom("13800000013", 0);
        LiveRoomActivity room = inRoom(anchor.id);

        // Chat lines sent straight to the relay by other accounts must reach the viewer's list.
        im("send", "session", anchor.session, "groupId", anchor.id, "elems", words("大家好"));
        assertTrue(phone.until(() -> said(room, anchor.name + ":", "大家好")));
        im("send", "session", guard.session, "groupId", anchor.id, "elems", words("守护到"));
        // The guard's line carries the level-1 badge name in brackets, as line() builds it.
        assertTrue(phone.until(() -> said(room, guard.name + ":", "守护到", "[游侠]")));

        // an empty line is not sent: the input stays open
        say("   ");
        // Types into the input that stayed open after the blank send.
        phone.type("text_msg_input", "主播好");
        phone.tap("text_msg_send");
        assertTrue(phone.until(() -> said(room, "用户0013:", "主播好")));
        // The viewer's first line is the one holding the text, so the blank send added no line.
        assertEquals(line(room, "用户0013:"), line(room, "用户0013:", "主播好"));
        // The anchor's session must have received the message, with the viewer's nickname inside
        // its elems.
        String got = messageFrom(anchor.session, MyUser.getUserId()).get("elems").toString();
        assertTrue(got, got.contains("主播好") && got.contains("用户0013"));

        // Mutes the viewer for 60 seconds, so the next send shows the muted notice and does not
        // post.
        im("group/mute", "session", anchor.session, "groupId", anchor.id, "identifier", MyUser.getUserId(), "seconds", "60");
        say("还在吗");
        assertTrue(phone.until(() -> said(room, "您已被禁言")));
    }

    @Test
    public void theAudienceComesAndGoes() throws Exception {
        User anchor = anchor("13800000021", "");
        User other = user("13800000022");
        User third = user("13800000024");
        backend.setCoins(other.id, 800);
        // Level 2 costs 800, the same as the coins set just above.
        api("Live.BuyGuard", "uid", other.id, "token", other.token, "liveuid", anchor.id, "vipid", "2", "length", "30");
        im("group/join", "session", other.session, "groupId", anchor.id);
        im("group/join", "session", third.session, "groupId", anchor.id);
        tapRoom("13800000023", 0);
        LiveRoomActivity room = inRoom(anchor.id);

        // entering: the count (the group's members plus 40 to 49) at once, the header's avatars in one row and the
        // dialog's list from the first refresh (5 s)
        assertTrue(phone.until(() -> said(room, "欢迎", "用户0023", "进入直播间")));
        // Four members (the anchor, other, third and the viewer) plus 40 to 49 gives 44 to 53.
        assertTrue(phone.until(() -> text(phone, "tv_audience").matches("4[4-9]|5[0-3]")));
        GridView heads = (GridView) phone.find("room_gridlist");
        assertTrue(phone.until(() -> heads.getChildCount() == 4));
        // Equal tops for the first and fourth avatar mean all four sit in one row.
        assertEquals(heads.getChildAt(0).getTop(), heads.getChildAt(3).getTop());

        phone.tap("tv_audience");
        String audience = phone.screen();
        assertTrue(audience, audience.contains(anchor.name) && audience.contains(other.name) && audience.contains(third.name)
                && audience.contains("用户0023"));
        phone.tap("liveroom_list_tab_guard");
        // Only other bought a guard, so the guard tab lists it with the level-2 name.
        assertTrue(phone.screen().contains("item_user_name [AppCompatTextView] " + other.name + "\nitem_user_info [AppCompatTextView] 骑士"));
        phone.back();

        // leaving: the count now, the avatars at the refresh after (every 15 s)
        im("group/quit", "session", other.session, "groupId", anchor.id);
        // The same wait is run twice, because the avatar refresh comes every 15 s and one until
        // may end before it.
        assertTrue(phone.until(() -> heads.getAdapter().getCount() == 3) || phone.until(() -> heads.getAdapter().getCount() == 3));
        // Three members remain, plus 40 to 49, which gives 43 to 52.
        assertTrue(text(phone, "tv_audience").matches("4[3-9]|5[0-2]"));
    }

    @Test
    public void sendAGift() throws Exception {
        User anchor = anchor("13800000031", "");
        tapRoom("13800000032", 0);
        LiveRoomActivity room = inRoom(anchor.id);
        backend.setCoins(MyUser.getUserId(), 100);

        phone.tap("live_gift_btn");
        // 16 gifts, 8 a page
        RecyclerView pages = (RecyclerView) phone.find("gift_recycler_view");
        // Two pages of 8 hold the 16 gifts. The balance shows the 100 coins set after entering.
        assertTrue(phone.until(() -> text(phone, "coin_count").equals("余额:100") && pages.getAdapter().getItemCount() == 2));
        phone.tap("send_gift");
        // Sending with nothing picked only shows a hint toast.
        assertTrue(toast(phone, "选择要赠送的礼物"));
        phone.item("gift_view", 0);
        phone.waitMs(700);
        phone.tap("send_gift");
        // Gift 0 costs more than 100, so the send is refused.
        assertTrue(toast(phone, "余额不足，请先充值"));
        phone.item("gift_view", 3);
        phone.waitMs(700);
        // another gift is picked while the server still holds the send
        synchronized (backend) {
            phone.tap("send_gift");
            phone.item("gift_view", 0);
        }
        assertTrue(toast(phone, "赠送 成功,剩余48钻石"));
        assertEquals("余额:48", text(phone, "coin_count"));

        phone.back();
        // Closing the dialog lets the room play the gift's animation as a GifDrawable background.
        assertTrue(phone.until(() -> room.findViewById(R.id.gif_gift).getBackground() instanceof GifDrawable));
        assertTrue(said(room, "用户0032", "送出了爱的礼物"));
        String got = messageFrom(anchor.session, MyUser.getUserId()).get("elems").toString();
        // The gift command is a JSON string inside elems, so its quotes show escaped in the text.
        assertTrue(got, got.contains("\\\"cmd\\\":\\\"gift\\\"") && got.contains("爱的礼物"));
        assertEquals("52", api("Live.StopInfo", "stream", anchor.stream).get("votes").getAsString());
    }

    @Test
    public void aGiftWithoutAnAnimationLetsTheNextShow() throws Exception {
        User anchor = anchor("13800000081", "");
        tapRoom("13800000083", 0);
        LiveRoomActivity room = inRoom(anchor.id);

        // Gift 7 comes first and gift 22 right after. The test passes only if gift 22's animation
        // still shows after gift 7.
        room.onRecvRoomCustomMsg(anchor.id, anchor.id, anchor.name, "", "gift", "{\"id\":\"7\"}");
        room.onRecvRoomCustomMsg(anchor.id, anchor.id, anchor.name, "", "gift", "{\"id\":\"22\"}");
        assertTrue(phone.until(() -> room.findViewById(R.id.gif_gift).getBackground() instanceof GifDrawable));
    }

    @Test
    public void manyGiftsAtOnceDoNotHoldTheScreen() throws Exception {
        User anchor = anchor("13800000084", "");
        tapRoom("13800000085", 0);
        LiveRoomActivity room = inRoom(anchor.id);

        long start = System.currentTimeMillis();
        // 25 gift messages must all return within a second of wall clock, so receiving one must
        // not wait for an animation to finish.
        for (int i = 0; i < 25; i++) room.onRecvRoomCustomMsg(anchor.id, anchor.id, anchor.name, "", "gift", "{\"id\":\"22\"}");
        assertTrue(System.currentTimeMillis() - start < 1000);
    }

    @Test
    public void aLongChatKeepsOnlyItsLastLines() throws Exception {
        User anchor = anchor("13800000086", "");
        tapRoom("13800000087", 0);
        LiveRoomActivity room = inRoom(anchor.id);

        // 61 lines are received straight into the activity, without going through the relay.
        for (int i = 0; i < 61; i++) room.onRecvRoomTextMsg(anchor.id, anchor.id, anchor.name, "", "第" + i + "句");
        Field kept = LiveRoomActivity.class.getDeclaredField("mChatMsgList");
        kept.setAccessible(true);
        // a list of its own, not a view that holds every line said before
        assertEquals(ArrayList.class, kept.get(room).getClass());
    }

    @Test
    public void goLiveWhileWatchingLeavesTheRoomAsItIs() throws Exception {
        User anchor = anchor("13800000088", "");
        tapRoom("13800000089", 0);
        LiveRoomActivity room = inRoom(anchor.id);

        // A start call with a null room parameter, made while watching, must leave the same
        // activity and room in place.
        LiveRoomActivity.start(room, null, "");
        phone.settle();
        assertEquals(room, phone.current());
        assertEquals(anchor.id, room.getRoomId());
    }

    @Test
    public void enterARoomWithAPermissionDenied() throws Exception {
        User anchor = anchor("13800000091", "");
        phone = signedIn("13800000092");
        // Denies the phone-state permission on the shadow application before the room starts. The
        // answer below is then built from the room's own request.
        shadowOf(phone.current().getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        LiveRoomActivity.start(phone.current(), new EnterRoomParam(anchor.id, anchor.stream), "");
        phone.settle();
        ShadowActivity.PermissionsRequest asked = shadowOf(phone.current()).getLastRequestedPermission();
        // Answers the last request with a single denial, whatever permissions it asked for.
        phone.current().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(toast(phone, "未全部授权，部分功能可能无法正常运行！"));
        // The room must still open after the warning toast.
        inRoom(anchor.id);
    }

    @Test
    public void theGiftDialogOutlivesARotation() throws Exception {
        User anchor = anchor("13800000093", "");
        tapRoom("13800000094", 0);
        inRoom(anchor.id);
        backend.setCoins(MyUser.getUserId(), 100);
        phone.tap("live_gift_btn");
        RecyclerView pages = (RecyclerView) phone.find("gift_recycler_view");
        assertTrue(phone.until(() -> pages.getAdapter().getItemCount() == 2));

        // Recreating the activity stands for a rotation. The gift dialog must come back with the
        // stream and balance, and a send must still succeed.
        phone.current().recreate();
        phone.settle();
        assertTrue(phone.until(() -> anchor.stream.equals(((LiveRoomActivity) phone.current()).getStream4Gift())));
        assertTrue(phone.until(() -> text(phone, "coin_count").equals("余额:100")));
        phone.item("gift_view", 3);
        phone.waitMs(700);
        phone.tap("send_gift");
        assertTrue(toast(phone, "赠送 成功,剩余48钻石"));
    }

    @Test
    public void theHourListAfterARotation() throws Exception {
        User anchor = anchor("13800000090", "");
        tapRoom("13800000099", 0);
        inRoom(anchor.id);
        phone.waitMs(1000);
        phone.tap("hourlist_btn");
        assertEquals("小时榜", text(phone, "liveroom_list_title"));

        phone.current().recreate();
        phone.settle();
        // After the rotation, no dialog may be left showing.
        assertTrue(phone.until(() -> phone.dialog() == null));
    }

    @Test
    public void aViewersCardAfterARotation() throws Exception {
        User anchor = anchor("13800000095", "");
        User fan = user("13800000096");
        im("group/join", "session", fan.session, "groupId", anchor.id);
        tapRoom("13800000097", 0);
        LiveRoomActivity room = inRoom(anchor.id);
        im("send", "session", fan.session, "groupId", anchor.id, "elems", words("你好"));
        assertTrue(phone.until(() -> said(room, fan.name, "你好")));
        // Tapping the fan's chat row opens that user's card.
        phone.item("chat_list_view", line(room, fan.name, "你好"));
        assertTrue(phone.until(() -> phone.dialog() != null && text(phone, "personal_id").equals("ID:" + fan.id)));

        room.recreate();
        phone.settle();
        phone.tap("personal_rightbtn");
        // After the rotation, the card's right button must still close the dialog.
        assertEquals(null, phone.dialog());
    }

    @Test
    public void logInAgainAfterLoggingOut() throws Exception {
        phone = signedIn("13800000098");
        // Logs out of the shared instance directly and then logs in again through rxRepeatLogin.
        MLVBLiveRoom liveRoom = MLVBLiveRoom.sharedInstance(phone.current());
        liveRoom.logout();
        // A one-element array lets the anonymous callback set a flag the test can read. An error
        // is ignored, so a failure shows up only as the until timing out.
        boolean[] in = {false};
        liveRoom.rxRepeatLogin(new MLVBLiveRoomImpl.StandardCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
            }

            @Override
            public void onSuccess() {
                in[0] = true;
            }
        });
        assertTrue(phone.until(() -> in[0]));
    }

    @Test
    public void buyAGuard() throws Exception {
        User anchor = anchor("13800000041", "");
        tapRoom("13800000042", 0);
        inRoom(anchor.id);
        // Taken right after the room is shown, so the wait below comes slightly after the room's 5
        // s refresh.
        long entered = System.currentTimeMillis();
        backend.setCoins(MyUser.getUserId(), 500);

        phone.tap("live_guard_btn");
        assertTrue(phone.until(() -> phone.current() instanceof BuyGuardActivity && text(phone, "guard_price").equals("价格:300钻石")));
        assertEquals("游侠", text(phone, "guardname"));
        phone.tap("qishi");
        assertEquals("骑士", text(phone, "guardname"));
        // The knight level costs 800, more than the 500 coins, so the buy fails. Level 1 at 300
        // then leaves 200.
        assertEquals("价格:800钻石", text(phone, "guard_price"));
        phone.tap("guard_buy");
        assertTrue(toast(phone, "余额不足，请先充值"));
        phone.tap("youxia");
        phone.waitMs(1000);
        phone.tap("guard_buy");
        assertTrue(toast(phone, "购买成功，剩余：200钻石"));
        assertTrue(call("User.GetLiveGuardList", "uid", anchor.id, "token", anchor.token, "touid", anchor.id).toString()
                .contains("\"uid\":\"" + MyUser.getUserId() + "\""));

        // the room's guard list, from its refresh 5 s after entering
        phone.tap("navbar_back");
        // Waits until 6 s after entering, one second past the refresh. Math.max turns a time
        // already gone by into no wait.
        phone.waitMs(Math.max(0, entered + 6000 - System.currentTimeMillis()));
        phone.tap("tv_audience");
        phone.tap("liveroom_list_tab_guard");
        assertTrue(phone.screen().contains("item_user_name [AppCompatTextView] 用户0042\nitem_user_info [AppCompatTextView] 游侠"));
    }

    @Test
    public void followTheAnchorAChatterAndTheHourRanking() throws Exception {
        User anchor = anchor("13800000051", "");
        User fan = user("13800000052");
        // The fan gets 8888 coins and spends them on gift 50. That sum makes the anchor first in
        // the hour list, with 8888 for this hour.
        backend.setCoins(fan.id, 8888);
        api("Live.SendGift", "uid", fan.id, "token", fan.token, "stream", anchor.stream, "liveuid", anchor.id, "giftid", "50", "giftcount", "1");
        im("group/join", "session", fan.session, "groupId", anchor.id);
        tapRoom("13800000053", 0);
        LiveRoomActivity room = inRoom(anchor.id);
        String me = MyUser.getUserId(), token = MyUser.getUserInfo().token;

        assertTrue(phone.until(() -> text(phone, "hour_list_tv").equals("小时榜第1名")));
        phone.tap("hourlist_btn");
        assertTrue(phone.screen().contains(anchor.name + "\nitem_user_info [AppCompatTextView] VIP1  本小时 8888"));
        phone.back();

        phone.tap("btn_follow");
        // The follow button turns invisible once following succeeds, and the backend must then
        // record the follow.
        assertTrue(phone.until(() -> room.findViewById(R.id.btn_follow).getVisibility() == View.INVISIBLE));
        assertEquals(1, api("User.IsAttent", "uid", me, "token", token, "touid", anchor.id).get("isattent").getAsInt());

        im("send", "session", fan.session, "groupId", anchor.id, "elems", words("你好"));
        assertTrue(phone.until(() -> said(room, fan.name, "你好")));
        phone.item("chat_list_view", line(room, fan.name, "你好"));
        assertTrue(phone.until(() -> phone.dialog() != null && text(phone, "personal_id").equals("ID:" + fan.id)));
        // The card's left button follows the fan. Its label changes, and the backend records it.
        phone.tap("personal_leftbtn");
        assertTrue(phone.until(() -> text(phone, "personal_leftbtn").equals("已关注")));
        assertEquals(1, api("User.IsAttent", "uid", me, "token", token, "touid", fan.id).get("isattent").getAsInt());
        phone.tap("personal_rightbtn");
        assertTrue(phone.until(() -> phone.current() instanceof PersonalPageActivity && text(phone, "title").equals(fan.name)));
    }

    @Test
    public void leaveTheRoomOrBeSentOut() throws Exception {
        User anchor = anchor("13800000061", "");
        tapRoom("13800000062", 0);
        inRoom(anchor.id);
        String me = "\"" + MyUser.getUserId() + "\"";

        phone.back();
        // Back asks for confirmation first, and button1 confirms leaving the room.
        assertTrue(phone.screen().contains("确定要退出直播间吗?"));
        phone.tap("button1");
        assertTrue(phone.current() instanceof MainActivity);
        assertTrue(phone.until(() -> !members(anchor).contains(me)));

        // the anchor closes its group
        phone.waitMs(1000);
        phone.item("live_rooms", 0);
        inRoom(anchor.id);
        // Deleting the group while the viewer watches brings up a HintDialog saying the room was
        // closed.
        im("group/delete", "session", anchor.session, "groupId", anchor.id);
        assertTrue(phone.until(() -> phone.dialog() instanceof HintDialog));
        assertTrue(phone.screen().contains("直播间【" + anchor.id + "】解散了"));
        phone.tap("button1");
        assertTrue(phone.current() instanceof MainActivity);

        // the anchor kicks the viewer out, who cannot come back
        im("group/create", "session", anchor.session, "groupId", anchor.id, "name", anchor.id);
        phone.waitMs(1000);
        phone.item("live_rooms", 0);
        inRoom(anchor.id);
        api("Live.Kicking", "uid", anchor.id, "token", anchor.token, "liveuid", anchor.id, "touid", MyUser.getUserId());
        assertTrue(phone.until(() -> phone.dialog() != null && phone.screen().contains("你已被管理员踢出直播间")));
        // button2 dismisses the kick dialog and returns home.
        phone.tap("button2");
        assertTrue(phone.current() instanceof MainActivity);
        phone.waitMs(1000);
        phone.item("live_rooms", 0);
        // Re-entering still opens the room, but its chat shows the notice that the viewer was
        // kicked.
        assertTrue(phone.until(() -> phone.current() instanceof LiveRoomActivity && said((LiveRoomActivity) phone.current(), "你已被踢出该直播间")));
    }

    @Test
    public void watchAPkAndGoToTheOtherRoom() throws Exception {
        // other is created first, so anchor is the newest room and sits at row 0.
        User other = anchor("13800000071", "");
        User anchor = anchor("13800000072", "");
        User fan = user("13800000073");
        backend.setCoins(fan.id, 100);
        tapRoom("13800000074", 0);
        LiveRoomActivity room = inRoom(anchor.id);
        String me = "\"" + MyUser.getUserId() + "\"";

        api("User.UserPkStart", "uidone", anchor.id, "uidtwo", other.id, "time", "5");
        assertTrue(phone.until(() -> phone.screen().contains("pk_time [AppCompatTextView] 4:5")));
        assertEquals(View.VISIBLE, phone.find("goto_hisroom_container").getVisibility());
        api("Live.SendGift", "uid", fan.id, "token", fan.token, "stream", anchor.stream, "liveuid", anchor.id, "giftid", "22", "giftcount", "1");
        // Gift 22 to this room scores 52 for our side and leaves the other side at 0.
        assertTrue(phone.until(() -> text(phone, "pk_one").equals("我方52") && text(phone, "pk_two").equals("0对方")));

        // Item 1 of the PK bar leads to the opponent's room, where the same 52 now shows as the
        // other side's score.
        phone.item("goto_hisroom_container", 1);
        inRoom(other.id);
        assertTrue(phone.until(() -> ("ID:" + other.id).equals(text(phone, "zhubo_id"))));
        assertTrue(phone.until(() -> "52对方".equals(text(phone, "pk_two"))));
        // Switching rooms moves the viewer from the first anchor's IM group into the other
        // anchor's group.
        assertTrue(phone.until(() -> !members(anchor).contains(me)));
        assertTrue(members(other).contains(me));

        api("User.UserPkEnd", "uidone", other.id, "uidtwo", anchor.id, "time", "3");
        // room is still the first activity object. Its PK view must hide once the PK ends.
        assertTrue(phone.until(() -> room.findViewById(R.id.pk_view).getVisibility() == View.GONE));
    }
}
