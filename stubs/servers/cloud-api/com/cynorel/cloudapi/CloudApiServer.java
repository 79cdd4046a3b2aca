// Stand-in for the cloud-play platform API that com.cynorel.netbasecommon.api.ApiService calls (a game's
// server is not rebuilt): SDK login by ticket (the HMAC-MD5 key of CloudPayApiModel.login is checked), game
// info (which back end serves a game), and the paas tokens of a session (auth, start, renew, end; the auth token
// names the game's back end and, for one with a merchant, the sign-in payload the platform signs for it, or for the
// MIGU back end its tenant). Errors
// answer with an HTTP error code and {"error": key} as ResponseInterceptor reads them. Its data: the tickets
// and games that tests add.
package com.cynorel.cloudapi;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CloudApiServer implements AutoCloseable {
    private static final Pattern TOKEN_PATH = Pattern.compile("/_/game-sessions/sdk2/([^/]+)/paas-tokens/(auth|start|renew)");
    private static final Pattern END_PATH = Pattern.compile("/_/game-sessions/([^/]+)/paas-tokens/end");
    private final Gson gson = new Gson();
    private final HttpServer http;
    private final Set<String> tickets = new HashSet<>();
    private final Map<String, String> gameProviders = new HashMap<>();
    /** provider -> {domainName, merchantCode}: the back end's server that the client signs in to. */
    private final Map<String, String[]> merchants = new HashMap<>();
    private final Set<String> loginTokens = new HashSet<>();
    /** sessionId -> the last paas token handed out for it ("auth-..." until started). */
    private final Map<String, String> sessionTokens = new HashMap<>();
    /** Told of each auth token handed out: the back end's session server is to accept it. */
    private Consumer<String> authTokenListener = token -> { };
    /** How many game ends the client has reported. */
    private int endReports;

    public CloudApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/_/", this::handle);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public synchronized void addTicket(String ticket) {
        tickets.add(ticket);
    }

    public synchronized void addGame(String gameId, String provider) {
        gameProviders.put(gameId, provider);
    }

    /** A back end whose client signs in to its own server with a payload the platform signs (the WY "ngc"); for
     *  the MIGU "migu-tv", its tenant: domainName holds the tenant's secret, merchantCode its id. */
    public synchronized void addMerchant(String provider, String domainName, String merchantCode) {
        merchants.put(provider, new String[]{domainName, merchantCode});
    }

    public synchronized void onAuthToken(Consumer<String> listener) {
        authTokenListener = listener;
    }

    public synchronized int endReports() {
        return endReports;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JsonObject body = gson.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        int code = 200;
        JsonObject resp;
        synchronized (this) {
            Matcher tm = TOKEN_PATH.matcher(path), em = END_PATH.matcher(path);
            if (path.equals("/_/user/sdk/login")) {
                resp = login(body);
            } else if (auth == null || !loginTokens.contains(auth.replaceFirst("^Bearer ", ""))) {
                resp = error("user.auth.unauthorized");
            } else if (path.equals("/_/game-sessions/sdk2/game/info")) {
                resp = gameInfo(body);
            } else if (tm.matches()) {
                resp = paasToken(tm.group(1), tm.group(2), body);
            } else if (em.matches()) {
                sessionTokens.remove(em.group(1));
                endReports++;
                resp = new JsonObject();
            } else {
                resp = error("not-found");
            }
            if (resp.has("error")) code = resp.get("error").getAsString().startsWith("user.") ? 401 : 404;
        }
        byte[] out = gson.toJson(resp).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(out); }
    }

    private JsonObject login(JsonObject body) {
        JsonObject p = body == null ? null : body.getAsJsonObject("payload");
        if (p == null) return error("user.sign-in.verified-failed");
        String sid = str(body, "sid"), pkg = str(body, "packageId"), ticket = str(p, "ticket");
        String expected = hmacMd5Hex(sid, str(p, "time") + pkg + ticket);
        if (!expected.equals(str(p, "key"))) return error("user.sign-in.verified-failed");
        if (!tickets.contains(ticket)) return error("user.auth.illegal");
        String token = "sdk." + str(p, "identity") + "." + UUID.randomUUID().toString().replace("-", "");
        loginTokens.add(token);
        JsonObject r = new JsonObject();
        r.addProperty("token", token);
        return r;
    }

    private JsonObject gameInfo(JsonObject body) {
        String provider = gameProviders.get(str(body, "gameId"));
        if (provider == null) return error("game.unavailable");
        JsonObject r = new JsonObject();
        r.addProperty("status", "ready");
        r.addProperty("brand", "cloud");
        r.addProperty("provider", provider);
        return r;
    }

    private JsonObject paasToken(String sessionId, String kind, JsonObject body) {
        String last = sessionTokens.get(sessionId);
        if (kind.equals("start") && (last == null || !last.startsWith("auth-"))) return error("game-session.not-authorized");
        if (kind.equals("renew") && (last == null || last.startsWith("auth-") || !last.equals(str(body, "lastToken")))) {
            return error("game-session.bad-renew-token");
        }
        String token = (kind.equals("auth") ? "auth-" : kind + "-") + UUID.randomUUID();
        sessionTokens.put(sessionId, token);
        if (kind.equals("auth")) authTokenListener.accept(token);
        JsonObject r = new JsonObject();
        r.addProperty("token", token);
        if (kind.equals("auth")) {
            // the body names the game (GameAuthRequest), whose provider answers
            String game = str(body, "sessionId"), provider = gameProviders.getOrDefault(game, "tingyu");
            String[] merchant = merchants.get(provider);
            JsonObject external = new JsonObject();
            external.addProperty("provider", provider);
            external.addProperty("remoteId", sessionId);
            external.addProperty("signPayload", merchant == null ? "" : provider.equals("migu-tv")
                    ? tenantPayload(sessionId, game, merchant) : signPayload(sessionId, game, merchant));
            r.add("external", external);
        }
        return r;
    }

    private static String signPayload(String uid, String game, String[] merchant) {
        JsonObject p = new JsonObject();
        long now = System.currentTimeMillis();
        p.addProperty("remoteUid", uid);
        p.addProperty("gameCode", game);
        p.addProperty("gameType", "pc");
        p.addProperty("merchantCode", merchant[1]);
        p.addProperty("domainName", merchant[0]);
        p.addProperty("signTimestampMS", String.valueOf(now));
        p.addProperty("sign", hmacMd5Hex(merchant[1], uid + now));
        return p.toString();
    }

    /** The MIGU back end's tenant, as its client starts a game with it; the secret is given as the platform keeps it. */
    private static String tenantPayload(String uid, String game, String[] tenant) {
        JsonObject p = new JsonObject();
        p.addProperty("tenantId", tenant[1]);
        p.addProperty("tenantSecret", tenant[0]);
        p.addProperty("gameId", game);
        p.addProperty("userId", uid);
        p.addProperty("cloudChannel", "car");
        p.addProperty("gameChannel", "car");
        return p.toString();
    }

    private static String hmacMd5Hex(String key, String content) {
        try {
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacMD5"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(content.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject error(String key) {
        JsonObject r = new JsonObject();
        r.addProperty("error", key);
        return r;
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    @Override
    public void close() {
        http.stop(0);
    }
}
