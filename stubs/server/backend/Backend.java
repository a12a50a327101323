package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stands in for the app's backend and the cloud services behind it, all in memory on 127.0.0.1:
 * the app API ({@code GET api/public/appapi?service=X.Y&...}, or POST with a form body, envelope
 * {@code {"ret":200,"msg":"","data":{"code":0,"msg":"..","info":[..]}}}), the SMS gateway (codes
 * are printed to standard output), the Tencent IM service as an HTTP relay ({@code POST im/<op>}),
 * Tencent COS object storage ({@code PUT/GET cos/<bucket>/<key>}), WeChat's open API
 * ({@code sns/oauth2/authorize}, {@code sns/oauth2/access_token}, {@code sns/userinfo}), and
 * the CDN's placeholder pictures ({@code img/<name>.png}, banners and their detail pictures too).
 * Only catalogue data is seeded: gifts, guard tiers, charge rules, slides, documents, config.
 */
public class Backend {
    static final int PAGE = 20;
    static final String WX_APPID = "wx5e1f2a3b4c5d6e7f", WX_MCHID = "1500000001";
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Gson gsonN = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    final SecureRandom rnd = new SecureRandom();
    final String secret = hex(16);
    final HttpServer http;
    final ExecutorService pool = Executors.newCachedThreadPool(Backend::daemon);
    final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(Backend::daemon);
    final String base, host;

    // ---- state
    final Map<String, U> users = new LinkedHashMap<>();
    final Map<String, Set<String>> follows = new HashMap<>();
    final Map<String, String[]> codes = new HashMap<>(), sent = new HashMap<>();
    final Map<String, V> videos = new LinkedHashMap<>();
    final Map<String, C> comments = new LinkedHashMap<>();
    final Map<String, Live> lives = new LinkedHashMap<>(), streams = new HashMap<>();
    final Map<String, G> guards = new LinkedHashMap<>();
    final Map<String, Pk> pks = new HashMap<>();
    final Map<String, Long> pkPool = new LinkedHashMap<>();
    final Map<String, List<Object>> mixes = new HashMap<>();
    final List<L> ledger = new ArrayList<>();
    final List<O> orders = new ArrayList<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final Map<String, byte[]> cos = new HashMap<>();
    final Map<String, String> cosTypes = new HashMap<>();
    final Map<String, String[]> wxCodes = new HashMap<>(), wxTokens = new HashMap<>();
    int nextUser = 100001, nextVideo = 1, nextComment = 1, nextOrder = 1;
    /** The app's latest version (Home.GetConfig: apk_ver "name|code", apk_des its notes). */
    String apkVer = "1.4.1|21", apkDes = "1. 修复已知问题\n2. 优化直播体验";
    Map<String, String> q;
    /** The app API's request lines, as a web server's access log keeps them. */
    public final List<String> accessLog = Collections.synchronizedList(new ArrayList<>());

    // ---- catalogue
    final List<Map<String, Object>> gifts = new ArrayList<>(), tiers = new ArrayList<>(), rules = new ArrayList<>(),
            slides = new ArrayList<>();
    final Map<String, Map<String, Object>> docs = new LinkedHashMap<>();

    static class U {
        String id, login, pass, nick, avatar, thumb, signature = "这个人很懒，什么都没有留下", birthday = "",
                loginType, openid, token, sig;
        int sex = 0;
        long coin, spent, votes, created, lastLogin;
        Map<String, Object> auth;
    }

    static class V {
        String id, uid, title, thumb, href;
        long time;
        int views, shares;
        boolean del;
        final Set<String> likes = new LinkedHashSet<>();
    }

    static class C {
        String id, videoid, uid, touid, commentid, parentid, content;
        long time;
        final Set<String> likes = new HashSet<>();
    }

    static class Live {
        String uid, stream, title, avatar, thumb, type, typeVal;
        long start, end;
        long votes;
        boolean on = true;
        final Set<String> viewers = new LinkedHashSet<>(), kicked = new HashSet<>();
    }

    static class G {
        String uid, touid, vipid;
        long end;
    }

    static class Pk {
        String a, b, sa, sb;
        long end;
        int ga, gb;
        boolean on = true;
    }

    static class L {
        String uid, touid;
        int type;
        long coin, time;
    }

    static class O {
        int id, type, status, coin, give;
        String orderno, uid;
        double money;
        long time;
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class Msg {
        final String text;

        Msg(String text) {
            this.text = text;
        }
    }

    // ---------------------------------------------------------------- start, stop, test access

    public static void main(String[] args) throws IOException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : defaultPort());
        System.out.println("[backend] listening on " + b.base);
    }

    /** Starts a backend on 127.0.0.1:port. */
    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        timer.shutdownNow();
    }

    /** Sets a user's coin balance (coins otherwise come only from paid orders). */
    public synchronized void setCoins(String uid, long coins) {
        user(uid).coin = coins;
    }

    /** The last SMS code sent to a phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        String[] c = sent.get(phone);
        return c == null ? null : c[0];
    }

    static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    }

    /** The port of server_url in the app's config.xml, else 8086. */
    static int defaultPort() {
        try {
            String s = new String(Files.readAllBytes(Paths.get("src/main/res/values/config.xml")), StandardCharsets.UTF_8);
            Matcher mt = Pattern.compile("name=\"server_url\"[^>]*>\\s*https?://[^:/<]+:(\\d+)").matcher(s);
            if (mt.find()) return Integer.parseInt(mt.group(1));
        } catch (IOException ignored) {
        }
        return 8086;
    }

    Backend(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 64);
        host = "127.0.0.1:" + http.getAddress().getPort();
        base = "http://" + host + "/";
        seed();
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    void seed() {
        String[][] g = {{"9", "跑车", "1200"}, {"19", "南瓜车", "999"}, {"21", "大金鲨", "888"}, {"22", "爱的礼物", "52"},
                {"42", "钻戒", "1314"}, {"43", "520", "520"}, {"44", "宝箱", "188"}, {"45", "留言瓶", "66"},
                {"46", "鲸鱼", "1888"}, {"48", "浪漫大炮", "1314"}, {"49", "鼓掌", "10"}, {"50", "海盗船", "8888"},
                {"51", "婚车", "2000"}, {"52", "火箭", "5000"}, {"53", "生日快乐", "666"}, {"54", "蓝色跑车", "3000"}};
        for (String[] x : g)
            gifts.add(m("id", x[0], "type", "0", "giftname", x[1], "gifticon", base + "img/gift_" + x[0] + ".png", "needcoin", x[2]));
        String[][] t = {{"1", "游侠", "300"}, {"2", "骑士", "800"}, {"3", "伯爵", "2000"}, {"4", "国王", "5000"}, {"5", "皇帝", "10000"}};
        for (String[] x : t) tiers.add(m("id", x[0], "name", x[1], "coin", x[2], "length", "30"));
        String[][] r = {{"1", "60", "6", "0"}, {"2", "300", "30", "10"}, {"3", "980", "98", "40"}, {"4", "1980", "198", "100"},
                {"5", "5180", "518", "300"}, {"6", "10000", "1000", "800"}};
        for (String[] x : r) rules.add(m("id", x[0], "coin", x[1], "money", x[2], "give", x[3]));
        String[][] s = {{"1", "新人主播开播季"}, {"2", "充值有礼"}, {"3", "守护上线"}};
        for (String[] x : s)
            slides.add(m("id", x[0], "slide_name", x[1], "slide_pic", base + "img/slide_" + x[0] + ".png",
                    "slide_url", base + "img/slide_" + x[0] + "_page.png"));
        String[][] d = {{"2", "社区公约", "请文明发言，不得发布违法、低俗、侵权内容；违者视情节限制功能或封禁账号。"},
                {"3", "政策条例", "本平台遵守国家法律法规，用户须实名认证后方可开播，未成年人不得充值打赏。"},
                {"4", "主播协议", "主播须保证直播内容合法合规，所获礼物收益按平台规则结算。"},
                {"5", "服务条款", "使用本服务即表示您同意本条款；平台可依法调整服务内容并提前公告。"},
                {"9", "充值协议", "钻石为虚拟道具，仅限平台内使用，充值成功后不予退还；1元可兑换10钻石。"}};
        for (String[] x : d)
            docs.put(x[0], m("id", x[0], "post_title", x[1], "post_content", "<h3>" + x[1] + "</h3><p>" + x[2] + "</p>"));
    }

    // ---------------------------------------------------------------- HTTP

    void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            Map<String, String> qs = query(x.getRequestURI().getRawQuery());
            if (path.equals("/api/public/appapi")) {
                accessLog.add(x.getRequestMethod() + " " + x.getRequestURI());
                // a form body's fields too (the app POSTs passwords and tokens); the URL's come first
                if (x.getRequestMethod().equals("POST")) query(new String(read(x.getRequestBody()), StandardCharsets.UTF_8)).forEach(qs::putIfAbsent);
                send(x, 200, "application/json; charset=utf-8", api(qs));
            } else if (path.startsWith("/im/")) {
                send(x, 200, "application/json; charset=utf-8", im(path.substring(4), new String(read(x.getRequestBody()), StandardCharsets.UTF_8)));
            } else if (path.startsWith("/cos/")) {
                cos(x, path.substring(5));
            } else if (path.startsWith("/sns/")) {
                send(x, 200, "application/json; charset=utf-8", sns(path.substring(5), qs));
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(x, 200, "image/png", png(path.substring(5)));
            } else {
                send(x, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            if (!(e instanceof InterruptedException)) e.printStackTrace(); // interrupted: the server stops
            send(x, 500, "text/plain", String.valueOf(e));
        }
    }

    static void send(HttpExchange x, int status, String type, String body) throws IOException {
        send(x, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) x.getResponseBody().write(body);
        x.close();
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> r = new LinkedHashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            r.putIfAbsent(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return r;
    }

    /** Objects of a bucket, stored under "bucket/key". */
    void cos(HttpExchange x, String key) throws IOException {
        String method = x.getRequestMethod();
        if (key.indexOf('/') <= 0 || key.endsWith("/")) {
            send(x, 400, "application/json", "{\"code\":400,\"msg\":\"bucket and key needed\"}");
            return;
        }
        // A POST body is stored byte for byte, the same as a PUT, unlike COS, whose POST Object
        // upload takes a multipart form. Any Authorization header is ignored here, while COS
        // verifies the signature it carries.
        if (method.equals("PUT") || method.equals("POST")) {
            byte[] body = read(x.getRequestBody());
            String type = x.getRequestHeaders().getFirst("Content-Type");
            synchronized (this) {
                cos.put(key, body);
                cosTypes.put(key, type == null ? "application/octet-stream" : type);
            }
            // COS answers a PutObject with an empty body and an ETag header. This stub instead
            // returns JSON with code, msg and the object's URL on this server, built from the raw
            // request path after "/cos".
            send(x, 200, "application/json", gson.toJson(m("code", 0, "msg", "", "url", base + "cos" + x.getRequestURI().getRawPath().substring(4))));
        } else {
            byte[] b;
            String type;
            synchronized (this) {
                b = cos.get(key);
                type = cosTypes.get(key);
            }
            if (b == null) send(x, 404, "text/plain", "no such key");
            else send(x, 200, type, b);
        }
    }

    /** True unless the URL names an object of this server's COS that does not exist. */
    synchronized boolean stored(String url) {
        if (url == null || url.isEmpty()) return false;
        if (!url.startsWith(base + "cos/")) return true;
        try {
            return cos.containsKey(URLDecoder.decode(url.substring(base.length() + 4), "UTF-8"));
        } catch (IOException e) {
            return false;
        }
    }

    /** A placeholder picture: one solid colour taken from the name. */
    static byte[] png(String name) throws IOException {
        BufferedImage im = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        return out.toByteArray();
    }

    /** WeChat's open API: the authorize step stands in for the WeChat app's consent screen. */
    synchronized String sns(String op, Map<String, String> p) {
        String appid = p.getOrDefault("appid", "");
        if (op.equals("oauth2/authorize")) {
            String wxUser = p.getOrDefault("user", "");
            if (appid.isEmpty() || wxUser.isEmpty()) return gson.toJson(m("errcode", 41002, "errmsg", "appid or user missing"));
            String code = hex(16);
            wxCodes.put(code, new String[]{appid, wxUser});
            return gson.toJson(m("code", code));
        }
        if (op.equals("oauth2/access_token")) {
            String[] c = wxCodes.remove(p.getOrDefault("code", ""));
            if (c == null || !c[0].equals(appid)) return gson.toJson(m("errcode", 40029, "errmsg", "invalid code"));
            // Only the presence of a secret is checked here, unlike WeChat, which rejects an
            // access_token request whose secret does not belong to the appid.
            if (p.getOrDefault("secret", "").isEmpty()) return gson.toJson(m("errcode", 41004, "errmsg", "appsecret missing"));
            String openid = "o" + md5(appid + ":" + c[1]).substring(0, 27), token = hex(24);
            wxTokens.put(token, new String[]{openid, c[1]});
            // expires_in says 7200 seconds, but a token kept in wxTokens never expires here,
            // unlike WeChat's. The refresh_token is random and never stored, and an
            // oauth2/refresh_token request falls through to the invalid url error, while WeChat
            // offers that endpoint.
            return gson.toJson(m("access_token", token, "expires_in", 7200, "refresh_token", hex(24), "openid", openid,
                    "scope", "snsapi_userinfo", "unionid", "u" + md5(c[1]).substring(0, 27)));
        }
        if (op.equals("userinfo")) {
            String[] t = wxTokens.get(p.getOrDefault("access_token", ""));
            if (t == null || !t[0].equals(p.get("openid")))
                return gson.toJson(m("errcode", 40001, "errmsg", "invalid credential, access_token is invalid or not latest"));
            return gson.toJson(m("openid", t[0], "nickname", "微信用户" + t[1], "sex", 0, "province", "", "city", "", "country", "",
                    "headimgurl", base + "img/wx_" + t[1] + ".png", "privilege", list(), "unionid", "u" + md5(t[1]).substring(0, 27)));
        }
        return gson.toJson(m("errcode", 40066, "errmsg", "invalid url"));
    }

    // ---------------------------------------------------------------- app API

    String api(Map<String, String> qs) {
        String svc = qs.getOrDefault("service", "");
        int code = 0;
        String msg = "";
        Object r;
        try {
            synchronized (this) {
                q = qs;
                r = call(svc);
            }
            if (r instanceof Msg) {
                msg = ((Msg) r).text;
                r = list();
            }
        } catch (Fail f) {
            code = f.code;
            msg = f.getMessage();
            r = list();
        }
        if (code == 400) return gson.toJson(m("ret", 400, "msg", msg, "data", m("code", 400, "msg", msg, "info", list())));
        return gson.toJson(m("ret", 200, "msg", "", "data", m("code", code, "msg", msg, "info", r instanceof List ? r : list(r))));
    }

    Object call(String svc) {
        switch (svc) {
            // accounts
            case "Login.GetCode": return sms(p("mobile"), false);
            case "Login.GetForgetCode": return sms(p("mobile"), true);
            case "User.GetBindCode": return sms(p("mobile"), false);
            case "Login.UserReg": return userReg();
            case "Login.UserFindPass": return findPass();
            case "Login.UserLogin": return login();
            case "Login.UserLoginByThird": return loginByThird();
            case "User.Iftoken": me(); return list();
            case "User.UpdatePass": return updatePass();
            case "User.SetMobile": return setMobile();
            case "User.BindMobile": return bindMobile();
            case "User.UpdateFields": return updateFields();
            case "User.GetMultiInfo": return multiInfo();
            case "User.GetUserHome": return userHome();
            case "User.SetAttent": return setAttent();
            case "User.IsAttent": user(p("touid")); return m("isattent", att(p("uid"), p("touid")));
            case "User.GetFollowsList": return followList(true);
            case "User.GetFansList": return followList(false);
            case "Home.Search": return search();
            case "User.GetUserAuth": return getAuth();
            case "User.UserAuth": return userAuth();
            case "User.FeedBack": return feedBack();
            // catalogue
            case "Home.GetServiceTreaty": return doc();
            case "Home.GetSlide": return slideList();
            case "Home.GetConfig": return m("apk_ver", apkVer, "apk_des", apkDes);
            // videos and comments
            case "Video.GetVideoList": return page(videoList(null), p("p"));
            case "Video.GetAttentionVideo": return videoList(follows(p("uid")));
            case "Video.GetMyVideo": return videoList(new HashSet<>(Arrays.asList(me().id)));
            case "User.GetUserLikeVideo": return likedVideos();
            case "Video.GetVideo": return video(p("videoid"), p("uid"));
            case "Video.AddView": liveVideo(p("videoid")).views++; return list();
            case "Video.AddLike": return addLike();
            case "Video.Del": return delVideo();
            case "Video.SetVideo": return setVideo();
            case "Video.GetComments": return getComments();
            case "Video.GetReplys": return getReplys();
            case "Video.SetComment": return setComment();
            case "Video.AddCommentLike": return commentLike();
            case "User.GetUserNews": return news();
            // rooms
            case "Home.GetHot": return m("list", hot(), "slide", slideList());
            case "Live.CreateRoom": return createRoom();
            case "Live.EnterRoom": return enterRoom();
            case "Live.StopRoom": return stopRoom();
            case "Live.StopInfo": return stats(liveByStream(p("stream")));
            case "Live.GetUserLists": return audience();
            case "Live.Kicking": return kick();
            case "Linkmic.PkVideoStream": return mergeStream();
            // gifts, guards, PK, rankings
            case "Live.GetGiftList": return m("giftlist", gifts, "coin", me().coin);
            case "Live.SendGift": return sendGift();
            case "User.GetGuardList": me(); return tiers;
            case "Live.BuyGuard": return buyGuard();
            case "User.GetUserGuardList": return guardList(me().id, null);
            case "User.GetLiveGuardList": me(); return guardList(null, p("touid"));
            case "User.UserPkApplyAdd": return pkApply();
            case "User.UserPkApplyList": return pkList();
            case "User.UserPkStart": return pkStart();
            case "User.UserPkEnd": return pkEnd();
            case "Home.GetLiveList": return ranking(true);
            case "Home.GetGoldMasterList": return ranking(false);
            // money
            case "User.GetBalance": return m("coin", me().coin, "rules", rules);
            case "User.GetUserCoinDetial": return coinDetail();
            case "Charge.GetAliOrderNew": return order(1);
            case "Charge.GetWxOrder": return order(2);
            case "User.UserOrderCancel": return cancelOrder();
            case "User.GetUserChargeRecord": return chargeRecord();
            case "User.GetUserOrder": return userOrders();
            default: throw new Fail(400, "接口服务不存在: " + svc);
        }
    }

    // ---- helpers

    String p(String k) {
        String v = q.get(k);
        return v == null ? "" : v.trim();
    }

    static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static List<Object> list(Object... a) {
        return new ArrayList<>(Arrays.asList(a));
    }

    static List<Object> page(List<Object> l, String p) {
        int from = (Math.max(1, num(p, 1)) - 1) * PAGE;
        return from >= l.size() ? list() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + PAGE)));
    }

    /** The server's clock in ms: the real time while 0; a test may set it (rankings over hours, days and weeks). */
    public static volatile long clock;

    static long now() {
        return clock != 0 ? clock : System.currentTimeMillis();
    }

    static String fmt(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static String ago(long ms) {
        long s = (now() - ms) / 1000;
        return s < 60 ? "刚刚" : s < 3600 ? s / 60 + "分钟前" : s < 86400 ? s / 3600 + "小时前"
                : s < 30 * 86400 ? s / 86400 + "天前" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String hash(U u, String pass) {
        return md5(secret + u.id + ":" + pass);
    }

    U user(String id) {
        U u = users.get(id);
        if (u == null) throw new Fail(1002, "用户不存在");
        return u;
    }

    /** The caller, checked by uid and token. */
    U me() {
        U u = users.get(p("uid"));
        if (u == null || u.token == null || !u.token.equals(p("token"))) throw new Fail(700, "登录状态已失效，请重新登录");
        return u;
    }

    U byLogin(String login) {
        for (U u : users.values()) if (login.equals(u.login) && u.pass != null) return u;
        return null;
    }

    static int level(long n) {
        return 1 + (int) (n / 1000);
    }

    Map<String, Object> info(U u) {
        return m("id", u.id, "user_nicename", u.nick, "avatar", u.avatar, "avatar_thumb", u.thumb, "sex", u.sex,
                "signature", u.signature, "birthday", u.birthday, "level", level(u.spent), "level_anchor", level(u.votes));
    }

    Set<String> follows(String uid) {
        Set<String> s = follows.get(uid);
        if (s == null) follows.put(uid, s = new LinkedHashSet<>());
        return s;
    }

    int att(String from, String to) {
        return follows(from).contains(to) ? 1 : 0;
    }

    // ---- accounts

    Object sms(String phone, boolean registered) {
        if (!phone.matches("1\\d{10}")) throw new Fail(1001, "请输入正确的手机号");
        if (registered && byLogin(phone) == null) throw new Fail(1003, "该手机号未注册");
        if (!registered && byLogin(phone) != null) throw new Fail(1003, "该手机号已注册");
        String code = String.format("%06d", rnd.nextInt(1000000));
        String[] c = {code, String.valueOf(now() + 5 * 60 * 1000)};
        codes.put(phone, c);
        sent.put(phone, c);
        System.out.println("[backend] SMS to " + phone + ": 您的验证码是 " + code + "，5分钟内有效");
        return list();
    }

    void checkCode(String phone, String code) {
        String[] c = codes.get(phone);
        if (c == null || Long.parseLong(c[1]) < now() || !c[0].equals(code)) throw new Fail(1004, "验证码错误或已过期");
        codes.remove(phone);
    }

    static void checkPass(String pass, String pass2) {
        if (pass.length() < 6 || pass.length() > 20) throw new Fail(1001, "密码长度为6-20位");
        if (!pass.equals(pass2)) throw new Fail(1001, "两次输入的密码不一致");
    }

    U newUser(String nick, String avatar) {
        U u = new U();
        u.id = String.valueOf(nextUser++);
        u.nick = nick;
        u.avatar = u.thumb = avatar.isEmpty() ? base + "img/avatar_" + u.id + ".png" : avatar;
        u.created = now();
        users.put(u.id, u);
        return u;
    }

    Object userReg() {
        String phone = p("user_login");
        if (!phone.matches("1\\d{10}")) throw new Fail(1001, "请输入正确的手机号");
        if (byLogin(phone) != null) throw new Fail(1003, "该手机号已注册");
        checkPass(p("user_pass"), p("user_pass2"));
        checkCode(phone, p("code"));
        U u = newUser("用户" + phone.substring(7), "");
        u.login = phone;
        u.loginType = "phone";
        u.pass = hash(u, p("user_pass"));
        return new Msg("注册成功");
    }

    Object findPass() {
        U u = byLogin(p("user_login"));
        if (u == null) throw new Fail(1003, "该手机号未注册");
        checkPass(p("user_pass"), p("user_pass2"));
        checkCode(u.login, p("code"));
        u.pass = hash(u, p("user_pass"));
        return new Msg("密码重置成功");
    }

    Map<String, Object> loginInfo(U u, int isreg) {
        u.token = hex(16);
        u.sig = "sig" + hex(20);
        Map<String, Object> r = info(u);
        r.put("user_login", u.login);
        r.put("login_type", u.loginType);
        r.put("last_login_time", u.lastLogin == 0 ? "" : fmt(u.lastLogin));
        r.put("isreg", isreg);
        r.put("token", u.token);
        r.put("sinapi", u.sig);
        u.lastLogin = now();
        return r;
    }

    Object login() {
        U u = byLogin(p("user_login"));
        if (u == null || !u.pass.equals(hash(u, p("user_pass")))) throw new Fail(1001, "账号或密码错误");
        return loginInfo(u, 0);
    }

    /** A WeChat user: the app sends the profile it got from sns/userinfo (WeChat sex: 1 male, 2 female). */
    Object loginByThird() {
        String type = p("type"), openid = p("openid");
        if (type.isEmpty() || openid.isEmpty()) throw new Fail(1001, "第三方登录信息不完整");
        for (U u : users.values()) if (type.equals(u.loginType) && openid.equals(u.openid)) return loginInfo(u, 0);
        String nick = !p("nickname").isEmpty() ? p("nickname") : !p("user_nicename").isEmpty() ? p("user_nicename") : "微信用户";
        U u = newUser(nick, !p("avatar").isEmpty() ? p("avatar") : p("headimgurl"));
        u.login = "weixin";
        u.loginType = type;
        u.openid = openid;
        u.sex = num(p("sex"), 0);
        return loginInfo(u, 1);
    }

    Object updatePass() {
        U u = me();
        if (u.pass == null || !u.pass.equals(hash(u, p("oldpass")))) throw new Fail(1001, "旧密码错误");
        checkPass(p("pass"), p("pass2"));
        u.pass = hash(u, p("pass"));
        return m("msg", "密码修改成功");
    }

    void newPhone(String phone) {
        if (!phone.matches("1\\d{10}")) throw new Fail(1001, "请输入正确的手机号");
        if (byLogin(phone) != null) throw new Fail(1003, "该手机号已注册");
        checkCode(phone, p("code"));
    }

    Object setMobile() {
        U u = me();
        if (u.pass == null) throw new Fail(1001, "请先绑定手机号");
        newPhone(p("mobile"));
        u.login = p("mobile");
        return m("msg", "手机号修改成功");
    }

    Object bindMobile() {
        U u = me();
        if (u.pass != null) throw new Fail(1001, "已绑定手机号");
        checkPass(p("pass"), p("pass"));
        newPhone(p("mobile"));
        u.login = p("mobile");
        u.pass = hash(u, p("pass"));
        return m("msg", "绑定成功");
    }

    Object updateFields() {
        U u = me();
        JsonObject f;
        try {
            f = new JsonParser().parse(p("fields")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(1001, "资料格式错误");
        }
        String nick = f.has("user_nicename") ? f.get("user_nicename").getAsString().trim() : p("user_nicename");
        if (nick.isEmpty() && (f.has("user_nicename") || q.containsKey("user_nicename"))) throw new Fail(1001, "昵称不能为空");
        if (nick.length() > 20) throw new Fail(1001, "昵称最多20个字");
        int sex = f.has("sex") ? num(f.get("sex").getAsString(), -1) : u.sex;
        if (sex < 0 || sex > 2) throw new Fail(1001, "性别错误");
        String birthday = f.has("birthday") ? f.get("birthday").getAsString() : u.birthday;
        if (!birthday.isEmpty() && !birthday.matches("\\d{4}-\\d{2}-\\d{2}")) throw new Fail(1001, "生日格式错误");
        if (!nick.isEmpty()) u.nick = nick;
        u.sex = sex;
        u.birthday = birthday;
        if (f.has("avatar")) u.avatar = f.get("avatar").getAsString();
        if (f.has("avatar_thumb")) u.thumb = f.get("avatar_thumb").getAsString();
        if (f.has("signature")) u.signature = f.get("signature").getAsString();
        return m("msg", "资料修改成功");
    }

    Object multiInfo() {
        List<Object> r = list();
        for (String id : p("uids").split(",")) if (users.containsKey(id.trim())) r.add(info(users.get(id.trim())));
        return r;
    }

    Object userHome() {
        String viewer = p("uid");
        U u = user(p("touid"));
        Live l = lives.get(u.id);
        List<Object> records = list();
        for (Live x : streams.values())
            if (x.uid.equals(u.id) && !x.on)
                records.add(m("id", x.stream, "uid", x.uid, "title", x.title, "nums", String.valueOf(x.viewers.size()),
                        "starttime", x.start / 1000, "endtime", x.end / 1000, "datestarttime", fmt(x.start), "dateendtime", fmt(x.end)));
        records.sort(Comparator.comparing(o -> -(Long) ((Map<?, ?>) o).get("starttime")));
        Map<String, Long> sponsors = totals(0, u.id, false);
        List<Object> contribute = list();
        for (String id : sponsors.keySet())
            if (contribute.size() < 3) contribute.add(m("uid", id, "total", sponsors.get(id), "avatar", users.get(id).avatar));
        Map<String, Object> r = info(u);
        r.putAll(m("fans", fans(u.id).size(), "follows", follows(u.id).size(), "hotnum", String.valueOf(u.votes),
                "votestotal", u.votes, "consumption", u.spent, "islive", l == null ? "0" : "1", "liveinfo", l == null ? null : room(l),
                "video", videoList(new HashSet<>(Arrays.asList(u.id))), "liverecord", records, "contribute", contribute,
                "isattention", att(viewer, u.id)));
        if (u.id.equals(viewer)) r.put("coin", u.coin);
        return r;
    }

    List<String> fans(String uid) {
        List<String> r = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : follows.entrySet()) if (e.getValue().contains(uid)) r.add(e.getKey());
        return r;
    }

    Object setAttent() {
        U u = user(p("uid")), to = user(p("touid"));
        if (u == to) throw new Fail(1001, "不能关注自己");
        Set<String> s = follows(u.id);
        if (!s.remove(to.id)) s.add(to.id);
        return m("isattent", att(u.id, to.id));
    }

    Map<String, Object> row(U u, String viewer) {
        Map<String, Object> r = info(u);
        r.put("isattention", att(viewer, u.id));
        return r;
    }

    Object followList(boolean follows) {
        user(p("touid"));
        List<Object> r = list();
        for (String id : follows ? new ArrayList<>(follows(p("touid"))) : fans(p("touid"))) r.add(row(users.get(id), p("uid")));
        return r;
    }

    Object search() {
        String key = p("key").toLowerCase();
        if (key.isEmpty()) throw new Fail(1001, "请输入搜索内容");
        List<Object> r = list();
        for (U u : users.values()) if (u.id.equals(key) || u.nick.toLowerCase().contains(key)) r.add(row(u, p("uid")));
        return r;
    }

    Object getAuth() {
        U u = me();
        return u.auth == null ? m("status", -1) : m("status", u.auth.get("status"), "reason", u.auth.get("reason"));
    }

    /** A submitted identity check waits for review (status 0); reviewing is the operator's work. */
    Object userAuth() {
        U u = me();
        int st = u.auth == null ? -1 : (Integer) u.auth.get("status");
        if (st == 0) throw new Fail(1001, "认证审核中，请耐心等待");
        if (st == 1) throw new Fail(1001, "您已通过认证");
        if (p("real_name").isEmpty()) throw new Fail(1001, "请填写真实姓名");
        if (!p("mobile").matches("1\\d{10}")) throw new Fail(1001, "请输入正确的手机号");
        if (!stored(p("front_view")) || !stored(p("back_view"))) throw new Fail(1001, "证件照片未上传");
        u.auth = m("status", 0, "real_name", p("real_name"), "mobile", p("mobile"), "front_view", p("front_view"),
                "back_view", p("back_view"), "addtime", now());
        return list(m("status", 0));
    }

    Object feedBack() {
        U u = me();
        if (p("content").isEmpty()) throw new Fail(1001, "请输入反馈内容");
        for (String k : new String[]{"feed_img_one", "feed_img_two"})
            if (q.containsKey(k) && !stored(p(k))) throw new Fail(1001, "图片未上传");
        feedback.add(m("uid", u.id, "content", p("content"), "feed_img_one", p("feed_img_one"), "feed_img_two", p("feed_img_two"),
                "version", p("version"), "model", p("model"), "addtime", now()));
        return new Msg("感谢您的反馈");
    }

    Object doc() {
        Map<String, Object> d = docs.get(p("id"));
        if (d == null) throw new Fail(1001, "文档不存在");
        return d;
    }

    List<Object> slideList() {
        List<Object> r = list();
        for (Map<String, Object> s : slides) r.add(m("slide_pic", s.get("slide_pic"), "slide_name", s.get("slide_name"), "slide_url", s.get("slide_url")));
        return r;
    }

    // ---- videos and comments

    Map<String, Object> videoMap(V v, String viewer) {
        int n = 0;
        for (C c : comments.values()) if (c.videoid.equals(v.id)) n++;
        return m("id", v.id, "uid", v.uid, "title", v.title, "thumb", v.thumb, "thumb_s", v.thumb, "href", v.href,
                "addtime", String.valueOf(v.time / 1000), "datetime", ago(v.time), "views", v.views, "videohot", String.valueOf(v.views), "likes", v.likes.size(),
                "comments", n, "shares", v.shares, "islike", v.likes.contains(viewer) ? 1 : 0, "isattent", att(viewer, v.uid),
                "isdel", 0, "userinfo", info(users.get(v.uid)));
    }

    /** Videos newest first, of the given authors (null: all). */
    List<Object> videoList(Set<String> authors) {
        List<Object> r = list();
        for (V v : videos.values()) if (!v.del && (authors == null || authors.contains(v.uid))) r.add(0, videoMap(v, p("uid")));
        return r;
    }

    Object likedVideos() {
        user(p("touid"));
        List<Object> r = list();
        for (V v : videos.values()) if (!v.del && v.likes.contains(p("touid"))) r.add(0, videoMap(v, p("uid")));
        return r;
    }

    V liveVideo(String id) {
        V v = videos.get(id);
        if (v == null || v.del) throw new Fail(1009, "视频已删除");
        return v;
    }

    Object video(String id, String viewer) {
        return videoMap(liveVideo(id), viewer);
    }

    Object addLike() {
        U u = user(p("uid"));
        V v = liveVideo(p("videoid"));
        if (!v.likes.remove(u.id)) v.likes.add(u.id);
        return m("islike", v.likes.contains(u.id) ? 1 : 0, "likes", v.likes.size());
    }

    Object delVideo() {
        U u = me();
        V v = liveVideo(p("videoid"));
        if (!v.uid.equals(u.id)) throw new Fail(1001, "只能删除自己的视频");
        v.del = true;
        return list();
    }

    Object setVideo() {
        U u = me();
        if (!stored(p("href"))) throw new Fail(1001, "视频未上传");
        if (!stored(p("thumb"))) throw new Fail(1001, "封面未上传");
        V v = new V();
        v.id = String.valueOf(nextVideo++);
        v.uid = u.id;
        v.title = p("title");
        v.thumb = p("thumb");
        v.href = p("href");
        v.time = now();
        videos.put(v.id, v);
        return new Msg("发布成功");
    }

    Map<String, Object> commentMap(C c, String viewer) {
        int replys = 0;
        for (C x : comments.values()) if (x.commentid.equals(c.id)) replys++;
        return m("id", c.id, "uid", c.uid, "touid", c.touid, "videoid", c.videoid, "commentid", c.commentid, "parentid", c.parentid,
                "content", c.content, "likes", c.likes.size(), "islike", c.likes.contains(viewer) ? 1 : 0, "replys", replys,
                "addtime", c.time / 1000, "datetime", ago(c.time), "userinfo", info(users.get(c.uid)));
    }

    Object getComments() {
        V v = liveVideo(p("videoid"));
        List<Object> r = list();
        int n = 0;
        for (C c : comments.values())
            if (c.videoid.equals(v.id)) {
                n++;
                if (c.commentid.isEmpty()) r.add(0, commentMap(c, p("uid")));
            }
        return m("comments", n, "commentlist", r);
    }

    Object getReplys() {
        C top = comments.get(p("commentid"));
        if (top == null || !top.commentid.isEmpty()) throw new Fail(1001, "评论不存在");
        String author = videos.get(top.videoid).uid;
        List<Object> r = list();
        for (C c : comments.values())
            if (c.commentid.equals(top.id)) {
                Map<String, Object> x = commentMap(c, p("uid"));
                U to = users.get(c.touid);
                x.put("isauthor", c.uid.equals(author) ? 1 : 0);
                x.put("touserinfo", to == null ? m("id", "", "user_nicename", "") : info(to));
                x.put("tocommentinfo", m("content", comments.get(c.parentid).content));
                r.add(x);
            }
        return r;
    }

    /** A comment (empty commentId) or a reply under comment commentId, to parentid and its author touid. */
    Object setComment() {
        U u = me();
        V v = liveVideo(p("videoid"));
        if (p("content").isEmpty()) throw new Fail(1001, "请输入评论内容");
        C c = new C();
        c.commentid = p("commentId");
        c.parentid = p("parentid");
        c.touid = p("touid");
        if (!c.commentid.isEmpty()) {
            C top = comments.get(c.commentid);
            if (top == null || !top.videoid.equals(v.id) || !top.commentid.isEmpty()) throw new Fail(1001, "评论不存在");
            if (c.parentid.isEmpty()) c.parentid = top.id;
            C parent = comments.get(c.parentid);
            if (parent == null || !(parent == top || parent.commentid.equals(top.id))) throw new Fail(1001, "评论不存在");
            if (!c.touid.isEmpty()) user(c.touid);
        } else {
            c.parentid = c.touid = "";
        }
        c.id = String.valueOf(nextComment++);
        c.videoid = v.id;
        c.uid = u.id;
        c.content = p("content");
        c.time = now();
        comments.put(c.id, c);
        return new Msg(c.commentid.isEmpty() ? "评论成功" : "回复成功");
    }

    Object commentLike() {
        U u = user(p("uid"));
        C c = comments.get(p("commentid"));
        if (c == null) throw new Fail(1001, "评论不存在");
        if (!c.likes.remove(u.id)) c.likes.add(u.id);
        return m("islike", c.likes.contains(u.id) ? 1 : 0, "likes", c.likes.size());
    }

    /** Comments and replies others left on my videos, newest first. */
    Object news() {
        U u = me();
        List<Object> r = list();
        for (C c : comments.values()) {
            V v = videos.get(c.videoid);
            if (v.uid.equals(u.id) && !c.uid.equals(u.id) && !v.del)
                r.add(0, m("id", c.id, "uid", c.uid, "touid", u.id, "videoid", v.id, "type", c.commentid.isEmpty() ? 0 : 1,
                        "content", c.content, "addtime", ago(c.time), "status", 1, "video_thumb_s", v.thumb, "href", v.href,
                        "userinfo", info(users.get(c.uid))));
        }
        return page(r, p("p"));
    }

    // ---- rooms

    String streamUrl(String scheme, String stream) {
        long t = now() / 1000 + 86400;
        String hexT = Long.toHexString(t).toUpperCase();
        // Both URLs point at this HTTP server, which serves neither RTMP nor /live/ paths (those
        // get a 404), unlike a real live-streaming service. Only the txSecret follows the
        // cloud-live anti-leech form: the MD5 of the key, the stream name and txTime, where txTime
        // is the upper-case hex of the expiry in seconds (now plus 86400).
        return scheme + "://" + host + (scheme.equals("rtmp") ? "/live/" + stream + "?txSecret=" + md5(secret + stream + hexT) + "&txTime=" + hexT
                : "/live/" + stream + ".flv");
    }

    /** Viewers now in the room's IM group (the group id is the anchor's uid), else 0. */
    int nums(Live l) {
        if (!l.on) return l.viewers.size();
        Group g = groups.get(l.uid);
        return g == null ? 0 : g.members.size() - (g.members.contains(l.uid) ? 1 : 0);
    }

    Map<String, Object> room(Live l) {
        U u = users.get(l.uid);
        return m("uid", l.uid, "avatar", l.avatar, "avatar_thumb", l.thumb, "user_nicename", u.nick, "title", l.title,
                "stream", l.stream, "nums", String.valueOf(nums(l)), "thumb", l.thumb, "level_anchor", level(u.votes),
                "type", l.type, "type_val", l.typeVal, "goodnum", u.id);
    }

    List<Object> hot() {
        List<Live> ls = new ArrayList<>(lives.values());
        ls.sort((a, b) -> nums(b) != nums(a) ? nums(b) - nums(a) : Long.compare(b.start, a.start));
        List<Object> r = list();
        for (Live l : ls) r.add(room(l));
        return r;
    }

    Object createRoom() {
        U u = me();
        Live old = lives.get(u.id);
        if (old != null) stopLive(old);
        Live l = new Live();
        l.uid = u.id;
        l.stream = u.id + "_" + now() / 1000;
        while (streams.containsKey(l.stream)) l.stream += "1";
        l.title = p("title");
        l.avatar = p("avatar").isEmpty() ? u.avatar : p("avatar");
        l.thumb = p("avatar_thumb").isEmpty() ? u.thumb : p("avatar_thumb");
        l.type = p("type").isEmpty() ? "0" : p("type");
        l.typeVal = p("type_val");
        l.start = now();
        lives.put(u.id, l);
        streams.put(l.stream, l);
        String push = streamUrl("rtmp", l.stream);
        return m("votestotal", u.votes, "chatserver", base + "im/", "timestamp", now(), "barrage_fee", 0, "userlist_time", 60,
                "shut_time", "", "kick_time", "", "push", push, "play", push.replace("txSecret=", "bizid=1&txSecret="), "stream", l.stream);
    }

    Live onAir(String liveuid, String stream) {
        Live l = lives.get(liveuid);
        if (l == null || (!stream.isEmpty() && !stream.equals(l.stream))) throw new Fail(1005, "直播已结束");
        return l;
    }

    Object enterRoom() {
        U u = me();
        Live l = onAir(p("liveuid"), p("stream"));
        if (l.kicked.contains(u.id)) throw new Fail(1006, "你已被踢出该直播间");
        l.viewers.add(u.id);
        G g = guards.get(u.id + ">" + l.uid);
        boolean guard = g != null && g.end > now();
        String name = guard ? (String) tiers.get(num(g.vipid, 1) - 1).get("name") : "";
        Pk k = pks.get(l.uid);
        Map<String, Object> r = m("pull_url", streamUrl("http", l.stream),
                "guard", guard ? list(m("vipid", g.vipid, "name", name)) : list(),
                "car", guard ? list(m("id", g.vipid, "swf", base + "img/car_" + g.vipid + ".png", "swftime", 3, "words", name + "驾到")) : list(),
                "isfuchi", 0, "fuchi_type", 0, "ispk", k == null ? 0 : 1, "pk", k == null ? null : pkMsg(k, l.uid, "pkStart"));
        if (u.id.equals(l.uid)) r.put("push_url", streamUrl("rtmp", l.stream));
        return r;
    }

    Live liveByStream(String stream) {
        Live l = streams.get(stream);
        if (l == null) throw new Fail(1007, "直播不存在");
        return l;
    }

    Map<String, Object> stats(Live l) {
        long s = ((l.on ? now() : l.end) - l.start) / 1000;
        return m("nums", String.valueOf(l.viewers.size()), "length", String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60),
                "votes", String.valueOf(l.votes));
    }

    void stopLive(Live l) {
        l.on = false;
        l.end = now();
        lives.remove(l.uid);
        pkPool.remove(l.uid);
        Pk k = pks.get(l.uid);
        if (k != null) endPk(k);
    }

    Object stopRoom() {
        U u = me();
        Live l = liveByStream(p("stream"));
        if (!l.uid.equals(u.id)) throw new Fail(1007, "直播不存在");
        if (l.on) stopLive(l);
        return stats(l);
    }

    Object audience() {
        Live l = onAir(p("liveuid"), p("stream"));
        Group g = groups.get(l.uid);
        List<Object> r = list();
        if (g != null) for (String id : g.members) if (!id.equals(l.uid) && users.containsKey(id)) r.add(info(users.get(id)));
        return m("nums", r.size(), "votestotal", l.votes, "userinfo", r);
    }

    Object kick() {
        U u = me();
        if (!u.id.equals(p("liveuid"))) throw new Fail(1001, "只有主播可以踢人");
        Live l = onAir(u.id, "");
        U to = user(p("touid"));
        l.kicked.add(to.id);
        push(l.uid, m("cmd", "kick", "msg", to.nick + " 被踢出直播间", "uid", to.id));
        Group g = groups.get(l.uid);
        if (g != null && g.members.remove(to.id)) tips(g, "quit", to.id);
        return list();
    }

    /** Records a mix request of the anchor's live stream with live input streams (Mix_StreamV2). */
    Object mergeStream() {
        Live l = lives.get(p("uid"));
        try {
            JsonObject body = new JsonParser().parse(p("mergeparams")).getAsJsonObject();
            JsonObject in = body.getAsJsonObject("interface"), para = in.getAsJsonObject("para");
            if (l == null || !"Mix_StreamV2".equals(in.get("interfaceName").getAsString())
                    || !l.stream.equals(para.get("output_stream_id").getAsString())) throw new Fail(1008, "合流参数错误");
            List<Object> inputs = list();
            for (JsonElement e : para.getAsJsonArray("input_stream_list")) {
                Live x = streams.get(e.getAsJsonObject().get("input_stream_id").getAsString());
                if (x == null || !x.on) throw new Fail(1008, "输入流未在直播");
                inputs.add(x.stream);
            }
            mixes.put(l.stream, inputs);
            return m("code", 0, "message", "ok", "event_id", body.get("eventId").getAsString(), "timestamp", now() / 1000);
        } catch (RuntimeException e) {
            if (e instanceof Fail) throw e;
            throw new Fail(1008, "合流参数错误");
        }
    }

    // ---- gifts, guards

    void spend(U u, U to, long cost) {
        if (u.coin < cost) throw new Fail(1001, "余额不足，请先充值");
        u.coin -= cost;
        u.spent += cost;
        to.votes += cost;
        L e = new L();
        e.uid = u.id;
        e.touid = to.id;
        e.type = 2;
        e.coin = cost;
        e.time = now();
        ledger.add(e);
    }

    Object sendGift() {
        U u = me();
        Map<String, Object> gift = null;
        for (Map<String, Object> g : gifts) if (g.get("id").equals(p("giftid"))) gift = g;
        if (gift == null) throw new Fail(1001, "礼物不存在");
        int count = num(p("giftcount"), 0);
        if (count < 1) throw new Fail(1001, "礼物数量错误");
        Live l = onAir(p("liveuid"), p("stream"));
        long cost = Long.parseLong((String) gift.get("needcoin")) * count;
        spend(u, users.get(l.uid), cost);
        l.votes += cost;
        Pk k = pks.get(l.uid);
        if (k != null) {
            if (k.a.equals(l.uid)) k.ga += cost;
            else k.gb += cost;
            pushPk(k, "pkUpdate");
        }
        return m("coin", String.valueOf(u.coin), "level", String.valueOf(level(u.spent)), "gifttoken", hex(8));
    }

    Object buyGuard() {
        U u = me();
        int tier = num(p("vipid"), 0);
        if (tier < 1 || tier > tiers.size()) throw new Fail(1001, "守护类型不存在");
        Map<String, Object> t = tiers.get(tier - 1);
        if (!t.get("length").equals(p("length"))) throw new Fail(1001, "守护时长错误");
        U to = user(p("liveuid"));
        spend(u, to, Long.parseLong((String) t.get("coin")));
        Live l = lives.get(to.id);
        if (l != null) l.votes += Long.parseLong((String) t.get("coin"));
        G g = guards.get(u.id + ">" + to.id);
        if (g == null) guards.put(u.id + ">" + to.id, g = new G());
        g.uid = u.id;
        g.touid = to.id;
        g.end = Math.max(now(), g.end) + num(p("length"), 0) * 86400000L;
        g.vipid = String.valueOf(tier);
        return m("coin", String.valueOf(u.coin), "level", String.valueOf(level(u.spent)));
    }

    /** My guards (uid, expired ones too) or a room's guards (touid, running ones). */
    Object guardList(String uid, String touid) {
        List<Object> r = list();
        for (G g : guards.values()) {
            boolean over = g.end <= now();
            if (uid != null ? g.uid.equals(uid) : g.touid.equals(touid) && !over)
                r.add(m("vipid", g.vipid, "uid", g.uid, "touid", g.touid, "endtime", fmt(g.end), "is_over", over ? 1 : 0,
                        "name", tiers.get(num(g.vipid, 1) - 1).get("name"), "userinfo", info(users.get(uid != null ? g.touid : g.uid))));
        }
        return r;
    }

    // ---- PK

    Map<String, Object> pkMsg(Pk k, String self, String cmd) {
        boolean a = k.a.equals(self);
        return m("cmd", cmd, "uidone", m("id", self, "gift", a ? k.ga : k.gb, "stream", a ? k.sa : k.sb),
                "uidtwo", m("id", a ? k.b : k.a, "gift", a ? k.gb : k.ga, "stream", a ? k.sb : k.sa),
                "endtime", k.end, "status", k.on ? "on" : "off");
    }

    void pushPk(Pk k, String cmd) {
        push(k.a, pkMsg(k, k.a, cmd));
        push(k.b, pkMsg(k, k.b, cmd));
    }

    void endPk(Pk k) {
        k.on = false;
        pks.remove(k.a);
        pks.remove(k.b);
        pushPk(k, "pkEnd");
    }

    Object pkApply() {
        U u = me();
        if (!lives.containsKey(u.id)) throw new Fail(1001, "开播后才能加入PK");
        if (pks.containsKey(u.id)) throw new Fail(1011, "正在PK中");
        pkPool.remove(u.id);
        pkPool.put(u.id, now() / 1000 + 600);
        return new Msg("已加入PK列表，等待其他主播邀请");
    }

    Object pkList() {
        U u = me();
        List<Object> r = list();
        for (Map.Entry<String, Long> e : pkPool.entrySet())
            if (e.getValue() > now() / 1000 && !e.getKey().equals(u.id) && lives.containsKey(e.getKey()) && !pks.containsKey(e.getKey()))
                r.add(m("uid", e.getKey(), "endtime", e.getValue(), "userinfo", info(users.get(e.getKey()))));
        return r;
    }

    Object pkStart() {
        String a = p("uidone"), b = p("uidtwo");
        int minutes = num(p("time"), 0);
        Live la = lives.get(a), lb = lives.get(b);
        if (la == null || lb == null || a.equals(b)) throw new Fail(1010, "对方未在直播");
        if (pks.containsKey(a) || pks.containsKey(b)) throw new Fail(1011, "主播正在PK中");
        if (minutes < 1) throw new Fail(1001, "PK时长错误");
        Pk k = new Pk();
        k.a = a;
        k.b = b;
        k.sa = la.stream;
        k.sb = lb.stream;
        k.end = now() / 1000 + minutes * 60L;
        pks.put(a, k);
        pks.put(b, k);
        pkPool.remove(a);
        pkPool.remove(b);
        pushPk(k, "pkStart");
        timer.schedule(() -> {
            synchronized (Backend.this) {
                if (k.on) endPk(k);
            }
        }, minutes, TimeUnit.MINUTES);
        return list();
    }

    Object pkEnd() {
        Pk k = pks.get(p("uidone"));
        if (k != null && (k.a.equals(p("uidtwo")) || k.b.equals(p("uidtwo")))) endPk(k);
        return list();
    }

    // ---- rankings

    /** Coins spent since `since`, summed by sender (to anchor `to`) or by receiving anchor, largest first. */
    Map<String, Long> totals(long since, String to, boolean byAnchor) {
        Map<String, Long> t = new HashMap<>();
        for (L e : ledger)
            if (e.type == 2 && e.time >= since && (to == null || to.equals(e.touid))) t.merge(byAnchor ? e.touid : e.uid, e.coin, Long::sum);
        Map<String, Long> r = new LinkedHashMap<>();
        t.entrySet().stream().sorted((x, y) -> Long.compare(y.getValue(), x.getValue())).forEach(e -> r.put(e.getKey(), e.getValue()));
        return r;
    }

    /** Anchors: type 1 this hour, 2 today, 3 this week. Sponsors: 1 today, 2 this week, 3 all time. */
    Object ranking(boolean anchors) {
        int type = num(p("type"), 1);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now());
        c.set(Calendar.MILLISECOND, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        if (!anchors) type++;
        if (type >= 2) c.set(Calendar.HOUR_OF_DAY, 0);
        if (type >= 3) c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        long since = type >= 4 ? 0 : c.getTimeInMillis();
        List<Object> r = list();
        long prev = 0;
        for (Map.Entry<String, Long> e : totals(since, null, anchors).entrySet()) {
            U u = users.get(e.getKey());
            Live l = lives.get(u.id);
            Map<String, Object> x = row(u, p("uid"));
            x.putAll(m("rank", r.size() + 1, "total", String.valueOf(e.getValue()), "rankless", String.valueOf(r.isEmpty() ? 0 : prev - e.getValue()),
                    "islive", l == null ? "0" : "1", "stream", l == null ? "" : l.stream, "type_val", l == null ? "" : l.typeVal));
            prev = e.getValue();
            r.add(x);
        }
        return r;
    }

    // ---- money

    Object coinDetail() {
        U u = me();
        List<Object> r = list();
        for (L e : ledger)
            if (e.uid.equals(u.id))
                r.add(0, m("type", e.type, "coin", e.coin, "uid", e.uid, "touid", e.touid, "addtime", fmt(e.time),
                        "user_nicename", users.get(e.type == 2 ? e.touid : e.uid).nick));
        return page(r, p("p"));
    }

    /** A pending order (type 1 Alipay, 2 WeChat Pay). It is paid only by the payment provider's notice. */
    Object order(int type) {
        U u = user(p("uid"));
        Map<String, Object> rule = null;
        for (Map<String, Object> x : rules) if (x.get("id").equals(p("changeid"))) rule = x;
        if (rule == null) throw new Fail(1001, "充值规则不存在");
        if (!rule.get("coin").equals(p("coin")) || !rule.get("money").equals(p("money"))) throw new Fail(1001, "充值金额有误");
        O o = new O();
        o.id = nextOrder++;
        o.type = type;
        o.uid = u.id;
        o.coin = num(p("coin"), 0);
        o.give = num((String) rule.get("give"), 0);
        o.money = Double.parseDouble(p("money"));
        o.time = now();
        o.orderno = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(o.time)) + u.id + String.format("%04d", o.id % 10000);
        orders.add(o);
        String ts = String.valueOf(o.time / 1000), nonce = hex(16);
        if (type == 2) {
            String prepay = "wx" + ts + hex(8);
            String sign = md5("appid=" + WX_APPID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + WX_MCHID
                    + "&prepayid=" + prepay + "&timestamp=" + ts + "&key=" + secret).toUpperCase();
            return m("appid", WX_APPID, "partnerid", WX_MCHID, "prepayid", prepay, "noncestr", nonce, "timestamp", ts, "sign", sign,
                    "order_id", o.orderno);
        }
        try {
            // The pay string is signed with HMAC-SHA256 over the server's random secret, unlike
            // Alipay, whose app payment strings are signed with RSA or RSA2 keys. The app_id is
            // fixed and the order is never sent to Alipay.
            String content = "app_id=2021000000000001&biz_content=" + URLEncoder.encode(gson.toJson(m("out_trade_no", o.orderno,
                    "total_amount", p("money"), "subject", "充值" + o.coin + "钻石", "product_code", "QUICK_MSECURITY_PAY")), "UTF-8")
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=HMAC-SHA256&timestamp="
                    + URLEncoder.encode(fmt(o.time), "UTF-8") + "&version=1.0";
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String sign = java.util.Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
            return m("orderid", o.orderno, "payinfo", content + "&sign=" + URLEncoder.encode(sign, "UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    Object cancelOrder() {
        U u = me();
        for (O o : orders)
            if (o.orderno.equals(p("orderno")) && o.uid.equals(u.id)) {
                if (o.status == 1) throw new Fail(1001, "订单已支付，不能取消");
                o.status = 2;
                return list();
            }
        throw new Fail(1001, "订单不存在");
    }

    Object chargeRecord() {
        U u = me();
        List<Object> r = list();
        for (O o : orders)
            if (o.uid.equals(u.id) && o.status == 1)
                r.add(0, m("id", o.id, "uid", num(o.uid, 0), "coin", o.coin, "coin_give", o.give, "money", o.money, "addtime", fmt(o.time)));
        return r;
    }

    /** status 2 lists every order; any other status lists the orders in it. */
    Object userOrders() {
        U u = me();
        int st = num(p("status"), 2);
        List<Object> r = list();
        for (O o : orders)
            if (o.uid.equals(u.id) && (st == 2 || o.status == st))
                r.add(0, m("id", o.id, "orderno", o.orderno, "uid", o.uid, "coin", o.coin, "coin_give", o.give, "money", o.money,
                        "status", o.status, "addtime", o.time / 1000, "type", o.type));
        return r;
    }

    // ---------------------------------------------------------------- IM relay

    class Sess {
        final String id = hex(16), uid;
        final LinkedBlockingQueue<Object> q = new LinkedBlockingQueue<>();
        volatile boolean closed;
        volatile long seen = now();

        Sess(String uid) {
            this.uid = uid;
        }
    }

    static class Group {
        String id, name, owner;
        final Set<String> members = new LinkedHashSet<>();
        final Map<String, Long> muted = new HashMap<>();
    }

    final Map<String, Sess> sessions = new HashMap<>(), online = new HashMap<>();
    final Map<String, Group> groups = new HashMap<>();
    final Map<String, List<Object>> mailbox = new HashMap<>();
    int seq = 1, nextGroup = 1;

    String im(String op, String body) throws InterruptedException {
        JsonObject j;
        try {
            j = body.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return gsonN.toJson(err(400, "bad json"));
        }
        if (op.equals("poll")) return poll(j);
        synchronized (this) {
            return gsonN.toJson(imOp(op, j));
        }
    }

    static String str(JsonObject j, String k) {
        return j.has(k) && !j.get(k).isJsonNull() ? j.get(k).getAsString() : "";
    }

    static Map<String, Object> err(int code, String msg) {
        return m("code", code, "msg", msg);
    }

    Map<String, Object> profile(String uid) {
        U u = users.get(uid);
        return uid.equals("admin") ? m("identifier", "admin", "nickName", "系统消息", "faceUrl", "")
                : m("identifier", uid, "nickName", u == null ? uid : u.nick, "faceUrl", u == null ? "" : u.avatar);
    }

    void deliver(String uid, Object ev, boolean keep) {
        Sess s = online.get(uid);
        if (s != null && !s.closed) s.q.add(ev);
        else if (keep) mailbox.computeIfAbsent(uid, k -> new ArrayList<>()).add(ev);
    }

    void tips(Group g, String op, String uid) {
        Map<String, Object> ev = m("type", "tips", "groupId", g.id, "op", op, "members", list(profile(uid)));
        for (String mbr : g.members) deliver(mbr, ev, false);
    }

    /** A custom message from "admin" to every member of a group: the backend's pushes. */
    void push(String groupId, Map<String, Object> data) {
        Group g = groups.get(groupId);
        if (g == null) return;
        Map<String, Object> ev = m("type", "message", "conv", "group", "groupId", g.id, "sender", "admin", "profile", profile("admin"),
                "elems", list(m("type", "custom", "data", gson.toJson(data), "desc", "", "ext", "")));
        for (String mbr : g.members) deliver(mbr, ev, false);
    }

    Map<String, Object> imOp(String op, JsonObject j) {
        if (op.equals("login")) {
            U u = users.get(str(j, "identifier"));
            // userSig is only compared with the random string the last login handed out. Tencent
            // IM instead verifies a UserSig signed with the application's key, together with its
            // expiry.
            if (u == null || u.sig == null || !u.sig.equals(str(j, "userSig"))) return err(70001, "userSig invalid");
            sessions.values().removeIf(s -> s.seen < now() - 120000 && online.get(s.uid) != s);
            Sess old = online.get(u.id);
            if (old != null) {
                old.closed = true;
                old.q.add(m("type", "offline"));
            }
            Sess s = new Sess(u.id);
            sessions.put(s.id, s);
            online.put(u.id, s);
            List<Object> kept = mailbox.remove(u.id);
            if (kept != null) s.q.addAll(kept);
            return m("code", 0, "msg", "", "session", s.id);
        }
        Sess s = sessions.get(str(j, "session"));
        if (s == null || s.closed) return err(6208, "session expired, log in again");
        s.seen = now();
        String me = s.uid, gid = str(j, "groupId");
        Group g = groups.get(gid);
        switch (op) {
            case "logout":
                sessions.remove(s.id);
                online.remove(me, s);
                return err(0, "");
            case "group/create":
                if (g != null && !g.owner.equals(me)) return err(10025, "group id in use");
                if (g == null) {
                    g = new Group();
                    g.id = gid.isEmpty() ? "@TGS#" + nextGroup++ : gid;
                    g.owner = me;
                    g.name = str(j, "name");
                    g.members.add(me);
                    groups.put(g.id, g);
                }
                return m("code", 0, "msg", "", "groupId", g.id);
            case "send": {
                JsonArray elems = j.has("elems") && j.get("elems").isJsonArray() ? j.getAsJsonArray("elems") : new JsonArray();
                if (elems.size() == 0) return err(10004, "no elems");
                Map<String, Object> ev = m("type", "message", "conv", gid.isEmpty() ? "c2c" : "group", "groupId", gid.isEmpty() ? null : gid,
                        "sender", me, "profile", profile(me), "elems", elems);
                if (gid.isEmpty()) {
                    if (!users.containsKey(str(j, "to"))) return err(6011, "to user not found");
                    deliver(str(j, "to"), ev, true);
                } else {
                    if (g == null) return err(10010, "group not found");
                    if (!g.members.contains(me)) return err(10007, "not a member");
                    Long until = g.muted.get(me);
                    if (until != null && until > now()) return err(10017, "muted");
                    for (String mbr : g.members) if (!mbr.equals(me)) deliver(mbr, ev, false);
                }
                return m("code", 0, "msg", "", "seq", seq++);
            }
        }
        if (g == null) return err(10010, "group not found");
        switch (op) {
            case "group/join":
                if (g.members.add(me)) {
                    tips(g, "join", me);
                    push(g.id, m("cmd", "welcome", "info", m("id", me, "name", users.get(me).nick)));
                }
                return err(0, "");
            case "group/quit":
                if (g.members.remove(me)) tips(g, "quit", me);
                return err(0, "");
            case "group/delete":
                if (!g.owner.equals(me)) return err(10007, "only the owner may delete the group");
                for (String mbr : g.members) if (!mbr.equals(me)) deliver(mbr, m("type", "system", "groupId", g.id, "op", "deleted"), false);
                groups.remove(g.id);
                return err(0, "");
            case "group/members": {
                List<Object> r = list();
                for (String mbr : g.members) r.add(profile(mbr));
                return m("code", 0, "msg", "", "members", r);
            }
            case "group/mute": {
                if (!g.owner.equals(me)) return err(10007, "only the owner may mute");
                long secs = j.has("seconds") ? j.get("seconds").getAsLong() : 0;
                g.muted.put(str(j, "identifier"), now() + secs * 1000);
                return err(0, "");
            }
            default:
                return err(404, "unknown op " + op);
        }
    }

    String poll(JsonObject j) throws InterruptedException {
        Sess s;
        synchronized (this) {
            s = sessions.get(str(j, "session"));
            if (s != null && s.closed && s.q.isEmpty()) sessions.remove(s.id);
            if (s == null || (s.closed && s.q.isEmpty())) return gsonN.toJson(err(6208, "session expired, log in again"));
            s.seen = now();
        }
        long wait = Math.max(0, Math.min(j.has("wait") ? j.get("wait").getAsLong() : 20000, 60000));
        List<Object> evs = new ArrayList<>();
        Object e = s.q.poll(wait, TimeUnit.MILLISECONDS);
        if (e != null) {
            evs.add(e);
            s.q.drainTo(evs);
        }
        s.seen = now();
        synchronized (this) {
            return gsonN.toJson(m("code", 0, "msg", "", "events", evs));
        }
    }
}
