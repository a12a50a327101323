package com.vellevik.xiaomai.main.home;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vellevik.xiaomai.AppTest;
import com.vellevik.xiaomai.main.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import phone.Phone;

/** The home jobs' tests: videos and comments that other users make through the backend's API, and a finger's drag. */
public abstract class VideoAppTest extends AppTest {
    private static int uploads;

    protected static String uid(JsonObject user) {
        return user.get("id").getAsString();
    }

    /** That user publishes a video, file and cover uploaded to the COS stand-in first; its id. */
    protected static String publish(JsonObject user, String title) throws Exception {
        ByteArrayOutputStream cover = new ByteArrayOutputStream();
        try (InputStream in = new URL(BASE + "img/cover_" + ++uploads + ".png").openStream()) {
            for (int b; (b = in.read()) >= 0; ) cover.write(b);
        }
        api("Video.SetVideo", "uid", uid(user), "token", user.get("token").getAsString(), "title", title,
                "thumb", upload("thumbImage/" + uploads + ".png", cover.toByteArray()),
                "href", upload("videos/" + uploads + ".mp4", ("video " + title).getBytes("UTF-8")));
        return api("Video.GetVideoList", "uid", uid(user), "p", "1").get("id").getAsString();
    }

    private static String upload(String key, byte[] bytes) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + "cos/xiaomai/" + key).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(bytes);
        }
        return new JsonParser().parse(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject().get("url").getAsString();
    }

    /** That user comments on a video (commentId empty) or replies under comment commentId to touid. */
    protected static void comment(JsonObject user, String videoid, String content, String commentId, String touid) throws Exception {
        api("Video.SetComment", "uid", uid(user), "token", user.get("token").getAsString(), "videoid", videoid,
                "content", content, "commentId", commentId, "touid", touid, "parentid", commentId);
    }

    /** The phone, logged in through the login screen as that account. */
    protected static Phone logIn(String number) throws Exception {
        Phone phone = Phone.start();
        phone.type("login_phone", number);
        phone.type("login_password", PASSWORD);
        phone.tap("login_login");
        if (!phone.until(() -> phone.current() instanceof MainActivity)) throw new AssertionError(phone.screen());
        return phone;
    }

    /** Taps row n of that video grid once it holds it, and waits for the player to show the video's title. */
    protected static void play(Phone phone, String grid, int n, String title) {
        RecyclerView list = (RecyclerView) phone.find(grid);
        if (!phone.until(() -> list.getAdapter().getItemCount() > n)) throw new AssertionError(phone.screen());
        phone.item(grid, n);
        if (!phone.until(() -> title.equals(text(phone, "videoplay_title")))) throw new AssertionError(phone.screen());
    }

    /** The text of the visible view with that id, else null. */
    protected static String text(Phone phone, String id) {
        try {
            return ((TextView) phone.find(id)).getText().toString();
        } catch (IllegalArgumentException hidden) {
            return null;
        }
    }

    /** A finger drags across the view with that id, by fx of its width and fy of its height (0, 0.5: a pull), then lifts. */
    protected static void drag(Phone phone, String id, float fx, float fy) {
        View v = phone.find(id);
        float w = v.getWidth(), h = v.getHeight(), x = w * (0.5f - fx / 2), y = h * (0.5f - fy / 2);
        long t = SystemClock.uptimeMillis();
        send(v, t, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            phone.waitMs(16);
            send(v, t, MotionEvent.ACTION_MOVE, x + w * fx * i / 10, y + h * fy * i / 10);
        }
        send(v, t, MotionEvent.ACTION_UP, x + w * fx, y + h * fy);
        phone.waitMs(1000);
    }

    private static void send(View v, long down, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }
}
