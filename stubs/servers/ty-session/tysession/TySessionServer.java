package tysession;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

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
 * "eq" leaves the queue, "rg" renews the lease, "stg" frees the server. There is no game host:
 * "dsg" and the relayed WebRTC signalling are refused.
 */
public class TySessionServer {

    public static final int LEASE_SECONDS = 60;

    private final MockWebServer server = new MockWebServer();
    private final Map<String, String[]> users = new HashMap<>();
    private final Map<Long, Session> servers = new HashMap<>();
    private final Deque<Session> queue = new ArrayDeque<>();
    private final java.util.List<Session> open = new java.util.concurrent.CopyOnWriteArrayList<>();
    private int metricsPosts;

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
    }

    private final class Session extends WebSocketListener {
        private WebSocket socket;
        private String user;
        private long serverId = -1;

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
                case "stg":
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

        /** Gives up the held server or the queue place; a freed server goes to the next in line. */
        private void leave() {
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
