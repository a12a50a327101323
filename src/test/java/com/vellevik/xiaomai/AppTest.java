package com.vellevik.xiaomai;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vellevik.xiaomai.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import backend.Backend;
import phone.Phone;
import phone.PhoneRunner;

/**
 * The jobs' tests: the app on the phone stand-in, the backend stand-in on server_url's port for each test class,
 * and what other users do, straight on the backend's app API and IM relay.
 */
@RunWith(PhoneRunner.class)
public abstract class AppTest {
    /** server_url (res/values/config.xml) */
    protected static final String BASE = "http://127.0.0.1:8086/";
    protected static final String PASSWORD = "secret1";
    protected static Backend backend;
    private static int uploads;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start(8086);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** A new user with that phone and PASSWORD, registered with the SMS code and logged in: info[0] of UserLogin. */
    protected static JsonObject account(String phone) throws Exception {
        api("Login.GetCode", "mobile", phone);
        api("Login.UserReg", "user_login", phone, "user_pass", PASSWORD, "user_pass2", PASSWORD,
                "code", backend.lastSmsCode(phone));
        return api("Login.UserLogin", "user_login", phone, "user_pass", PASSWORD);
    }

    /** The phone with that new user logged in through the login screen, on MainActivity. */
    protected static Phone signedIn(String phoneNumber) throws Exception {
        account(phoneNumber);
        return logIn(phoneNumber);
    }

    /** The phone, logged in through the login screen as that account (PASSWORD), on MainActivity. */
    protected static Phone logIn(String phoneNumber) throws Exception {
        Phone phone = Phone.start();
        phone.until(() -> phone.current().findViewById(R.id.login_login) != null);
        logIn(phone, phoneNumber, PASSWORD);
        if (!phone.until(() -> phone.current() instanceof MainActivity)) throw new AssertionError(phone.screen());
        return phone;
    }

    /** Types the number and the password into the login screen and taps its login button. */
    protected static void logIn(Phone phone, String number, String password) {
        phone.type("login_phone", number);
        phone.type("login_password", password);
        phone.tap("login_login");
    }

    /** The text of the visible view with that id, else null. */
    protected static String text(Phone phone, String id) {
        try {
            return ((TextView) phone.find(id)).getText().toString();
        } catch (IllegalArgumentException hidden) {
            return null;
        }
    }

    /** The text of the view with that id in a list's row. */
    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Whether the screen shows that view with that text. */
    protected static boolean shows(Phone phone, String id, String text) {
        return text.equals(text(phone, id));
    }

    /** Waits (as Phone.until) for that toast. */
    protected static boolean toast(Phone phone, String text) {
        return phone.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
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

    protected static String uid(JsonObject user) {
        return user.get("id").getAsString();
    }

    /** That user publishes a video, file and cover uploaded to the COS stand-in first; its id. */
    protected static String publish(String uid, String token, String title) throws Exception {
        ByteArrayOutputStream cover = new ByteArrayOutputStream();
        try (InputStream in = new URL(BASE + "img/cover_" + ++uploads + ".png").openStream()) {
            for (int b; (b = in.read()) >= 0; ) cover.write(b);
        }
        api("Video.SetVideo", "uid", uid, "token", token, "title", title,
                "thumb", cos("thumbImage/" + uploads + ".png", cover.toByteArray()),
                "href", cos("videos/" + uploads + ".mp4", ("video " + title).getBytes("UTF-8")));
        return api("Video.GetVideoList", "uid", uid, "p", "1").get("id").getAsString();
    }

    /** Stores bytes in the COS stand-in, as the app's uploads do; the object's URL. */
    protected static String cos(String key, byte[] bytes) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + "cos/xiaomai/" + key).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(bytes);
        }
        return new JsonParser().parse(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject().get("url").getAsString();
    }

    /** info[0] of an app API call (null for an empty info); the call must succeed. */
    protected static JsonObject api(String service, String... kv) throws Exception {
        JsonObject data = call(service, kv);
        assertEquals(data.toString(), 0, data.get("code").getAsInt());
        JsonArray info = data.getAsJsonArray("info");
        return info.size() == 0 ? null : info.get(0).getAsJsonObject();
    }

    /** The data part of an app API answer. */
    protected static JsonObject call(String service, String... kv) throws Exception {
        StringBuilder url = new StringBuilder(BASE + "api/public/appapi?service=" + service);
        for (int i = 0; i < kv.length; i += 2) {
            url.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        return http(url.toString(), null).getAsJsonObject("data");
    }

    /** An IM relay call; "elems" is given as JSON. */
    protected static JsonObject im(String op, String... kv) throws Exception {
        JsonObject body = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i].equals("elems")) body.add("elems", new JsonParser().parse(kv[i + 1]));
            else body.addProperty(kv[i], kv[i + 1]);
        }
        JsonObject answer = http(BASE + "im/" + op, body.toString());
        assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
        return answer;
    }

    /** The first message from sender that reaches the relay session. */
    protected static JsonObject messageFrom(String session, String sender) throws Exception {
        for (int i = 0; i < 10; i++) {
            for (JsonElement e : im("poll", "session", session, "wait", "1000").getAsJsonArray("events")) {
                JsonObject event = e.getAsJsonObject();
                if (event.get("type").getAsString().equals("message") && event.get("sender").getAsString().equals(sender)) {
                    return event;
                }
            }
        }
        throw new AssertionError("no message from " + sender);
    }

    protected static JsonObject http(String url, String post) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (post != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(post.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        }
        return new JsonParser().parse(new String(bytes.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
