package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Backend replacement (stand-in for the app's servers, which can't be had here): a small HTTP server on this
 * machine that answers the paths the app posts to, from its own data file ({@code stubs/server/data.json}) and its
 * own state (devices, users, coins, daily sign-in, tasks, likes, exchanges, feedback, push status). Every answer is
 * computed from the request and that state. The app reaches it through its test-environment switch (http hosts
 * under {@code *.example}) and the JVM's {@code http.proxyHost}/{@code http.proxyPort}, which {@link #useAsProxy()}
 * sets; the server routes by path. Answers use the envelope {@code {"code":0,"msg":"ok","data":...}}.
 */
public final class StubServer {

    private static final String PREFIX = "/callshow-account";

    private final HttpServer http;
    public final JsonObject data;
    private final Map<String, BiFunction<JsonObject, HttpExchange, Object>> routes = new HashMap<>();

    /** Per-device state: the app identifies itself by phead.phoneid. */
    public static final class User {
        public int coins;
        public int todayCoins;
        public LocalDate coinDay;
        public LocalDate lastSign;
        public int signDays;
        public boolean newAwardTaken;
        public LocalDate backAwardDay;
        public LocalDate returnDay;
        public int pushStatus;
        public final Set<String> liked = new HashSet<>();
        public final Map<Integer, Integer> taskDone = new HashMap<>();
        public final List<String> exchanges = new ArrayList<>();
        public final List<Integer> videoCheckins = new ArrayList<>();
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Integer> useCounts = new HashMap<>();
    public final List<JsonObject> feedback = new ArrayList<>();
    public final List<String> requests = new ArrayList<>();
    /** The day the server takes as today; tests may move it. */
    public LocalDate today = LocalDate.now();

    public StubServer(int port) throws IOException {
        Path file = Paths.get(System.getProperty("stubserver.data", "stubs/server/data.json"));
        data = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        registerRoutes();
    }

    /** Starts a server on a free port and points the JVM's http proxy at it. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer(0);
        server.http.start();
        server.useAsProxy();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    public void stop() {
        http.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    public synchronized User user(String deviceId) {
        return users.computeIfAbsent(deviceId == null ? "" : deviceId, k -> new User());
    }

    // ---------------------------------------------------------------------------------------------

    private void registerRoutes() {
        api("/api/user/setDeviceInfo", (req, ex) -> obj("originalChannel", data.get("originalChannel")));
        api("/api/feature/shieldConfig", (req, ex) -> data.get("shield"));
        api("/api/video/point/info", (req, ex) -> {
            User u = user(device(req));
            JsonObject o = obj("firstPoints", data.get("taskCoins").getAsJsonObject().get("1").getAsInt());
            o.addProperty("firstPoint", u.taskDone.getOrDefault(1, 0) == 0);
            o.addProperty("firstSetCallshow", u.taskDone.getOrDefault(1, 0) == 0);
            o.addProperty("point", u.coins);
            return o;
        });
        api("/api/user/userInfo", (req, ex) -> userInfo(req));
        api("/openapi/business/back_award", (req, ex) -> {
            User u = user(device(req));
            int type = intParam(req, "type", 0);
            int point = data.get("returnCoins").getAsInt();
            // a returning user: signed in before, then away for a week; the reward stays open that day
            if (u.lastSign != null && u.lastSign.plusDays(7).isBefore(today)) {
                u.returnDay = today;
            }
            boolean returning = today.equals(u.returnDay) && !today.equals(u.backAwardDay);
            if (type == 1 && returning) {
                u.backAwardDay = today;
                addCoins(u, point);
            } else if (type == 1) {
                return null;
            }
            JsonObject o = obj("status", type == 0 && returning);
            o.addProperty("point", point);
            return o;
        });
        api("/openapi/business/new_award", (req, ex) -> {
            User u = user(device(req));
            if (u.newAwardTaken) {
                return null;
            }
            u.newAwardTaken = true;
            int coin = data.get("newUserCoins").getAsInt();
            addCoins(u, coin);
            return obj("coin", coin);
        });
        api("/api/feature/config", (req, ex) -> {
            JsonObject o = new JsonObject();
            o.add("newUserRedEnvelopePop", obj("pop", !user(device(req)).newAwardTaken));
            o.addProperty("ringSetAdSwitch", false);
            o.addProperty("ringSearchAdSwitch", true);
            return o;
        });
        api("/api/app/tab/list", (req, ex) -> "1".equals(str(req, "tabType"))
                ? obj("tabList", data.get("iconTabs")) : obj("mainTab", data.get("mainTabs")));
        api("/api/sys/confList", (req, ex) -> {
            JsonObject all = data.getAsJsonObject("confList");
            JsonObject o = new JsonObject();
            if (req.has("keyList")) {
                for (JsonElement key : req.getAsJsonArray("keyList")) {
                    if (all.has(key.getAsString())) {
                        o.add(key.getAsString(), all.get(key.getAsString()));
                    }
                }
            }
            return o;
        });
        api("/api/sys/conf", (req, ex) -> data.getAsJsonObject("conf").get(str(req, "key")));
        api("/api/user/openScreenECPM", (req, ex) -> new JsonObject());
        api("/api/sys/app/update", (req, ex) -> {
            JsonObject update = data.getAsJsonObject("update");
            int current = intParam(req.getAsJsonObject("phead"), "cversion", 0);
            boolean newer = update.get("versionCode").getAsInt() > current;
            JsonObject config = update.deepCopy();
            config.addProperty("downUrl", "http://files.callshow.example/files/update.apk");
            JsonObject o = obj("updateFlag", newer);
            o.add("config", config);
            return o;
        });
        api("/api/banner/list", (req, ex) -> obj("bannerConfigs", data.get("banners")));
        api("/api/banner/fprbFloatWindow", (req, ex) -> new JsonObject());
        api("/api/app/material/recommend/materialclassifyInfo", (req, ex) -> themePage(req));
        api("/api/app/material/list", (req, ex) -> themePage(req));
        api("/api/app/material/detail", (req, ex) -> {
            for (JsonElement t : data.getAsJsonArray("themes")) {
                if (t.getAsJsonObject().get("id").getAsString().equals(str(req, "id"))) {
                    return theme(t.getAsJsonObject(), user(device(req)));
                }
            }
            return null;
        });
        api("/api/app/material/addlikeorusecount", (req, ex) -> {
            String id = str(req, "templateId");
            synchronized (this) {
                useCounts.merge(id + ":" + intParam(req, "actionType", 0), 1, Integer::sum);
                if (intParam(req, "actionType", 0) == 1) {
                    User u = user(device(req));
                    if (!u.liked.remove(id)) {
                        u.liked.add(id);
                    }
                }
            }
            return new JsonObject();
        });
        api("/api/app/material/audios", (req, ex) -> page(filter(data.getAsJsonArray("audios"), "title", str(req, "searchKey")), req));
        api("/api/app/material/materialclassifylist", (req, ex) -> obj("list", data.get("topics")));
        api("/api/taskCenter/complete", (req, ex) -> {
            User u = user(device(req));
            int type = intParam(req, "type", 0);
            JsonElement coinsFor = data.getAsJsonObject("taskCoins").get(String.valueOf(type));
            int point = coinsFor == null ? 0 : coinsFor.getAsInt();
            synchronized (this) {
                u.taskDone.merge(type, 1, Integer::sum);
            }
            addCoins(u, point);
            JsonObject o = obj("point", point);
            o.addProperty("coinDetailId", u.taskDone.values().stream().mapToInt(Integer::intValue).sum());
            o.addProperty("coinDetailType", type);
            o.addProperty("doubleBusinessType", 1);
            return o;
        });
        api("/api/video/point/double", (req, ex) -> new JsonObject());
        api("/api/ring/classify_list", (req, ex) -> obj("classifyList", data.get("ringClassify")));
        api("/api/ring/ring_list", (req, ex) -> page(match(data.getAsJsonArray("rings"), "classifyId", str(req, "classifyId")), req));
        api("/api/ring/search", (req, ex) -> {
            JsonObject page = page(filter(data.getAsJsonArray("rings"), "title", str(req, "keyWord")), req);
            page.remove("hasNext");
            return page;
        });
        api("/api/redEnvelope/rewardList", (req, ex) -> obj("list", data.get("rewardList")));
        api("/api/redEnvelope/exchange", (req, ex) -> {
            User u = user(device(req));
            for (JsonElement e : data.getAsJsonArray("rewardList")) {
                JsonObject reward = e.getAsJsonObject();
                if (reward.get("id").getAsString().equals(str(req, "rewardDetailId"))) {
                    int point = reward.get("point").getAsInt();
                    synchronized (this) {
                        if (u.coins < point) {
                            return null;
                        }
                        u.coins -= point;
                        u.exchanges.add(reward.get("id").getAsString());
                    }
                    return obj("exchangeRecordId", "x" + u.exchanges.size());
                }
            }
            return null;
        });
        api("/api/checkin/info", (req, ex) -> {
            User u = user(device(req));
            boolean signedToday = today.equals(u.lastSign);
            JsonObject o = obj("signToday", signedToday);
            o.addProperty("signDays", u.signDays);
            o.addProperty("canSign", !signedToday);
            JsonArray list = new JsonArray();
            JsonArray coins = data.getAsJsonArray("signCoins");
            for (int i = 0; i < coins.size(); i++) {
                JsonObject day = obj("coin", coins.get(i).getAsInt());
                day.addProperty("state", u.videoCheckins.contains(i + 1) ? 1 : 0);
                list.add(day);
            }
            o.add("signList", list);
            o.addProperty("show3thDayRed", u.signDays < 3);
            o.addProperty("show7thDayRed", u.signDays < 7);
            o.addProperty("nextSignSeconds", signedToday ? 86400 - java.time.LocalTime.now().toSecondOfDay() : 0);
            return o;
        });
        api("/api/checkin", (req, ex) -> {
            User u = user(device(req));
            int coin;
            synchronized (this) {
                if (today.equals(u.lastSign)) {
                    return null;
                }
                u.signDays = today.minusDays(1).equals(u.lastSign) ? u.signDays % 7 + 1 : 1;
                u.lastSign = today;
                JsonArray coins = data.getAsJsonArray("signCoins");
                coin = coins.get(u.signDays - 1).getAsInt();
            }
            addCoins(u, coin);
            JsonObject o = obj("coin", coin);
            o.addProperty("redType", u.signDays == 3 || u.signDays == 7);
            return o;
        });
        api("/api/checkin/video", (req, ex) -> {
            User u = user(device(req));
            int position = intParam(req, "position", 1);
            synchronized (this) {
                if (!today.equals(u.lastSign) || u.videoCheckins.contains(u.signDays)) {
                    return null;
                }
                u.videoCheckins.add(u.signDays);
            }
            int coin = data.get("videoCheckinCoins").getAsInt() * position;
            addCoins(u, coin);
            return obj("coin", coin);
        });
        api("/api/taskCenter/index", (req, ex) -> {
            User u = user(device(req));
            JsonObject tasks = data.getAsJsonObject("tasks").deepCopy();
            for (Map.Entry<String, JsonElement> group : tasks.entrySet()) {
                for (JsonElement e : group.getValue().getAsJsonArray()) {
                    JsonObject task = e.getAsJsonObject();
                    int done = u.taskDone.getOrDefault(task.get("type").getAsInt(), 0);
                    int limit = task.has("num") ? task.get("num").getAsInt() : 1;
                    task.addProperty("finishNum", done);
                    task.addProperty("done", done >= limit);
                    task.addProperty("state", done >= limit ? 2 : 0);
                }
            }
            return tasks;
        });
        api("/api/taskCenter/receive", (req, ex) -> {
            User u = user(device(req));
            int type = intParam(req, "type", 0);
            for (Map.Entry<String, JsonElement> group : data.getAsJsonObject("tasks").entrySet()) {
                for (JsonElement e : group.getValue().getAsJsonArray()) {
                    JsonObject task = e.getAsJsonObject();
                    if (task.get("type").getAsInt() != type) {
                        continue;
                    }
                    int limit = task.has("num") ? task.get("num").getAsInt() : 1;
                    synchronized (this) {
                        if (u.taskDone.getOrDefault(type, 0) >= limit) {
                            return null;
                        }
                        u.taskDone.merge(type, 1, Integer::sum);
                    }
                    addCoins(u, task.get("coin").getAsInt());
                    return obj("point", task.get("coin").getAsInt());
                }
            }
            return null;
        });
        api("/api/user/updatePushStatus", (req, ex) -> {
            user(device(req)).pushStatus = intParam(req, "pushStatus", 0);
            return new JsonObject();
        });
        api("/api/user/feedback", (req, ex) -> {
            if (str(req, "content").trim().isEmpty()) {
                return null;
            }
            synchronized (this) {
                feedback.add(req);
            }
            return new JsonObject();
        });
        api("/api/sys/qiniuToken", (req, ex) -> {
            JsonObject o = obj("token", "upload-" + Long.toHexString(System.nanoTime()));
            o.addProperty("fileName", "feedback/" + device(req) + "-" + System.currentTimeMillis() + ".png");
            o.addProperty("imgHost", "http://files.callshow.example/files");
            return o;
        });
        routes.put("/scenead_core_service/thirdParty/signIn", (req, ex) -> {
            User u = user(query(ex).get("deviceId"));
            JsonObject o = obj("coinState", today.equals(u.lastSign) ? 1 : 0);
            o.addProperty("receiveCoinTimeMillis", System.currentTimeMillis());
            return o;
        });
        routes.put("/scenead_core_service/api/welfareCenter/indexGuide", (req, ex) -> obj("show", false));
    }

    private void api(String path, BiFunction<JsonObject, HttpExchange, Object> handler) {
        routes.put(PREFIX + path, handler);
    }

    private JsonObject userInfo(JsonObject req) {
        User u = user(device(req));
        JsonObject o = obj("point", u.coins);
        o.addProperty("todayPoint", today.equals(u.coinDay) ? u.todayCoins : 0);
        o.addProperty("isNew", !u.newAwardTaken);
        o.addProperty("showNewRedTips", !u.newAwardTaken);
        o.addProperty("login", !u.exchanges.isEmpty());
        o.addProperty("nickname", "用户" + Math.abs(device(req).hashCode() % 100000));
        o.addProperty("headImg", "http://files.callshow.example/files/head.png");
        o.addProperty("storeCheckHide", data.getAsJsonObject("shield").get("storeCheckHide").getAsBoolean());
        o.addProperty("signToday", today.equals(u.lastSign));
        o.addProperty("signDays", u.signDays);
        o.addProperty("status", 1);
        return o;
    }

    private synchronized void addCoins(User u, int coins) {
        if (!today.equals(u.coinDay)) {
            u.coinDay = today;
            u.todayCoins = 0;
        }
        u.coins += coins;
        u.todayCoins += coins;
    }

    private JsonObject themePage(JsonObject req) {
        String classify = str(req, "classifyId");
        if (classify.isEmpty()) {
            classify = str(req, "refClassifyId");
        }
        JsonArray list = classify.isEmpty() ? data.getAsJsonArray("themes") : match(data.getAsJsonArray("themes"), "classifyId", classify);
        JsonObject page = page(list, req);
        User u = user(device(req));
        JsonArray out = new JsonArray();
        for (JsonElement t : page.getAsJsonArray("list")) {
            out.add(theme(t.getAsJsonObject(), u));
        }
        page.add("list", out);
        return page;
    }

    private JsonObject theme(JsonObject t, User u) {
        JsonObject copy = t.deepCopy();
        String id = t.get("id").getAsString();
        copy.addProperty("isLike", u.liked.contains(id));
        copy.addProperty("likeCount", t.get("likeCount").getAsInt() + useCounts.getOrDefault(id + ":1", 0));
        return copy;
    }

    private static JsonArray match(JsonArray all, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            if (value.isEmpty() || value.equals(e.getAsJsonObject().get(field).getAsString())) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonArray filter(JsonArray all, String field, String keyword) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            if (keyword.isEmpty() || e.getAsJsonObject().get(field).getAsString().contains(keyword)) {
                out.add(e);
            }
        }
        return out;
    }

    /** Pages a list by the request's 1-based {@code page} and {@code size}. */
    private static JsonObject page(JsonArray all, JsonObject req) {
        int page = Math.max(1, intParam(req, "page", 1));
        int size = Math.max(1, intParam(req, "size", 20));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(all.get(i));
        }
        JsonObject o = obj("hasNext", page * size < all.size());
        o.add("list", list);
        return o;
    }

    // ---------------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            synchronized (this) {
                requests.add(ex.getRequestMethod() + " " + path);
            }
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            BiFunction<JsonObject, HttpExchange, Object> route = routes.get(path);
            if (route == null) {
                send(ex, 404, "application/json", envelope(404, "no such path", null));
                return;
            }
            JsonObject req = body(ex);
            Object result = route.apply(req, ex);
            JsonElement json = result == null ? null : result instanceof JsonElement ? (JsonElement) result : new Gson().toJsonTree(result);
            send(ex, 200, "application/json; charset=utf-8", json == null ? envelope(1, "refused", null) : envelope(0, "ok", json));
        } catch (RuntimeException e) {
            send(ex, 500, "application/json", envelope(500, String.valueOf(e), null));
        } finally {
            ex.close();
        }
    }

    private static byte[] envelope(int code, String msg, JsonElement payload) {
        JsonObject o = obj("code", code);
        o.addProperty("msg", msg);
        if (payload != null) {
            o.add("data", payload);
        }
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] bytes;
        String type;
        if (name.endsWith(".png")) {
            bytes = png(name.hashCode());
            type = "image/png";
        } else if (name.endsWith(".apk")) {
            bytes = ("stub apk " + data.getAsJsonObject("update").get("versionName").getAsString()).getBytes(StandardCharsets.UTF_8);
            type = "application/vnd.android.package-archive";
        } else {
            bytes = ("media " + name).getBytes(StandardCharsets.UTF_8);
            type = name.endsWith(".mp4") ? "video/mp4" : "audio/aac";
        }
        try {
            ex.getResponseHeaders().add("Content-Md5", Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        send(ex, 200, type, bytes);
    }

    /** A 16x16 PNG of one solid colour picked from the name. */
    static byte[] png(int seed) throws IOException {
        int w = 16;
        byte[] raw = new byte[w * (w * 3 + 1)];
        for (int y = 0; y < w; y++) {
            for (int x = 0; x < w; x++) {
                int at = y * (w * 3 + 1) + 1 + x * 3;
                raw[at] = (byte) (seed >> 16);
                raw[at + 1] = (byte) (seed >> 8);
                raw[at + 2] = (byte) seed;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[raw.length + 64];
        int len = deflater.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", java.util.Arrays.copyOf(buf, len));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        out.write(java.nio.ByteBuffer.allocate(4).putInt(body.length).array());
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The request's JSON body, or its query parameters for a GET. */
    private static JsonObject body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                return JsonParser.parseString(text).getAsJsonObject();
            }
        }
        JsonObject o = new JsonObject();
        query(ex).forEach(o::addProperty);
        return o;
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> out = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return out;
    }

    private static String device(JsonObject req) {
        JsonObject phead = req.has("phead") && req.get("phead").isJsonObject() ? req.getAsJsonObject("phead") : new JsonObject();
        return str(phead, "phoneid");
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int intParam(JsonObject o, String key, int fallback) {
        try {
            return o != null && o.has(key) && !o.get(key).isJsonNull() ? (int) o.get(key).getAsDouble() : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof JsonElement) {
            o.add(key, (JsonElement) value);
        } else if (value instanceof Number) {
            o.addProperty(key, (Number) value);
        } else if (value instanceof Boolean) {
            o.addProperty(key, (Boolean) value);
        } else {
            o.addProperty(key, String.valueOf(value));
        }
        return o;
    }
}
