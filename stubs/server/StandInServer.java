/* Stand-in for the app's backend server, which can't be had here: in memory, on the JDK HTTP server. */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;

/**
 * Stand-in for the app's backend server (not available here): a working in-memory server on the
 * JDK HTTP server, JSON via Gson. Every answer is HTTP 200 JSON with "error" (ERROR_*) and
 * "error_reason"; the session comes in header SESSION_HEADER, the client version in VERSION_HEADER.
 * Settings (public fields; defaults from system properties): registerAuth (server.register_auth;
 * "mobile" makes new accounts wait for a phone registration), minVersion (server.min_version; older
 * clients get ERROR_FORBIDDEN), latestVersion (server.latest_version; older clients are offered the
 * update), updateUrl (server.update_url), seedUsersPerSex (server.seed, 20).
 * The app's web pages (/m/...) are small HTML pages; none can buy anything (payment stays unpaid).
 * Tests read what would go by SMS and set the paid state through the public methods below.
 * Run: java -cp <classes>:<gson.jar> server.StandInServer 8080 (listens on 127.0.0.1).
 */
public class StandInServer {

    public static final int ERROR_NONE = 0;
    public static final int ERROR_GENERAL = 1;
    public static final int ERROR_FORBIDDEN = 2;

    public static final int AVATAR_NULL = -1;
    public static final int AVATAR_WAIT = 0;
    public static final int AVATAR_OK = 1;
    public static final int AVATAR_FAIL = 2;

    public static final String SESSION_HEADER = "sid";
    public static final String VERSION_HEADER = "version";

    public String registerAuth = System.getProperty("server.register_auth", "");
    public String minVersion = System.getProperty("server.min_version", "0");
    public String latestVersion = System.getProperty("server.latest_version", "0");
    public String updateUrl = System.getProperty("server.update_url");
    /** Whether /app/version makes the offered update compulsory. */
    public boolean forceUpdate = false;
    public int seedUsersPerSex = Integer.getInteger("server.seed", 20);

    static final String[] EDITABLE = {"nickname", "age", "birthday", "province", "city",
            "monologue", "height", "weight", "constellation", "blood_type", "occupation",
            "education", "income", "car", "house", "personalities", "interests", "marriage",
            "love_point", "sex_point", "dating_goal", "will_premarital_sex", "will_parent",
            "charm_position", "will_child", "will_long_distance", "love_type", "qq",
            "allow_mobile_show", "re_province", "re_min_age", "re_max_age", "re_min_height",
            "re_max_height", "re_education", "re_income"};
    /** Fields counted for the integrity percentage; the avatar counts too. */
    static final String[] INTEGRITY = {"nickname", "age", "birthday", "province", "city",
            "monologue", "height", "weight", "occupation", "education", "income", "car", "house",
            "personalities", "interests", "marriage", "blood_type", "love_type", "dating_goal"};

    /** Registration questions: {id, field it fills, sex (-1 both), text}. */
    static final Object[][] QUESTIONS = {
            {21, "nickname", -1, "给自己起一个昵称吧"},
            {1, "income", -1, "你的月收入是多少？"},
            {2, "interests", -1, "你有哪些兴趣爱好？"},
            {22, "personalities", 1, "你是什么样性格的男生？"},
            {23, "personalities", 0, "你是什么样性格的女生？"},
            {4, "occupation", -1, "你从事什么职业？"},
            {5, "education", -1, "你的学历是？"},
            {6, "blood_type", -1, "你的血型是？"},
            {15, "height", 1, "你的身高是多少？"},
            {16, "height", 0, "你的身高是多少？"},
            {17, "weight", 1, "你的体重是多少？"},
            {18, "weight", 0, "你的体重是多少？"},
            {7, "house", -1, "你的住房情况是？"},
            {8, "car", -1, "你有车吗？"},
            {9, "marriage", -1, "你的婚姻状况是？"},
            {10, "will_child", -1, "你想要孩子吗？"},
            {11, "will_premarital_sex", -1, "你能接受婚前性行为吗？"},
            {12, "charm_position", -1, "你最有魅力的部位是？"},
            {13, "will_parent", -1, "你愿意和父母同住吗？"},
            {14, "will_long_distance", -1, "你能接受异地恋吗？"},
            {19, "love_type", 1, "你喜欢什么类型的女生？"},
            {20, "love_type", 0, "你喜欢什么类型的男生？"}};

    static final String GREETING_TEXT = "你好，很高兴认识你！";

    /** Gifts: {id, name, price}. */
    static final Object[][] GIFTS = {
            {"1", "玫瑰", 10}, {"2", "巧克力", 20}, {"3", "香水", 50},
            {"4", "钻戒", 200}, {"5", "跑车", 500}, {"6", "城堡", 1000}};

    /** Quiz categories: {id, name, invite message}. */
    static final Object[][] QUIZ_CATEGORIES = {
            {1, "生活习惯", "看看我们的生活合不合拍"},
            {2, "恋爱观", "测测我们的恋爱观有多相近"},
            {3, "兴趣爱好", "我们会喜欢同样的事吗"}};
    /** Quiz questions: {id, category id, question, answers...}. */
    static final Object[][] QUIZ_QUESTIONS = {
            {1, 1, "周末你更喜欢怎么过？", "宅在家里", "出去逛街", "户外运动"},
            {2, 1, "你几点睡觉？", "十点前", "十二点前", "凌晨以后"},
            {3, 1, "你会做饭吗？", "会，很拿手", "会一点", "不会"},
            {4, 1, "你喜欢养宠物吗？", "喜欢猫", "喜欢狗", "不喜欢"},
            {5, 2, "约会时谁买单？", "男生", "女生", "AA制"},
            {6, 2, "你能接受异地恋吗？", "能", "不能", "看情况"},
            {7, 2, "吵架后谁先道歉？", "我", "对方", "谁错谁道歉"},
            {8, 2, "你相信一见钟情吗？", "相信", "不相信"},
            {9, 3, "你最喜欢的电影类型？", "爱情", "喜剧", "动作", "科幻"},
            {10, 3, "你喜欢哪种旅行？", "跟团游", "自由行", "说走就走"},
            {11, 3, "你喜欢听什么音乐？", "流行", "摇滚", "古典"},
            {12, 3, "你喜欢运动吗？", "每天都运动", "偶尔", "不喜欢"}};
    static final int QUIZ_NEED = 5;

    /** A 1x1 PNG served for each gift. */
    static final byte[] GIFT_IMAGE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    static final String[] PROVINCES = {"北京", "上海", "广东", "浙江", "四川"};
    static final String[] CITIES = {"北京", "上海", "广州", "杭州", "成都"};
    static final String[] SURNAMES = {"王", "李", "张", "刘", "陈", "杨", "赵", "黄", "周", "吴"};

    public static class Call {
        public Map<String, String> params = new HashMap<String, String>();
        public byte[] body;
        /** Null when not logged in. */
        public Account user;
        public String sid;
        public String version;
        /** "http://host:port" as the client reached us, for URLs in answers. */
        public String base;

        public String param(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }
    }

    public interface Endpoint {
        JsonObject handle(Call call);
    }

    private static class Route {
        Endpoint endpoint;
        boolean session;
        boolean pendingAllowed;
    }

    private final Map<String, Route> routes = new HashMap<String, Route>();
    /** Path -> the HTML page it answers. */
    private final Map<String, Function<Call, String>> pages = new HashMap<String, Function<Call, String>>();
    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private final Map<String, String> sessions = new HashMap<String, String>();
    /** Phone -> {uid, code} of the last code sent there. */
    private final Map<String, String[]> codes = new HashMap<String, String[]>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Map<String, String> smsPasswords = new HashMap<String, String>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    /** Burn pictures handed out to their receiver: each is removed once it has been served. */
    private final Set<String> servedOnce = new HashSet<String>();
    private final List<Message> messages = new ArrayList<Message>();
    /** {id, uid, content, picked}. */
    private final List<JsonObject> bottles = new ArrayList<JsonObject>();
    private final List<JsonObject> reports = new ArrayList<JsonObject>();
    private int nextId = 1;
    /** Position (DETAIL, SEARCH, PROFILE) -> {image, url}. */
    private final Map<String, JsonObject> ads = new LinkedHashMap<String, JsonObject>();
    /** "from>to" -> day of the last greeting: one greeting per pair and day. */
    private final Map<String, LocalDate> greetDays = new HashMap<String, LocalDate>();
    private final Random random = new Random();
    private final Gson gson = new Gson();
    private int nextUid = 10001;
    private int fileCount = 0;
    private HttpServer http;

    public StandInServer() {
        for (Object[] g : GIFTS) {
            files.put("/files/gifts/" + g[0] + ".png", GIFT_IMAGE);
        }
        route("/users/pre_register", false, false, this::preRegister);
        route("/users/mobile_register", true, true, this::mobileRegister);
        route("/users/login", false, false, this::login);
        route("/users/find_password", false, false, this::findPassword);
        route("/users/bind_push", true, false, this::bindPush);
        route("/app/version", false, false, this::version);
        route("/users/details", true, false, this::details);
        route("/users/random", true, false, this::randomUser);
        route("/users/update_details", true, false, this::updateDetails);
        route("/users/mobile_idcard", true, false, this::mobileIdcard);
        route("/users/phone_auth", true, true, this::phoneAuth);
        route("/users/phone_auth_verify", true, false, this::phoneAuthVerify);
        route("/users/idcard_auth", true, false, this::idcardAuth);
        route("/users/avatar", true, false, this::uploadAvatar);
        route("/users/greet", true, false, this::greet);
        route("/users/batch_greet", true, false, this::batchGreet);
        route("/users/ring_message", true, false, this::getRing);
        route("/users/ring_message/upload", true, false, this::setRing);
        route("/users/search", true, false, this::search);
        route("/users/pk", true, false, this::pk);
        route("/users/conditions_search", true, false, this::conditionsSearch);
        route("/users/online", true, false, this::online);
        route("/users/nearby", true, false, this::nearby);
        route("/users/follow", true, false, this::follow);
        route("/users/black", true, false, this::black);
        route("/users/follows", true, false, this::follows);
        route("/users/followers", true, false, this::followers);
        route("/users/visitors", true, false, this::visitors);
        route("/users/report", true, false, this::report);
        route("/users/album/upload", true, false, this::uploadAlbumPhoto);
        route("/users/album/delete", true, false, this::deleteAlbumPhoto);
        route("/users/notifies", true, false, this::notifies);
        route("/messages/conversations", true, false, this::conversations);
        route("/messages/ignore", true, false, this::ignoreMessages);
        route("/messages/greets", true, false, this::receivedGreets);
        route("/messages/chat", true, false, this::chat);
        route("/messages/send", true, false, this::sendMessage);
        route("/messages/send_image", true, false, this::sendImage);
        route("/messages/read_burn", true, false, this::readBurn);
        route("/bottles/throw", true, false, this::throwBottle);
        route("/bottles/pick", true, false, this::pickBottle);
        route("/gifts", true, false, this::gifts);
        route("/gifts/send", true, false, this::sendGift);
        route("/gifts/received", true, false, this::receivedGifts);
        route("/quiz/categories", true, false, this::quizCategories);
        route("/quiz/category", true, false, this::quizCategory);
        route("/quiz/choose", true, false, this::quizChoose);
        route("/quiz/questions", true, false, this::quizQuestions);
        route("/quiz/answer", true, false, this::quizAnswer);
        route("/quiz/score", true, false, this::quizScore);
        route("/quiz/answers", true, false, this::quizAnswers);
        route("/ads", false, false, this::ads);
        pages.put("/m/agreement", c -> html("用户协议", "<p>注册即表示你同意遵守法律法规，文明交友。</p>"
                + "<p>请勿发布违法、骚扰或虚假信息，否则账号将被封禁。</p>"));
        pages.put("/m/help", c -> html("帮助", "<p>完善资料、上传头像，可以获得更多推荐。</p>"
                + "<p>遇到骚扰请在对方资料页举报或拉黑。</p>"));
        pages.put("/m/products", this::products);
        pages.put("/m/advertisements/mobile_fare", this::mobileFare);
    }

    /** pendingAllowed: an account still waiting for its phone registration may call it too. */
    public void route(String path, boolean session, boolean pendingAllowed, Endpoint endpoint) {
        Route r = new Route();
        r.endpoint = endpoint;
        r.session = session;
        r.pendingAllowed = pendingAllowed;
        routes.put(path, r);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server on http://127.0.0.1:" + server.getPort());
    }

    /** Port 0 picks a free port (see getPort). */
    public synchronized void start(int port) throws IOException {
        if (accounts.isEmpty()) {
            seed(seedUsersPerSex);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    // ---- for tests: what would go by SMS, and the paid state ----

    public synchronized String codeSentTo(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized String passwordSentTo(String phone) {
        return smsPasswords.get(phone);
    }

    /** By uid or bound phone. */
    public synchronized Account findAccount(String uidOrMobile) {
        Account a = accounts.get(uidOrMobile);
        if (a == null) {
            for (Account b : accounts.values()) {
                if (!b.mobile.isEmpty() && b.mobile.equals(uidOrMobile)) {
                    return b;
                }
            }
        }
        return a;
    }

    public synchronized void setMoney(String uid, int money) {
        accounts.get(uid).money = money;
    }

    public synchronized void setMonthly(String uid, boolean monthly) {
        accounts.get(uid).monthly = monthly;
    }

    public synchronized void setVip(String uid, boolean vip) {
        accounts.get(uid).vip = vip;
    }

    /** Types: message, details, chat, web, question, payfaild, push. */
    public synchronized void addNotify(String uid, String type, String title, String desc, String url) {
        JsonObject n = notice(type, "", title, desc);
        n.addProperty("url", url);
        accounts.get(uid).notifies.add(n);
    }

    /** Each {reporter, uid, type, reason, phone, time}. */
    public synchronized List<JsonObject> reports() {
        return new ArrayList<JsonObject>(reports);
    }

    /** A null image takes the advert down. */
    public synchronized void setAd(String position, String image, String url) {
        if (image == null) {
            ads.remove(position);
            return;
        }
        JsonObject ad = new JsonObject();
        ad.addProperty("image", image);
        ad.addProperty("url", url);
        ads.put(position, ad);
    }

    // ---- HTTP plumbing ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] answer;
            String type = "application/json; charset=UTF-8";
            synchronized (this) {
                if (path.startsWith("/files/") && files.containsKey(path)) {
                    answer = servedOnce.remove(path) ? files.remove(path) : files.get(path);
                    type = "application/octet-stream";
                } else if (pages.containsKey(path)) {
                    answer = pages.get(path).apply(read(ex)).getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=UTF-8";
                } else if (routes.containsKey(path)) {
                    answer = gson.toJson(call(routes.get(path), read(ex))).getBytes(StandardCharsets.UTF_8);
                } else {
                    answer = null;
                }
            }
            if (answer == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, answer.length);
            OutputStream out = ex.getResponseBody();
            out.write(answer);
            out.close();
        } finally {
            ex.close();
        }
    }

    private Call read(HttpExchange ex) throws IOException {
        Call c = new Call();
        c.base = "http://" + ex.getRequestHeaders().getFirst("Host");
        parseForm(ex.getRequestURI().getRawQuery(), c.params);
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        c.body = buf.toByteArray();
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.contains("x-www-form-urlencoded")) {
            parseForm(new String(c.body, StandardCharsets.UTF_8), c.params);
        }
        c.sid = ex.getRequestHeaders().getFirst(SESSION_HEADER);
        if (c.sid == null) {
            // Web pages carry the session in their address.
            c.sid = c.params.get(SESSION_HEADER);
        }
        c.version = ex.getRequestHeaders().getFirst(VERSION_HEADER);
        if (c.sid != null && sessions.containsKey(c.sid)) {
            c.user = accounts.get(sessions.get(c.sid));
        }
        return c;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private JsonObject call(Route route, Call c) {
        if (compareVersions(c.version, minVersion) < 0) {
            JsonObject o = answer(ERROR_FORBIDDEN, "当前版本过低，请升级后使用");
            o.addProperty("error_url", updateUrl(c));
            return o;
        }
        if (route.session && c.user == null) {
            return answer(ERROR_GENERAL, "请先登录");
        }
        if (route.session && c.user.pending && !route.pendingAllowed) {
            return answer(ERROR_GENERAL, "请先完成手机注册");
        }
        if (c.user != null) {
            c.user.lastActive = System.currentTimeMillis();
        }
        return route.endpoint.handle(c);
    }

    private String updateUrl(Call c) {
        return updateUrl != null ? updateUrl : c.base + "/files/app.apk";
    }

    /** Number by number ("1.10" > "1.9"); a missing part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = (a == null ? "0" : a).split("\\.");
        String[] y = (b == null ? "0" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    static JsonObject answer(int error, String reason) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_reason", reason);
        return o;
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title
                + "</title></head><body>" + body + "</body></html>";
    }

    /** The paid features the account has, for fee_type type ("" all). */
    static String paidState(Account a, String type) {
        String s = "";
        if (type.isEmpty() || type.equals("money")) {
            s += "<p>余额：" + a.money + "</p>";
        }
        if (type.isEmpty() || type.equals("monthly")) {
            s += "<p>包月（可以给异性发消息）：" + (a.monthly ? "已开通" : "未开通") + "</p>";
        }
        if (type.isEmpty() || type.equals("vip")) {
            s += "<p>VIP（可以查看联系方式）：" + (a.vip ? "已开通" : "未开通") + "</p>";
        }
        return s;
    }

    /** What the balance pays for; nothing can be bought here. */
    String products(Call c) {
        if (c.user == null) {
            return html("会员服务", "<p>请先登录</p>");
        }
        String type = c.param("fee_type");
        String body = paidState(c.user, type);
        if (type.isEmpty() || type.equals("money")) {
            body += "<p>身份证验证：60</p>";
            for (Object[] g : GIFTS) {
                body += "<p>礼物" + g[1] + "：" + g[2] + "</p>";
            }
        }
        return html("会员服务", body + "<p>暂不支持在线购买。</p>");
    }

    String mobileFare(Call c) {
        if (c.user == null) {
            return html("话费活动", "<p>请先登录</p>");
        }
        String mobile = c.user.mobile.isEmpty() ? "未绑定" : c.user.mobile;
        return html("话费活动", "<p>活动暂未开放。</p><p>手机号：" + mobile + "</p>" + paidState(c.user, ""));
    }

    static JsonObject ok(String reason) {
        return answer(ERROR_NONE, reason);
    }

    // ---- data helpers ----

    private void seed(int perSex) {
        for (int i = 0; i < perSex * 2; i++) {
            Account a = newAccount(i % 2);
            int k = i / 2;
            a.info.addProperty("nickname", SURNAMES[k % SURNAMES.length] + (a.sex == 1 ? "先生" : "小姐") + (k + 1));
            a.info.addProperty("age", String.valueOf(20 + k % 16));
            a.info.addProperty("province", PROVINCES[k % PROVINCES.length]);
            a.info.addProperty("city", CITIES[k % CITIES.length]);
            a.info.addProperty("height", String.valueOf((a.sex == 1 ? 168 : 156) + k % 15));
        }
    }

    private Account newAccount(int sex) {
        Account a = new Account();
        a.uid = String.valueOf(nextUid++);
        a.sex = sex;
        a.password = digits(6);
        accounts.put(a.uid, a);
        return a;
    }

    private String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(random.nextInt(10));
        }
        return s.toString();
    }

    private String newSession(Account a) {
        String sid = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(sid, a.uid);
        a.lastActive = System.currentTimeMillis();
        return sid;
    }

    private String storeFile(String folder, String uid, String ext, byte[] data) {
        String path = "/files/" + folder + "/" + uid + "_" + (++fileCount) + "." + ext;
        files.put(path, data);
        return path;
    }

    static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    int integrity(Account a) {
        int filled = a.avatar.isEmpty() ? 0 : 1;
        for (String key : INTEGRITY) {
            if (!a.text(key).isEmpty()) {
                filled++;
            }
        }
        return filled * 100 / (INTEGRITY.length + 1);
    }

    /** Other sex, not pending, not blacked either way. */
    private List<Account> others(Account a) {
        List<Account> list = new ArrayList<Account>();
        for (Account b : accounts.values()) {
            if (b.sex != a.sex && !b.pending && !a.blacks.contains(b.uid) && !b.blacks.contains(a.uid)) {
                list.add(b);
            }
        }
        return list;
    }

    /** Only an approved avatar is shown to others. */
    private static String shownAvatar(Account a, Call c) {
        return a.avatarAuth == AVATAR_OK ? c.base + a.avatar : "";
    }

    private JsonObject simple(Account a, Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", a.uid);
        o.addProperty("nickname", a.text("nickname"));
        o.addProperty("sex", a.sex);
        o.addProperty("age", a.text("age"));
        o.addProperty("height", a.text("height"));
        o.addProperty("province", a.text("province"));
        String avatar = shownAvatar(a, c);
        o.addProperty("small_avatar", avatar);
        o.addProperty("big_avatar", avatar);
        return o;
    }

    private JsonObject profile(Account a, Call c, boolean self) {
        JsonObject o = ok("");
        for (Map.Entry<String, JsonElement> e : a.info.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        o.addProperty("uid", a.uid);
        o.addProperty("sex", a.sex);
        String avatar = !a.avatar.isEmpty() && (self || a.avatarAuth == AVATAR_OK) ? c.base + a.avatar : "";
        o.addProperty("avatar", avatar);
        o.addProperty("small_avatar", avatar);
        o.addProperty("big_avatar", avatar);
        o.addProperty("hasAvatar", !avatar.isEmpty());
        o.addProperty("integrity", integrity(a));
        o.addProperty("vip", a.vip);
        o.addProperty("mobile_auth_status", !a.mobile.isEmpty());
        o.addProperty("idcard_auth_status", a.idcardAuth == 1);
        JsonArray albums = new JsonArray();
        for (JsonObject photo : a.albums) {
            JsonObject p = new JsonObject();
            p.addProperty("id", photo.get("id").getAsString());
            p.addProperty("big", c.base + photo.get("big").getAsString());
            albums.add(p);
        }
        o.add("albums", albums);
        o.addProperty("total_albums", a.albums.size());
        o.addProperty("total_follows", a.follows.size());
        o.addProperty("total_followers", a.followers.size());
        o.addProperty("total_visitors", a.visitors.size());
        return o;
    }

    private JsonObject selfProfile(Account a, Call c, String sid) {
        JsonObject o = profile(a, c, true);
        o.addProperty("sid", sid);
        o.addProperty("auth", a.pending ? "mobile" : "");
        o.addProperty("avatar_auth", a.avatarAuth);
        o.addProperty("money", a.money);
        o.addProperty("monthly", a.monthly);
        o.addProperty("mobile", a.mobile);
        JsonArray visitors = new JsonArray();
        List<String> visitorUids = new ArrayList<String>(a.visitors.keySet());
        Collections.reverse(visitorUids);
        for (String uid : visitorUids) {
            JsonObject v = simple(accounts.get(uid), c);
            v.addProperty("time", a.visitors.get(uid));
            visitors.add(v);
        }
        o.add("visitors", visitors);
        JsonArray followers = new JsonArray();
        for (String uid : a.followers) {
            followers.add(simple(accounts.get(uid), c));
        }
        o.add("followers", followers);
        JsonArray questions = new JsonArray();
        for (Object[] q : QUESTIONS) {
            int sex = (Integer) q[2];
            // At most seven at a time: the registration answers count seven steps.
            if ((sex == -1 || sex == a.sex) && a.text((String) q[1]).isEmpty() && questions.size() < 7) {
                JsonObject qo = new JsonObject();
                qo.addProperty("id", (Integer) q[0]);
                qo.addProperty("question", (String) q[3]);
                questions.add(qo);
            }
        }
        o.add("questions", questions);
        return o;
    }

    /** Records the visit. */
    private JsonObject otherProfile(Account a, Account viewer, Call c) {
        a.visitors.remove(viewer.uid);
        a.visitors.put(viewer.uid, System.currentTimeMillis());
        a.notifies.add(notice("details", viewer.uid, viewer.text("nickname"), "看了你的资料"));
        JsonObject o = profile(a, c, false);
        // The details screen reads these texts without null checks; unset they answer "".
        for (String key : new String[] {"age", "province", "height", "weight"}) {
            if (!o.has(key)) {
                o.addProperty(key, "");
            }
        }
        boolean paid = viewer.monthly || viewer.money > 0;
        o.addProperty("can_message", paid || viewer.sex == 0);
        o.addProperty("can_view_contact", viewer.vip);
        o.addProperty("followed", viewer.follows.contains(a.uid));
        boolean showMobile = viewer.vip && "true".equals(a.text("allow_mobile_show"));
        o.addProperty("mobile", showMobile ? a.mobile : "");
        if (!viewer.vip) {
            o.addProperty("qq", "");
        }
        return o;
    }

    private List<JsonObject> simpleRows(List<Account> list, Call c) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (Account b : list) {
            rows.add(simple(b, c));
        }
        return rows;
    }

    private JsonObject sendCode(Account a, String phone) {
        if (!isPhone(phone)) {
            return answer(ERROR_GENERAL, "请输入正确的手机号");
        }
        Account owner = findAccount(phone);
        if (owner != null && owner != a) {
            return answer(ERROR_GENERAL, "该手机号已绑定其他账号");
        }
        String code = digits(4);
        codes.put(phone, new String[] {a.uid, code});
        smsCodes.put(phone, code);
        return ok("验证码已发送，请查收短信");
    }

    private boolean bindPhone(Account a, String phone, String code) {
        String[] sent = codes.get(phone);
        if (sent == null || !sent[0].equals(a.uid) || !sent[1].equals(code)) {
            return false;
        }
        codes.remove(phone);
        a.mobile = phone;
        return true;
    }

    private JsonObject greetOne(Account a, String uid, String from) {
        Account b = accounts.get(uid);
        if (b == null || b.pending) {
            return answer(ERROR_GENERAL, "用户不存在");
        }
        if (b.blacks.contains(a.uid)) {
            return answer(ERROR_GENERAL, "对方拒绝接收你的招呼");
        }
        String pair = a.uid + ">" + b.uid;
        if (LocalDate.now().equals(greetDays.get(pair))) {
            return answer(ERROR_GENERAL, "今天已经和TA打过招呼了");
        }
        greetDays.put(pair, LocalDate.now());
        b.greetings.add(new Account.Greeting(a.uid, from, GREETING_TEXT, System.currentTimeMillis()));
        addMessage(a, b, "text", GREETING_TEXT);
        return ok("打招呼成功，等待TA的回复");
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    static JsonObject notice(String type, String uid, String title, String desc) {
        JsonObject n = new JsonObject();
        n.addProperty("type", type);
        n.addProperty("uid", uid);
        n.addProperty("title", title);
        n.addProperty("desc", desc);
        return n;
    }

    private Message addMessage(Account a, Account b, String type, String content) {
        Message m = new Message();
        m.id = newId();
        m.from = a.uid;
        m.to = b.uid;
        m.type = type;
        m.content = content;
        m.time = System.currentTimeMillis();
        messages.add(m);
        b.notifies.add(notice("chat", a.uid, a.text("nickname"), preview(type, content)));
        return m;
    }

    /** What a notice or the conversation list shows of a message. */
    static String preview(String type, String content) {
        return "text".equals(type) ? content : "[图片]";
    }

    /** A burn picture's content is never listed. */
    private JsonObject messageJson(Message m, Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("uid", m.from);
        o.addProperty("type", m.type);
        o.addProperty("content", "text".equals(m.type) ? m.content : "image".equals(m.type) ? c.base + m.content : "");
        o.addProperty("created_at", time(m.time));
        o.addProperty("burned", m.burned);
        return o;
    }

    private JsonObject conversation(Account other, String content, long time, int unread, Call c) {
        JsonObject o = simple(other, c);
        o.addProperty("content", content);
        o.addProperty("created_at", time(time));
        o.addProperty("unread_count", unread);
        return o;
    }

    private static JsonObject rowsPage(List<JsonObject> rows, int page, int perPage) {
        int pages = Math.max(1, (rows.size() + perPage - 1) / perPage);
        page = Math.min(Math.max(1, page), pages);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(rows.size(), page * perPage); i++) {
            list.add(rows.get(i));
        }
        JsonObject o = ok("");
        o.add("list", list);
        o.addProperty("current_page", page);
        o.addProperty("total_pages", pages);
        return o;
    }

    private static int page(Call c) {
        return Integer.parseInt("0" + c.param("page"));
    }

    private JsonObject usersNewestFirst(Collection<String> uids, Call c) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (String uid : uids) {
            rows.add(0, simple(accounts.get(uid), c));
        }
        return rowsPage(rows, 1, Math.max(1, rows.size()));
    }

    /** -1: no answer. */
    private static JsonObject question(int id, int wanted, int given) {
        for (Object[] q : QUIZ_QUESTIONS) {
            if ((Integer) q[0] == id) {
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("category_id", (Integer) q[1]);
                o.addProperty("question", (String) q[2]);
                JsonArray answers = new JsonArray();
                for (int i = 3; i < q.length; i++) {
                    answers.add((String) q[i]);
                }
                o.add("answers", answers);
                o.addProperty("wanted", wanted);
                o.addProperty("given", given);
                return o;
            }
        }
        return null;
    }

    private static JsonObject questions(JsonArray list) {
        JsonObject o = ok("");
        o.add("questions", list);
        o.addProperty("need_question_num", QUIZ_NEED);
        return o;
    }

    private static Map<Integer, Integer> quizBody(Call c, String key) {
        Map<Integer, Integer> picks = new LinkedHashMap<Integer, Integer>();
        for (JsonElement e : JsonParser.parseString(new String(c.body, StandardCharsets.UTF_8)).getAsJsonArray()) {
            JsonObject q = e.getAsJsonObject();
            picks.put(q.get("id").getAsInt(), q.has(key) ? q.get(key).getAsInt() : -1);
        }
        return picks;
    }

    // ---- endpoints ----

    JsonObject preRegister(Call c) {
        if (!"0".equals(c.param("sex")) && !"1".equals(c.param("sex"))) {
            return answer(ERROR_GENERAL, "请选择性别");
        }
        int age;
        try {
            age = Integer.parseInt(c.param("age"));
        } catch (NumberFormatException e) {
            return answer(ERROR_GENERAL, "请选择年龄");
        }
        if (age < 18) {
            return answer(ERROR_GENERAL, "未满18岁不能注册");
        }
        Account a = newAccount(Integer.parseInt(c.param("sex")));
        a.pending = "mobile".equals(registerAuth);
        a.info.addProperty("age", String.valueOf(age));
        // The client sends no birthday; its date picker needs one, so it follows from the age.
        a.info.addProperty("birthday", (java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - age) + "-1-1");
        for (String key : new String[] {"birthday", "province", "city", "nickname", "height"}) {
            if (!c.param(key).isEmpty()) {
                a.info.addProperty(key, c.param(key));
            }
        }
        if (a.text("nickname").isEmpty()) {
            a.info.addProperty("nickname", "会员" + a.uid);
        }
        JsonObject o = selfProfile(a, c, newSession(a));
        o.addProperty("password", a.password);
        o.addProperty("error_reason", a.pending ? "请验证手机号完成注册" : "注册成功");
        return o;
    }

    JsonObject mobileRegister(Call c) {
        if (!c.user.pending) {
            return answer(ERROR_GENERAL, "该账号已完成注册");
        }
        if (!bindPhone(c.user, c.param("phone"), c.param("code"))) {
            return answer(ERROR_GENERAL, "验证码错误");
        }
        c.user.pending = false;
        JsonObject o = selfProfile(c.user, c, c.sid);
        o.addProperty("password", c.user.password);
        o.addProperty("error_reason", "注册成功");
        return o;
    }

    /** account: uid or bound phone. */
    JsonObject login(Call c) {
        Account a = findAccount(c.param("account"));
        if (a == null || a.pending || !a.password.equals(c.param("password"))) {
            return answer(ERROR_GENERAL, "账号或密码错误");
        }
        JsonObject o = selfProfile(a, c, newSession(a));
        o.addProperty("error_reason", "登录成功");
        return o;
    }

    JsonObject findPassword(Call c) {
        String phone = c.param("phone");
        if (phone.isEmpty()) {
            return answer(ERROR_GENERAL, "请输入手机号");
        }
        Account a = findAccount(phone);
        if (a == null || !phone.equals(a.mobile)) {
            return answer(ERROR_GENERAL, "该手机号没有绑定账号");
        }
        a.password = digits(6);
        smsPasswords.put(phone, a.password);
        return ok("新密码已通过短信发送到您的手机");
    }

    JsonObject bindPush(Call c) {
        c.user.pushCid = c.param("cid");
        return ok("");
    }

    JsonObject version(Call c) {
        JsonObject o = ok("");
        JsonArray softs = new JsonArray();
        if (compareVersions(c.version, latestVersion) < 0) {
            softs.add(updateUrl(c));
            o.addProperty("feature", "发现新版本");
        }
        o.add("softs", softs);
        o.addProperty("force_update", forceUpdate);
        o.addProperty("update_directly", false);
        return o;
    }

    /** Empty uid: one's own profile. */
    JsonObject details(Call c) {
        String uid = c.param("uid");
        if (uid.isEmpty() || uid.equals(c.user.uid)) {
            return selfProfile(c.user, c, c.sid);
        }
        Account a = accounts.get(uid);
        if (a == null || a.pending) {
            return answer(ERROR_GENERAL, "用户不存在");
        }
        if (a.blacks.contains(c.user.uid)) {
            return answer(ERROR_GENERAL, "对方已设置不让你查看资料");
        }
        return otherProfile(a, c.user, c);
    }

    JsonObject randomUser(Call c) {
        List<Account> list = others(c.user);
        if (list.isEmpty()) {
            return answer(ERROR_GENERAL, "暂时没有更多用户");
        }
        return otherProfile(list.get(random.nextInt(list.size())), c.user, c);
    }

    /** Only the EDITABLE fields are saved. */
    JsonObject updateDetails(Call c) {
        JsonObject in = JsonParser.parseString(new String(c.body, StandardCharsets.UTF_8)).getAsJsonObject();
        for (String key : EDITABLE) {
            if (in.has(key) && !in.get(key).isJsonNull() && in.get(key).isJsonPrimitive()) {
                c.user.info.add(key, in.get(key));
            }
        }
        JsonObject o = selfProfile(c.user, c, c.sid);
        o.addProperty("error_reason", "保存成功");
        return o;
    }

    JsonObject mobileIdcard(Call c) {
        JsonObject o = ok("");
        o.addProperty("mobile", c.user.mobile);
        o.addProperty("mobile_auth", c.user.mobile.isEmpty() ? 0 : 1);
        o.addProperty("idcard", c.user.idcard);
        o.addProperty("idcard_name", c.user.idcardName);
        o.addProperty("idcard_auth", c.user.idcardAuth);
        return o;
    }

    JsonObject phoneAuth(Call c) {
        return sendCode(c.user, c.param("phone"));
    }

    JsonObject phoneAuthVerify(Call c) {
        if (!bindPhone(c.user, c.param("phone"), c.param("code"))) {
            return answer(ERROR_GENERAL, "验证码错误");
        }
        return ok("手机绑定成功");
    }

    /** The check costs 60 of the balance; a card that waits (2) or is verified (1) takes no other. */
    JsonObject idcardAuth(Call c) {
        if (c.user.idcardAuth == 1 || c.user.idcardAuth == 2) {
            return answer(ERROR_GENERAL, "身份证已提交，请勿重复提交");
        }
        if (c.user.money < 60) {
            return answer(ERROR_GENERAL, "余额不足，请先充值");
        }
        c.user.money -= 60;
        c.user.idcard = c.param("idcard");
        c.user.idcardName = c.param("name");
        c.user.idcardAuth = 2;
        return ok("身份证已提交，等待审核");
    }

    /** The avatar waits for checking. */
    JsonObject uploadAvatar(Call c) {
        if (c.body.length == 0) {
            return answer(ERROR_GENERAL, "图片为空");
        }
        c.user.avatar = storeFile("avatars", c.user.uid, "jpg", c.body);
        c.user.avatarAuth = AVATAR_WAIT;
        JsonObject o = ok("头像上传成功，等待审核");
        o.addProperty("avatar_auth", c.user.avatarAuth);
        o.addProperty("avatar", c.base + c.user.avatar);
        return o;
    }

    /** Once per pair and day. */
    JsonObject greet(Call c) {
        JsonObject o = greetOne(c.user, c.param("uid"), c.param("from"));
        o.addProperty("uid", c.param("uid"));
        return o;
    }

    JsonObject batchGreet(Call c) {
        int sent = 0;
        for (String uid : c.param("uids").split(",")) {
            if (!uid.isEmpty() && greetOne(c.user, uid, "batch").get("error").getAsInt() == ERROR_NONE) {
                sent++;
            }
        }
        if (sent == 0) {
            return answer(ERROR_GENERAL, "没有发出招呼");
        }
        return ok("已向" + sent + "位用户打招呼");
    }

    JsonObject getRing(Call c) {
        JsonObject o = ok("");
        o.addProperty("content", c.user.ringUrl.isEmpty() ? "" : c.base + c.user.ringUrl);
        o.addProperty("duration", c.user.ringDuration);
        return o;
    }

    JsonObject setRing(Call c) {
        if (c.body.length == 0) {
            return answer(ERROR_GENERAL, "录音为空");
        }
        c.user.ringUrl = storeFile("rings", c.user.uid, "amr", c.body);
        c.user.ringDuration = Integer.parseInt("0" + c.param("duration"));
        JsonObject o = getRing(c);
        o.addProperty("error_reason", "语音招呼已保存");
        return o;
    }

    /** A province containing "不限" means all. */
    JsonObject search(Call c) {
        String province = c.param("province");
        List<Account> list = new ArrayList<Account>();
        for (Account b : others(c.user)) {
            if (province.isEmpty() || province.contains("不限") || province.equals(b.text("province"))) {
                list.add(b);
            }
        }
        // The yuanfen list shows whole rows of three and needs more than three users: a short page
        // is filled with other users of the other sex.
        JsonObject o = pageOfUsers(list, c);
        JsonArray page = o.getAsJsonArray("list");
        for (Account b : others(c.user)) {
            if (page.size() > 3 && page.size() % 3 == 0) {
                break;
            }
            JsonObject row = simple(b, c);
            if (!page.contains(row)) {
                page.add(row);
            }
        }
        return o;
    }

    private JsonObject pageOfUsers(List<Account> list, Call c) {
        int perPage = 12;
        JsonObject o = rowsPage(simpleRows(list, c), page(c), perPage);
        o.addProperty("per_page", perPage);
        o.addProperty("total_entries", list.size());
        return o;
    }

    private static boolean any(String condition) {
        return condition.isEmpty() || condition.contains("不限") || "null".equals(condition);
    }

    private static int leadingNumber(String text) {
        String digits = text.replaceAll("^\\D*(\\d*).*$", "$1");
        return digits.isEmpty() ? -1 : Integer.parseInt(digits);
    }

    private static boolean between(String value, String min, String max) {
        int v = leadingNumber(value);
        return (any(min) || (v >= 0 && v >= leadingNumber(min))) && (any(max) || (v >= 0 && v <= leadingNumber(max)));
    }

    /** Matches the partner conditions (re_*) of one's own profile. */
    JsonObject conditionsSearch(Call c) {
        Account a = c.user;
        List<Account> list = new ArrayList<Account>();
        for (Account b : others(a)) {
            if ((any(a.text("re_province")) || a.text("re_province").equals(b.text("province")))
                    && between(b.text("age"), a.text("re_min_age"), a.text("re_max_age"))
                    && between(b.text("height"), a.text("re_min_height"), a.text("re_max_height"))
                    && (any(a.text("re_education")) || a.text("re_education").equals(b.text("education")))
                    && (any(a.text("re_income")) || a.text("re_income").equals(b.text("income")))) {
                list.add(b);
            }
        }
        return pageOfUsers(list, c);
    }

    /** Online: last request in the last 10 minutes. */
    JsonObject online(Call c) {
        List<Account> list = new ArrayList<Account>();
        for (Account b : others(c.user)) {
            if (b.lastActive > System.currentTimeMillis() - 10 * 60 * 1000) {
                list.add(b);
            }
        }
        list.sort((x, y) -> Long.compare(y.lastActive, x.lastActive));
        return pageOfUsers(list, c);
    }

    static int distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    /** Keeps the position; answers the nearest 30 of the other sex. */
    JsonObject nearby(Call c) {
        final double lat;
        final double lng;
        try {
            lat = Double.parseDouble(c.param("latitude"));
            lng = Double.parseDouble(c.param("longitude"));
        } catch (NumberFormatException e) {
            return answer(ERROR_GENERAL, "无法获取你的位置");
        }
        c.user.latitude = lat;
        c.user.longitude = lng;
        List<Account> list = new ArrayList<Account>();
        for (Account b : others(c.user)) {
            if (b.latitude != null) {
                list.add(b);
            }
        }
        list.sort((x, y) -> Integer.compare(distance(lat, lng, x.latitude, x.longitude),
                distance(lat, lng, y.latitude, y.longitude)));
        JsonArray users = new JsonArray();
        for (Account b : list.subList(0, Math.min(30, list.size()))) {
            JsonObject u = simple(b, c);
            u.addProperty("distance", distance(lat, lng, b.latitude, b.longitude));
            users.add(u);
        }
        JsonObject o = ok("");
        o.add("list", users);
        return o;
    }

    JsonObject pk(Call c) {
        List<Account> list = others(c.user);
        Collections.shuffle(list, random);
        List<JsonObject> rows = simpleRows(list.subList(0, Math.min(12, list.size())), c);
        return rowsPage(rows, 1, Math.max(1, rows.size()));
    }

    JsonObject follow(Call c) {
        Account b = accounts.get(c.param("uid"));
        if (b == null || b == c.user) {
            return answer(ERROR_GENERAL, "用户不存在");
        }
        if (!c.user.follows.add(b.uid)) {
            return answer(ERROR_GENERAL, "你已经关注过TA了");
        }
        b.followers.add(c.user.uid);
        return ok("关注成功");
    }

    JsonObject follows(Call c) {
        return usersNewestFirst(c.user.follows, c);
    }

    JsonObject followers(Call c) {
        return usersNewestFirst(c.user.followers, c);
    }

    JsonObject visitors(Call c) {
        return usersNewestFirst(c.user.visitors.keySet(), c);
    }

    /** Kept for the staff (reports()). */
    JsonObject report(Call c) {
        if (!accounts.containsKey(c.param("uid"))) {
            return answer(ERROR_GENERAL, "用户不存在");
        }
        JsonObject r = new JsonObject();
        r.addProperty("reporter", c.user.uid);
        for (String key : new String[] {"uid", "type", "reason", "phone"}) {
            r.addProperty(key, c.param(key));
        }
        r.addProperty("time", System.currentTimeMillis());
        reports.add(r);
        return ok("举报成功，我们会尽快处理");
    }

    JsonObject uploadAlbumPhoto(Call c) {
        if (c.body.length == 0) {
            return answer(ERROR_GENERAL, "图片为空");
        }
        JsonObject photo = new JsonObject();
        photo.addProperty("id", newId());
        photo.addProperty("big", storeFile("albums", c.user.uid, "jpg", c.body));
        c.user.albums.add(photo);
        return ok("照片上传成功");
    }

    JsonObject deleteAlbumPhoto(Call c) {
        for (JsonObject photo : c.user.albums) {
            if (photo.get("id").getAsString().equals(c.param("id"))) {
                c.user.albums.remove(photo);
                files.remove(photo.get("big").getAsString());
                return ok("照片已删除");
            }
        }
        return answer(ERROR_GENERAL, "照片不存在");
    }

    /** Each notice is handed out once. */
    JsonObject notifies(Call c) {
        int unread = 0;
        for (Message m : messages) {
            if (m.to.equals(c.user.uid) && !m.read) {
                unread++;
            }
        }
        JsonObject o = ok("");
        o.addProperty("unread_count", unread);
        JsonArray list = new JsonArray();
        for (JsonObject n : c.user.notifies) {
            list.add(n);
        }
        c.user.notifies.clear();
        o.add("notifies", list);
        return o;
    }

    JsonObject conversations(Call c) {
        Map<String, Message> last = new LinkedHashMap<String, Message>();
        Map<String, Integer> unread = new HashMap<String, Integer>();
        for (Message m : messages) {
            String other = m.from.equals(c.user.uid) ? m.to : m.to.equals(c.user.uid) ? m.from : null;
            if (other != null) {
                last.remove(other);
                last.put(other, m);
                int n = unread.containsKey(other) ? unread.get(other) : 0;
                unread.put(other, n + (m.to.equals(c.user.uid) && !m.read ? 1 : 0));
            }
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (Map.Entry<String, Message> e : last.entrySet()) {
            Message m = e.getValue();
            rows.add(0, conversation(accounts.get(e.getKey()), preview(m.type, m.content),
                    m.time, unread.get(e.getKey()), c));
        }
        return rowsPage(rows, page(c), 10);
    }

    JsonObject ignoreMessages(Call c) {
        for (Message m : messages) {
            if (m.to.equals(c.user.uid)) {
                m.read = true;
            }
        }
        return ok("已全部标为已读");
    }

    JsonObject receivedGreets(Call c) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (Account.Greeting g : c.user.greetings) {
            rows.add(0, conversation(accounts.get(g.fromUid), g.text, g.time, 0, c));
        }
        return rowsPage(rows, page(c), 10);
    }

    /** Page 1 is the newest 20, oldest first; uid's messages become read. */
    JsonObject chat(Call c) {
        Account other = accounts.get(c.param("uid"));
        if (other == null) {
            return answer(ERROR_GENERAL, "用户不存在");
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (Message m : messages) {
            if ((m.from.equals(c.user.uid) && m.to.equals(other.uid)) || (m.from.equals(other.uid) && m.to.equals(c.user.uid))) {
                rows.add(0, messageJson(m, c));
                if (m.to.equals(c.user.uid)) {
                    m.read = true;
                }
            }
        }
        JsonObject o = rowsPage(rows, page(c), 20);
        JsonArray newestFirst = o.getAsJsonArray("list");
        JsonArray oldestFirst = new JsonArray();
        for (int i = newestFirst.size() - 1; i >= 0; i--) {
            oldestFirst.add(newestFirst.get(i));
        }
        o.add("list", oldestFirst);
        o.addProperty("nickname", other.text("nickname"));
        o.addProperty("small_avatar", shownAvatar(other, c));
        return o;
    }

    private Account receiver(Call c) {
        Account b = accounts.get(c.param("uid"));
        return b == null || b.pending || b == c.user ? null : b;
    }

    /** The refusal when b has blacked the sender, else null. */
    private static JsonObject refusal(Account b, Call c) {
        return b.blacks.contains(c.user.uid) ? answer(ERROR_GENERAL, "对方拒绝接收你的消息") : null;
    }

    JsonObject sendMessage(Call c) {
        Account b = receiver(c);
        if (b == null || c.param("content").isEmpty()) {
            return answer(ERROR_GENERAL, b == null ? "用户不存在" : "消息不能为空");
        }
        JsonObject refusal = refusal(b, c);
        if (refusal != null) {
            return refusal;
        }
        JsonObject o = ok("");
        o.add("message", messageJson(addMessage(c.user, b, "text", c.param("content")), c));
        return o;
    }

    JsonObject sendImage(Call c) {
        Account b = receiver(c);
        if (b == null || c.body.length == 0) {
            return answer(ERROR_GENERAL, b == null ? "用户不存在" : "图片为空");
        }
        JsonObject refusal = refusal(b, c);
        if (refusal != null) {
            return refusal;
        }
        String path = storeFile("pictures", c.user.uid, "jpg", c.body);
        Message m = addMessage(c.user, b, "true".equals(c.param("burn")) ? "burn" : "image", path);
        JsonObject o = ok("");
        o.add("message", messageJson(m, c));
        return o;
    }

    /** A burn picture is shown once, then it is gone. */
    JsonObject readBurn(Call c) {
        for (Message m : messages) {
            if (m.id.equals(c.param("id")) && "burn".equals(m.type) && m.to.equals(c.user.uid) && !m.burned) {
                m.burned = true;
                m.read = true;
                JsonObject message = messageJson(m, c);
                message.addProperty("content", c.base + m.content);
                servedOnce.add(m.content);
                JsonObject o = ok("");
                o.add("message", message);
                return o;
            }
        }
        return answer(ERROR_GENERAL, "图片已焚毁");
    }

    JsonObject throwBottle(Call c) {
        if (c.param("content").isEmpty()) {
            return answer(ERROR_GENERAL, "瓶子里要写点什么");
        }
        JsonObject b = new JsonObject();
        b.addProperty("id", newId());
        b.addProperty("uid", c.user.uid);
        b.addProperty("content", c.param("content"));
        b.addProperty("picked", false);
        bottles.add(b);
        return ok("瓶子已扔进大海");
    }

    JsonObject pickBottle(Call c) {
        List<JsonObject> left = new ArrayList<JsonObject>();
        for (JsonObject b : bottles) {
            if (!b.get("picked").getAsBoolean() && !b.get("uid").getAsString().equals(c.user.uid)) {
                left.add(b);
            }
        }
        if (left.isEmpty()) {
            return answer(ERROR_GENERAL, "没有瓶子了");
        }
        JsonObject b = left.get(random.nextInt(left.size()));
        b.addProperty("picked", true);
        JsonObject o = ok("捞到一个瓶子");
        o.addProperty("id", b.get("id").getAsString());
        o.addProperty("uid", b.get("uid").getAsString());
        o.addProperty("nickname", accounts.get(b.get("uid").getAsString()).text("nickname"));
        o.addProperty("content", b.get("content").getAsString());
        return o;
    }

    private static Object[] gift(String id) {
        for (Object[] g : GIFTS) {
            if (g[0].equals(id)) {
                return g;
            }
        }
        return null;
    }

    private static JsonObject giftJson(Object[] g, Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", (String) g[0]);
        o.addProperty("name", (String) g[1]);
        o.addProperty("image", c.base + "/files/gifts/" + g[0] + ".png");
        o.addProperty("price", (Integer) g[2]);
        return o;
    }

    JsonObject gifts(Call c) {
        JsonObject o = ok("");
        JsonArray list = new JsonArray();
        for (Object[] g : GIFTS) {
            list.add(giftJson(g, c));
        }
        o.add("list", list);
        o.addProperty("money", c.user.money);
        return o;
    }

    /** Paid from the balance. */
    JsonObject sendGift(Call c) {
        Account b = receiver(c);
        Object[] g = gift(c.param("gift_id"));
        if (b == null || g == null) {
            return answer(ERROR_GENERAL, b == null ? "用户不存在" : "礼物不存在");
        }
        if (c.user.money < (Integer) g[2]) {
            return answer(ERROR_GENERAL, "余额不足，请先充值");
        }
        c.user.money -= (Integer) g[2];
        JsonObject received = new JsonObject();
        received.addProperty("gift_id", (String) g[0]);
        received.addProperty("uid", c.user.uid);
        received.addProperty("time", System.currentTimeMillis());
        b.gifts.add(received);
        return ok("礼物已送出");
    }

    JsonObject receivedGifts(Call c) {
        JsonObject o = ok("");
        JsonArray list = new JsonArray();
        for (int i = c.user.gifts.size() - 1; i >= 0; i--) {
            JsonObject r = c.user.gifts.get(i);
            Account from = accounts.get(r.get("uid").getAsString());
            JsonObject g = giftJson(gift(r.get("gift_id").getAsString()), c);
            g.addProperty("uid", from.uid);
            g.addProperty("nickname", from.text("nickname"));
            g.addProperty("small_avatar", shownAvatar(from, c));
            g.addProperty("created_at", time(r.get("time").getAsLong()));
            list.add(g);
        }
        o.add("list", list);
        o.addProperty("money", c.user.money);
        return o;
    }

    JsonObject quizCategories(Call c) {
        JsonArray chosen = new JsonArray();
        for (Map.Entry<Integer, Integer> e : c.user.quizWanted.entrySet()) {
            chosen.add(question(e.getKey(), e.getValue(), -1));
        }
        JsonObject o = questions(chosen);
        JsonArray categories = new JsonArray();
        for (Object[] cat : QUIZ_CATEGORIES) {
            JsonObject co = new JsonObject();
            co.addProperty("id", (Integer) cat[0]);
            co.addProperty("name", (String) cat[1]);
            co.addProperty("invite_message", (String) cat[2]);
            categories.add(co);
        }
        o.add("categories", categories);
        return o;
    }

    JsonObject quizCategory(Call c) {
        JsonArray list = new JsonArray();
        for (Object[] q : QUIZ_QUESTIONS) {
            if (String.valueOf(q[1]).equals(c.param("id"))) {
                list.add(question((Integer) q[0], -1, -1));
            }
        }
        return questions(list);
    }

    JsonObject quizChoose(Call c) {
        Map<Integer, Integer> picks = quizBody(c, "wanted");
        if (picks.size() < QUIZ_NEED) {
            return answer(ERROR_GENERAL, "请选择" + QUIZ_NEED + "道题");
        }
        for (Map.Entry<Integer, Integer> e : picks.entrySet()) {
            JsonObject q = question(e.getKey(), -1, -1);
            if (q == null || e.getValue() < 0 || e.getValue() >= q.getAsJsonArray("answers").size()) {
                return answer(ERROR_GENERAL, "题目或答案不存在");
            }
        }
        c.user.quizWanted = picks;
        return ok("缘分题目已设置");
    }

    /** Without the wanted answers. */
    JsonObject quizQuestions(Call c) {
        Account owner = accounts.get(c.param("uid"));
        if (owner == null) {
            return answer(ERROR_GENERAL, "用户不存在");
        }
        JsonArray list = new JsonArray();
        for (Integer id : owner.quizWanted.keySet()) {
            list.add(question(id, -1, -1));
        }
        return questions(list);
    }

    JsonObject quizAnswer(Call c) {
        if (!accounts.containsKey(c.param("uid"))) {
            return answer(ERROR_GENERAL, "用户不存在");
        }
        c.user.quizGiven.put(c.param("uid"), quizBody(c, "given"));
        return ok("答案已提交");
    }

    JsonObject quizScore(Call c) {
        Account owner = accounts.get(c.param("uid"));
        if (owner == null) {
            return answer(ERROR_GENERAL, "用户不存在");
        }
        Map<Integer, Integer> given = c.user.quizGiven.get(owner.uid);
        int right = 0;
        if (given != null) {
            for (Map.Entry<Integer, Integer> e : owner.quizWanted.entrySet()) {
                if (e.getValue().equals(given.get(e.getKey()))) {
                    right++;
                }
            }
        }
        JsonObject o = ok("");
        o.addProperty("nickname", owner.text("nickname"));
        o.addProperty("has_questions", !owner.quizWanted.isEmpty());
        o.addProperty("answered", given != null);
        o.addProperty("score", owner.quizWanted.isEmpty() ? 0 : Math.round(right * 100f / owner.quizWanted.size()));
        return o;
    }

    JsonObject quizAnswers(Call c) {
        Account owner = accounts.get(c.param("uid"));
        if (owner == null) {
            return answer(ERROR_GENERAL, "用户不存在");
        }
        Map<Integer, Integer> given = c.user.quizGiven.get(owner.uid);
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Integer> e : owner.quizWanted.entrySet()) {
            Integer g = given == null ? null : given.get(e.getKey());
            list.add(question(e.getKey(), e.getValue(), g == null ? -1 : g));
        }
        return questions(list);
    }

    JsonObject ads(Call c) {
        JsonObject o = ok("");
        JsonObject byPosition = new JsonObject();
        for (Map.Entry<String, JsonObject> e : ads.entrySet()) {
            byPosition.add(e.getKey(), e.getValue());
        }
        o.add("ads", byPosition);
        return o;
    }

    /** Also stops following. */
    JsonObject black(Call c) {
        Account b = accounts.get(c.param("uid"));
        if (b == null || b == c.user) {
            return answer(ERROR_GENERAL, "用户不存在");
        }
        if (!c.user.blacks.add(b.uid)) {
            return answer(ERROR_GENERAL, "TA已经在黑名单中");
        }
        if (c.user.follows.remove(b.uid)) {
            b.followers.remove(c.user.uid);
        }
        return ok("已加入黑名单");
    }
}
