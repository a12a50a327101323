package com.vellevik.xiaomai.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellevik.xiaomai.AppTest;
import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.liveroom.adapter.LiveRoomMsgListAdapter;
import com.vellevik.xiaomai.liveroom.roomutil.commondef.EnterRoomParam;
import com.vellevik.xiaomai.liveroom.roomutil.commondef.LoginInfo;
import com.vellevik.xiaomai.liveroom.ui.LiveRoomActivity;
import com.vellevik.xiaomai.login.bean.UserInfo;
import com.vellevik.xiaomai.utils.MyUser;
import com.vellevik.xiaomai.utils.SP;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;


public class LiveRoomActivityTest extends AppTest {

    @Test
    public void viewerEntersALiveRoomAndChatsInItsGroup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JsonObject anchor = account("13800000001");
        JsonObject viewer = account("13800000002");
        String anchorId = anchor.get("id").getAsString();
        // the anchor is live (its own client, straight on the server and the IM relay)
        String stream = api("Live.CreateRoom", "uid", anchorId, "token", anchor.get("token").getAsString(), "title", "t",
                "avatar", "", "avatar_thumb", "", "user_nicename", "a", "type", "0").get("stream").getAsString();
        String anchorSession = im("login", "identifier", anchorId, "userSig", anchor.get("sinapi").getAsString())
                .get("session").getAsString();
        im("group/create", "session", anchorSession, "groupId", anchorId, "name", anchorId);

        // the viewer is signed in and logged in to IM, as LoginActivity and MainActivity leave it
        SP.put(app, "USERINFO", new Gson().toJson(new Gson().fromJson(viewer, UserInfo.class)));
        MyUser.initUserInfo(app);
        MLVBLiveRoom liveRoom = MLVBLiveRoom.sharedInstance(app);
        liveRoom.setSelfAccountInfo(new LoginInfo(1400211568, MyUser.getUserInfo()));
        final boolean[] loggedIn = {false};
        liveRoom.rxRepeatLogin(new MLVBLiveRoomImpl.StandardCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                fail(errInfo);
            }

            @Override
            public void onSuccess() {
                loggedIn[0] = true;
            }
        });
        waitFor(() -> loggedIn[0]);

        // a tap on the room in a list
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        LiveRoomActivity.start(list, new EnterRoomParam(anchorId, stream), "");
        Intent intent = shadowOf(list).getNextStartedActivity();
        ActivityController<LiveRoomActivity> controller = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup();
        LiveRoomActivity room = controller.get();

        // every bound view is there (the binding throws otherwise); the viewer's bar shows once in the group
        waitFor(() -> anchorId.equals(room.getRoomId()) && room.findViewById(R.id.live_send_msg).isEnabled());
        assertEquals(View.VISIBLE, room.mAudienceLayout.getVisibility());
        assertEquals(View.INVISIBLE, room.mAnchorLayout.getVisibility());
        assertTrue(room.findViewById(2131296768) instanceof Button);
        assertTrue(room.findViewById(2131296769) instanceof Button);
        waitFor(() -> said(room, "欢迎", "用户0002", "进入直播间"));

        // the anchor's text reaches the viewer, with the anchor's name
        im("send", "session", anchorSession, "groupId", anchorId, "elems", "[{\"type\":\"text\",\"text\":\"大家好\"}]");
        waitFor(() -> said(room, "用户0001:", "大家好"));

        // the viewer's text goes to the group (its name travels with it) and shows in its own chat
        room.findViewById(R.id.live_send_msg).performClick();
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.text_msg_input);
        input.setText("主播好");
        ShadowDialog.getLatestDialog().findViewById(R.id.text_msg_send).performClick();
        waitFor(() -> said(room, "用户0002:", "主播好"));
        String got = messageFrom(anchorSession, viewer.get("id").getAsString()).get("elems").toString();
        assertTrue(got, got.contains("主播好") && got.contains("CustomTextMsg") && got.contains("用户0002"));

        // a muted viewer's text fails (10017)
        im("group/mute", "session", anchorSession, "groupId", anchorId, "identifier", viewer.get("id").getAsString(), "seconds", "60");
        room.findViewById(R.id.live_send_msg).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.text_msg_input)).setText("还在吗");
        ShadowDialog.getLatestDialog().findViewById(R.id.text_msg_send).performClick();
        waitFor(() -> said(room, "您已被禁言"));

        controller.pause().stop().destroy();
        liveRoom.logout();
        MLVBLiveRoom.destroySharedInstance();
    }

    /** Whether a chat line of the room, as its list shows it, holds all the parts. */
    private static boolean said(LiveRoomActivity room, String... parts) {
        LiveRoomMsgListAdapter adapter = (LiveRoomMsgListAdapter) room.mChatListView.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            LiveRoomMsgListAdapter.LiveRoomMsgHolder holder = adapter.onCreateViewHolder(room.mChatListView, 0);
            adapter.onBindViewHolder(holder, i);
            String line = holder.tv_liveroom_msg_content.getText().toString();
            boolean all = true;
            for (String part : parts) all &= line.contains(part);
            if (all) return true;
        }
        return false;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
