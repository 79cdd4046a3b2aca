// Stand-in for the light-play service that com.draletro applies to for a stream server (a game's server is not rebuilt).
// HTTP on 127.0.0.1 (the client's union host): POST /v1/union/apply {"app_id","uuid",...} answers
// {"ret":{"code":0,"msg":"ok"},"body":{"flow_id","ip","port","server_address"}} with one of its stream servers while one is
// free; with none free it refuses with ret code 1001, and an empty app_id with 1017. "port" is the server's port base: the
// client dials its input stream at base + 4. POST /v1/union/release {"flow_id"} frees the flow's server (1019 for an
// unknown flow). Each stream server is also the session server: a TCP control stream (as stubs/limelight carries it) of
// little-endian packets (short type, short length, then length bytes); it answers the session handshake (0x0602, payload
// 12) with render-ready (0x0801 / 0x21) and keeps the button flags of the last gamepad packet (0x0206, tag 30).
package com.draletro.lpserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LightPlayServer implements AutoCloseable {
    private final Gson gson = new Gson();
    private final HttpServer http;
    private final List<StreamServer> servers = new ArrayList<>();
    private final Map<String, StreamServer> flows = new HashMap<>();
    private int nextFlow;

    /** A service with this many stream servers. */
    public LightPlayServer(int streamServers) throws IOException {
        for (int i = 0; i < streamServers; i++) {
            servers.add(new StreamServer());
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/v1/union/", this::handle);
        http.start();
    }

    /** The service's port on 127.0.0.1: the client's union host (ILightPlay.setAddressConfig). */
    public int port() {
        return http.getAddress().getPort();
    }

    /** Stream servers no flow holds. */
    public synchronized int freeServers() {
        return servers.size() - flows.size();
    }

    /** Button flags of the last gamepad packet any stream server received, or -1. */
    public int lastButtons() {
        int b = -1;
        for (StreamServer s : servers) {
            b = s.buttons >= 0 ? s.buttons : b;
        }
        return b;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JsonObject body = gson.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        JsonObject answer = path.endsWith("/apply") ? apply(body == null ? new JsonObject() : body)
                : path.endsWith("/release") ? release(body == null ? new JsonObject() : body) : ret(404, "no such call");
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject ret(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        JsonObject o = new JsonObject();
        o.add("ret", r);
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private synchronized JsonObject apply(JsonObject req) {
        if (str(req, "app_id").isEmpty()) {
            return ret(1017, "app_id is required");
        }
        for (StreamServer s : servers) {
            if (!flows.containsValue(s)) {
                String flow = "flow-" + (++nextFlow);
                flows.put(flow, s);
                JsonObject body = new JsonObject();
                body.addProperty("flow_id", flow);
                body.addProperty("ip", "127.0.0.1");
                body.addProperty("port", s.port() - 4);
                body.addProperty("server_address", "127.0.0.1:" + s.port());
                JsonObject o = ret(0, "ok");
                o.add("body", body);
                return o;
            }
        }
        return ret(1001, "no free stream server");
    }

    private synchronized JsonObject release(JsonObject req) {
        StreamServer s = flows.remove(str(req, "flow_id"));
        if (s == null) {
            return ret(1019, "unknown flow");
        }
        s.dropClients();
        return ret(0, "ok");
    }

    @Override
    public void close() {
        http.stop(0);
        for (StreamServer s : servers) {
            s.close();
        }
    }

    /** One stream server: its control stream's listening socket and the clients on it. */
    private static final class StreamServer {
        private final ServerSocket socket;
        private final List<Socket> clients = new ArrayList<>();
        volatile int buttons = -1;

        StreamServer() throws IOException {
            socket = new ServerSocket(0, 4, InetAddress.getLoopbackAddress());
            Thread t = new Thread(this::accept, "lp-stream-" + socket.getLocalPort());
            t.setDaemon(true);
            t.start();
        }

        int port() {
            return socket.getLocalPort();
        }

        private void accept() {
            while (!socket.isClosed()) {
                try {
                    Socket c = socket.accept();
                    synchronized (clients) {
                        clients.add(c);
                    }
                    Thread t = new Thread(() -> serve(c), "lp-control");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }

        private void serve(Socket c) {
            try (DataInputStream in = new DataInputStream(c.getInputStream())) {
                OutputStream out = c.getOutputStream();
                byte[] head = new byte[4];
                while (true) {
                    in.readFully(head);
                    ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                    int type = h.getShort() & 0xffff;
                    byte[] data = new byte[h.getShort() & 0xffff];
                    in.readFully(data);
                    ByteBuffer d = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                    if (type == 0x0602 && data.length >= 8 && d.getInt(4) == 0x0c000000) {
                        // Render-ready: type 0x0801, length 4, control message 0x21.
                        out.write(new byte[] {0x01, 0x08, 0x04, 0x00, 0x21, 0x00, 0x00, 0x00});
                        out.flush();
                    } else if (type == 0x0206 && data.length >= 22 && d.order(ByteOrder.BIG_ENDIAN).getInt(4) == 30) {
                        buttons = d.order(ByteOrder.LITTLE_ENDIAN).getShort(20) & 0xffff;
                    }
                }
            } catch (IOException e) {
                // the client closed the stream
            }
        }

        void dropClients() {
            synchronized (clients) {
                for (Socket c : clients) {
                    try {
                        c.close();
                    } catch (IOException ignored) {
                        // already closed
                    }
                }
                clients.clear();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
            dropClients();
        }
    }
}
