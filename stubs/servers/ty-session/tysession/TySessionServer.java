package tysession;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Base64;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;
import org.msgpack.core.MessageBufferPacker;
import org.msgpack.core.MessagePack;
import org.msgpack.core.MessageUnpacker;
import org.msgpack.value.MapValue;
import org.msgpack.value.Value;
import org.msgpack.value.ValueFactory;

/**
 * Stand-in for the TY session server (not the real one, which is not rebuilt): it accepts the
 * client's websocket at /session?sessionId=... and its metrics POST at /metrics/rtc, on 127.0.0.1.
 * Frames are msgpack maps {n: name, s: sequence, p: payload}; replies are {rn: name, s, c: code,
 * r: result} or, on failure, {rn, s, c, e: error}; pushes carry s = 0. It knows a few user tokens
 * and a small pool of game servers: "a" checks the token, "tsg" hands a free server or queues the
 * session (a freed server goes to the head of the queue with a "csg" push, the others get "qu"),
 * "eq" leaves the queue, "rg" renews the lease, "stg" frees the server (a started host first
 * pushes "fs", code 218: the game ended at the client's request). The held server is a plain
 * game host (no game runs on it): "dsg" starts it for a start token and hands the relay address
 * (this stand-in's own; nothing listens there for media), and the relayed signalling, {n: relay,
 * p: {from, to, data}} with data "name/android/..." of URL-encoded segments, goes: Ping, glStop and
 * glStart are answered, glStarted is pushed, then the host's offer (glOffer: a send-only video
 * section whose msid is the game's stream, and the session descriptor) until the client's
 * glReplyOffer answers it, and after the answer one ICE candidate (glCandidate).
 */
public class TySessionServer {

    public static final int LEASE_SECONDS = 60;

    private final MockWebServer server = new MockWebServer();
    private final Map<String, String[]> users = new HashMap<>();
    private final Map<Long, Session> servers = new HashMap<>();
    private final Deque<Session> queue = new ArrayDeque<>();
    private final java.util.List<Session> open = new java.util.concurrent.CopyOnWriteArrayList<>();
    private int metricsPosts;
    private final ScheduledExecutorService host = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "ty-game-host");
        t.setDaemon(true);
        return t;
    });

    /** token -> {customerId, user} */
    public TySessionServer addUser(String token, int customerId, String user) {
        users.put(token, new String[]{String.valueOf(customerId), user});
        return this;
    }

    public synchronized TySessionServer addGameServer(long serverId) {
        servers.put(serverId, null);
        return this;
    }

    public String start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath() == null ? "" : request.getPath();
                if (path.startsWith("/session")) {
                    return new MockResponse().withWebSocketUpgrade(new Session());
                }
                if (path.startsWith("/metrics/rtc") && "POST".equals(request.getMethod())) {
                    synchronized (TySessionServer.this) {
                        metricsPosts++;
                    }
                    return new MockResponse().setBody("{\"code\":0}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        return "ws://127.0.0.1:" + server.getPort() + "/";
    }

    /** The base address for the HTTP calls (metrics). */
    public String httpUrl() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public synchronized int metricsPosts() {
        return metricsPosts;
    }

    public synchronized int queueLength() {
        return queue.size();
    }

    /** Drops the open sessions, then stops listening. */
    public void shutdown() throws IOException {
        for (Session session : open) {
            session.socket.close(1001, "server shutdown");
        }
        server.shutdown();
        host.shutdownNow();
    }

    private final class Session extends WebSocketListener {
        private WebSocket socket;
        private String user;
        private long serverId = -1;
        /** The game host's state for the held server: started by dsg, its offer sent until answered. */
        private boolean started;
        private ScheduledFuture<?> offers;

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
            open.add(this);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            try (MessageUnpacker in = MessagePack.newDefaultUnpacker(bytes.toByteArray())) {
                Map<Value, Value> frame = in.unpackValue().asMapValue().map();
                String name = frame.get(ValueFactory.newString("n")).asStringValue().asString();
                int seq = frame.get(ValueFactory.newString("s")).asIntegerValue().asInt();
                Value payload = frame.get(ValueFactory.newString("p"));
                handle(name, seq, payload);
            } catch (Exception e) {
                reply("?", 0, 400, null, "bad frame: " + e);
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            open.remove(this);
            leave();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            open.remove(this);
            leave();
        }

        private void handle(String name, int seq, Value payload) {
            if ("a".equals(name)) {
                String[] found = users.get(field(payload, "token"));
                if (found == null) {
                    reply(name, seq, 401, null, "invalid token");
                    return;
                }
                user = found[1];
                reply(name, seq, 200, map("customerId", Integer.parseInt(found[0]), "user", user), null);
                return;
            }
            if (user == null) {
                reply(name, seq, 401, null, "not authorized");
                return;
            }
            switch (name) {
                case "tsg":
                    tryStart(seq);
                    break;
                case "eq":
                    synchronized (TySessionServer.this) {
                        queue.remove(this);
                    }
                    reply(name, seq, 200, map(), null);
                    break;
                case "rg":
                    reply(name, seq, serverId == -1 ? 404 : 200, serverId == -1 ? null : map("deadline", LEASE_SECONDS),
                            serverId == -1 ? "no game server held" : null);
                    break;
                case "dsg":
                    startHost(seq, payload);
                    break;
                case "relay":
                    relay(seq, field(payload, "data"));
                    break;
                case "stg":
                    if (started) {
                        // the game on the host ends at the client's own request (218)
                        push("fs", map("code", 218, "reason", "stopped by the client"));
                    }
                    leave();
                    reply(name, seq, 200, map(), null);
                    break;
                default:
                    reply(name, seq, 501, null, "no game host in this stand-in");
            }
        }

        private void tryStart(int seq) {
            Long free = null;
            int position;
            synchronized (TySessionServer.this) {
                for (Map.Entry<Long, Session> e : servers.entrySet()) {
                    if (e.getValue() == null) {
                        free = e.getKey();
                        e.setValue(this);
                        serverId = free;
                        break;
                    }
                }
                if (free == null && !queue.contains(this)) {
                    queue.add(this);
                }
                position = free == null ? queuePosition(this) : 0;
            }
            if (free != null) {
                reply("tsg", seq, 200, map("serverId", free, "isInUse", false, "queuePosition", 0,
                        "estimatedWaitTime", 0, "sdkToken", UUID.randomUUID().toString()), null);
            } else {
                reply("tsg", seq, 200, map("serverId", -1, "isInUse", false, "queuePosition", position,
                        "estimatedWaitTime", position * LEASE_SECONDS), null);
            }
        }

        private void startHost(int seq, Value payload) {
            Value id = payload == null || !payload.isMapValue() ? null
                    : payload.asMapValue().map().get(ValueFactory.newString("serverId"));
            String token = field(payload, "startToken");
            if (id == null || !id.isIntegerValue() || id.asIntegerValue().asLong() != serverId || serverId == -1) {
                reply("dsg", seq, 403, null, "game server not held");
                return;
            }
            if (token == null || token.isEmpty()) {
                reply("dsg", seq, 401, null, "no start token");
                return;
            }
            started = true;
            reply("dsg", seq, 200, ValueFactory.newMap(
                    ValueFactory.newString("data"), map("ok", 1),
                    ValueFactory.newString("turn"), map("url", "turn:127.0.0.1:" + server.getPort() + "?transport=tcp",
                            "user", user, "password", token)), null);
        }

        /** The relayed signalling between the client and the game host. */
        private void relay(int seq, String data) {
            if (!started || data == null) {
                reply("relay", seq, 409, null, "game host not started");
                return;
            }
            String[] parts = data.split("/", -1);
            for (int i = 0; i < parts.length; i++) {
                parts[i] = URLDecoder.decode(parts[i], StandardCharsets.UTF_8);
            }
            switch (parts[0]) {
                case "glStart":
                    reply("relay", seq, 200, map(), null);
                    pushRelay("glStarted", "");
                    synchronized (this) {
                        if (offers != null) offers.cancel(false);
                        offers = host.scheduleWithFixedDelay(this::offer, 500, 2000, TimeUnit.MILLISECONDS);
                    }
                    break;
                case "glReplyOffer":
                    String answer = parts.length > 2 ? new String(Base64.getUrlDecoder().decode(parts[2].replaceAll("\\s", "")),
                            StandardCharsets.UTF_8) : "";
                    if (!answer.contains("\"answer\"") || !answer.contains("m=video")) {
                        reply("relay", seq, 400, null, "not an answer to the offer");
                        return;
                    }
                    synchronized (this) {
                        if (offers != null) offers.cancel(false);
                    }
                    reply("relay", seq, 200, map(), null);
                    pushRelay("glCandidate", encode("{\"candidate\":\"candidate:1 1 tcp 2122260223 127.0.0.1 "
                            + server.getPort() + " typ host tcptype passive\",\"sdpMid\":\"0\",\"sdpMLineIndex\":0}"));
                    break;
                default: // Ping, glStop, the client's candidates
                    reply("relay", seq, 200, map(), null);
            }
        }

        private void offer() {
            String sdp = "v=0\r\no=- " + serverId + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\na=group:BUNDLE 0\r\n"
                    + "a=msid-semantic: WMS game\r\nm=video 9 UDP/TLS/RTP/SAVPF 96\r\nc=IN IP4 0.0.0.0\r\n"
                    + "a=ice-ufrag:host\r\na=ice-pwd:gamehostpasswordforice0\r\na=setup:actpass\r\na=mid:0\r\n"
                    + "a=sendonly\r\na=rtcp-mux\r\na=rtpmap:96 H264/90000\r\n"
                    + "a=fmtp:96 level-asymmetry-allowed=1;packetization-mode=1;profile-level-id=42e01f\r\n"
                    + "a=msid:game game-video\r\n";
            com.google.gson.JsonObject desc = new com.google.gson.JsonObject();
            desc.addProperty("type", "offer");
            desc.addProperty("sdp", sdp);
            pushRelay("glOffer", encode(desc.toString()) + "/"
                    + URLEncoder.encode("{\"v\":1,\"ua\":\"server/stand-in\",\"ch\":\"tyrtc\"}", StandardCharsets.UTF_8));
        }

        private String encode(String json) {
            return URLEncoder.encode(Base64.getUrlEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)),
                    StandardCharsets.UTF_8);
        }

        /** A relay push from the game host: data "name/android/rest", rest already encoded. */
        private void pushRelay(String name, String rest) {
            push("relay", map("from", "server", "to", "client", "data", name + "/android/" + rest));
        }

        /** Gives up the held server or the queue place; a freed server goes to the next in line. */
        private void leave() {
            synchronized (this) {
                started = false;
                if (offers != null) offers.cancel(false);
            }
            Session next = null;
            long freed = serverId;
            synchronized (TySessionServer.this) {
                queue.remove(this);
                if (serverId != -1) {
                    servers.put(serverId, null);
                    serverId = -1;
                    next = queue.poll();
                    if (next != null) {
                        servers.put(freed, next);
                        next.serverId = freed;
                    }
                }
            }
            if (next != null) {
                next.push("csg", map("serverId", freed));
                for (Session waiting : queueSnapshot()) {
                    waiting.push("qu", map("position", queuePositionOf(waiting), "estimatedWaitTime",
                            queuePositionOf(waiting) * LEASE_SECONDS));
                }
            }
        }

        private void push(String name, Value data) {
            send(ValueFactory.newMap(ValueFactory.newString("n"), ValueFactory.newString(name),
                    ValueFactory.newString("s"), ValueFactory.newInteger(0),
                    ValueFactory.newString("p"), data));
        }

        private void reply(String name, int seq, int code, Value result, String error) {
            Map<Value, Value> m = new java.util.LinkedHashMap<>();
            m.put(ValueFactory.newString("rn"), ValueFactory.newString(name));
            m.put(ValueFactory.newString("s"), ValueFactory.newInteger(seq));
            m.put(ValueFactory.newString("c"), ValueFactory.newInteger(code));
            if (error != null) {
                m.put(ValueFactory.newString("e"), ValueFactory.newString(error));
            } else {
                m.put(ValueFactory.newString("r"), result);
            }
            send(ValueFactory.newMap(m));
        }

        private void send(MapValue frame) {
            try (MessageBufferPacker out = MessagePack.newDefaultBufferPacker()) {
                out.packValue(frame);
                socket.send(ByteString.of(out.toByteArray()));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private synchronized Session[] queueSnapshot() {
        return queue.toArray(new Session[0]);
    }

    private synchronized int queuePositionOf(Session s) {
        return queuePosition(s);
    }

    private int queuePosition(Session s) {
        int i = 1;
        for (Session q : queue) {
            if (q == s) {
                return i;
            }
            i++;
        }
        return 0;
    }

    private static String field(Value payload, String key) {
        if (payload == null || !payload.isMapValue()) {
            return null;
        }
        Value v = payload.asMapValue().map().get(ValueFactory.newString(key));
        return v == null || !v.isStringValue() ? null : v.asStringValue().asString();
    }

    private static MapValue map(Object... kv) {
        Value[] values = new Value[kv.length];
        for (int i = 0; i < kv.length; i++) {
            Object o = kv[i];
            if (o instanceof String) {
                values[i] = ValueFactory.newString((String) o);
            } else if (o instanceof Boolean) {
                values[i] = ValueFactory.newBoolean((Boolean) o);
            } else {
                values[i] = ValueFactory.newInteger(((Number) o).longValue());
            }
        }
        return ValueFactory.newMap(values);
    }
}
