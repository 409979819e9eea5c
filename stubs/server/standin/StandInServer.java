/*
 * STAND-IN: not the real 9377 platform. One small in-memory HTTP server that stands in for every host the SDK names
 * (api.primary.example and its backups, portal.example, m.relay.example, pay-api.example, user.example, api.sdk.example,
 * sdk.gamehost.example, log.reporthost.example, bbs.avatar-sdk.example, paya.swiftpass.cn ...). It listens on
 * 127.0.0.1:80 and, with TLS (the keystore keytool makes at build time), 127.0.0.1:443; stubs/hosts points every host
 * at it. Each path the code calls is answered in the shape its caller parses. Accounts, sessions and tokens, SMS codes,
 * bound phones, real-name records, gift codes and orders are kept in memory. No SMS is sent, no identity is checked
 * beyond the ID number's own format, and no payment is taken: every order stays unpaid.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Security;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    /** Private half of the pair whose public key RSAUtil / CSRsaTool encrypt with (PKCS#8, base64). */
    private static final String RSA_PRIVATE = "MIICdbPQVUSXLfmaesuF6p8JIGISKTJQLbNqfvTfGuLZZhVUMB8BFPqYkv+oPxhTsiI2bI6LL7aPw78abBU5KRCmI5YMwCk1ElKC5iLgr8kJ85"
            + "XSPuom5jHeA9IrxTypvY0BwkekLoeMyENYgbnLsS74Uf3OMOzp/9L9QckS/A+bRiwLRQs19iqxqo039fJCJnOqDD4F4l7JtIN7cW03kwbvCg8Y"
            + "AgMBAYDGyUOs7nqViqz4odsNbSGlt5AJdGhco71q71eV+7B0Jq6V0ZhXID5MkM8m/CSmzZxyRgJPfYgwIB3m+8CXvo3pEWEFR+ULQ6jf1yse7Z"
            + "rm4G9xxm9IVMWEkP73UfDAqxiy1VnoOeQUZFli6xGOzSrkopVLShWTRX61M6zT78Og27qhLZVGRWUmHLYrWbXfYkQ8yv9uKZb3nHehiogV/RJE"
            + "E+8civk9CclRnYh2pRjUOpgZ7vqJI1ePGqzX/uSSSwbmLiAcl8HWDWEK4BynVKTnTUj981Zz3eRRIBZ3hjoAFf5HGArHTJOxItbzcXpLFL5ENu"
            + "SaocuausvioIo7yBTa7IvaFLeWG5SJLhNvc9tBlkDSg6MFfZmeAnq12mRQPxvKDJBFKm1AT5HEOXtlLFj1UaMcqygNEcnlOPWlGpLfRjm9fMHb"
            + "QhmldJ6fIsSljtUKd4uH+AFmEfoQ2b43RgagV0KmAmD8pS9TvbVx0Gkigaejpg35bqH/9jC5ucJOqybEyozD+aFgLKLdu9A5PtOIfKP02qYB88"
            + "Rs586Pbb7+J5CbKBr9G8YDtQE2jXTLaK4I2iXjOGcAsFEjkSzFDXwsCgxXVe4Oye++tAlIOGqfJG==";
    /** Key AuthEntity signs the game login with. */
    private static final String AUTH_KEY = "YOUR_SIGN_KEY";
    private static final String IMG = "http://bbs.avatar-sdk.example/avatar/";
    /** id, name, category, content: the platform's gifts ("others" are handed out through the game box). */
    private static final String[][] GIFTS = {{"1", "手机绑定礼包", "phone", "绑定手机即可领取"},
            {"2", "实名认证礼包", "realname", "完成实名认证即可领取"}, {"3", "新手礼包", "others", "新手专属礼包"}};
    private static final SecureRandom RND = new SecureRandom();

    /** A served picture: a plain square of one colour picked by its path, 60px for the float ball's icon, else 32px. */
    private static byte[] png(String path) throws IOException {
        int size = path.endsWith("buoy.png") ? 60 : 32;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() * 0x9E3779B9 >>> 24) / 256f, 0.35f, 0.95f);
        for (int i = 0; i < size * size; i++) image.setRGB(i % size, i / size, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** All state lives in one map kept in the system properties, so every class loader (Robolectric sandbox) shares it. */
    @SuppressWarnings("unchecked")
    private static final Map<String, Object> DB = (Map<String, Object>) System.getProperties()
            .computeIfAbsent("standin.db", k -> new ConcurrentHashMap<String, Object>());

    interface Api { Object call(Req r) throws Exception; }

    static final class Req {
        String method, scheme, host, path, query;
        final Map<String, String> p = new HashMap<>();
        Map<String, String> s; // the cookie session
        String p(String k) { String v = p.get(k); return v == null ? "" : v; }
    }

    private static final Map<String, Api> API = new HashMap<>();

    static {
        Api login = StandInServer::login, users = StandInServer::usersDo, tj = r -> o("status", 0, "msg", "success");
        Api filter = StandInServer::filterData, combineLogin = StandInServer::combineLogin, combinePay = StandInServer::combinePay;
        API.put("/h5/encrypt_api/login.php", login);
        API.put("/h5/login.php", login);
        API.put("/h5/cellphone_auto_login.php", StandInServer::tokenLogin);
        API.put("/h5/encrypt_api/register.php", StandInServer::register);
        API.put("/h5/register.php", StandInServer::register);
        API.put("/h5/localMobileLogin.php", StandInServer::oneKeyLogin);
        API.put("/api/get_new_account.php", r -> o("status", 0, "username", newName()));
        API.put("/h5/getpass.php", StandInServer::getpass);
        API.put("/h5/users/users_do.php", users);
        API.put("/users/users_do.php", users);
        API.put("/h5/api/wap/users_do.php", users);
        API.put("/api/get_user_info.php", StandInServer::userInfo);
        API.put("/api/login_check.php", r -> o("LOGIN_ACCOUNT", nz(tok().get(r.p("session_id")))));
        API.put("/h5/api/wap/dialog_switch.php", r -> o("status", "0",
                "data", o("switch", realName(user(r.p("username"))) ? "0" : "1", "forceOpen", 0)));
        API.put("/h5/api.php?nppa/antiaddict/check", StandInServer::realNameCheck);
        // Play-time reports are acknowledged and dropped, so no minor's playing time is counted or
        // cut off here, whereas the anti-addiction rules the platform follows limit it.
        API.put("/h5/api.php?nppa/antiaddict/duration", r -> o("status", 1, "msg", "上报成功"));
        // Any ID number that passes idAge's checksum and date test is accepted with any non-empty
        // name; unlike a real identity check, no lookup ties the name to the ID holder.
        API.put("/h5/api/wap/sdk_idcard_check.php", r -> idAge(r.p("id_card")) >= 0 && !r.p("real_name").isEmpty()
                ? o("status", 0, "msg", "ok") : o("status", 1, "msg", "身份信息有误"));
        API.put("/api/user_info_jsonp.php", r -> { int a = age(user(r.p("user_name")));
            return o("status", 1, "age", a, "is_adult", a >= 18 ? 1 : 0); });
        API.put("/h5/api.php?Sdk/User/antiAddictionPayLimit", StandInServer::payLimit);
        API.put("/h5/api.php?Sdk/Sdkcfg/global", r -> o("status", 1, "data", o("pay_referer", "")));
        API.put("/h5/api.php?Sdk/Customapi/getDataByGid", StandInServer::gameConfig);
        API.put("/h5/api.php?Sdk/Sdk/buoyActivityCfg", r -> o("status", 1, "current_time", now(), "data",
                o("buoy_img", IMG + "buoy.png", "activity_img", IMG + "activity.png", "link", "http://www.h5portal.example/h5/activity.php")));
        API.put("/h5/api.php?Sdk/Gift/authGift", r -> o("status", 0, "data", o("list", Arrays.asList(
                o("id", GIFTS[0][0], "name", GIFTS[0][1], "giftCategory", GIFTS[0][2]),
                o("id", GIFTS[1][0], "name", GIFTS[1][1], "giftCategory", GIFTS[1][2])))));
        API.put("/h5/api/wap/getGift.php", StandInServer::getGift);
        API.put("/h5/api/wap/giftList.php", StandInServer::myGifts);
        API.put("/h5/api/sdk/v1/gift_list.php", StandInServer::otherGifts);
        API.put("/h5/api/sdk/v1/menu.php", StandInServer::menu);
        API.put("/h5/api/sdk/v1/vipkefu.php", r -> o("status", 1, "data", o("headImg", IMG + "kefu.png")));
        API.put("/h5/api/sdk/v1/login_marquee.php", r -> o("status", 1, "data", o("message", "欢迎来到9377游戏")));
        API.put("/h5/api/sdk/v1/logout_pop.php", r -> o("status", 1, "data", Collections.singletonList(o("logoutPic",
                IMG + "logout.png", "name", "精品推荐", "urlAddress", "http://www.h5portal.example/h5/recommend.php"))));
        API.put("/h5/api/sdk/v1/upgrade.php", r -> o("status", 1, "data", o("apkVersion", cf("apkVersion", "0"),
                "gameVersion", cf("gameVersion", "0"), "message", cf("message", ""),
                "upgradeMode", cf("upgradeMode", "popWindow"), "apkUrl", cf("apkUrl", ""))));
        API.put("/h5/api/wap/setupItem.php", r -> o("status", "0", "data", "serviceLink".equals(r.p("do"))
                ? o("serviceLink", "https://support.example/h5/qy_kefu.php")
                : o("boxDownload", "http://www.h5portal.example/box/gamebox.apk")));
        API.put("/api/get_avatar.php", r -> Arrays.asList(o("name", "1.png", "path", IMG + "1.png"),
                o("name", "2.png", "path", IMG + "2.png"), o("name", "3.png", "path", IMG + "3.png")));
        API.put("/h5/api.php?redBag/user/bindPhoneCheck", r -> byPhone(r.p("phone")) == null
                ? o("status", 0, "msg", "该手机号可以绑定") : o("status", 1, "msg", "该手机号已绑定其他账号"));
        API.put("/h5/api.php?redBag/user/bindPhone", StandInServer::redBagBindPhone);
        API.put("/h5/api.php?redBag/user/bindCode", StandInServer::bindCode);
        // These statistics posts get a success reply and are kept only in the request log and
        // params(); unlike the platform's reporting hosts, nothing is counted.
        API.put("/h5/api/tj.php", tj);
        API.put("/api/tj.php", tj);
        API.put("/h5/encrypt_api/tj.php", tj);
        API.put("/form/submit.php", r -> o("status", 1, "msg", "提交成功"));
        API.put("/h5/api/sdk.php", filter);
        API.put("/api/sdk.php", filter);
        API.put("/h5/api/combine_sdk/login.php", combineLogin);
        API.put("/h5/api.php?channelBlend/index/login", combineLogin);
        API.put("/h5/api/combine_sdk/pay.php", combinePay);
        API.put("/h5/api.php?channelBlend/index/preOrder", combinePay);
        API.put("/h5/api.php?Sdk/Order/sdkReportOrders", StandInServer::paidOrders);
        API.put("/h5/api.php?redBag/user/create", r -> who(r) == null ? o("status", 1, "msg", "请先登录") : o("status", 0, "msg", "ok"));
        API.put("/h5/api.php?RewardAd/Index/order", StandInServer::adOrder);
        API.put("/h5/api.php?RewardAd/Index/sdkNotify", StandInServer::adNotify);
        API.put("/h5/api.php?game/reportRole/push", StandInServer::reportRole);
        API.put("/h5/pay.php", StandInServer::h5Pay);
        API.put("/c/login/", StandInServer::gameUrl);
        API.put("/c/sign/payAdd.php", r -> r.p("txid").isEmpty() ? o("code", "1", "msg", "txid为空")
                : o("code", "0", "msg", "ok", "order_id", put(order("cp", r.p("uid"), r.p("amount")), "txid", r.p("txid")).get("order_id")));
        // Payment notifications to /receive/ get code 0 and change no order, whereas a real notify
        // endpoint records the payment.
        API.put("/receive/", r -> o("code", 0, "msg", "ok"));
        API.put("/api/portal/verify_login.php", StandInServer::portalVerify);
    }

    // ------------------------------------------------------------------ test-facing API

    /** Starts the server once per JVM (later calls, from any class loader, do nothing). */
    public static synchronized void start() throws Exception {
        if (DB.containsKey("servers")) return;
        char[] pw = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "target/stand-in.jks"))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        // Robolectric puts Conscrypt first among the providers; the JDK's TLS classes fail to initialise over its EC
        // parameters, so they are initialised here with Conscrypt set aside for a moment.
        Provider conscrypt = Security.getProvider("Conscrypt");
        if (conscrypt != null) Security.removeProvider("Conscrypt");
        try {
            tls.createSSLEngine();
        } finally {
            if (conscrypt != null) Security.insertProviderAt(conscrypt, 1);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        for (HttpServer s : new HttpServer[]{http, https}) {
            String scheme = s == http ? "http" : "https";
            s.createContext("/", x -> serve(x, scheme));
            s.setExecutor(Executors.newCachedThreadPool(t -> { Thread th = new Thread(t, "stand-in"); th.setDaemon(true);
                th.setUncaughtExceptionHandler((th2, e) -> e.printStackTrace());
                return th; }));
            s.start();
        }
        DB.put("servers", new HttpServer[]{http, https});
    }

    /** The last SMS code "sent" to this phone (null if none is pending). */
    public static String smsCode(String phone) { return t("sms").get(phone); }

    public static Map<String, String> order(String orderId) { return orderId == null ? null : orders().get(orderId); }

    public static Map<String, String> account(String username) { return user(username); }

    /** Platform settings: apkVersion, gameVersion, apkUrl, upgradeMode, message (update), filter.&lt;postfix&gt; (CMS records), gameConfig (the game config's reply). */
    public static void conf(String key, String value) { t("conf").put(key, value); }

    /** The parameters of the last request served on this path (key as in requests()). */
    public static Map<String, String> params(String key) { return tm("params").get(key); }

    /** "scheme host METHOD path" of every request served so far (a copy: the server goes on adding to its log). */
    public static List<String> requests() {
        List<String> log = log();
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<String> log() {
        return (List<String>) DB.computeIfAbsent("log", k -> Collections.synchronizedList(new ArrayList<String>()));
    }

    // ------------------------------------------------------------------ transport

    private static void serve(HttpExchange x, String scheme) {
        try {
            Req r = new Req();
            URI u = x.getRequestURI();
            r.method = x.getRequestMethod();
            r.scheme = scheme;
            r.host = String.valueOf(x.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            r.path = u.getRawPath();
            r.query = nz(u.getRawQuery());
            form(r.p, r.query);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = x.getRequestBody().read(buf)) > 0; ) body.write(buf, 0, n);
            params(r.p, body.toString("UTF-8"));
            String relay = x.getRequestHeaders().getFirst("Api-Name"); // m.relay.example: the real API rides in a header
            boolean relayed = relay != null && r.path.equals("/api/gateway/android/cgi");
            if (relayed) {
                URI a = URI.create(relay);
                r.path = a.getRawPath();
                form(r.p, a.getRawQuery());
            }
            String cookie = null;
            for (String c : nz(x.getRequestHeaders().getFirst("Cookie")).split(";"))
                if (c.trim().startsWith("PHPSESSID=")) cookie = c.trim().substring(10).replace("\"", "");
            if (cookie == null || !t("sess").containsKey(cookie)) {
                cookie = rnd(26);
                setCookie(x.getResponseHeaders(), "PHPSESSID=" + cookie + "; path=/");
            }
            r.s = tm("sess").computeIfAbsent(cookie, k -> new ConcurrentHashMap<>());
            String key = r.path.startsWith("/c/login/") ? "/c/login/" : r.path.startsWith("/receive/") ? "/receive/"
                    : r.path.endsWith("api.php") ? r.path + "?" + r.p("m") + "/" + r.p("c") + "/" + r.p("a") : r.path;
            log().add(scheme + " " + r.host + " " + r.method + " " + key + (relayed ? " (relay)" : ""));
            tm("params").put(key, new HashMap<>(r.p));
            Api api = API.get(key);
            // Image paths with no API get a generated one-colour square, and other GETs (GET
            // /h5/pay.php too) a placeholder page naming host and path, where the real hosts serve
            // their own files and pages.
            Object out = api != null && !("GET".equals(r.method) && key.equals("/h5/pay.php")) ? api.call(r)
                    : r.path.matches(".*\\.(png|jpg|gif)$") ? png(r.path)
                    : "GET".equals(r.method) ? "<html><body><h1>stand-in page</h1><p>" + r.host + r.path + "</p></body></html>"
                    : null;
            if (out == null) {
                System.err.println("stand-in: no API for " + r.method + " " + r.host + key);
                send(x, 404, o("status", -1, "msg", "stand-in: no such API " + key));
                return;
            }
            send(x, 200, relayed ? o("code", 1, "msg", "ok", "data", out instanceof String ? out : js(out)) : out);
        } catch (Throwable e) {
            e.printStackTrace();
            try { send(x, 500, o("status", -1, "msg", String.valueOf(e))); } catch (Exception ignored) { }
        }
    }

    /**
     * The JDK server writes header names as "Set-cookie", but the SDK looks up "Set-Cookie" exactly in
     * HttpURLConnection.getHeaderFields(); so the name goes into the header map as written
     * (needs --add-opens jdk.httpserver/com.sun.net.httpserver=ALL-UNNAMED, else the cookie is not seen by the client).
     */
    @SuppressWarnings("unchecked")
    private static void setCookie(Headers h, String v) {
        try {
            Field f = Headers.class.getDeclaredField("map");
            f.setAccessible(true);
            ((Map<String, List<String>>) f.get(h)).put("Set-Cookie", Collections.singletonList(v));
        } catch (Exception e) {
            if (DB.putIfAbsent("warned", "1") == null) System.err.println("stand-in: cookies need " + e + " fixed by"
                    + " --add-opens jdk.httpserver/com.sun.net.httpserver=ALL-UNNAMED");
            h.add("Set-Cookie", v);
        }
    }

    private static void send(HttpExchange x, int code, Object out) throws Exception {
        byte[] b = out instanceof byte[] ? (byte[]) out : (out instanceof String ? (String) out : js(out)).getBytes(StandardCharsets.UTF_8);
        String s = out instanceof byte[] ? "" : new String(b, 0, Math.min(b.length, 5), StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "image/png" : s.startsWith("<xml") ? "text/xml; charset=utf-8"
                : s.startsWith("<") ? "text/html; charset=utf-8" : s.startsWith("{") || s.startsWith("[") ? "application/json; charset=utf-8"
                : "text/plain; charset=utf-8");
        x.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        x.getResponseBody().write(b);
        x.close();
    }

    /** Body parameters: a JSON object, form fields, or an RSA-encrypted block (also inside a "data" field). */
    private static void params(Map<String, String> p, String body) {
        String b = body.trim(), plain;
        if (b.startsWith("{")) {
            for (Map.Entry<String, Object> e : JSON.parseObject(b).entrySet()) p.put(e.getKey(), String.valueOf(e.getValue()));
        } else if (!b.isEmpty() && b.indexOf('&') < 0 && (plain = rsa(b)) != null) {
            params(p, plain);
            return;
        } else {
            form(p, b);
        }
        String d = p.get("data");
        if (d != null && !d.startsWith("{") && !d.startsWith("[") && !d.startsWith("%") && (plain = rsa(d)) != null) {
            p.remove("data");
            params(p, plain);
        }
    }

    private static void form(Map<String, String> p, String q) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty()) p.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
        }
    }

    private static String rsa(String s) {
        try {
            byte[] in = Base64.getMimeDecoder().decode(s.replace(' ', '+'));
            if (in.length == 0 || in.length % 128 != 0) return null;
            PrivateKey k = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(RSA_PRIVATE)));
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, k);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < in.length; i += 128) out.write(c.doFinal(in, i, 128));
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ accounts

    private static Object login(Req r) {
        if ("logout".equals(r.p("do"))) {
            r.s.remove("user");
            return o("status", 0, "msg", "退出成功");
        }
        Map<String, String> u = user(r.p("username"));
        if (u == null) return o("status", "1", "msg", "账号不存在");
        if (!u.get("password").equals(r.p("password"))) return o("status", "2", "msg", "密码错误");
        return signIn(r, u);
    }

    private static Object tokenLogin(Req r) {
        Map<String, String> u = user(tok().get(r.p("access_token")));
        return u == null ? o("status", "1", "msg", "登录已失效，请重新登录") : signIn(r, u);
    }

    /** The login reply (LoginResponse): the platform session, the JWT and the token the channel verify checks. */
    private static Map<String, Object> signIn(Req r, Map<String, String> u) {
        String name = u.get("username"), sid = issue(name);
        r.s.put("user", name);
        if (!r.p("referer").isEmpty()) u.put("referer", r.p("referer"));
        return o("status", "0", "msg", "登录成功", "username", name, "sessionId", sid, "session_id", sid, "token", issue(name),
                "timestamp", String.valueOf(now()), "jwt_token", issue(name), "photo", u.get("photo"), "referer", u.get("referer"),
                "phone", u.get("phone"), "id_card", u.get("id_card"), "register_time", u.get("register_time"), "age", age(u));
    }

    private static Object register(Req r) {
        String name = r.p("LOGIN_ACCOUNT");
        if ("1".equals(r.p("cellphone"))) { // phone: send a code, or log in / sign up with it
            if ("send".equals(r.p("send_captcha")))
                return sms(name) ? o("status", 0, "msg", "发送成功") : o("status", 1, "msg", "手机号码格式错误");
            if (!code(name, r.p("captcha"))) return o("status", 1, "msg", "验证码错误或已过期");
            Map<String, String> u = byPhone(name);
            if (u != null) return signIn(r, u);
            newUser(name, r.p("captcha")).put("phone", name); // the client then logs in with the code as password
            return o("status", 0, "msg", "注册成功", "username", name);
        }
        String pw = r.p("PASSWORD");
        if (!name.matches("\\w{4,20}")) return o("status", "1", "msg", "用户名4-20位字母 数字 下划线");
        if (!pw.matches("\\w{6,20}")) return o("status", "1", "msg", "密码6-20位字母 数字 下划线");
        if (!pw.equals(r.p("PASSWORD1"))) return o("status", "1", "msg", "两次输入的密码不一致");
        if (user(name) != null) return o("status", "1", "msg", "该用户名已被注册");
        Map<String, String> u = newUser(name, pw);
        if (idAge(r.p("ID_CARD_NUMBER")) >= 0) { u.put("id_card", r.p("ID_CARD_NUMBER")); u.put("realname", r.p("NAME")); }
        return o("status", "0", "msg", "注册成功", "username", name);
    }

    /** One-key (carrier) login: no carrier stands in here to vouch for a phone number, so every token is refused. */
    private static Object oneKeyLogin(Req r) { return o("status", 0, "msg", "本机号码校验失败，请使用其他方式登录"); }

    private static Object getpass(Req r) {
        switch (r.p("step")) {
            case "2": {
                Map<String, String> u = user(r.p("username"));
                if (u == null) return o("status", "2", "msg", "账号不存在");
                r.s.put("gp_user", u.get("username"));
                r.s.remove("gp_ok");
                String ph = u.get("phone");
                return ph.isEmpty() ? o("status", "1", "msg", "该账号未绑定手机，请联系客服找回密码")
                        : o("status", "0", "msg", "ok", "phone", ph.substring(0, 3) + "****" + ph.substring(ph.length() - 4));
            }
            case "3": {
                Map<String, String> u = user(r.s.containsKey("gp_user") ? r.s.get("gp_user") : r.s.get("user"));
                return u != null && sms(u.get("phone")) ? o("status", 1, "msg", "短信验证码已发送到您的手机")
                        : o("status", 0, "msg", "该账号未绑定手机");
            }
            case "4": {
                Map<String, String> u = user(r.s.containsKey("gp_user") ? r.s.get("gp_user") : r.s.get("user"));
                if (u == null || !code(u.get("phone"), r.p("captcha"))) return o("status", "1", "msg", "验证码错误", "message", "验证码错误");
                r.s.put("gp_user", u.get("username"));
                r.s.put("gp_ok", "1");
                return o("status", "0", "msg", "验证成功");
            }
            case "6": {
                Map<String, String> u = user(r.s.get("gp_user"));
                if (u == null || !"1".equals(r.s.get("gp_ok"))) return o("status", "1", "msg", "请先验证手机");
                if (!r.p("password").matches("\\w{6,20}") || !r.p("password").equals(r.p("password2")))
                    return o("status", "1", "msg", "密码6-20位字母 数字 下划线，且两次一致");
                u.put("password", r.p("password"));
                r.s.remove("gp_user");
                r.s.remove("gp_ok");
                return o("status", "0", "msg", "密码修改成功");
            }
            default:
                return o("status", "1", "msg", "参数错误");
        }
    }

    /** users_do.php: bind a phone, change the password, file the real-name record, change the avatar. */
    private static Object usersDo(Req r) {
        Map<String, String> u = who(r);
        switch (r.p("do")) {
            case "bind_cellphone":
                if ("1".equals(r.p("step")))
                    return sms(r.p("cellphone")) ? o("status", 1, "msg", "短信验证码已发送") : o("status", 0, "msg", "手机号码格式错误");
                if (u == null) return o("status", "1", "msg", "请先登录", "message", "请先登录");
                if (!code(r.p("cellphone"), r.p("captcha"))) return o("status", "1", "msg", "验证码错误", "message", "验证码错误");
                u.put("phone", r.p("cellphone"));
                return o("status", "0", "msg", "绑定成功", "message", "绑定成功");
            case "pwd_up":
                if (u == null) return o("status", "0", "msg", "请先登录");
                if (!u.get("password").equals(r.p("password_old"))) return o("status", "0", "msg", "原密码错误");
                if (!r.p("password").matches("\\w{6,20}") || !r.p("password").equals(r.p("password1")))
                    return o("status", "0", "msg", "密码6-20位字母 数字 下划线，且两次一致");
                u.put("password", r.p("password"));
                return o("status", "1", "msg", "修改成功");
            case "userinfo_up":
                if (u == null) return o("status", "0", "msg", "请先登录");
                // The pi accepted here is pi()'s own hash of the ID number; the national
                // anti-addiction system issues its own pi for a verified person, so a pi from
                // there would fail this comparison.
                if (idAge(r.p("idCardNumber")) < 0 || !r.p("pi").equals(pi(r.p("idCardNumber"))))
                    return o("status", "0", "msg", "实名信息校验失败");
                u.put("id_card", r.p("idCardNumber"));
                u.put("realname", r.p("name"));
                return o("status", "1", "msg", "认证成功");
            case "avatar":
                if (u == null) return o("status", "1", "msg", "请先登录");
                if (!r.p("file").matches("[123]\\.png")) return o("status", "1", "msg", "头像不存在");
                u.put("photo", IMG + r.p("file"));
                return o("status", "0", "msg", "修改成功");
            case "cancel_account": // the code sent to the bound phone and the real-name record must match
                if (u == null) return o("status", 1, "msg", "请先登录");
                if (!code(u.get("phone"), r.p("captcha"))) return o("status", 1, "msg", "验证码错误");
                if (!realName(u) || !u.get("id_card").equalsIgnoreCase(r.p("id_card")) || !u.get("realname").equals(r.p("realname")))
                    return o("status", 1, "msg", "实名信息不一致");
                tm("user").remove(u.get("username"));
                tok().values().removeIf(u.get("username")::equals);
                return o("status", 0, "msg", "账号已注销");
            default:
                return o("status", "0", "msg", "参数错误");
        }
    }

    private static Object userInfo(Req r) {
        Map<String, String> u = who(r);
        return u == null ? o("status", 1, "msg", "登录已失效") : o("status", 0, "LOGIN_ACCOUNT", u.get("username"),
                "BIND_CELLPHONE", u.get("phone").isEmpty() ? "0" : "1", "CELLPHONE", u.get("phone"),
                "ID_CARD_NUMBER", u.get("id_card"), "NAME", u.get("realname"));
    }

    /** The anti-addiction check (NPPA): age from the ID number, and the "pi" userinfo_up files the record with. */
    private static Object realNameCheck(Req r) {
        Map<String, String> u = who(r);
        if (u == null) u = user(r.p("username"));
        if (u == null) return o("status", 0, "msg", "请先登录", "age", 0);
        if (realName(u)) return o("status", 2, "msg", "该账号已完成实名认证", "age", age(u));
        int a = idAge(r.p("id_card"));
        if (a < 0 || r.p("realname").isEmpty()) return o("status", 0, "msg", "身份证号码或姓名有误", "age", 0);
        return o("status", 1, "msg", "认证通过", "age", a, "pi", pi(r.p("id_card")));
    }

    /** Paying needs a real-name record; minors are held to the national limits per order (CSPayRealNameTips colours chars 21-25 and 33-37: the amounts). */
    private static Object payLimit(Req r) {
        Map<String, String> u = who(r);
        if (u == null) return o("status", 0, "msg", "登录已失效，请重新登录");
        if (!realName(u)) return o("status", -2000, "msg", "根据国家规定，充值前请先完成实名认证");
        int a = age(u);
        double m = num(r.p("order_money"));
        if (a < 8) return o("status", -1, "msg", "根据国家规定，未满8周岁的用户不能充值");
        if (a < 16 && m > 50) return o("status", -1, "msg", "您未满16周岁，根据国家规定单次充值不超过 50元，每月累计不超过200元");
        if (a < 18 && m > 100) return o("status", -1, "msg", "您未满18周岁，根据国家规定单次充值不超过100元，每月累计不超过400元");
        return o("status", 1, "msg", "ok");
    }

    private static Object redBagBindPhone(Req r) {
        Map<String, String> u = who(r);
        if (u == null) return o("status", 1, "msg", "请先登录");
        Map<String, String> other = byPhone(r.p("phone"));
        if (other != null && other != u) return o("status", 1, "msg", "该手机号已绑定其他账号");
        u.put("phone", r.p("phone"));
        return o("status", 0, "msg", "绑定成功");
    }

    private static Object bindCode(Req r) {
        Map<String, String> u = who(r);
        if (r.p("code").isEmpty()) return o("status", 0, "msg", "已跳过");
        if (u == null) return o("status", 1, "msg", "请先登录");
        if (user(r.p("code")) == null || r.p("code").equals(u.get("username"))) return o("status", 1, "msg", "邀请码无效");
        u.put("inviter", r.p("code"));
        return o("status", 0, "msg", "绑定成功");
    }

    // ------------------------------------------------------------------ gifts, menu, settings

    private static Object getGift(Req r) {
        Map<String, String> u = who(r);
        String id = r.p("giftId");
        if (u == null) return o("status", "1", "msg", "请先登录");
        String cat = id.equals(GIFTS[0][0]) ? "phone" : id.equals(GIFTS[1][0]) ? "realname" : "";
        if (cat.isEmpty()) return o("status", "1", "msg", "礼包不存在");
        if (cat.equals("phone") && u.get("phone").isEmpty()) return o("status", "2", "msg", "请先绑定手机");
        if (cat.equals("realname") && !realName(u)) return o("status", "3", "msg", "请先完成实名认证");
        if (t("gift").containsKey(u.get("username") + "#" + id)) return o("status", "4", "msg", "您已领取过该礼包");
        String no = "9377" + rnd(12).toUpperCase();
        t("gift").put(u.get("username") + "#" + id, no);
        return o("status", "0", "msg", "领取成功", "data", o("serialNo", no));
    }

    private static Object myGifts(Req r) {
        Map<String, String> u = who(r);
        List<Object> l = new ArrayList<>();
        for (String[] g : GIFTS) {
            String no = u == null ? null : t("gift").get(u.get("username") + "#" + g[0]);
            if (no != null) l.add(o("name", g[1], "serialNo", no));
        }
        return o("status", "1", "data", l);
    }

    private static Object otherGifts(Req r) {
        Map<String, String> u = user(r.p("username"));
        boolean got = u != null && t("gift").containsKey(u.get("username") + "#" + GIFTS[2][0]);
        return o("status", "1", "data", Collections.singletonList(
                o("id", GIFTS[2][0], "name", GIFTS[2][1], "content", GIFTS[2][3], "status", got ? "1" : "0")));
    }

    /** The menu; a gift item not yet taken by this user is new (its badge), and so is the menu (the red dot). */
    private static Object menu(Req r) {
        Map<String, String> u = user(r.p("username"));
        List<Map<String, Object>> l = Arrays.asList(
                item("绑定手机", "绑定手机领取礼包", "phoneGift", "nativeFun", "", GIFTS[0][0], "", "1"),
                item("实名认证", "实名认证领取礼包", "realnameGift", "nativeFun", "", GIFTS[1][0], "", "1"),
                item("礼包中心", "游戏礼包", "othersGift", "nativeFun", "", "", "100", "1"),
                item("VIP客服", "专属客服", "vipService", "webviewFun", "http://vip.sdk-host.example/h5/vip_kefu_message.php", "", "", "2"),
                item("活动", "最新活动", "activity", "webviewFun", "http://www.h5portal.example/h5/activity.php", "", "", "2"),
                item("认证礼包", "绑定手机、实名认证领礼包", "authGift", "nativeFun", "", "", "", "2"),
                item("红包", "邀请好友领红包", "redbag", "webviewFun", "http://www.h5portal.example/h5/redbag.php", "", "", "2"));
        int news = 0;
        for (Map<String, Object> i : l)
            if (u != null && !"".equals(i.get("funParams")) && !t("gift").containsKey(u.get("username") + "#" + i.get("funParams"))) {
                i.put("isNew", "1");
                news = 1;
            }
        return o("status", "1", "globalIsNew", news, "data", l);
    }

    private static Map<String, Object> item(String name, String desc, String type, String fun, String url, String params, String gp, String pos) {
        return o("name", name, "desc", desc, "icon", IMG + type + ".png", "menuFunType", type, "funType", fun, "funMethodOrUrl", url,
                "funParams", params, "gpId", gp, "menuPosition", pos, "isNew", "0", "unread", "0", "marker", "");
    }

    private static Object gameConfig(Req r) {
        if ("ServerTypeSwitchConfig".equals(r.p("postfix"))) return o("status", 1, "data", o("server_type", 0));
        if (!cf("gameConfig", "").isEmpty()) return JSON.parse(cf("gameConfig", "")); // a test's own reply
        String site = "https://www.sdk-portal.example/";
        return o("status", 1, "data", o("login_protocol_select", 1, "login_user_protocol_url", site + "yhxy.html",
                "login_privacy_protocol_url", site + "ysxy_self.php", "cs_first_permission", "1", "storage_permission", "0",
                "protocol_pop", "1", "user_protocol_url", site + "yhxy.html", "privacy_protocol_url", site + "ysxy_self.php",
                "protect_protocol_url", site + "etxy.html"));
    }

    /** The CMS "filter_data" records: pay switch (union_config), per-game update and notice. */
    private static Object filterData(Req r) {
        String postfix = r.p("postfix");
        if (postfix.equals("union_config"))
            return Collections.singletonList(o("title", r.p("map[title]"), "url", "none", "thumb", "0", "ext2", 10, "ext3", "0",
                    "ext5", "10", "ext6", "", "ext7", "", "timestamp", String.valueOf(now())));
        if (postfix.equals("android_sdk_update") && !cf("apkUrl", "").isEmpty())
            return Collections.singletonList(o("url", cf("apkUrl", ""), "ext1", cf("apkVersion", "0"), "ext4", ""));
        return cf("filter." + postfix, "[]");
    }

    // ------------------------------------------------------------------ channel login, orders, reports

    /** combine_sdk/login.php: the channel's data (username, session_id, token) must be a live platform login. */
    private static Object combineLogin(Req r) {
        String d = r.p("data").isEmpty() ? r.p("channel_data") : r.p("data");
        JSONObject j = JSON.parseObject(d.startsWith("%") ? dec(d) : d);
        String name = j == null ? null : j.getString("username");
        if (name == null || !name.equals(tok().get(nz(j.getString("session_id")))) || !name.equals(tok().get(nz(j.getString("token")))))
            return o("status", "1", "msg", "登录校验失败");
        int a = age(user(name));
        return o("status", "0", "msg", "登录成功", "username", name, "token", issue(name), "timestamp", String.valueOf(now()),
                "extra", "", "jwt_token", issue(name), "age", a, "is_adult", a >= 18 ? 1 : 0);
    }

    private static Object combinePay(Req r) {
        Map<String, String> u = user(r.p("username"));
        if (u == null) return o("status", "1", "msg", "用户不存在");
        if (r.p.containsKey("checksum")) { // how much this user has paid, and how often
            double sum = 0;
            int times = 0;
            for (Map<String, String> o : orders().values())
                if (u.get("username").equals(o.get("username")) && "1".equals(o.get("paid"))) { sum += num(o.get("amount")); times++; }
            return o("status", "0", "checksum", String.valueOf(sum), "times", times);
        }
        if (num(r.p("amount")) <= 0) return o("status", "1", "msg", "金额错误");
        Map<String, String> o = order("pay", u.get("username"), r.p("amount"));
        return o("status", "0", "msg", "ok", "order_id", o.get("order_id"), "amount", o.get("amount"), "ext", "",
                "extra", "", "coin", (int) (num(o.get("amount")) * 10), "order_token", o.get("token"));
    }

    private static Object h5Pay(Req r) {
        if (user(r.p("username")) == null) return o("status", 1, "msg", "用户不存在");
        Map<String, String> o = put(order("h5", r.p("username"), r.p("amount")), "product", r.p("product"));
        String id = o.get("order_id"), amount = o.get("amount");
        if ("67".equals(r.p("pid")))
            return o("status", 0, "order_id", id, "query", "partner=\"stand-in\"&out_trade_no=\"" + id + "\"&total_fee=\"" + amount + "\"");
        return o("status", 0, "order_id", id, "order_name", "游戏充值", "body", "游戏充值", "mch_create_ip", "127.0.0.1",
                "mch_id", "stand-in", "nonce_str", rnd(16), "notify_url", "https://pay-api.example/h5/notify.php",
                "out_trade_no", id, "service", "pay.weixin.wappay", "total_fee", String.valueOf((int) (num(amount) * 100)),
                "version", "2.0", "sign", md5(id + amount).toUpperCase(), "key", "", "amount", amount, "discount_amount", "0");
    }

    /** The user's paid orders not yet reported by the SDK (each is reported once). */
    private static Object paidOrders(Req r) {
        Map<String, String> u = who(r);
        List<Object> l = new ArrayList<>();
        if (u != null) for (Map<String, String> o : orders().values())
            if (u.get("username").equals(o.get("username")) && "1".equals(o.get("paid")) && o.putIfAbsent("reported", "1") == null)
                l.add(o("order_id", o.get("order_id"), "amount", o.get("amount"), "product_name", o.get("product"), "pay_way", o.get("kind")));
        return o("status", 1, "data", l);
    }

    /** Reward-ad "order" (RSA-encrypted JSON from CSRsaTool); sdkNotify reports the ad watched. */
    private static Object adOrder(Req r) {
        if (user(r.p("username")) == null) return o("status", "0", "msg", "用户不存在");
        Map<String, String> o = order("ad", r.p("username"), r.p("money"));
        return o("status", "1", "msg", "ok", "data", o("order_id", o.get("order_id"), "order_token", o.get("token"),
                "username", o.get("username"), "money", o.get("amount"), "jump_ad", "0"));
    }

    private static Object adNotify(Req r) {
        Map<String, String> o = order(r.p("order_id"));
        if (o == null || !o.get("token").equals(r.p("order_token"))) return o("status", "0", "msg", "订单校验失败");
        o.put("ad_done", r.p.containsKey("ad_Complete") ? "1" : "0");
        return o("status", "1", "msg", "ok");
    }

    /** reportRole push: sign = md5(username gid server role level vip power first total ctime timestamp "#" md5(jwt)). */
    private static Object reportRole(Req r) {
        String s = r.p("username") + r.p("game_id") + r.p("_server_id") + r.p("role_id") + r.p("role_level") + r.p("role_vip")
                + r.p("role_power") + r.p("role_first_money") + r.p("role_total_money") + r.p("create_role_time") + r.p("timestamp")
                + "#" + md5(r.p("jwt_token"));
        return md5(s).equalsIgnoreCase(r.p("sign")) ? o("status", 1, "msg", "上报成功") : o("status", 0, "msg", "签名错误");
    }

    /** sdk.gamehost.example/c/login/CHANNEL.php?APPID&username&token&timestamp: the game's login URL, signed as AuthEntity,
     *  as a JSON string ("http:\/\/..."), which GameApi unescapes. */
    private static Object gameUrl(Req r) {
        Map<String, String> u = user(r.p("username"));
        if (u == null || !u.get("username").equals(tok().get(r.p("token")))) return o("code", 1, "msg", "token校验失败");
        String first = r.query.split("&")[0], game = dec(first.contains("=") ? first.substring(first.indexOf('=') + 1) : first);
        String ch = r.path.substring("/c/login/".length()).replace(".php", ""), uid = u.get("uid");
        t("game").put(uid, u.get("username"));
        return "\"http:\\/\\/www.gamehost.example\\/game\\/index.html?uid=" + uid + "&gameid=" + game + "&channel=" + ch
                + "&sign=" + md5("channel=" + ch + "&gameid=" + game + "&uid=" + uid + "&key=" + AUTH_KEY).toUpperCase() + "\"";
    }

    /** The portal's check of a game login (uid, gameid, channelId, sign). */
    private static Object portalVerify(Req r) {
        String ch = r.p.containsKey("channelId") ? r.p("channelId") : r.p("channel"), uid = r.p("uid");
        String name = t("game").get(uid);
        if (name == null || !md5("channel=" + ch + "&gameid=" + r.p("gameid") + "&uid=" + uid + "&key=" + AUTH_KEY).equalsIgnoreCase(r.p("sign")))
            return o("code", 1001, "message", "登录验证失败");
        return o("code", 0, "message", "登录验证成功", "username", name, "token", issue(name));
    }

    // ------------------------------------------------------------------ helpers

    @SuppressWarnings("unchecked")
    private static Map<String, String> t(String name) {
        return (Map<String, String>) DB.computeIfAbsent(name, k -> new ConcurrentHashMap<String, String>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, String>> tm(String name) {
        return (Map<String, Map<String, String>>) DB.computeIfAbsent(name, k -> new ConcurrentHashMap<String, Map<String, String>>());
    }

    private static Map<String, String> tok() { return t("tok"); }

    private static Map<String, Map<String, String>> orders() { return tm("order"); }

    private static Map<String, String> user(String name) { return name == null ? null : tm("user").get(name); }

    private static Map<String, String> who(Req r) {
        for (String k : new String[]{"token", "jwt_token", "access_token", "session_id"}) {
            String n = tok().get(r.p(k));
            if (n != null) return user(n);
        }
        return user(r.s.get("user"));
    }

    private static Map<String, String> byPhone(String phone) {
        if (phone.isEmpty()) return null;
        Map<String, Map<String, String>> all = tm("user");
        if (all.containsKey(phone) && phone.equals(all.get(phone).get("phone"))) return all.get(phone);
        for (Map<String, String> u : all.values()) if (phone.equals(u.get("phone"))) return u;
        return null;
    }

    private static Map<String, String> newUser(String name, String pw) {
        Map<String, String> u = new ConcurrentHashMap<>();
        for (String k : new String[]{"phone", "id_card", "realname", "photo", "referer"}) u.put(k, "");
        u.put("username", name);
        u.put("password", pw);
        u.put("uid", String.valueOf(100001 + tm("user").size()));
        u.put("register_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        tm("user").put(name, u);
        return u;
    }

    private static String newName() {
        String n;
        do n = "cs" + (10000000 + RND.nextInt(90000000)); while (user(n) != null);
        return n;
    }

    private static String issue(String name) { String k = rnd(32); tok().put(k, name); return k; }

    private static Map<String, String> order(String kind, String name, String amount) {
        Map<String, String> o = new ConcurrentHashMap<>();
        String id = kind.toUpperCase() + System.currentTimeMillis() + (1000 + RND.nextInt(9000));
        o.put("order_id", id);
        o.put("kind", kind);
        o.put("username", nz(name));
        o.put("amount", nz(amount));
        // Orders start unpaid and no path here sets paid to 1, whereas the platform marks an order
        // paid once the gateway confirms it; checksum sums, paidOrders and the channel tallies
        // therefore see only orders whose stored map, as returned by order(id), a caller has
        // changed itself.
        o.put("paid", "0");
        o.put("token", rnd(16));
        o.put("product", "");
        orders().put(id, o);
        return o;
    }

    /**
     * Keeps only the newest six-digit code per phone in memory, for smsCode() to return, and sends
     * nothing, where the platform texts the code to the phone; any 11-digit number starting with 1
     * is accepted.
     */
    private static boolean sms(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) return false;
        t("sms").put(phone, String.valueOf(100000 + RND.nextInt(900000)));
        return true;
    }

    /** A code is good once. */
    private static boolean code(String phone, String code) {
        return !code.isEmpty() && t("sms").remove(nz(phone), code);
    }

    private static boolean realName(Map<String, String> u) { return u != null && !u.get("id_card").isEmpty(); }

    private static int age(Map<String, String> u) { return u == null ? 0 : Math.max(idAge(u.get("id_card")), 0); }

    /** Age from an 18-digit resident ID (checksum and birth date checked), -1 if the number is not valid. */
    static int idAge(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) return -1;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int s = 0;
        for (int i = 0; i < 17; i++) s += (id.charAt(i) - '0') * w[i];
        if ("10X98765432".charAt(s % 11) != Character.toUpperCase(id.charAt(17))) return -1;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
            f.setLenient(false);
            Calendar b = Calendar.getInstance(), n = Calendar.getInstance();
            b.setTime(f.parse(id.substring(6, 14)));
            if (b.after(n)) return -1;
            int a = n.get(Calendar.YEAR) - b.get(Calendar.YEAR);
            return n.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR) ? a - 1 : a;
        } catch (Exception e) {
            return -1;
        }
    }

    private static String pi(String id) { return "1fffbj" + md5("pi" + id).substring(0, 16); }

    private static String cf(String k, String def) { String v = t("conf").get(k); return v == null ? def : v; }

    private static Map<String, String> put(Map<String, String> m, String k, String v) { if (m != null) m.put(k, v); return m; }

    private static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return m;
    }

    private static String js(Object o) { return JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect); }

    private static String nz(String s) { return s == null ? "" : s; }

    private static double num(String s) { try { return Double.parseDouble(s); } catch (Exception e) { return 0; } }

    private static long now() { return System.currentTimeMillis() / 1000; }

    private static String dec(String s) { try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; } }

    private static String rnd(int n) {
        StringBuilder b = new StringBuilder();
        while (b.length() < n) b.append(Integer.toHexString(RND.nextInt(16)));
        return b.toString();
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
