// Stand-in for the cloud-play service that com.privilin.hmcp talks to (a game's server is not rebuilt).
// HTTP (JSON POST {base}/s/{tag}, answers {"code":0,...}; code != 0 refuses): "init" (SDK bids), the request
// tags of business/RequestConstant ("11080" meta info, "12110" play, "12020" stop, others answer code 0).
// Websockets on one port: /access?cid= (the access link: on open it sends the op 5 stream message),
// /signal?roomId= (the RTC signal protocol of stubs/webrtc-haima: join -> offer, answer -> connected),
// /input and /screen (instance links, accepted and kept open). Its data: the bids and games tests add;
// streamRtmp() makes instances stream RTMP addresses instead of WEBRTC; queueAhead(n) puts n players
// ahead in the queue (op 6 messages) before the stream message; dropAccess(cid) closes an access link.
package com.privilin.hmcpserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class HmcpServer implements AutoCloseable {
    private final Gson gson = new Gson();
    private final HttpServer http;
    private final Sockets ws;
    private final Map<String, String> bids = new HashMap<>();
    private final Set<String> games = new HashSet<>();
    private final Map<String, String> instances = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final Map<String, Integer> accessOpens = new HashMap<>();
    private final AtomicInteger nextCid = new AtomicInteger(1000);
    private boolean rtmp;
    private int queueAhead;

    public HmcpServer() throws Exception {
        ws = new Sockets();
        ws.start();
        if (!ws.started.await(5, TimeUnit.SECONDS)) {
            throw new IOException("websocket server did not start");
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/s/", this::handle);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private String wsUrl(String path) {
        return "ws://127.0.0.1:" + ws.getPort() + path;
    }

    public synchronized void addBid(String bid, String channelId) {
        bids.put(bid, channelId);
    }

    public synchronized void addGame(String appName) {
        games.add(appName);
    }

    /** Instances stream RTMP (videoUrl/audioUrl) instead of WEBRTC from now on. */
    public synchronized void streamRtmp() {
        rtmp = true;
    }

    /** Each access link first reports this many players ahead in the queue (op 6, counting down), then streams. */
    public synchronized void queueAhead(int players) {
        queueAhead = players;
    }

    /** Tags of the HTTP requests received, in order ("init", "11080", "12110", ...). */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** How many times the access link of this cid was opened. */
    public synchronized int accessOpens(String cid) {
        return accessOpens.getOrDefault(cid, 0);
    }

    /** Closes the open access links of this cid, as a network drop would (the instance keeps running). */
    public void dropAccess(String cid) {
        for (WebSocket conn : ws.getConnections()) {
            if ("/access".equals(conn.getAttachment()) && conn.getResourceDescriptor().endsWith("cid=" + cid)) {
                conn.close(1001, "access dropped");
            }
        }
    }

    /** appName of the running instance with this cid, or null. */
    public synchronized String instance(String cid) {
        return instances.get(cid);
    }

    private void handle(HttpExchange ex) throws IOException {
        String tag = ex.getRequestURI().getPath().substring("/s/".length());
        JsonObject body = gson.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        JsonObject answer;
        synchronized (this) {
            requests.add(tag);
            answer = answer(tag, body == null ? new JsonObject() : body);
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static JsonObject code(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private JsonArray resolutions() {
        JsonArray list = new JsonArray();
        String[][] rows = {{"1", "HD", "1280x720", "8000000"}, {"2", "SD", "854x480", "4000000"}};
        for (String[] row : rows) {
            JsonObject r = new JsonObject();
            r.addProperty("id", row[0]);
            r.addProperty("name", row[1]);
            r.addProperty("resolution", row[2]);
            r.addProperty("bitRate", row[3]);
            r.addProperty("peakBitRate", row[3]);
            r.addProperty("frameRate", "30");
            r.addProperty("defaultChoice", row[0].equals("1") ? "1" : "0");
            list.add(r);
        }
        return list;
    }

    private JsonObject answer(String tag, JsonObject body) {
        String bid = str(body, "bid");
        if (bid == null || !bids.containsKey(bid) || !bids.get(bid).equals(str(body, "channelId"))) {
            return code(1001, "bid " + bid + " is not registered for this channel");
        }
        switch (tag) {
            case "init": {
                JsonObject o = code(0, "");
                o.add("resolutions", resolutions());
                o.addProperty("renderType", 0);
                o.add("surfaceTypeList", new JsonArray());
                return o;
            }
            case "11080": {
                JsonObject o = code(0, "");
                JsonObject metas = new JsonObject();
                metas.addProperty("prompt_hmcp_error", "Cloud service error");
                metas.addProperty("report_frame_delay_interval", "0");
                metas.addProperty("toast_wait_choose", "You are number %s in the queue");
                o.add("metaInfos", metas);
                o.add("tips", new JsonArray());
                JsonObject res = new JsonObject();
                res.add("WEBRTC", resolutions());
                res.add("RTMP", resolutions());
                o.add("resolutions", res);
                o.add("introImages", new JsonArray());
                return o;
            }
            case "12110": {
                String appName = str(body, "appName");
                if (!games.contains(appName)) {
                    return code(2001, "game " + appName + " not found");
                }
                if (str(body, "cToken") == null || str(body, "cToken").isEmpty()) {
                    return code(2002, "cToken is required");
                }
                // A repeated request for a running instance (reconnect 1) keeps its cid.
                String cid = str(body, "cid");
                boolean reconnect = body.has("reconnect") && body.get("reconnect").getAsInt() == 1;
                if (!reconnect || cid == null || !appName.equals(instances.get(cid))) {
                    cid = String.valueOf(nextCid.incrementAndGet());
                }
                instances.put(cid, appName);
                JsonObject o = code(0, "");
                o.addProperty("cid", cid);
                o.addProperty("apkType", 2);
                o.addProperty("resolutionId", "1");
                JsonArray urls = new JsonArray();
                urls.add(wsUrl("/access"));
                o.add("accessUrls", urls);
                return o;
            }
            case "12020":
                instances.remove(str(body, "cid"));
                return code(0, "");
            default:
                return code(0, "");
        }
    }

    private synchronized int queueAhead() {
        return queueAhead;
    }

    /** An op 6 message: index players are ahead, each waits about 30 s. */
    private String queueMessage(String cid, int index) {
        JsonObject data = new JsonObject();
        data.addProperty("index", index);
        data.addProperty("time", index * 30);
        data.addProperty("waitTotalNum", 0);
        JsonObject payload = new JsonObject();
        payload.addProperty("operation", 6);
        payload.add("data", data);
        JsonObject message = new JsonObject();
        message.addProperty("mid", "Q" + cid + "-" + index);
        message.addProperty("type", 2);
        message.addProperty("ack", 0);
        message.addProperty("payload", gson.toJson(payload));
        return gson.toJson(message);
    }

    /** The op 5 message of the access link: where the instance streams for this cid. */
    private synchronized String streamMessage(String cid) {
        JsonObject rtc = new JsonObject();
        rtc.addProperty("signalUrl", wsUrl("/signal"));
        rtc.addProperty("coTurnUrl", "turn:127.0.0.1:3478");
        rtc.addProperty("roomId", cid);
        JsonObject res = resolutions().get(0).getAsJsonObject();
        JsonObject data = new JsonObject();
        data.addProperty("streamType", rtmp ? "RTMP" : "WEBRTC");
        if (rtmp) {
            data.addProperty("videoUrl", "rtmp://127.0.0.1:1935/live/" + cid + "-video");
            data.addProperty("audioUrl", "rtmp://127.0.0.1:1935/live/" + cid + "-audio");
        }
        data.addProperty("inputUrl", wsUrl("/input?cid=" + cid));
        data.addProperty("screenUrl", wsUrl("/screen?cid=" + cid));
        data.add("webRtcInfo", rtc);
        data.addProperty("signalV2Url", wsUrl("/signal"));
        data.add("resolutionInfo", res);
        data.addProperty("resolution", "1");
        JsonObject payload = new JsonObject();
        payload.addProperty("operation", 5);
        payload.add("data", data);
        JsonObject message = new JsonObject();
        message.addProperty("mid", "S" + cid);
        message.addProperty("type", 2);
        message.addProperty("ack", 0);
        message.addProperty("payload", gson.toJson(payload));
        return gson.toJson(message);
    }

    private class Sockets extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Sockets() {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            setReuseAddr(true);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            URI uri = URI.create(handshake.getResourceDescriptor());
            conn.setAttachment(uri.getPath());
            String query = uri.getQuery() == null ? "" : uri.getQuery();
            if ("/access".equals(uri.getPath())) {
                String cid = query.startsWith("cid=") ? query.substring(4) : null;
                if (instance(cid) == null) {
                    conn.close(4004, "unknown cid " + cid);
                    return;
                }
                synchronized (HmcpServer.this) {
                    accessOpens.merge(cid, 1, Integer::sum);
                }
                for (int index = queueAhead(); index > 0; index--) {
                    conn.send(queueMessage(cid, index));
                }
                conn.send(streamMessage(cid));
            }
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            if (!"/signal".equals(conn.getAttachment())) {
                return;
            }
            JsonObject msg = gson.fromJson(message, JsonObject.class);
            String type = str(msg, "type");
            if ("join".equals(type)) {
                JsonObject offer = new JsonObject();
                offer.addProperty("type", "offer");
                offer.addProperty("sdp", "v=0\r\ns=offer " + str(msg, "roomId") + "\r\n");
                conn.send(gson.toJson(offer));
            } else if ("answer".equals(type)) {
                JsonObject connected = new JsonObject();
                connected.addProperty("type", "connected");
                connected.addProperty("width", 1280);
                connected.addProperty("height", 720);
                connected.addProperty("fps", 30);
                conn.send(gson.toJson(connected));
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }

    @Override
    public void close() throws Exception {
        http.stop(0);
        ws.stop(1000);
    }
}
