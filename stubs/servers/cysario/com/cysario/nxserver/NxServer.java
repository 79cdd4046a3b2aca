// Stand-in for the CysaRio assignment API and its streaming hosts (a game's server is not rebuilt): a local
// HTTP server with the calls NxRepository makes (nx/idclist, nx/assign, nx/check, nx/release), answering
// {code, msg, data, tid}, and one TCP stream port speaking the com.btstream stand-in's line protocol
// (HELLO/OK|ERR, PING/PONG, BYE). Its data: one IDC on 127.0.0.1, a number of instances, Steam accounts.
package com.cysario.nxserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class NxServer implements AutoCloseable {
    private final Gson gson = new Gson();
    private final HttpServer http;
    private final ServerSocket stream;
    private final Map<String, String> steamAccounts = new HashMap<>();
    private final Map<String, JsonObject> connByUser = new HashMap<>();
    private int freeInstances;

    public NxServer(int instances) throws IOException {
        freeInstances = instances;
        InetAddress lo = InetAddress.getLoopbackAddress();
        stream = new ServerSocket(0, 10, lo);
        http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        http.createContext("/nx/", this::handle);
        http.start();
        Thread t = new Thread(this::acceptStreams, "NxServer-stream");
        t.setDaemon(true);
        t.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public synchronized void addSteamAccount(String steamId, String password) {
        steamAccounts.put(steamId, password);
    }

    public synchronized String status(String userId) {
        JsonObject c = connByUser.get(userId);
        return c == null ? null : c.get("status").getAsString();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JsonObject req = ex.getRequestMethod().equals("POST")
                ? gson.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class) : null;
        JsonObject resp;
        synchronized (this) {
            switch (path) {
                case "/nx/idclist": resp = idcList(); break;
                case "/nx/assign": resp = assign(req); break;
                case "/nx/check": resp = check(req); break;
                case "/nx/release": resp = release(req); break;
                default: resp = answer(404, "no such call", null);
            }
        }
        byte[] body = gson.toJson(resp).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    private JsonObject idcList() {
        JsonObject ips = new JsonObject();
        ips.addProperty("ct", "127.0.0.1");
        JsonObject idc = new JsonObject();
        idc.addProperty("id", "idc-local");
        idc.addProperty("dcname", "local");
        idc.add("steamips", ips);
        JsonArray list = new JsonArray();
        list.add(idc);
        JsonObject data = new JsonObject();
        data.add("idclist", list);
        return answer(0, "ok", data);
    }

    private JsonObject assign(JsonObject req) {
        String user = str(req, "userid");
        if (user.isEmpty() || str(req, "gameid").isEmpty() || !"btlink".equals(str(req, "svrtype"))) {
            return answer(1, "bad assign request", null);
        }
        JsonObject conn = connByUser.get(user);
        if (conn == null) {
            if (freeInstances == 0) return answer(1300, "no free instance", null);
            freeInstances--;
            conn = new JsonObject();
            conn.addProperty("status", str(req, "steamid").isEmpty() ? "ready" : "login");
            conn.addProperty("instid", UUID.randomUUID().toString());
            conn.addProperty("connid", UUID.randomUUID().toString());
            conn.addProperty("connpass", UUID.randomUUID().toString().substring(0, 8));
            conn.addProperty("connip", "127.0.0.1");
            conn.addProperty("ports", (stream.getLocalPort() - 5) + "/" + (stream.getLocalPort() - 4));
            conn.addProperty("aeskey", UUID.randomUUID().toString().replace("-", ""));
            conn.addProperty("steamid", str(req, "steamid"));
            conn.addProperty("steampass", str(req, "steampass"));
            connByUser.put(user, conn);
        }
        return connAnswer(conn);
    }

    /** The instance logs in to Steam (when an account was given) on the first check after assign. */
    private JsonObject check(JsonObject req) {
        String user = str(req, "userid");
        JsonObject conn = connByUser.get(user);
        if (conn == null) return answer(1301, "no instance assigned", null);
        String status = conn.get("status").getAsString();
        if (status.equals("login")) {
            String steamId = conn.get("steamid").getAsString();
            if (conn.get("steampass").getAsString().equals(steamAccounts.get(steamId))) {
                conn.addProperty("status", "init");
            } else {
                conn.addProperty("status", "login_fail");
                conn.addProperty("msg", "Steam login failed for " + steamId);
                connByUser.remove(user);
                freeInstances++;
            }
        } else if (status.equals("ready")) {
            conn.addProperty("status", "init");
        }
        return connAnswer(conn);
    }

    private JsonObject release(JsonObject req) {
        if (connByUser.remove(str(req, "userid")) == null) return answer(1301, "no instance assigned", null);
        freeInstances++;
        return answer(0, "released", null);
    }

    private void acceptStreams() {
        while (!stream.isClosed()) {
            try {
                Socket s = stream.accept();
                Thread t = new Thread(() -> serveStream(s), "NxServer-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serveStream(Socket s) {
        JsonObject conn = null;
        try (Socket sock = s;
             BufferedReader in = new BufferedReader(new InputStreamReader(sock.getInputStream(), StandardCharsets.UTF_8));
             PrintWriter out = new PrintWriter(sock.getOutputStream(), true)) {
            String[] hello = String.valueOf(in.readLine()).split(" ");
            synchronized (this) {
                for (JsonObject c : connByUser.values()) {
                    if (hello.length >= 4 && hello[0].equals("HELLO") && c.get("connid").getAsString().equals(hello[2])
                            && c.get("connpass").getAsString().equals(hello[3]) && c.get("status").getAsString().equals("init")) {
                        conn = c;
                        c.addProperty("status", "in_use");
                    }
                }
            }
            if (conn == null) {
                out.println("ERR bad session");
                return;
            }
            out.println("OK");
            for (String line; (line = in.readLine()) != null && !line.equals("BYE"); ) {
                if (line.equals("PING")) out.println("PONG");
            }
        } catch (IOException ignored) {
        } finally {
            if (conn != null) synchronized (this) { conn.addProperty("status", "init"); }
        }
    }

    private JsonObject connAnswer(JsonObject conn) {
        JsonObject nxconn = conn.deepCopy();
        nxconn.remove("steamid");
        nxconn.remove("steampass");
        JsonObject data = new JsonObject();
        data.add("nxconn", nxconn);
        return answer(0, "ok", data);
    }

    private static JsonObject answer(int code, String msg, JsonObject data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        r.add("data", data);
        r.addProperty("tid", UUID.randomUUID().toString());
        return r;
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    @Override
    public void close() throws IOException {
        http.stop(0);
        stream.close();
    }
}
