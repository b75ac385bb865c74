/*
 * Stand-in server: stands in for the app's backend (BuildConfig.SERVER + "/Fujar/", the calls of
 * com.welmeto.base.net.ApiService that the app makes) and for CCB's merchant-string query
 * (https://marketpay.ccb.com/online/mobile/selectBnkUrlApp), neither of which can be had.
 * Plain Java (JDK HttpServer and Gson), state in memory, seeded from standin/seed.json.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {

    /**
     * The IM service the real backend commands; set by the IM stand-in when both run in one JVM.
     */
    public static volatile ImBackend im;

    private static final String PROJECT = "/Fujar/";
    private static final String CCB_QUERY = "/online/mobile/selectBnkUrlApp";
    private static final byte[] SECRET = new byte[32];
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static {
        RANDOM.nextBytes(SECRET);
    }

    public static class User {
        public String userId = "";
        public String appUserId = "";
        public String userName = "";
        public String userPhone = "";
        public String userPassword = "";
        public String userSex = "";
        public String userHeadPortrait = "";
        public String isAnchor = "0";
        public String isApplyAnchor = "0";
    }

    public static class Goods {
        public String commodityId;
        public String ownerAppUserId;
        public String commodityClassId;
        public String commodityName;
        public double commission;
        public double livePrice;
        public String commodityPic;
    }

    public static class CcbOrder {
        public String pyOrdrNo;
        public String merchantId;
        public String posId;
        public String branchId;
        public String amount;
    }

    /**
     * A live as the app reads it (LiveBean.DataBean), plus the chosen commodity ids.
     */
    public static class Live {
        public String liveId;
        public String streamId;
        public String pushUrl;
        public String playUrl;
        public String liveCoverUrl;
        public String liveTitle;
        public String isSale;
        public String isRecording;
        public List<String> commodityIds;
        public String liveAppUserId;
        public String liveUserId;
        public String liveUserName;
        public String liveUserHeadImg;
        public String liveStatus;
        public String beginTime;
        public String endTime = "";
        public String likeNum = "0";
        public String watchNum = "0";
        public String stopReason;
        public boolean isClose;
        public transient long lastCheck;
    }

    private static class Seed {
        List<User> users;
        List<Goods> goods;
        List<CcbOrder> ccbOrders;
    }

    private static class Reply {
        final int status;
        final byte[] bytes;
        final String type;

        Reply(int status, byte[] bytes, String type) {
            this.status = status;
            this.bytes = bytes;
            this.type = type;
        }
    }

    private final HttpServer server;
    private final Path files;
    private final Seed seed;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Set<String>> follows = new HashMap<>();
    private final Map<String, Set<String>> managers = new HashMap<>();
    private final List<Live> lives = new ArrayList<>();
    private final List<Map<String, String>> applications = new ArrayList<>();
    private int nextId = 1;

    private StandInServer(int port) throws IOException {
        seed = loadSeed();
        files = Files.createTempDirectory("standin-files");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /**
     * Starts a server with fresh seed state on 127.0.0.1; port 0 picks a free port.
     */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(port);
        s.server.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + s.baseUrl() + " (app API " + s.baseUrl() + PROJECT
                + ", CCB " + s.baseUrl() + CCB_QUERY + ")");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * "http://127.0.0.1:<port>", without a trailing slash, like BuildConfig.SERVER.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        File[] stored = files.toFile().listFiles();
        if (stored != null) {
            for (File f : stored) f.delete();
        }
        files.toFile().delete();
    }

    //region State for tests

    public synchronized User user(String appUserId) {
        for (User u : seed.users) {
            if (u.appUserId.equals(appUserId)) return u;
        }
        return null;
    }

    public synchronized Live openLiveOf(String appUserId) {
        for (Live l : lives) {
            if (!l.isClose && l.liveAppUserId.equals(appUserId)) return l;
        }
        return null;
    }

    public synchronized List<Map<String, String>> applications() {
        return new ArrayList<>(applications);
    }

    public synchronized Set<String> managers(String streamId) {
        return new HashSet<>(managers.getOrDefault(streamId, new HashSet<>()));
    }

    public synchronized boolean follows(String appUserId, String followedAppUserId) {
        return follows.getOrDefault(appUserId, new HashSet<>()).contains(followedAppUserId);
    }
    //endregion

    /**
     * The IM user signature of a user id: HMAC-SHA256 with this JVM's secret, hex.
     */
    public static boolean checkSig(String userId, String sig) {
        return userId != null && sig != null
                && MessageDigest.isEqual(hex(hmac(userId)).getBytes(StandardCharsets.UTF_8), sig.getBytes(StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] body = readAll(ex.getRequestBody());
            synchronized (this) {
                reply = route(ex, body);
            }
        } catch (Exception e) {
            reply = json(500, envelope(500, String.valueOf(e), null));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    private Reply route(HttpExchange ex, byte[] body) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host == null ? "127.0.0.1:" + port() : host);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> p = parseForm(ex.getRequestURI().getRawQuery());
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            p.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
        }

        if ("POST".equals(method) && CCB_QUERY.equals(path)) return ccbQuery(p, base);
        if ("GET".equals(method) && path.startsWith("/files/")) return file(path.substring(7));
        if (!path.startsWith(PROJECT)) return json(404, envelope(404, "not found: " + path, null));
        String call = method + " " + path.substring(PROJECT.length());
        if ("POST appUser/login".equals(call)) return login(p);

        User caller = user(tokens.get(ex.getRequestHeaders().getFirst("Authorization")));
        if (caller == null) return json(401, envelope(401, "未登录或登录已失效", null));
        switch (call) {
            case "POST appAnchorReviewRecord/applyToBeAnAnchor":
                return apply(caller, p);
            case "GET appUserInfo/getAppUserInfo":
                return userInfo(caller, caller);
            case "GET appUserInfo/getOtherAppUserInfoCenter":
                return userInfo(caller, user(p.get("appUserId")));
            case "POST appUserFollow/followByAppUserId":
                return follow(caller, user(p.get("appUserId")), true);
            case "POST appUserFollow/unFollowByAppUserId":
                return follow(caller, user(p.get("appUserId")), false);
            case "GET mediaLive/getIMUserSig":
                return imUserSig(caller, p.get("userId"));
            case "GET open/mediaShortVideo/getUploadSignature":
                return uploadSignature(caller);
            case "POST upload/img":
                return upload(type, body, base);
            case "POST mediaLive/openLive":
                return openLive(caller, p, base, host);
            case "GET mediaLive/liveSelectOne":
                Live live = liveBy(p.get("liveId"), null);
                return live == null ? fail(500, "直播不存在") : ok(liveJson(live, caller));
            case "GET mediaLive/livePage":
                return livePage(caller, p);
            case "GET mediaLive/checkLive":
                return checkLive(caller, p.get("liveId"));
            case "POST mediaLive/closeLive":
                return closeLive(caller);
            case "GET mediaLiveHouse/selfCommodityPage":
                return selfCommodityPage(caller, p);
            case "GET mediaLive/selfLiveCommodityPage":
                return liveCommodityPage(p);
            case "POST mediaLiveHouseManager/setHouseManager":
                return setManager(caller, p.get("appUserId"), p.get("streamId"), true);
            case "POST mediaLiveHouseManager/removeHouseManager":
                return setManager(caller, p.get("appUserId"), p.get("streamId"), false);
            default:
                return json(404, envelope(404, "no such call: " + call, null));
        }
    }

    //region Users

    private Reply login(Map<String, String> p) {
        String phone = p.get("phoneNumber");
        String password = p.get("userPassword");
        for (User u : seed.users) {
            if (u.userPhone.equals(phone) && u.userPassword.equals(password)) {
                String jwt = jwt(u);
                tokens.put(jwt, u.appUserId);
                JsonObject user = GSON.toJsonTree(u).getAsJsonObject();
                user.remove("userPassword");
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("jwt", jwt);
                data.put("user", user);
                return ok(data);
            }
        }
        return fail(500, "账号或密码错误");
    }

    private String jwt(User u) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String head = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        Map<String, Object> claims = new LinkedHashMap<>();
        claims.put("sub", u.appUserId);
        claims.put("iat", System.currentTimeMillis() / 1000);
        claims.put("jti", nextId++);
        String payload = b64.encodeToString(GSON.toJson(claims).getBytes(StandardCharsets.UTF_8));
        return head + "." + payload + "." + b64.encodeToString(hmac(head + "." + payload));
    }

    private Reply apply(User caller, Map<String, String> p) {
        if ("1".equals(caller.isAnchor) || "1".equals(caller.isApplyAnchor)) return fail(500, "已提交过申请");
        if (empty(p.get("cardNo")) || empty(p.get("phone")) || empty(p.get("realName"))) return fail(500, "请填写完整信息");
        Map<String, String> application = new LinkedHashMap<>();
        application.put("appUserId", caller.appUserId);
        for (String key : new String[]{"cardNo", "phone", "realName", "anchorDescribe", "fromName"}) {
            application.put(key, p.getOrDefault(key, ""));
        }
        application.put("createTime", now());
        applications.add(application);
        caller.isApplyAnchor = "1";
        return ok(null);
    }

    private Reply userInfo(User caller, User u) {
        if (u == null) return fail(500, "用户不存在");
        Map<String, String> data = new LinkedHashMap<>();
        data.put("isAnchor", u.isAnchor);
        data.put("isFollow", follows(caller.appUserId, u.appUserId) ? "y" : "n");
        return ok(data);
    }

    private Reply follow(User caller, User u, boolean on) {
        if (u == null) return fail(500, "用户不存在");
        if (u == caller) return fail(500, "不能关注自己");
        Set<String> set = follows.computeIfAbsent(caller.appUserId, k -> new HashSet<>());
        if (on) set.add(u.appUserId);
        else set.remove(u.appUserId);
        return ok(null);
    }

    private Reply imUserSig(User caller, String userId) {
        if (!caller.userId.equals(userId) && !caller.appUserId.equals(userId)) return fail(500, "只能获取自己的签名");
        Map<String, String> data = new LinkedHashMap<>();
        // Unlike a user signature made by the IM service's own signing library, this is just the
        // hex HMAC-SHA256 of the id under a random key created for each JVM. Only checkSig in the
        // same JVM accepts it, and no signature outlives a restart.
        data.put("userSig", hex(hmac(userId)));
        return ok(data);
    }

    private Reply uploadSignature(User caller) {
        long t = System.currentTimeMillis() / 1000;
        String original = "appUserId=" + caller.appUserId + "&currentTimeStamp=" + t + "&expireTime=" + (t + 86400)
                + "&random=" + RANDOM.nextInt(Integer.MAX_VALUE);
        byte[] sig = hmac(original);
        byte[] raw = original.getBytes(StandardCharsets.UTF_8);
        byte[] all = new byte[sig.length + raw.length];
        System.arraycopy(sig, 0, all, 0, sig.length);
        System.arraycopy(raw, 0, all, sig.length, raw.length);
        return ok(Base64.getEncoder().encodeToString(all));
    }

    private Reply upload(String type, byte[] body, String base) throws IOException {
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return fail(500, "请选择文件");
        String delimiter = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 maps bytes to chars one to one, so the body can be cut as a string.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(delimiter))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            if (!headers.matches("(?s).*[;\\s]name=\"file\".*")) continue;
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            int f = headers.indexOf("filename=\"");
            String fileName = f < 0 ? "" : headers.substring(f + 10, headers.indexOf('"', f + 10));
            String ext = fileName.matches(".*\\.[A-Za-z0-9]{1,5}") ? fileName.substring(fileName.lastIndexOf('.')) : "";
            String name = (nextId++) + "-" + hex(hmac(fileName + System.nanoTime())).substring(0, 8) + ext;
            Files.write(files.resolve(name), content.getBytes(StandardCharsets.ISO_8859_1));
            return ok(base + "/files/" + name);
        }
        return fail(500, "请选择文件");
    }

    private Reply file(String name) throws IOException {
        Path f = files.resolve(name);
        if (!name.matches("[A-Za-z0-9.-]+") || !Files.isRegularFile(f)) return json(404, envelope(404, "not found", null));
        String type = URLConnection.guessContentTypeFromName(name);
        return new Reply(200, Files.readAllBytes(f), type == null ? "application/octet-stream" : type);
    }
    //endregion

    //region Lives

    private Reply openLive(User caller, Map<String, String> p, String base, String host) {
        if (!"1".equals(caller.isAnchor)) return fail(500, "您还不是主播，不能开播");
        if (openLiveOf(caller.appUserId) != null) return fail(403, "您还有未结束的直播");
        if (empty(p.get("liveTitle")) || empty(p.get("liveCoverUrl"))) return fail(500, "请填写直播标题和封面");
        List<String> ids = new ArrayList<>();
        for (String id : p.getOrDefault("commodityIds", "").split(",")) {
            if (id.trim().isEmpty()) continue;
            Goods g = goods(id.trim());
            if (g == null || !g.ownerAppUserId.equals(caller.appUserId)) return fail(500, "商品不存在：" + id);
            ids.add(g.commodityId);
        }
        Live live = new Live();
        live.liveId = String.valueOf(1001 + lives.size());
        live.streamId = "live_" + caller.appUserId + "_" + live.liveId;
        String hostName = host == null ? "127.0.0.1" : host.replaceFirst(":\\d+$", "");
        live.pushUrl = "rtmp://" + hostName + "/live/" + live.streamId;
        live.playUrl = base + "/live/" + live.streamId + ".flv";
        live.liveCoverUrl = p.get("liveCoverUrl");
        live.liveTitle = p.get("liveTitle");
        live.isSale = p.getOrDefault("isSale", "n");
        live.isRecording = p.getOrDefault("isRecording", "n");
        live.commodityIds = ids;
        live.liveAppUserId = caller.appUserId;
        live.liveUserId = caller.userId;
        live.liveUserName = caller.userName;
        live.liveUserHeadImg = caller.userHeadPortrait;
        live.liveStatus = "1";
        live.beginTime = now();
        live.lastCheck = System.currentTimeMillis();
        lives.add(live);
        ImBackend hook = im;
        if (hook != null) hook.groupCreated(live.streamId, caller.appUserId);
        return ok(liveJson(live, caller));
    }

    private Reply livePage(User caller, Map<String, String> p) {
        List<JsonObject> open = new ArrayList<>();
        for (int i = lives.size() - 1; i >= 0; i--) {
            if (!lives.get(i).isClose) open.add(liveJson(lives.get(i), caller));
        }
        return ok(page(open, p));
    }

    private Reply checkLive(User caller, String liveId) {
        Live live = liveBy(liveId, null);
        if (live == null || live.isClose || !live.liveAppUserId.equals(caller.appUserId)) return fail(500, "直播已结束");
        live.lastCheck = System.currentTimeMillis();
        return ok(liveJson(live, caller));
    }

    private Reply closeLive(User caller) {
        Live live = openLiveOf(caller.appUserId);
        if (live == null) return fail(500, "没有正在进行的直播");
        live.isClose = true;
        live.liveStatus = "2";
        live.endTime = now();
        ImBackend hook = im;
        if (hook != null) hook.groupDismissed(live.streamId);
        return ok(liveJson(live, caller));
    }

    private Reply setManager(User caller, String appUserId, String streamId, boolean on) {
        Live live = liveBy(null, streamId);
        if (live == null || live.isClose) return fail(500, "直播已结束");
        if (!live.liveAppUserId.equals(caller.appUserId)) return fail(500, "只有主播可以设置管理员");
        User u = user(appUserId);
        if (u == null || u == caller) return fail(500, "用户不存在");
        Set<String> set = managers.computeIfAbsent(streamId, k -> new HashSet<>());
        if (on ? !set.add(appUserId) : !set.remove(appUserId)) return fail(500, on ? "已是管理员" : "不是管理员");
        ImBackend hook = im;
        if (hook != null) hook.setRole(streamId, appUserId, on ? 300 : 200);
        return ok(null);
    }

    private Live liveBy(String liveId, String streamId) {
        for (Live l : lives) {
            if (l.liveId.equals(liveId) || l.streamId.equals(streamId)) return l;
        }
        return null;
    }

    private JsonObject liveJson(Live live, User caller) {
        JsonObject o = GSON.toJsonTree(live).getAsJsonObject();
        o.addProperty("isFollow", follows(caller.appUserId, live.liveAppUserId) ? "y" : "n");
        return o;
    }
    //endregion

    //region Goods

    private Reply selfCommodityPage(User caller, Map<String, String> p) {
        String classId = p.get("commodityClassId");
        List<Map<String, Object>> own = new ArrayList<>();
        for (Goods g : seed.goods) {
            if (g.ownerAppUserId.equals(caller.appUserId) && (empty(classId) || classId.equals(g.commodityClassId))) {
                own.add(goodsJson(g));
            }
        }
        return ok(page(own, p));
    }

    private Reply liveCommodityPage(Map<String, String> p) {
        Live live = liveBy(p.get("liveId"), null);
        if (live == null) return fail(500, "直播不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : live.commodityIds) list.add(goodsJson(goods(id)));
        return ok(page(list, p));
    }

    private Goods goods(String id) {
        for (Goods g : seed.goods) {
            if (g.commodityId.equals(id)) return g;
        }
        return null;
    }

    private static Map<String, Object> goodsJson(Goods g) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("commodityId", g.commodityId);
        o.put("commodityName", g.commodityName);
        o.put("commission", g.commission);
        o.put("livePrice", g.livePrice);
        o.put("commodityPic", g.commodityPic);
        return o;
    }
    //endregion

    //region CCB

    private Reply ccbQuery(Map<String, String> p, String base) throws IOException {
        String orderNo = p.get("pyOrdrNo");
        String bank = p.get("bnkEcd");
        CcbOrder order = null;
        for (CcbOrder o : seed.ccbOrders) {
            if (o.pyOrdrNo.equals(orderNo)) order = o;
        }
        if (order == null || empty(bank) || empty(p.get("ordrEnqrFcnCd"))) {
            Map<String, String> error = new LinkedHashMap<>();
            error.put("errCode", order == null ? "ORDER_NOT_FOUND" : "PARAM_MISSING");
            error.put("traceId", hex(hmac(orderNo + System.nanoTime())).substring(0, 16));
            return json(400, error);
        }
        String params = "MERCHANTID=" + order.merchantId + "&POSID=" + order.posId + "&BRANCHID=" + order.branchId
                + "&ORDERID=" + order.pyOrdrNo + "&PAYMENT=" + order.amount + "&CURCODE=01&BNKECD="
                + URLEncoder.encode(bank, "UTF-8");
        Map<String, String> data = new LinkedHashMap<>();
        data.put("Ebnkq_Py_Pqfc_Url", base + "/online/mobile/pay?" + params + "&MAC=" + hex(hmac(params)).substring(0, 32));
        return json(200, data);
    }
    //endregion

    //region Helpers

    private static Map<String, Object> page(List<?> all, Map<String, String> p) {
        int num = Math.max(1, intParam(p.get("pageNum"), 1));
        int size = Math.max(1, intParam(p.get("pageSize"), 10));
        int from = (int) Math.min((long) (num - 1) * size, all.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", all.size());
        data.put("page", num);
        data.put("size", size);
        data.put("values", all.subList(from, Math.min(from + size, all.size())));
        return data;
    }

    private static int intParam(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("code", code);
        o.put("msg", msg);
        o.put("data", data);
        return o;
    }

    private static Reply ok(Object data) {
        return json(200, envelope(200, "", data));
    }

    private static Reply fail(int code, String msg) {
        return json(200, envelope(code, msg, null));
    }

    private static Reply json(int status, Object body) {
        return new Reply(status, GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
    }

    private static Map<String, String> parseForm(String text) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static byte[] hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Seed loadSeed() throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream("/standin/seed.json");
        if (in == null) in = Files.newInputStream(new File("stubs/standin/seed.json").toPath());
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, Seed.class);
        }
    }
    //endregion
}
