package com.vellevik.xiaomai;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vellevik.xiaomai.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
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
        Phone phone = Phone.start();
        phone.until(() -> phone.current().findViewById(R.id.login_login) != null);
        phone.type("login_phone", phoneNumber);
        phone.type("login_password", PASSWORD);
        phone.tap("login_login");
        if (!phone.until(() -> phone.current() instanceof MainActivity)) throw new AssertionError(phone.screen());
        return phone;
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
