// Stand-in for the app's API server, which can't be had (see the class comment below).
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's API server, which can't be had. The app rewrites the host of every API
 * URL to this server (setting api_host), so requests are answered by path. Each reply is a
 * DataBean JSON {"code","msg","data"} computed from in-memory state loaded from a JSON data file
 * (users, articles, topics, comments, messages, start-up config, tasks); requests that change the
 * state change it. "{host}" in the data file becomes this server's address, and the server also
 * serves uploads under /files/ and plain colour PNGs under /img/WxH/rrggbb.png.
 * One log line per request: method, path, params, reply code.
 */
public class ApiStubServer {

    private static final int PAGE_SIZE = 10;

    private final HttpServer server;
    private final String base;
    private final JsonObject data;
    private final JsonArray users;
    private final JsonArray articles;
    private final JsonArray comments;
    private final Map<String, Route> routes = new HashMap<>();
    /** mobile -> issued verification code */
    private final Map<String, String> codes = new HashMap<>();
    /** uploaded files by name */
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final Random random = new Random();
    private int adLogCount;
    private int seq = 9000;

    /** One API path. Returns the reply data; throws ApiError for an error reply. */
    private interface Route {
        JsonElement handle(Call c) throws ApiError;
    }

    /** An error reply: code and message. */
    private static class ApiError extends Exception {
        final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its params (query + form / multipart fields), token and upload. */
    private class Call {
        final Map<String, String> params = new LinkedHashMap<>();
        String token;
        byte[] file;
        String fileName;
        String msg = "success";
        String note = "";

        String param(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        String required(String key, String msg) throws ApiError {
            String v = param(key);
            if (v.isEmpty()) {
                throw new ApiError("1", msg);
            }
            return v;
        }

        int page() {
            try {
                return Math.max(1, Integer.parseInt(param("page")));
            } catch (NumberFormatException e) {
                return 1;
            }
        }

        /** The user of the token, or null. */
        JsonObject userOrNull() {
            if (token == null || token.isEmpty()) {
                return null;
            }
            for (JsonElement e : users) {
                if (token.equals(str(e.getAsJsonObject(), "token"))) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        }

        /** The user of the token; code "17" when there is none. */
        JsonObject user() throws ApiError {
            JsonObject u = userOrNull();
            if (u == null) {
                throw new ApiError("17", "登录已过期,请重新登录");
            }
            return u;
        }
    }

    private ApiStubServer(int port, String dataJsonPath) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        String json = new String(Files.readAllBytes(Paths.get(dataJsonPath)), StandardCharsets.UTF_8);
        data = new Gson().fromJson(json.replace("{host}", base), JsonObject.class);
        users = data.getAsJsonArray("users");
        articles = data.getAsJsonArray("articles");
        comments = data.getAsJsonArray("comments");

        routes.put("/sys/appStartUp", c -> data.get("startUp"));
        routes.put("/news/appNavList", c -> data.get("channels"));
        routes.put("/sys/adLog", this::adLog);
        routes.put("/user/login", this::login);
        routes.put("/user/weiLogin", c -> userInfo(c.user()));
        routes.put("/user/sendCode", this::sendCode);
        routes.put("/user/checkCaptcha", this::checkCaptcha);
        routes.put("/user/register", this::register);
        routes.put("/user/upFile", this::upFile);
        routes.put("/taskcenter/fightCenter", c -> {
            JsonObject u = c.user();
            JsonObject task = userTask(u);
            u.getAsJsonObject("task").addProperty("isLevelUp", "0"); // a level-up is reported once
            return task;
        });
        routes.put("/taskcenter/daySign", this::daySign);
        routes.put("/taskcenter/treasureBox", this::treasureBox);
        routes.put("/taskcenter/getReadReward", this::readReward);
        routes.put("/taskcenter/newTaskList", this::taskList);
        routes.put("/taskcenter/randWithdrawMsg", c -> page(data.getAsJsonArray("withdrawMsgs"), c.page()));
        routes.put("/my/myMsgNum", this::msgNum);
        routes.put("/my/blackList", c -> arr(c.user(), "blackList"));
        routes.put("/news/newArcDetail", this::articleDetail);
        routes.put("/news/specialList", this::topicNews);
        routes.put("/comment/newCmtList", this::commentList);
        routes.put("/comment/commentDetail", this::commentDetail);
        routes.put("/comment/publishComment", this::publishComment);
        routes.put("/comment/report", this::report);

        server.createContext("/", this::serve);
    }

    public static ApiStubServer start(int port, String dataJsonPath) throws IOException {
        ApiStubServer s = new ApiStubServer(port, dataJsonPath);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        String path = args.length > 1 ? args[1] : "stubs/server/data.json";
        ApiStubServer s = start(port, path);
        System.out.println("API stand-in listening on http://127.0.0.1:" + s.port() + " (data " + path + ")");
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/") || path.startsWith("/img/")) {
                serveFile(ex, path);
                return;
            }
            Call c = new Call();
            parseForm(ex.getRequestURI().getRawQuery(), c.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), c);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), c.params);
            }
            c.token = ex.getRequestHeaders().getFirst("token");
            if (c.token == null || c.token.isEmpty()) {
                c.token = c.params.get("token");
            }
            JsonObject reply = new JsonObject();
            synchronized (this) {
                Route route = routes.get(path);
                try {
                    if (route == null) {
                        throw new ApiError("1", "unknown api");
                    }
                    JsonElement result = route.handle(c);
                    reply.addProperty("code", "0");
                    reply.addProperty("msg", c.msg);
                    reply.add("data", result);
                } catch (ApiError e) {
                    reply.addProperty("code", e.code);
                    reply.addProperty("msg", e.getMessage());
                }
            }
            Map<String, String> shown = new LinkedHashMap<>(c.params);
            shown.computeIfPresent("password", (k, v) -> "***");
            System.out.println("[api-stub] " + ex.getRequestMethod() + " " + path + " " + shown
                    + (c.file != null ? " file=" + c.fileName + "(" + c.file.length + "B)" : "")
                    + " -> " + reply.get("code").getAsString() + c.note);
            send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = path.startsWith("/img/") ? colourPng(path.substring(5)) : files.get(path.substring(7));
        }
        System.out.println("[api-stub] " + ex.getRequestMethod() + " " + path + " -> " + (bytes == null ? 404 : 200));
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream", bytes);
        }
    }

    /** A plain PNG of one colour: "WxH/rrggbb.png". Null when the name does not fit. */
    private static byte[] colourPng(String spec) throws IOException {
        try {
            String[] parts = spec.replace(".png", "").split("[x/]");
            int w = Math.min(2000, Integer.parseInt(parts[0]));
            int h = Math.min(2000, Integer.parseInt(parts[1]));
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(new Color(Integer.parseInt(parts[2], 16)));
            g.fillRect(0, 0, w, h);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** key=value&... into params; a later value for a key replaces an earlier one. */
    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            params.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    /** URL-decodes; text that is not valid encoding stays as it is. */
    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** multipart/form-data: text fields go to params, the part with a filename is the upload. */
    private static void parseMultipart(byte[] body, String boundary, Call c) {
        // ISO-8859-1 maps each byte to one char, so the file bytes survive the split
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary.replace("\"", "")))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = headerAttr(head, "name");
            String fileName = headerAttr(head, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                c.file = bytes;
                c.fileName = fileName;
            } else if (name != null) {
                c.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerAttr(String head, String attr) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + attr + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    // ------------------------------------------------------------------ helpers

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonArray arr(JsonObject o, String key) {
        JsonArray a = o.getAsJsonArray(key);
        if (a == null) {
            a = new JsonArray();
            o.add(key, a);
        }
        return a;
    }

    private static JsonObject copy(JsonObject o, String... without) {
        JsonObject c = o.deepCopy();
        for (String key : without) {
            c.remove(key);
        }
        return c;
    }

    private static JsonArray strings(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }

    /** Page n (from 1) of a list, PAGE_SIZE items; empty past the end. */
    private static JsonArray page(JsonArray all, int page) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < all.size() && i < page * PAGE_SIZE; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static boolean contains(JsonArray a, String value) {
        return a.contains(new JsonPrimitive(value));
    }

    private JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject article(String id) throws ApiError {
        JsonObject a = find(articles, "articleId", id);
        if (a == null) {
            throw new ApiError("1", "文章不存在或已删除");
        }
        return a;
    }

    private String newToken(JsonObject u) {
        String token = "tok-" + str(u, "uid") + "-" + UUID.randomUUID().toString().substring(0, 8);
        u.addProperty("token", token);
        return token;
    }

    // ------------------------------------------------------------------ users and tasks

    /** UserInfor: the user with its token and task; the first login of a day counts the daily login task. */
    private JsonObject userInfo(JsonObject u) {
        JsonObject o = copy(u, "password", "signDays", "lastSignDate", "chestNextOpen", "blackList",
                "readRewarded", "lastRead", "lastReadDate", "lastCommentDate", "lastLoginDate");
        String mobile = str(u, "mobile");
        o.addProperty("jiamiphone", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
        o.add("task", userTask(u));
        o.add("rewardTasks", today().equals(str(u, "lastLoginDate")) ? new JsonArray() : strings("每日登录"));
        u.addProperty("lastLoginDate", today());
        return o;
    }

    /** UserTask: gold, cash, today's sign state and the rank fields. */
    private JsonObject userTask(JsonObject u) {
        JsonObject t = u.getAsJsonObject("task").deepCopy();
        t.addProperty("signIn", signedToday(u) ? "1/1" : "0/1");
        return t;
    }

    private static boolean signedToday(JsonObject u) {
        return today().equals(str(u, "lastSignDate"));
    }

    /** Days signed in the current 7-day round (today included when signed). */
    private static int signStreak(JsonObject u) {
        String last = str(u, "lastSignDate");
        int days = num(u, "signDays");
        if (today().equals(last)) {
            return days;
        }
        if (LocalDate.now().minusDays(1).toString().equals(last) && days < 7) {
            return days;
        }
        return 0;
    }

    private static int addGold(JsonObject u, int gold) {
        JsonObject task = u.getAsJsonObject("task");
        int total = num(task, "gold") + gold;
        task.addProperty("gold", String.valueOf(total));
        return total;
    }

    /** GetTaskBean: the user's gold and cash after a reward. */
    private static JsonObject reward(JsonObject u, int gold, String taskName) {
        JsonObject o = new JsonObject();
        o.addProperty("gold", String.valueOf(addGold(u, gold)));
        o.addProperty("cash", str(u.getAsJsonObject("task"), "cash"));
        o.addProperty("militarPay", String.valueOf(gold));
        o.add("rewardTasks", strings(taskName));
        return o;
    }

    private JsonElement login(Call c) throws ApiError {
        String mobile = c.required("mobile", "请输入手机号");
        JsonObject u = find(users, "mobile", mobile);
        if (u == null || !str(u, "password").equals(c.param("password"))) {
            throw new ApiError("1", "手机号或密码错误");
        }
        if (str(u, "token").isEmpty()) {
            newToken(u);
        }
        return userInfo(u);
    }

    private JsonElement sendCode(Call c) throws ApiError {
        String mobile = c.required("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError("1", "手机号格式不正确");
        }
        if ("register".equals(c.param("type")) && find(users, "mobile", mobile) != null) {
            throw new ApiError("1", "该手机号已注册");
        }
        int digits = 4 + random.nextInt(3);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(i == 0 ? 1 + random.nextInt(9) : random.nextInt(10));
        }
        codes.put(mobile, code.toString());
        c.note = " (code " + code + ")";
        c.msg = "验证码已发送";
        return null;
    }

    private void checkCode(Call c, String mobile) throws ApiError {
        String code = codes.get(mobile);
        if (code == null || !code.equals(c.param("code"))) {
            throw new ApiError("1", "验证码错误");
        }
    }

    private JsonElement checkCaptcha(Call c) throws ApiError {
        checkCode(c, c.required("mobile", "请输入手机号"));
        return null;
    }

    private JsonElement register(Call c) throws ApiError {
        String mobile = c.required("mobile", "请输入手机号");
        checkCode(c, mobile);
        String password = c.required("password", "请输入密码");
        if (find(users, "mobile", mobile) != null) {
            throw new ApiError("1", "该手机号已注册");
        }
        int uid = 10000;
        for (JsonElement e : users) {
            uid = Math.max(uid, num(e.getAsJsonObject(), "uid"));
        }
        JsonObject u = new JsonObject();
        u.addProperty("uid", String.valueOf(uid + 1));
        u.addProperty("mobile", mobile);
        u.addProperty("password", password);
        u.addProperty("nickName", "用户" + mobile.substring(mobile.length() - 4));
        u.addProperty("headPic", str(data, "defaultHeadPic"));
        JsonObject task = new JsonObject();
        task.addProperty("gold", "0");
        task.addProperty("cash", str(data.getAsJsonObject("startUp"), "regReward"));
        task.addProperty("isEvaluated", "0");
        task.addProperty("isLevelUp", "0");
        task.addProperty("prevRankName", "");
        task.addProperty("rankName", "新手");
        task.addProperty("isBbonus", "1");
        task.addProperty("prenticeNum", "0");
        u.add("task", task);
        newToken(u);
        users.add(u);
        codes.remove(mobile);
        c.msg = "注册成功";
        return userInfo(u);
    }

    private JsonElement upFile(Call c) throws ApiError {
        JsonObject u = c.user();
        if (c.file == null) {
            throw new ApiError("1", "没有收到文件");
        }
        String ext = c.fileName.contains(".") ? c.fileName.substring(c.fileName.lastIndexOf('.')) : "";
        String name = str(u, "uid") + "_" + (++seq) + ext;
        files.put(name, c.file);
        String url = base + "/files/" + name;
        // the only upload is the avatar
        u.addProperty("headPic", url);
        JsonObject o = new JsonObject();
        o.addProperty("url", url);
        return o;
    }

    private JsonElement daySign(Call c) throws ApiError {
        JsonObject u = c.user();
        if (signedToday(u)) {
            throw new ApiError("1", "今天已经签到过了");
        }
        int day = signStreak(u) + 1;
        JsonArray rewards = data.getAsJsonArray("signRewards");
        int gold = Integer.parseInt(rewards.get(Math.min(day, rewards.size()) - 1).getAsString());
        u.addProperty("signDays", day);
        u.addProperty("lastSignDate", today());
        c.msg = "签到成功";
        return reward(u, gold, "每日签到");
    }

    /** The chest: type "2" claims it when its open time has come; other types only ask. */
    private JsonElement treasureBox(Call c) throws ApiError {
        JsonObject u = c.user();
        JsonObject chest = data.getAsJsonObject("chest");
        long now = System.currentTimeMillis() / 1000L;
        long next = u.has("chestNextOpen") ? u.get("chestNextOpen").getAsLong() : 0L;
        String pay = "0";
        if ("2".equals(c.param("type"))) {
            if (now >= next) {
                int gold = num(chest, "gold");
                addGold(u, gold);
                pay = String.valueOf(gold);
                next = now + num(chest, "intervalHours") * 3600L;
                u.addProperty("chestNextOpen", next);
                c.msg = "开启成功";
            } else {
                c.msg = "宝箱还未到开启时间";
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("nextOpenTime", String.valueOf(Math.max(next, now)));
        o.addProperty("curTime", String.valueOf(now));
        o.addProperty("militarPay", pay);
        o.add("shareInfo", chest.get("shareInfo"));
        o.addProperty("shareDesc", str(chest, "shareDesc"));
        o.addProperty("shareBtn", str(chest, "shareBtn"));
        return o;
    }

    /** Pays the read reward once per article: the last one the user opened. */
    private JsonElement readReward(Call c) throws ApiError {
        JsonObject u = c.user();
        String id = str(u, "lastRead");
        if (id.isEmpty() || !"1".equals(str(article(id), "isReward"))) {
            throw new ApiError("1", "没有可领取的阅读奖励");
        }
        JsonArray done = arr(u, "readRewarded");
        if (contains(done, id)) {
            throw new ApiError("1", "这篇文章的奖励已经领过了");
        }
        done.add(id);
        u.addProperty("lastReadDate", today());
        c.note = " (article " + id + ")";
        return reward(u, Integer.parseInt(data.get("readRewardGold").getAsString()), "阅读文章");
    }

    /** NewTaskBean: gold, the 7 sign days and the task list with today's state. */
    private JsonElement taskList(Call c) throws ApiError {
        JsonObject u = c.user();
        boolean signed = signedToday(u);
        int streak = signStreak(u);
        JsonArray rewards = data.getAsJsonArray("signRewards");
        JsonArray signList = new JsonArray();
        for (int i = 0; i < 7; i++) {
            JsonObject day = new JsonObject();
            // 0 = not yet, 1 = can sign now, 2 = signed
            day.addProperty("rewardStatus", i < streak ? "2" : (i == streak && !signed ? "1" : "0"));
            day.addProperty("condition", "第" + (i + 1) + "天");
            day.addProperty("rewardGold", "+" + rewards.get(Math.min(i, rewards.size() - 1)).getAsString());
            signList.add(day);
        }
        Map<String, Boolean> doneToday = new HashMap<>();
        doneToday.put("sign", signed);
        doneToday.put("read", today().equals(str(u, "lastReadDate")));
        doneToday.put("comment", today().equals(str(u, "lastCommentDate")));
        JsonArray tasks = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("tasks")) {
            JsonObject t = copy(e.getAsJsonObject(), "key");
            Boolean done = doneToday.get(str(e.getAsJsonObject(), "key"));
            if (done != null) {
                t.addProperty("status", done ? "1" : "0");
            }
            tasks.add(t);
        }
        JsonObject o = new JsonObject();
        o.addProperty("earnUrl", str(data, "earnUrl"));
        o.addProperty("gold", str(u.getAsJsonObject("task"), "gold"));
        o.add("signList", signList);
        o.add("taskList", tasks);
        return o;
    }

    /** MsgNum: the user's unread system and board messages. */
    private JsonElement msgNum(Call c) throws ApiError {
        JsonObject u = c.user();
        int sys = 0;
        int board = 0;
        for (JsonElement e : data.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "uid").equals(str(u, "uid")) && !m.get("read").getAsBoolean()) {
                if ("board".equals(str(m, "type"))) {
                    board++;
                } else {
                    sys++;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("sysMsgNum", String.valueOf(sys));
        o.addProperty("boardMsg", String.valueOf(board));
        return o;
    }

    private JsonElement adLog(Call c) throws ApiError {
        c.required("serialId", "缺少广告编号");
        return new JsonPrimitive(String.valueOf(++adLogCount));
    }

    // ------------------------------------------------------------------ news and comments

    /** NewsEntity of an article; an empty jumpUrl opens the article itself. */
    private JsonObject newsEntity(JsonObject a) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"articleId", "articleType", "articleTitle", "articleSummary", "articleThumb", "source"}) {
            o.add(key, a.get(key));
        }
        o.addProperty("jumpUrl", str(a, "jumpUrl"));
        return o;
    }

    private int commentCount(String articleId) {
        int n = 0;
        for (JsonElement e : comments) {
            if (articleId.equals(str(e.getAsJsonObject(), "articleId"))) {
                n += 1 + arr(e.getAsJsonObject(), "replies").size();
            }
        }
        return n;
    }

    /** NewsContent: the article, its share fields, the related articles and the article ads. */
    private JsonElement articleDetail(Call c) throws ApiError {
        String id = c.required("articleId", "文章不存在或已删除");
        JsonObject a = article(id);
        JsonObject u = c.userOrNull();
        JsonObject o = copy(a, "articleSummary", "articleThumb", "source");
        o.addProperty("commentNum", String.valueOf(commentCount(id)));
        if (u != null) {
            u.addProperty("lastRead", id);
            if (contains(arr(u, "readRewarded"), id)) {
                o.addProperty("isReward", "0");
            }
        }
        o.addProperty("showAll", "1");
        o.addProperty("shareTitle", str(a, "articleTitle"));
        o.addProperty("shareDesc", str(a, "articleSummary"));
        o.addProperty("shareUrl", str(data, "shareUrlBase") + id);
        // the article's own ads, else the default ones
        for (Map.Entry<String, JsonElement> ad : data.getAsJsonObject("articleAds").entrySet()) {
            if (!o.has(ad.getKey())) {
                o.add(ad.getKey(), ad.getValue());
            }
        }
        // related: the next three plain articles after this one
        JsonArray about = new JsonArray();
        int at = 0;
        while (articles.get(at) != a) {
            at++;
        }
        for (int i = 1; i < articles.size() && about.size() < 3; i++) {
            JsonObject other = articles.get((at + i) % articles.size()).getAsJsonObject();
            if (!"3".equals(str(other, "articleType"))) {
                about.add(newsEntity(other));
            }
        }
        o.add("aboutList", about);
        return o;
    }

    /** TopicNewsList: the topic and a page of its articles. */
    private JsonElement topicNews(Call c) throws ApiError {
        JsonObject t = find(data.getAsJsonArray("topics"), "articleId", c.param("speicalId"));
        if (t == null) {
            throw new ApiError("1", "专题不存在");
        }
        JsonArray news = new JsonArray();
        for (JsonElement id : t.getAsJsonArray("newsIds")) {
            news.add(newsEntity(article(id.getAsString())));
        }
        JsonObject info = copy(t, "articleId", "newsIds");
        info.addProperty("articleNum", String.valueOf(news.size()));
        JsonObject o = new JsonObject();
        o.add("articleInfo", info);
        o.add("newsList", page(news, c.page()));
        return o;
    }

    /** NormalComment fields of a stored comment. */
    private static JsonObject commentView(JsonObject cm) {
        return copy(cm, "hot", "replies");
    }

    /** CommentList1: hot comments on page 1, then a page of the newest comments. */
    private JsonElement commentList(Call c) throws ApiError {
        String id = c.required("articleId", "文章不存在或已删除");
        JsonArray hot = new JsonArray();
        JsonArray normal = new JsonArray();
        for (JsonElement e : comments) {
            JsonObject cm = e.getAsJsonObject();
            if (id.equals(str(cm, "articleId"))) {
                (cm.has("hot") && cm.get("hot").getAsBoolean() ? hot : normal).add(commentView(cm));
            }
        }
        JsonObject o = new JsonObject();
        o.add("hotCmtList", c.page() == 1 ? hot : new JsonArray());
        o.add("normalCmtList", page(normal, c.page()));
        return o;
    }

    /** CommentDetail: the comment and a page of its replies. */
    private JsonElement commentDetail(Call c) throws ApiError {
        JsonObject cm = find(comments, "commentId", c.param("commentId"));
        if (cm == null) {
            throw new ApiError("1", "评论不存在或已删除");
        }
        JsonObject o = commentView(cm);
        o.add("childList", page(arr(cm, "replies"), c.page()));
        return o;
    }

    /** Stores a comment on an article, or a reply when commentId is given, newest first. */
    private JsonElement publishComment(Call c) throws ApiError {
        JsonObject u = c.user();
        String content = c.required("content", "评论内容不能为空");
        String articleId = c.param("articleId");
        JsonObject parent = null;
        if (!c.param("commentId").isEmpty()) {
            parent = find(comments, "commentId", c.param("commentId"));
            if (parent == null) {
                throw new ApiError("1", "评论不存在或已删除");
            }
        } else {
            article(articleId);
        }
        JsonObject cm = new JsonObject();
        cm.addProperty("uid", str(u, "uid"));
        cm.addProperty("nickName", str(u, "nickName"));
        cm.addProperty("headPic", str(u, "headPic"));
        cm.addProperty("content", content);
        cm.addProperty("time", now());
        if (parent != null) {
            insertFirst(arr(parent, "replies"), cm);
        } else {
            cm.addProperty("commentId", String.valueOf(++seq));
            cm.addProperty("articleId", articleId);
            insertFirst(comments, cm);
        }
        u.addProperty("lastCommentDate", today());
        c.msg = "评论成功";
        return commentView(cm);
    }

    private static void insertFirst(JsonArray list, JsonElement e) {
        list.add(e);
        for (int i = list.size() - 1; i > 0; i--) {
            list.set(i, list.get(i - 1));
        }
        list.set(0, e);
    }

    private JsonElement report(Call c) throws ApiError {
        JsonObject r = new JsonObject();
        r.addProperty("articleId", c.required("articleId", "举报的内容不存在"));
        r.addProperty("reason", c.param("reason"));
        r.addProperty("uid", c.param("uid"));
        reports.add(r);
        c.msg = "举报已提交";
        return new JsonPrimitive(String.valueOf(reports.size()));
    }
}
