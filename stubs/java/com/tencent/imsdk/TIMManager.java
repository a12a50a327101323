/*
 * Runs the IM client against the backend's HTTP relay rather than Tencent's service. The session
 * string stored at login gates every in-session call, and each login starts one poller thread that
 * keeps polling only while its session is still the current one. Logout, a session-expired poll or
 * an offline event clears the session. After that, the old poller stops and any queued listener
 * calls for it are dropped.
 */
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the Tencent IM client's entry point (the IM SDK is served only with native
 * libraries that do not load here). It talks to the IM relay of the backend stand-in:
 * POST {server_url}im/{op} with a JSON body, answers {"code":0,...}. Requests run in order on a
 * worker thread, a second thread long-polls im/poll for events while logged in, and every
 * callback and listener call is delivered on the main thread.
 */
public class TIMManager {
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_NETWORK = 6012;
    private static final int ERR_SESSION_EXPIRED = 6208;
    private static final int POLL_WAIT_MS = 20000;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final TIMManager INSTANCE = new TIMManager();

    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "im-request");
            t.setDaemon(true);
            return t;
        }
    });
    private volatile String baseUrl;
    private volatile String session;
    private TIMMessageListener messageListener;
    private TIMUserStatusListener userStatusListener;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** Reads the relay's base, the app setting server_url. */
    public void init(Context context) {
        // Only a string resource named server_url is read, so that resource must exist: otherwise
        // getIdentifier gives 0 and getString throws. It must also end with a slash, because ops
        // such as im/login are appended to it unchanged.
        baseUrl = context.getResources().getString(context.getResources()
                .getIdentifier("server_url", "string", context.getPackageName()));
    }

    public void setMessageListener(TIMMessageListener listener) {
        messageListener = listener;
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
    }

    /** Logs in with the userSig the backend issued to identifier; a former session ends. */
    public void login(final String identifier, String userSig, final TIMCallBack callBack) {
        JsonObject body = new JsonObject();
        body.addProperty("identifier", identifier);
        body.addProperty("userSig", userSig);
        request("im/login", body, new TIMValueCallBack<JsonObject>() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError(code, desc);
            }

            @Override
            public void onSuccess(JsonObject answer) {
                session = answer.get("session").getAsString();
                startPolling(session);
                callBack.onSuccess();
            }
        });
    }

    public void logout(final TIMCallBack callBack) {
        String ended = session;
        // The session is dropped before the relay answers, so the poller and queued listener calls
        // stop even if the relay call fails. With no session, the callback succeeds right away on
        // the calling thread.
        session = null;
        if (ended == null) {
            callBack.onSuccess();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("session", ended);
        request("im/logout", body, done(callBack));
    }

    /** Hands a relay call's outcome on to a callback that takes no answer. */
    static TIMValueCallBack<JsonObject> done(final TIMCallBack callBack) {
        return new TIMValueCallBack<JsonObject>() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError(code, desc);
            }

            @Override
            public void onSuccess(JsonObject answer) {
                callBack.onSuccess();
            }
        };
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    /** A relay call of the logged-in session. */
    void requestInSession(String op, JsonObject body, TIMValueCallBack<JsonObject> callBack) {
        String current = session;
        if (current == null) {
            // This error reaches the callback directly on the calling thread; only relay answers
            // are posted to the main thread.
            callBack.onError(ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        body.addProperty("session", current);
        request(op, body, callBack);
    }

    private void request(final String op, final JsonObject body, final TIMValueCallBack<JsonObject> callBack) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                int code;
                String msg;
                JsonObject answer = null;
                try {
                    answer = post(op, body);
                    code = answer.get("code").getAsInt();
                    msg = answer.has("msg") ? answer.get("msg").getAsString() : "";
                } catch (IOException | RuntimeException e) {
                    code = ERR_NETWORK;
                    msg = String.valueOf(e);
                }
                final int finalCode = code;
                final String finalMsg = msg;
                final JsonObject finalAnswer = answer;
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (finalCode == 0) {
                            callBack.onSuccess(finalAnswer);
                        } else {
                            callBack.onError(finalCode, finalMsg);
                        }
                    }
                });
            }
        });
    }

    private JsonObject post(String op, JsonObject body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + op).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(POLL_WAIT_MS + 10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes(UTF8));
            out.close();
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) throw new IOException("HTTP " + connection.getResponseCode());
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            in.close();
            return new JsonParser().parse(new String(bytes.toByteArray(), UTF8)).getAsJsonObject();
        } finally {
            connection.disconnect();
        }
    }

    /** Long-polls the relay while mySession is the current session. */
    private void startPolling(final String mySession) {
        Thread poller = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean connected = true;
                while (mySession.equals(session)) {
                    JsonObject body = new JsonObject();
                    body.addProperty("session", mySession);
                    body.addProperty("wait", POLL_WAIT_MS);
                    JsonObject answer;
                    try {
                        answer = post("im/poll", body);
                    } catch (IOException | RuntimeException e) {
                        if (connected) {
                            connected = false;
                            notifyConnection(mySession, false, String.valueOf(e));
                        }
                        pause();
                        continue;
                    }
                    if (!connected) {
                        connected = true;
                        notifyConnection(mySession, true, "");
                    }
                    int code = answer.get("code").getAsInt();
                    if (code == ERR_SESSION_EXPIRED) {
                        forceOffline(mySession);
                        return;
                    } else if (code != 0) {
                        pause();
                    } else if (deliver(mySession, answer.getAsJsonArray("events"))) {
                        return;
                    }
                }
            }
        }, "im-poll");
        poller.setDaemon(true);
        poller.start();
    }

    /** Hands the events to the message listener; true when the session was taken over. */
    private boolean deliver(final String mySession, JsonArray events) {
        final List<TIMMessage> messages = new ArrayList<>();
        for (JsonElement element : events) {
            JsonObject event = element.getAsJsonObject();
            String type = event.get("type").getAsString();
            if ("offline".equals(type)) {
                forceOffline(mySession);
                return true;
            }
            String groupId = string(event, "groupId");
            if ("message".equals(type)) {
                boolean group = "group".equals(string(event, "conv"));
                String sender = string(event, "sender");
                TIMMessage message = new TIMMessage(new TIMConversation(group ? TIMConversationType.Group : TIMConversationType.C2C,
                        group ? groupId : sender), sender, profile(event.get("profile")));
                // Elements other than text and custom are dropped, so a message may arrive with no
                // elements.
                for (JsonElement e : event.getAsJsonArray("elems")) {
                    JsonObject elem = e.getAsJsonObject();
                    if ("text".equals(string(elem, "type"))) {
                        TIMTextElem text = new TIMTextElem();
                        text.setText(string(elem, "text"));
                        message.addElement(text);
                    } else if ("custom".equals(string(elem, "type"))) {
                        TIMCustomElem custom = new TIMCustomElem();
                        custom.setData(string(elem, "data"));
                        message.addElement(custom);
                    }
                }
                messages.add(message);
            } else if ("tips".equals(type)) {
                List<TIMUserProfile> members = new ArrayList<>();
                for (JsonElement member : event.getAsJsonArray("members")) members.add(profile(member));
                TIMMessage message = new TIMMessage(new TIMConversation(TIMConversationType.Group, groupId), "", null);
                message.addElement(new TIMGroupTipsElem(groupId,
                        "join".equals(string(event, "op")) ? TIMGroupTipsElem.Type.Join : TIMGroupTipsElem.Type.Quit, members));
                messages.add(message);
            } else if ("system".equals(type) && "deleted".equals(string(event, "op"))) {
                TIMMessage message = new TIMMessage(new TIMConversation(TIMConversationType.Group, groupId), "", null);
                message.addElement(new TIMGroupSystemElem(groupId, TIMGroupSystemElem.Type.DeleteGroup));
                messages.add(message);
            }
        }
        if (!messages.isEmpty()) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (mySession.equals(session) && messageListener != null) messageListener.onNewMessages(messages);
                }
            });
        }
        return false;
    }

    private void forceOffline(final String mySession) {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (!mySession.equals(session)) return;
                session = null;
                        if (userStatusListener != null) userStatusListener.onForceOffline();
            }
        });
    }

    private void notifyConnection(final String mySession, final boolean connected, final String desc) {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (!mySession.equals(session) || userStatusListener == null) return;
                if (connected) {
                    userStatusListener.onConnected();
                } else {
                    userStatusListener.onDisconnected(ERR_NETWORK, desc);
                }
            }
        });
    }

    static TIMUserProfile profile(JsonElement element) {
        if (element == null || !element.isJsonObject()) return new TIMUserProfile("", "", "");
        JsonObject p = element.getAsJsonObject();
        return new TIMUserProfile(string(p, "identifier"), string(p, "nickName"), string(p, "faceUrl"));
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static void pause() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException ignored) {
        }
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
