// Stand-in for the platform's server (the platform's own server is not rebuilt): a local HTTP server that
// answers the app's /game/api/... and /bp/api/... calls in the BaseBean envelope {code, msg, data} from its own
// small data file (platform-data.json: channel, user, games, the home tabs with their banners and modules...),
// plus its websocket (ENV.wssUrl), and the data's pictures (/h5/*.png) as plain PNGs of one colour. It keeps what
// the user collects and starts (the records pages). Sign-in by QR answers as a stand-in: login_qrcode hands out a
// link to this server, and opening that link (what the phone does on a scan) sends the device the frames a scan
// brings (100001 scanned, 100002 with a new token).
// get_user_info answers 607025 for an unknown token. Payment always stays unpaid: create_order gives an order
// QR and keeps the unpaid order, and no pay-result frame is ever sent. A redeem code of the data redeems once.
// Opening the real-name QR link (a scan) completes the user's real name and pushes 110101 and 110102.
package com.engine.game.platformserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

public class PlatformServer implements AutoCloseable {
    /** The data file, read from the working directory (the repo root) or else from the class path. */
    public static final String DATA_FILE = "stubs/servers/platform/com/engine/game/platformserver/platform-data.json";
    public static final int CODE_LOGGED_OUT = 607025;

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final MockWebServer server = new MockWebServer();
    /** login QR id -> the device that asked for it */
    private final Map<String, String> qrDevices = new ConcurrentHashMap<>();
    /** token -> logged-in device */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** device -> its open websocket */
    private final Map<String, WebSocket> sockets = new ConcurrentHashMap<>();
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private final List<String> frames = new CopyOnWriteArrayList<>();
    private final List<Long> collected = new CopyOnWriteArrayList<>();
    private final List<Long> played = new CopyOnWriteArrayList<>();
    /** The scenes of the operations that add_user_operation_record recorded (a trial used, a guide seen...). */
    private final List<String> operations = new CopyOnWriteArrayList<>();
    private int orders;
    /** collected game id -> the id of its collection record, which the collection page deletes by */
    private final Map<Long, Long> collectRecordIds = new ConcurrentHashMap<>();
    private long collectRecords = 5000;
    /** real-name QR id -> the device that asked for it */
    private final Map<String, String> realNameDevices = new ConcurrentHashMap<>();
    private volatile boolean reachable = true;

    public PlatformServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // "{base}" in the data stands for this server's address, e.g. for image and agreement links.
        String base = baseUrl().substring(0, baseUrl().length() - 1);
        data = JsonParser.parseString(readData().replace("{base}", base)).getAsJsonObject();
        for (JsonElement id : data.getAsJsonArray("collected")) collect(id.getAsLong());
        for (JsonElement id : data.getAsJsonArray("played")) played.add(id.getAsLong());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public String wssUrl() {
        return "ws://127.0.0.1:" + server.getPort() + "/websocket";
    }

    public String h5Url() {
        return "http://127.0.0.1:" + server.getPort() + "/h5";
    }

    /** The data the stand-in answers from, for a test to change (e.g. a game marked "removed"). */
    public JsonObject data() {
        return data;
    }

    /** The paths asked so far, in order. */
    public List<String> paths() {
        return paths;
    }

    /** The texts its websockets received so far, in order. */
    public List<String> frames() {
        return frames;
    }

    /** While false, every connection is dropped at once, as when the network or the server is down. */
    public void setReachable(boolean reachable) {
        this.reachable = reachable;
    }

    /** True once the device has its websocket open. */
    public boolean isConnected(String deviceCode) {
        return sockets.containsKey(deviceCode);
    }

    /**
     * What the phone does with a QR link (login, or the real-name QR picture's link): opens it. Returns the answer
     * (for login the new token), or null if the link is stale.
     */
    public String scan(String qrUrl) throws IOException {
        HttpUrl url = HttpUrl.get(qrUrl);
        if (url.encodedPath().equals("/stub/qr.png")) url = HttpUrl.get(url.queryParameter("link")); // a QR picture: its link
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
        try (Response r = client.newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            return r.isSuccessful() && r.body() != null ? r.body().string() : null;
        }
    }

    @Override
    public void close() throws IOException {
        for (WebSocket ws : sockets.values()) ws.close(1001, "server closing");
        server.shutdown();
    }

    private MockResponse handle(RecordedRequest request) {
        if (!reachable) return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        paths.add(path);
        if (path.startsWith("/websocket")) return openSocket(url.queryParameter("devicesId"), url.queryParameter("token"));
        if (path.equals("/stub/scan")) return scanned(url.queryParameter("qr"));
        if (path.equals("/stub/realname")) return realNamed(url.queryParameter("qr"));
        if (path.equals("/stub/qr.png")) return qrPng(url.queryParameter("link"));
        if (path.startsWith("/h5/") && path.endsWith(".png")) return plainPng(path);
        String token = request.getHeader("token");
        switch (path) {
            case "/game/api/v2/base/person/login_qrcode": {
                JsonObject body = body(request);
                String qr = UUID.randomUUID().toString();
                qrDevices.put(qr, body.has("deviceCode") ? body.get("deviceCode").getAsString() : "");
                return ok(gson.toJsonTree(baseUrl() + "stub/scan?qr=" + qr));
            }
            case "/game/api/v1/base/person/get_user_info":
                if (token == null || !tokens.containsKey(token)) return fail(CODE_LOGGED_OUT, "登录已失效，请重新登录");
                return ok(data.get("user"));
            case "/game/api/v1/base/person/log_out":
                if (token != null) tokens.remove(token);
                return ok(gson.toJsonTree("success"));
            case "/game/api/v2/mall/create_order":
            case "/game/api/v2/mall/third/create_order": {
                JsonObject order = new JsonObject();
                String orderId = "order-" + (++orders);
                order.addProperty("orderId", orderId);
                // The pay link is a page on this server; paying never completes here.
                order.addProperty("qrCode", baseUrl() + "stub/pay?orderId=" + orderId);
                keepOrder(orderId, body(request));
                return ok(order);
            }
            case "/game/api/v1/game/common/get_game_enable_config":
                // type 1: the home tabs; type 2 (the collection page): the tabs of the kinds that games have.
                return ok("2".equals(url.queryParameter("type")) ? gameKinds() : data.get("tabs"));
            case "/game/api/v1/game/index/get_banner_list":
                return ok(games(page(body(request)).getAsJsonArray("banners")));
            case "/game/api/v1/game/index/get_module_config_list": {
                JsonArray modules = new JsonArray();
                for (JsonElement m : page(body(request)).getAsJsonArray("modules")) modules.add(module(m.getAsJsonObject()));
                return ok(modules);
            }
            case "/game/api/v1/game/index/get_module_config_page":
                return ok(modulePage(body(request)));
            case "/game/api/v1/game/index/get_detail": {
                JsonObject game = game(Long.parseLong(String.valueOf(url.queryParameter("id"))));
                return game == null ? fail(500, "游戏不存在") : ok(detail(game));
            }
            case "/game/api/v1/game/common/game_collect": {
                JsonObject body = body(request);
                boolean add = "1".equals(body.get("operationType").getAsString());
                for (JsonElement id : body.getAsJsonArray("gameIds")) {
                    if (add) collect(id.getAsLong());
                    else uncollect(id.getAsLong());
                }
                return ok(gson.toJsonTree("success"));
            }
            case "/game/api/v1/game/index/get_top_list": {
                JsonArray top = new JsonArray();
                for (JsonElement g : data.getAsJsonArray("games")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", top.size() + 1);
                    o.addProperty("sortOrder", String.valueOf(top.size() + 1));
                    o.add("gameId", g.getAsJsonObject().get("id"));
                    o.add("gameName", g.getAsJsonObject().get("name"));
                    top.add(o);
                }
                return ok(top);
            }
            case "/game/api/v1/game/index/get_list":
                return ok(search(body(request).get("gameName").getAsString()));
            case "/game/api/v1/basedata/message/get_list_by_param": {
                JsonArray notices = new JsonArray();
                int position = body(request).get("popupPosition").getAsInt();
                for (JsonElement n : data.getAsJsonArray("notices")) {
                    if (n.getAsJsonObject().get("popupPosition").getAsInt() == position) notices.add(n);
                }
                return ok(notices);
            }
            case "/game/api/v1/game/common/start_game": {
                long id = Long.parseLong(body(request).get("gameId").getAsString());
                played.remove(id);
                played.add(id);
                JsonObject session = new JsonObject();
                session.addProperty("durationSerialNumber", "duration-" + UUID.randomUUID());
                return ok(session);
            }
            case "/game/api/v1/game/person/add_user_operation_record":
                operations.add(body(request).get("scene").getAsString());
                return ok(gson.toJsonTree("success"));
            case "/game/api/v1/game/person/get_user_operation_exist_by_param":
                return ok(gson.toJsonTree(operations.contains(body(request).get("scene").getAsString())));
            case "/game/api/v1/game/person/get_collect_record_page_list": {
                // the collection's tab: only the games of its kind (paramData.gameType)
                JsonObject body = body(request);
                String kind = body.getAsJsonObject("paramData").get("gameType").getAsString();
                JsonArray list = new JsonArray();
                for (JsonElement r : records(collected)) {
                    if (game(r.getAsJsonObject().get("gameId").getAsLong()).get("gameType").getAsString().equals(kind)) list.add(r);
                }
                return ok(page(list, body));
            }
            case "/game/api/v1/game/person/get_play_record_page_List":
                return ok(page(records(played), body(request)));
            case "/game/api/v1/game/person/get_game_duration_record_page_List":
            case "/game/api/v1/game/person/get_order_page":
            case "/game/api/v1/basedata/message/get_page_list":
                // The data's play time, orders (the app's own first) and messages.
                return ok(page(data.getAsJsonArray(LISTS.get(path)), body(request)));
            case "/game/api/v1/basedata/message/get_not_read_count": {
                int unread = 0;
                for (JsonElement m : data.getAsJsonArray("messages")) unread += 1 - m.getAsJsonObject().get("readFlag").getAsInt();
                return ok(gson.toJsonTree(unread));
            }
            case "/game/api/v1/basedata/message/read": {
                String id = body(request).get("id").getAsString();
                for (JsonElement m : data.getAsJsonArray("messages")) {
                    if (m.getAsJsonObject().get("id").getAsString().equals(id)) m.getAsJsonObject().addProperty("readFlag", 1);
                }
                return ok(gson.toJsonTree("success"));
            }
            case "/game/api/v1/game/common/cdk_redeem":
                return redeem(url.queryParameter("cdkCode"));
            case "/game/api/v1/base/activationCode/bind": {
                // Device activation is a licence check: every code is refused (0), a used-up one with its message.
                String code = body(request).get("id").getAsString();
                for (JsonElement c : data.getAsJsonArray("activationCodes")) {
                    if (c.getAsString().equals(code)) return fail(500, "激活码已被使用");
                }
                return ok(gson.toJsonTree(0));
            }
            case "/game/api/v1/base/person/real_name_qrcode": {
                String qr = UUID.randomUUID().toString();
                JsonObject param = body(request).getAsJsonObject("param");
                realNameDevices.put(qr, param != null && param.has("deviceCode") ? param.get("deviceCode").getAsString() : "");
                // The app shows this as a picture: a QR of the link that the phone opens.
                return ok(gson.toJsonTree(qrPicture(baseUrl() + "stub/realname?qr=" + qr)));
            }
            case "/game/api/v1/mall/product/get_category_content": {
                JsonElement id = body(request).get("productCategoryId");
                JsonObject content = data.getAsJsonObject("mall").getAsJsonObject("content");
                return ok(id != null && content.has(id.getAsString()) ? content.get(id.getAsString()) : new JsonObject());
            }
            case "/game/api/v1/mall/product/get_product_by_module_page": {
                JsonObject body = body(request);
                JsonElement id = body.getAsJsonObject("paramData").get("productModuleId");
                JsonObject modules = data.getAsJsonObject("mall").getAsJsonObject("modules");
                String key = id == null ? "" : id.getAsString();
                return ok(page(modules.has(key) ? modules.getAsJsonArray(key) : new JsonArray(), body));
            }
            case "/game/api/v1/mall/product/jump_link": {
                JsonElement id = body(request).get("productId");
                return ok(gson.toJsonTree(baseUrl() + "stub/buy?productId=" + (id == null || id.isJsonNull() ? "" : id.getAsString())));
            }
            case "/game/api/v1/game/index/get_game_role_list": {
                // the command list's roles of the game that the request names; none for the others
                JsonElement roles = data.getAsJsonObject("roles").get(body(request).get("gameId").getAsString());
                return ok(roles != null ? roles : new JsonArray());
            }
            case "/game/api/v1/base/common/upload_file":
                return ok(gson.toJsonTree(h5Url() + "/logs/" + UUID.randomUUID() + ".zip"));
            default: {
                JsonObject answers = data.getAsJsonObject("answers");
                if (answers.has(path)) return ok(answers.get(path));
                return fail(404, "no such api: " + path).setResponseCode(404);
            }
        }
    }

    /** The data lists that the record and message pages show, by path. */
    private static final Map<String, String> LISTS = Map.of(
            "/game/api/v1/game/person/get_game_duration_record_page_List", "durationRecords",
            "/game/api/v1/game/person/get_order_page", "orders",
            "/game/api/v1/basedata/message/get_page_list", "messages");

    private void collect(long gameId) {
        if (collected.contains(gameId)) return;
        collectRecordIds.put(gameId, ++collectRecords);
        collected.add(gameId);
    }

    /** Removes a collection by the id the app sends: the record's id (collection page) or the game's (detail page). */
    private void uncollect(long id) {
        for (Long gameId : collected) {
            if (gameId == id || collectRecordIds.get(gameId) == id) {
                collected.remove(gameId);
                collectRecordIds.remove(gameId);
            }
        }
    }

    /** Keeps a new order, unpaid, first in the order list: its package by the product id of the request. */
    private void keepOrder(String orderId, JsonObject body) {
        String productId = body.has("productId") ? body.get("productId").getAsString() : "";
        JsonObject pkg = null;
        for (JsonElement p : data.getAsJsonObject("answers").getAsJsonArray("/game/api/v1/base/packages/get_packages_by_param")) {
            if (p.getAsJsonObject().get("id").getAsString().equals(productId)) pkg = p.getAsJsonObject();
        }
        JsonObject o = new JsonObject();
        o.addProperty("createdTime", "2024-06-01 12:00:00");
        o.addProperty("updatedTime", "2024-06-01 12:00:00");
        o.addProperty("id", orderId);
        o.addProperty("orderCode", orderId);
        o.addProperty("actualPayment", pkg == null ? "0" : pkg.get("actualPrice").getAsString());
        o.addProperty("packageName", pkg == null ? "游戏内购买" : pkg.get("name").getAsString());
        o.addProperty("orderStatus", 0);
        JsonArray list = data.getAsJsonArray("orders");
        JsonArray all = new JsonArray();
        all.add(o);
        all.addAll(list);
        data.add("orders", all);
    }

    /** Redeems a code of the data once: it is then used up, and its VIP days join the VIP records. */
    private MockResponse redeem(String code) {
        for (JsonElement e : data.getAsJsonArray("cdks")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.get("code").getAsString().equals(code)) continue;
            if (c.get("used").getAsBoolean()) return fail(500, "兑换码已被使用");
            c.addProperty("used", true);
            JsonArray records = data.getAsJsonObject("answers").getAsJsonArray("/game/api/v1/base/person/get_member_recharge_record");
            JsonObject r = new JsonObject();
            r.addProperty("createdTime", "2024-06-01 12:00:00");
            r.addProperty("validBegin", "2024-06-01 12:00:00");
            r.addProperty("validUntil", "2024-06-08 12:00:00");
            r.addProperty("id", records.size() + 1);
            r.addProperty("orderId", code);
            r.add("businessProductName", c.get("name"));
            r.addProperty("membershipSource", "CDK");
            records.add(r);
            return ok(gson.toJsonTree("success"));
        }
        return fail(500, "兑换码无效");
    }

    /** The page of a home tab, by the pageType that the request names (1000 home, 1001 cloud, ...). */
    private JsonObject page(JsonObject body) {
        JsonObject pages = data.getAsJsonObject("pages");
        String type = body.has("pageType") ? body.get("pageType").getAsString() : "";
        return pages.has(type) ? pages.getAsJsonObject(type) : pages.getAsJsonObject("1000");
    }

    /** The tabs whose kind (gameType) some game of the data has: cloud, mini and arcade games. */
    private JsonArray gameKinds() {
        JsonArray kinds = new JsonArray();
        for (JsonElement t : data.getAsJsonArray("tabs")) {
            for (JsonElement g : data.getAsJsonArray("games")) {
                if (g.getAsJsonObject().get("gameType").equals(t.getAsJsonObject().get("gameType"))) {
                    kinds.add(t);
                    break;
                }
            }
        }
        return kinds;
    }

    private JsonObject game(long id) {
        for (JsonElement g : data.getAsJsonArray("games")) {
            if (g.getAsJsonObject().get("id").getAsLong() == id) return g.getAsJsonObject();
        }
        return null;
    }

    /** A game as the lists show it (RemoteGameBeanV2). */
    private JsonObject listed(JsonObject g) {
        JsonObject o = new JsonObject();
        String cover = h5Url() + "/game-" + g.get("id").getAsString() + ".png";
        o.addProperty("configType", 1);
        o.addProperty("coverType", 1);
        o.addProperty("coverUrl", cover);
        o.add("description", g.get("description"));
        o.add("gameId", g.get("id"));
        o.add("gameType", g.get("gameType"));
        o.addProperty("isTag", "0");
        o.addProperty("landscapeUrl", cover);
        o.add("name", g.get("name"));
        o.add("onlineTime", g.get("onlineTime"));
        o.addProperty("skipType", 1);
        o.addProperty("skipUrl", "");
        o.add("gameScore", g.get("score"));
        o.add("isOnline", g.get("online"));
        return o;
    }

    private JsonArray games(JsonArray ids) {
        JsonArray list = new JsonArray();
        for (JsonElement id : ids) {
            if (id.isJsonObject()) { // an entry that is no game, e.g. a banner to a web page (configType 2)
                list.add(id);
                continue;
            }
            JsonObject g = game(id.getAsLong());
            if (g != null) list.add(listed(g));
        }
        return list;
    }

    private JsonObject module(JsonObject m) {
        JsonObject o = new JsonObject();
        o.add("modelCode", m.get("modelCode"));
        o.add("modelName", m.get("modelName"));
        o.add("id", m.get("id"));
        o.add("moduleConfigResponses", games(m.getAsJsonArray("games")));
        return o;
    }

    /** One page of a module's games ("more"), by paramData.baseModuleId. */
    private JsonObject modulePage(JsonObject body) {
        String moduleId = body.getAsJsonObject("paramData").get("baseModuleId").getAsString();
        JsonArray all = new JsonArray();
        for (Map.Entry<String, JsonElement> p : data.getAsJsonObject("pages").entrySet()) {
            for (JsonElement m : p.getValue().getAsJsonObject().getAsJsonArray("modules")) {
                if (m.getAsJsonObject().get("id").getAsString().equals(moduleId)) all = games(m.getAsJsonObject().getAsJsonArray("games"));
            }
        }
        return page(all, body);
    }

    /** One page ({page, dataList}) of [all], by the request's pageNum (from 1) and pageSize. */
    private JsonObject page(JsonArray all, JsonObject body) {
        int num = body.get("pageNum").getAsInt(), size = body.get("pageSize").getAsInt();
        JsonArray list = new JsonArray();
        for (int i = (num - 1) * size; i >= 0 && i < all.size() && i < num * size; i++) list.add(all.get(i));
        JsonObject page = new JsonObject();
        page.addProperty("pageIndex", num);
        page.addProperty("pageSize", size);
        page.addProperty("pageCount", (all.size() + size - 1) / size);
        page.addProperty("total", all.size());
        JsonObject o = new JsonObject();
        o.add("page", page);
        o.add("dataList", list);
        return o;
    }

    /** The user's collected or played games, newest first (GameCollectBean). */
    private JsonArray records(List<Long> ids) {
        JsonArray list = new JsonArray();
        for (int i = ids.size() - 1; i >= 0; i--) {
            JsonObject g = game(ids.get(i));
            JsonArray images = new JsonArray();
            images.add(h5Url() + "/game-" + ids.get(i) + ".png");
            JsonObject info = new JsonObject();
            info.addProperty("updatedTime", "2024-05-01 10:00:00");
            info.add("gameName", g.get("name"));
            info.add("gameImageBackground", images);
            info.add("gameMainImages", images);
            JsonObject o = info.deepCopy();
            o.addProperty("id", ids == collected ? collectRecordIds.get(ids.get(i)) : i + 1);
            o.add("gameId", g.get("id"));
            o.addProperty("selected", false);
            o.addProperty("createdTime", "2024-05-01 10:00:00");
            o.addProperty("lastEndedAt", "2024-05-01 10:30:00");
            o.addProperty("gameUrl", "");
            o.add("gameInfo", info);
            list.add(o);
        }
        return list;
    }

    /** A game's detail page (GameDetailBean), with one version at its supplier. */
    private JsonObject detail(JsonObject g) {
        long id = g.get("id").getAsLong();
        JsonObject o = gson.fromJson(gson.toJson(data.getAsJsonObject("detail")), JsonObject.class);
        o.add("id", g.get("id"));
        o.add("isOnline", g.get("online"));
        o.add("gameDesc", g.get("description"));
        o.add("gameDetails", g.get("description"));
        o.add("gameName", g.get("name"));
        o.add("gameScore", g.get("score"));
        o.addProperty("isCollect", collected.contains(id));
        JsonArray images = new JsonArray();
        images.add(h5Url() + "/game-" + id + ".png");
        o.add("gameMainImages", images);
        JsonObject version = new JsonObject();
        version.addProperty("id", id * 10);
        version.add("outerId", g.get("outerId"));
        version.add("supplierCode", g.get("supplierCode"));
        JsonArray versions = new JsonArray();
        versions.add(version);
        o.add("gameVersionList", versions);
        // A game's own parts of its page (gamepad picture, role moves).
        JsonObject own = data.getAsJsonObject("details").getAsJsonObject(String.valueOf(id));
        if (own != null) for (Map.Entry<String, JsonElement> e : own.entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }

    /**
     * Search by name: one group of the games whose name, or its initials (the first letters of its words, which the
     * search keyboard types), holds the text (SearchResultListBean).
     */
    private JsonArray search(String text) {
        JsonArray found = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("games")) {
            JsonObject g = e.getAsJsonObject();
            String initials = data.getAsJsonObject("initials").get(g.get("id").getAsString()).getAsString();
            if (!g.get("name").getAsString().contains(text) && !initials.contains(text)) continue;
            JsonObject o = new JsonObject();
            o.add("id", g.get("id"));
            o.addProperty("landscapeCoverUrl", h5Url() + "/game-" + g.get("id").getAsString() + ".png");
            o.add("gameName", g.get("name"));
            o.add("gameSubtitle", g.get("description"));
            o.addProperty("gameType", g.get("gameType").getAsString());
            found.add(o);
        }
        JsonObject group = new JsonObject();
        group.add("gameInfoList", found);
        JsonArray groups = new JsonArray();
        groups.add(group);
        return groups;
    }

    private MockResponse scanned(String qr) {
        String device = qr == null ? null : qrDevices.remove(qr);
        WebSocket ws = device == null ? null : sockets.get(device);
        if (ws == null) return new MockResponse().setResponseCode(410).setBody("二维码已失效");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, device);
        ws.send(frame("100001", device, new JsonObject()));
        JsonObject d = new JsonObject();
        d.addProperty("token", token);
        ws.send(frame("100002", device, d));
        return new MockResponse().setBody(token);
    }

    private String qrPicture(String link) {
        return baseUrl() + "stub/qr.png?link=" + java.net.URLEncoder.encode(link, StandardCharsets.UTF_8);
    }

    /** A QR picture (PNG) of [link]. */
    private MockResponse qrPng(String link) {
        try {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(link == null ? "" : link, com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(200, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            return png(img);
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    /**
     * A picture of the data (a game's cover or gamepad picture, a notice...): a plain 16:9 PNG of one solid colour.
     * A game's pictures (game-101.png, gamepad-201.png) take their game's hue, spread over the data's games so that
     * each game is told apart; any other picture a hue by its name.
     */
    private MockResponse plainPng(String path) {
        float hue = ((path.hashCode() * 0x9E3779B1) >>> 20) / 4096f;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/h5/game(?:pad)?-(\\d+)\\.png").matcher(path);
        JsonArray games = data.getAsJsonArray("games");
        for (int i = 0; m.matches() && i < games.size(); i++) {
            if (games.get(i).getAsJsonObject().get("id").getAsString().equals(m.group(1))) hue = i / (float) games.size();
        }
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(160, 90, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = java.awt.Color.HSBtoRGB(hue, 0.6f, 0.8f);
        for (int x = 0; x < 160; x++) for (int y = 0; y < 90; y++) img.setRGB(x, y, rgb);
        return png(img);
    }

    private MockResponse png(java.awt.image.BufferedImage img) {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new okio.Buffer().write(out.toByteArray()));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    /** What the phone does with a real-name QR link: the user's real name is completed, the device told. */
    private MockResponse realNamed(String qr) {
        String device = qr == null ? null : realNameDevices.remove(qr);
        WebSocket ws = device == null ? null : sockets.get(device);
        if (ws == null) return new MockResponse().setResponseCode(410).setBody("二维码已失效");
        data.getAsJsonObject("user").addProperty("identityStatus", 0);
        ws.send(frame("110101", device, new JsonObject()));
        ws.send(frame("110102", device, new JsonObject()));
        return new MockResponse().setBody("实名认证成功");
    }

    private MockResponse openSocket(String device, String token) {
        String key = device == null ? "" : device;
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                sockets.put(key, webSocket);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                sockets.remove(key, webSocket);
                webSocket.close(code, null);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                sockets.remove(key, webSocket);
            }
            // Heartbeats (000000, 020001) need no answer; a game's duration heartbeat (020001) gets the frames
            // that its player's and its game's entitlement call for.
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                frames.add(text);
                if (text.contains("\"020001\"") && !played.isEmpty()) pushEntitlement(webSocket, key, played.get(played.size() - 1));
            }
        });
    }

    /**
     * What the server tells a running game, from the data: the game is removed ("removed": true), the user's
     * play time is used up ("playSeconds": 0) or runs short (under 300 s), anti-addiction stops play
     * ("antiAddiction": true), the real name is not verified (identityStatus other than 1).
     */
    private void pushEntitlement(WebSocket ws, String device, long gameId) {
        JsonObject user = data.getAsJsonObject("user"), g = game(gameId);
        if (g != null && g.has("removed") && g.get("removed").getAsBoolean()) ws.send(frame("400301", device, new JsonObject()));
        if (user.has("playSeconds")) {
            long left = user.get("playSeconds").getAsLong();
            if (left <= 0) ws.send(frame("400104", device, new JsonObject()));
            else if (left < 300) ws.send(frame("400103", device, new JsonObject()));
        }
        if (user.has("antiAddiction") && user.get("antiAddiction").getAsBoolean()) ws.send(frame("400105", device, new JsonObject()));
        if (user.get("identityStatus").getAsInt() != 1) ws.send(frame("110104", device, new JsonObject()));
    }

    private String frame(String code, String device, JsonObject d) {
        JsonObject f = new JsonObject();
        f.addProperty("applicationName", "com.tingyutech.moving.car");
        f.addProperty("code", code);
        f.add("data", d);
        f.addProperty("devicesId", device);
        f.addProperty("msg", "");
        f.addProperty("oneId", data.getAsJsonObject("user").getAsJsonObject("gameUserResponse").get("baseUserId").getAsString());
        f.addProperty("type", "GAME");
        return gson.toJson(f);
    }

    private JsonObject body(RecordedRequest request) {
        String text = request.getBody().readUtf8();
        if (text.isEmpty()) return new JsonObject();
        JsonElement e = JsonParser.parseString(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private MockResponse ok(JsonElement payload) {
        return envelope(0, "success", payload);
    }

    private MockResponse fail(int code, String msg) {
        return envelope(code, msg, JsonNull.INSTANCE);
    }

    private MockResponse envelope(int code, String msg, JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", payload == null ? JsonNull.INSTANCE : payload);
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(o));
    }

    private static String readData() throws IOException {
        Path file = Paths.get(DATA_FILE);
        if (Files.exists(file)) return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        try (InputStream in = PlatformServer.class.getResourceAsStream("platform-data.json")) {
            if (in == null) throw new IOException("platform data file not found: " + DATA_FILE);
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                StringBuilder sb = new StringBuilder();
                char[] buf = new char[4096];
                for (int n; (n = r.read(buf)) > 0; ) sb.append(buf, 0, n);
                return sb.toString();
            }
        }
    }

    /** Runs the stand-in until killed, printing the env JSON to store under key_env_v1. */
    public static void main(String[] args) throws Exception {
        PlatformServer s = new PlatformServer();
        System.out.println("{\"name\":\"LOCAL\",\"baseUrl\":\"" + s.baseUrl() + "\",\"wssUrl\":\"" + s.wssUrl()
                + "\",\"h5Url\":\"" + s.h5Url() + "\"}");
        Thread.currentThread().join();
    }
}
