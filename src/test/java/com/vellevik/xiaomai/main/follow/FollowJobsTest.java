/*
 * Checks the followed-videos screen. Two accounts each publish one video, and the signed-in user
 * follows only the first through User.SetAttent. The grid on FollowActivity must then hold exactly
 * that one row before a tap plays it.
 */
package com.vellevik.xiaomai.main.follow;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.vellevik.xiaomai.main.home.VideoAppTest;
import com.vellevik.xiaomai.utils.MyUser;

import org.junit.Test;

import phone.Phone;

/** Issue [home]: the videos of the users I follow. */
public class FollowJobsTest extends VideoAppTest {

    @Test
    public void onlyFollowedAuthorsVideosShowAndATapPlaysOne() throws Exception {
        JsonObject followed = account("13600000011"), other = account("13600000012");
        publish(followed, "关注的人");
        publish(other, "别的人");
        Phone phone = signedIn("13600000013");
        // The follow uses MyUser.getUserId, the id of the session signedIn stored, so it belongs
        // to the user on the phone.
        api("User.SetAttent", "uid", MyUser.getUserId(), "touid", uid(followed));
        phone.tap("follow_btn");
        assertTrue(phone.current() instanceof FollowActivity);
        RecyclerView grid = (RecyclerView) phone.find("follow_video_list");
        assertTrue(phone.until(() -> grid.getAdapter().getItemCount() == 1 && "关注的人".equals(text(phone, "video_item_title"))));

        play(phone, "follow_video_list", 0, "关注的人");
    }
}
