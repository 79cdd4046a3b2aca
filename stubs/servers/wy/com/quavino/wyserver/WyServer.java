// Stand-in for the WY cloud-game server that the com.quavino client talks to (a game's server is not rebuilt):
// a local HTTPS server (okhttp's MockWebServer with a certificate of its own for "localhost") answering the
// calls of the client's sign-in and launch chain, a game's key mappings, the push websocket (/ws/push) with the
// queue, and the game's gateway websocket (/ws/gateway: auth, then an SDP offer). Its data: one merchant, one
// media-server region, a queue of a set length in front of the player (or a ticket error set by the test).
package com.quavino.wyserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public class WyServer implements AutoCloseable {
    public static final String MERCHANT = "merchant-1";
    public static final String REGION = "hz";
    private final Gson gson = new Gson();
    private final MockWebServer server = new MockWebServer();
    private final HandshakeCertificates clientCertificates;
    private final CopyOnWriteArrayList<WebSocket> pushSockets = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<WebSocket> gatewaySockets = new CopyOnWriteArrayList<>();
    /** Players in front; 0: a ticket at once. */
    private volatile int queueAhead;
    private volatile String gameCode = "";
    private volatile boolean queueLeft;
    private volatile boolean queueOpen;
    /** The error the ticket request gets (0: a ticket, or the queue). */
    private volatile int ticketError;
    private JsonObject gatewayAuth;
    private String gatewayAnswer;

    public WyServer(int queueAhead) throws IOException {
        this.queueAhead = queueAhead;
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false);
        clientCertificates = new HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate()).build();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
        server.start(InetAddress.getByName("localhost"), 0);
    }

    /** The API base to give the client as its domain. */
    public String baseUrl() {
        return "https://localhost:" + server.getPort();
    }

    /** TLS that trusts this server, for the client's side. */
    public SSLContext clientSslContext() {
        return clientCertificates.sslContext();
    }

    public RecordedRequest takeRequest() throws InterruptedException {
        return server.takeRequest();
    }

    private MockResponse json(int code, Object body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json")
                .setBody(body instanceof String ? (String) body : gson.toJson(body));
    }

    private MockResponse error(int httpCode, int errcode, String msg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", errcode);
        o.addProperty("errmsgcn", msg);
        if (data != null) {
            o.add("data", data);
        }
        return json(httpCode, o);
    }

    private synchronized MockResponse handle(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        String method = request.getMethod();
        if (path.equals("/api/v1/micro_sdk_paas_token") && "POST".equals(method)) {
            JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
            if (!body.has("merchant_code") || !MERCHANT.equals(body.get("merchant_code").getAsString())) {
                return error(400, 37002, "商户状态异常", null);
            }
            if (!body.has("sign") || body.get("sign").getAsString().isEmpty()) {
                return error(400, 37007, "签名错误", null);
            }
            JsonObject o = new JsonObject();
            o.addProperty("user_id", "wy-" + body.get("remote_uid").getAsString());
            o.addProperty("token", "token-" + body.get("sign_timestamp").getAsLong());
            o.addProperty("encrypt", "");
            o.addProperty("is_deb", true);
            o.addProperty("enable_global_push", true);
            return json(200, o);
        }
        if (path.equals("/api/v2/media-servers")) {
            JsonObject region = new JsonObject();
            region.addProperty("region", REGION);
            region.addProperty("name", "Hangzhou");
            region.addProperty("url", baseUrl() + "/ping");
            region.addProperty("ping_type", "ping");
            region.addProperty("min_latency", 2000);
            region.addProperty("resolution_type", "1080");
            return json(200, "[" + region + "]");
        }
        if (path.equals("/api/v2/users/@me/status")) {
            // what the user is doing: in the queue while one is open for the client, else nothing
            JsonObject o = new JsonObject();
            o.add("games_playing", JsonParser.parseString("[]"));
            if (queueOpen) {
                o.add("queue_status", queueStatus());
            }
            return json(200, o);
        }
        if (path.equals("/ping")) {
            return new MockResponse().setBody("pong");
        }
        if (path.equals("/api/v2/network-tests")) {
            if ("GET".equals(method)) {
                JsonObject o = new JsonObject();
                o.addProperty("bps", 20_000_000L);
                o.addProperty("min_bps", 5_000_000L);
                o.addProperty("no_speed_test", true);
                return json(200, o);
            }
            return json(200, "{}");
        }
        if (path.equals("/api/v2/users/@me/games-playing") && "POST".equals(method)) {
            JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
            gameCode = body.has("game_code") ? body.get("game_code").getAsString() : "";
            if (ticketError != 0) {
                return error(400, ticketError, "您的体验时长已用完", null);
            }
            if (queueAhead > 0) {
                JsonObject data = new JsonObject();
                data.add("regions", JsonParser.parseString("[\"" + REGION + "\"]"));
                return error(400, 1209, "需要排队", data);
            }
            return json(200, ticket());
        }
        if (path.matches("/api/v2/users/@me/games/[^/]+/key_mappings") && "GET".equals(method)) {
            // The game's default key mapping: one on-screen key "Q" (keyboard layout), "button_a" (pad layout) of a PC game.
            JsonObject profile = new JsonObject();
            profile.addProperty("key_mapping_id", "km-default");
            profile.addProperty("type", -1);
            profile.add("keys", JsonParser.parseString("[{\"name\":\"Q\",\"x\":16384,\"y\":32768,\"scale\":3}]"));
            profile.add("secondary_keys", JsonParser.parseString("[{\"name\":\"button_a\",\"x\":49152,\"y\":32768,\"scale\":3}]"));
            // The mobile game's pad mapping: where pad key A touches (percent of the screen), on the pad layout
            // and on the remote-stick layout; the pad may also drive a pointer (mouse settings).
            profile.add("key_mapping", JsonParser.parseString("{\"keyConfig\":{\"button_a\":{\"type\":\"gamepad\",\"cmd\":\"Tap\",\"pos\":[50,50]}},"
                    + "\"remoteStickKeyConfig\":{\"button_a\":{\"cmd\":\"Tap\",\"pos\":[25,75]}},\"apkMouseSensitivity\":{\"dpad\":3.5}}"));
            return json(200, "[" + profile + "]");
        }
        if (path.equals("/ws/gateway")) {
            return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    gatewaySockets.add(webSocket);
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    onGateway(webSocket, JsonParser.parseString(text).getAsJsonObject());
                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    gatewaySockets.remove(webSocket);
                }
            });
        }
        if (path.equals("/ws/push")) {
            return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    pushSockets.add(webSocket);
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    onPush(webSocket, JsonParser.parseString(text).getAsJsonObject());
                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    pushSockets.remove(webSocket);
                }
            });
        }
        return error(404, 404, "not found: " + path, null);
    }

    private JsonObject ticket() {
        JsonObject t = new JsonObject();
        t.addProperty("game_code", gameCode);
        t.addProperty("game_type", "mobile");
        t.addProperty("gateway_url", baseUrl().replace("https", "wss") + "/ws/gateway");
        t.addProperty("region", REGION);
        t.addProperty("region_name", "Hangzhou");
        t.addProperty("play_id", "play-1");
        t.addProperty("width", 1280);
        t.addProperty("height", 720);
        return t;
    }

    private JsonObject queueStatus() {
        JsonObject s = new JsonObject();
        s.addProperty("game_code", gameCode);
        s.addProperty("ranking", queueAhead);
        s.addProperty("ranking_time", queueAhead);
        s.addProperty("region_name", "Hangzhou");
        return s;
    }

    private static String message(String op, String id, JsonObject data) {
        JsonObject m = new JsonObject();
        m.addProperty("op", op);
        if (id != null) {
            m.addProperty("id", id);
        }
        m.add("data", data);
        return m.toString();
    }

    private synchronized void onPush(WebSocket socket, JsonObject m) {
        String op = m.has("op") ? m.get("op").getAsString() : "";
        String id = m.has("id") ? m.get("id").getAsString() : null;
        if ("auth".equals(op)) {
            JsonObject status = new JsonObject();
            status.add("games_playing", JsonParser.parseString("[]"));
            socket.send(message("result", id, status));
        } else if ("enqueue".equals(op)) {
            queueOpen = true;
            JsonObject status = new JsonObject();
            status.add("queue_status", queueStatus());
            socket.send(message("result", id, status));
            socket.send(message("queue_status", null, queueStatus()));
        } else if ("cancel_queue".equals(op)) {
            queueLeft = true;
            queueOpen = false;
            socket.send(message("queue_canceled", null, new JsonObject()));
        }
    }

    /**
     * The game's gateway: the session's auth is accepted (and kept), the game server then offers its
     * stream; the client's answer is kept.
     */
    private synchronized void onGateway(WebSocket socket, JsonObject m) {
        String op = m.has("op") ? m.get("op").getAsString() : "";
        String id = m.has("id") ? m.get("id").getAsString() : null;
        JsonObject data = m.has("data") && m.get("data").isJsonObject() ? m.getAsJsonObject("data") : new JsonObject();
        if ("auth".equals(op)) {
            gatewayAuth = data;
            JsonObject ok = new JsonObject();
            ok.addProperty("errcode", 0);
            socket.send(message("result", id, ok));
            JsonObject offer = new JsonObject();
            offer.addProperty("sdp", "v=0\r\no=- 1 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                    + "m=video 9 UDP/TLS/RTP/SAVPF 96\r\na=rtpmap:96 H264/90000\r\na=sendonly\r\n");
            socket.send(message("offer", "offer-1", offer));
        } else if ("answer".equals(op) && data.has("sdp")) {
            gatewayAnswer = data.get("sdp").getAsString();
        }
    }

    /** The server refuses tickets with this error code (e.g. 1208: no play time left). */
    public void setTicketError(int errcode) {
        ticketError = errcode;
    }

    /** Whether the client left the queue (push "cancel_queue"). */
    public boolean queueLeft() {
        return queueLeft;
    }

    /** The auth the game's session sent its gateway (null: none yet). */
    public synchronized JsonObject gatewayAuth() {
        return gatewayAuth;
    }

    /** The client's SDP answer to the gateway's offer (null: none yet). */
    public synchronized String gatewayAnswer() {
        return gatewayAnswer;
    }

    /** One player in front leaves the queue; the last one out gives the waiting client its ticket. */
    public synchronized void advanceQueue() {
        queueAhead = Math.max(0, queueAhead - 1);
        for (WebSocket s : pushSockets) {
            s.send(queueAhead > 0 ? message("queue_status", null, queueStatus()) : message("queue_success", null, ticket()));
        }
        if (queueAhead == 0) {
            queueOpen = false;
        }
    }

    @Override
    public void close() throws IOException {
        // a server going down closes the connections its clients still hold
        for (WebSocket s : pushSockets) {
            s.close(1001, "server going down");
        }
        for (WebSocket s : gatewaySockets) {
            s.close(1001, "server going down");
        }
        server.shutdown();
    }
}
