package com.vellevik.xiaomai.main.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.vellevik.xiaomai.AppTest;

import phone.Phone;

/** The home jobs' tests: videos and comments that other users make through the backend's API. */
public abstract class VideoAppTest extends AppTest {

    /** That user publishes a video, file and cover uploaded to the COS stand-in first; its id. */
    protected static String publish(JsonObject user, String title) throws Exception {
        return publish(uid(user), user.get("token").getAsString(), title);
    }

    /** That user comments on a video (commentId empty) or replies under comment commentId to touid. */
    protected static void comment(JsonObject user, String videoid, String content, String commentId, String touid) throws Exception {
        api("Video.SetComment", "uid", uid(user), "token", user.get("token").getAsString(), "videoid", videoid,
                "content", content, "commentId", commentId, "touid", touid, "parentid", commentId);
    }

    /** Takes the home tab's view down, its fragments kept (as when it goes to a back stack), or makes it anew. */
    protected static void homeView(Phone phone, boolean made) {
        FragmentManager fm = ((FragmentActivity) phone.current()).getSupportFragmentManager();
        FragmentTransaction t = fm.beginTransaction();
        Fragment home = fm.findFragmentByTag("tab0");
        (made ? t.attach(home) : t.detach(home)).commitNow();
    }

    /** Taps row n of that video grid once it holds it, and waits for the player to show the video's title. */
    protected static void play(Phone phone, String grid, int n, String title) {
        RecyclerView list = (RecyclerView) phone.find(grid);
        if (!phone.until(() -> list.getAdapter().getItemCount() > n)) throw new AssertionError(phone.screen());
        phone.item(grid, n);
        if (!phone.until(() -> title.equals(text(phone, "videoplay_title")))) throw new AssertionError(phone.screen());
    }
}
