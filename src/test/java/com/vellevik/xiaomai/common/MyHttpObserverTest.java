/*
 * Tests how the managers turn app API answers into callbacks. An answer with code 0 must give
 * onSuccess the single info object, the whole info list or the message, and any other outcome must
 * give onFail a code and text. The local HttpServer reads the service name from each query and
 * replies with the body stored for it in answers, so each test fills answers before it makes
 * calls. Callbacks are posted to the main looper, which Robolectric runs only when told, so await
 * idles it while polling an AtomicReference that the callback fills.
 */
package com.vellevik.xiaomai.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.login.bean.UserInfo;
import com.vellevik.xiaomai.login.http.LoginManager;
import com.vellevik.xiaomai.main.me.bean.FansBean;
import com.vellevik.xiaomai.main.me.http.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The app API envelope through the managers, Retrofit and MyHttpObserver, against a small server
 * on the server_url port that answers each service with the JSON the test sets.
 */
@RunWith(RobolectricTestRunner.class)
public class MyHttpObserverTest {

    /**
     * Reply bodies keyed by service name; for a service with no entry, get returns null and the
     * handler throws instead of replying.
     */
    private final Map<String, String> answers = new HashMap<>();
    private HttpServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The port comes from server_url, so the managers' requests land on this server without
        // any change to the app.
        int port = URI.create(app.getString(R.string.server_url)).getPort();
        // waits for the port while another test's server lets it go
        for (int tries = 0; server == null; tries++) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (BindException e) {
                // Gives up after 150 waits of 200 ms, 30 seconds in all, and then rethrows the
                // bind error.
                if (tries == 150) throw e;
                Thread.sleep(200);
            }
        }
        server.createContext("/api/public/appapi", exchange -> {
            // The regex keeps only the value of service, up to the next &: for
            // service=Login.UserLogin&user_login=… it yields Login.UserLogin, and the other
            // parameters are ignored.
            String service = exchange.getRequestURI().getQuery().replaceAll(".*service=([^&]*).*", "$1");
            byte[] body = answers.get(service).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // The length is the count of UTF-8 bytes, not of characters, and the two differ for
            // the Chinese messages.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // stop(0) frees the port at once, so the bind loop of the next test can take it.
        server.stop(0);
    }

    private static String ok(String msg, String info) {
        // Wraps info in the envelope of a successful call, ret 200 outside and code 0 inside, with
        // msg as the inner message.
        return "{\"ret\":200,\"msg\":\"\",\"data\":{\"code\":0,\"msg\":\"" + msg + "\",\"info\":" + info + "}}";
    }

    /** Runs the main looper until the answer has come. */
    private static <T> T await(AtomicReference<T> answer) throws InterruptedException {
        // At most 500 rounds of about 10 ms, roughly five seconds; after that it returns whatever
        // is there, which is null if nothing came.
        for (int i = 0; i < 500 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answer.get();
    }

    /**
     * Both callbacks write to the same reference, a result as itself and a failure as "code msg",
     * so one assertEquals checks either outcome, for example "1001 密码错误".
     */
    private static <T> ResultCallBack<T> into(AtomicReference<Object> answer) {
        return new ResultCallBack<T>() {
            @Override
            public void onSuccess(T result) {
                answer.set(result);
            }

            @Override
            public void onFail(int code, String msg) {
                answer.set(code + " " + msg);
            }
        };
    }

    @Test
    public void successDeliversTheObjectTheListAndTheMessage() throws Exception {
        answers.put("Login.UserLogin", ok("", "[{\"id\":\"7\",\"user_nicename\":\"Ann\",\"token\":\"t7\"}]"));
        answers.put("User.GetFollowsList", ok("", "[{\"id\":\"8\",\"user_nicename\":\"Bo\"},{\"id\":\"9\",\"user_nicename\":\"Cy\"}]"));
        answers.put("Login.UserReg", ok("注册成功", "[]"));

        AtomicReference<Object> user = new AtomicReference<>();
        // info holds one user object, which must arrive as a UserInfo.
        new LoginManager().userLogin("13800000000", "secret", into(user));
        UserInfo info = (UserInfo) await(user);
        assertEquals("7", info.id);
        assertEquals("Ann", info.user_nicename);

        AtomicReference<Object> follows = new AtomicReference<>();
        // The list call must receive all of info, in the order the server sent it.
        new UserManager().GetFollowsList("7", into(follows));
        @SuppressWarnings("unchecked")
        List<FansBean> list = (List<FansBean>) await(follows);
        assertEquals(2, list.size());
        assertEquals("Cy", list.get(1).user_nicename);

        AtomicReference<Object> msg = new AtomicReference<>();
        // An empty info together with a message must deliver the message string itself.
        new LoginManager().userReg("13800000000", "secret", "1234", into(msg));
        assertEquals("注册成功", await(msg));
    }

    @Test
    public void failuresReachOnFailWithCodeAndMessage() throws Exception {
        // Code 1001 inside an envelope with ret 200: the call went through but was refused, and
        // the inner code and msg must reach onFail.
        answers.put("Login.UserLogin", "{\"ret\":200,\"msg\":\"\",\"data\":{\"code\":1001,\"msg\":\"密码错误\",\"info\":[]}}");
        // ret 400 with null data: here onFail must get the outer ret and msg.
        answers.put("User.GetFollowsList", "{\"ret\":400,\"msg\":\"非法请求\",\"data\":null}");

        AtomicReference<Object> refused = new AtomicReference<>();
        new LoginManager().userLogin("13800000000", "wrong", into(refused));
        assertEquals("1001 密码错误", await(refused));

        AtomicReference<Object> serverError = new AtomicReference<>();
        new UserManager().GetFollowsList("7", into(serverError));
        assertEquals("400 非法请求", await(serverError));

        // the default onFail shows the message
        AtomicReference<Object> shown = new AtomicReference<>();
        new LoginManager().userLogin("13800000000", "wrong", new ResultCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo result) {
                shown.set(result);
            }

            @Override
            public void onFail(int code, String msg) {
                // Calling super runs the default handling before the value that await waits for is
                // set.
                super.onFail(code, msg);
                shown.set(code);
            }
        });
        await(shown);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        // With the server stopped the request cannot connect, and onFail must get -1 with the
        // app's net_error text instead of a server code.
        server.stop(0);
        AtomicReference<Object> offline = new AtomicReference<>();
        new UserManager().GetFollowsList("7", into(offline));
        assertEquals("-1 " + app.getString(R.string.net_error), await(offline));
    }
}
