// Stand-in for ShanDW's H5 game platform (a game's server is not rebuilt): a local HTTP server on 127.0.0.1
// that serves, at /game/{id}, a small page for each game of its own small catalogue. The page offers one
// item and asks to buy it through the app's bridge, window.shandw.pay(json), json with the fields the app
// reads (ShandwPayParams), a new serial number for each page. notifyUrl points back here; no payment ever
// reaches it, so every order stays unpaid.
package com.engine.game.shandwserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ShandwServer implements AutoCloseable {
    /** id -> {name, item, price} */
    private static final Map<String, String[]> GAMES = Map.of(
            "679732", new String[] {"只有一道门", "提示卡 x5", "6.00"},
            "571742", new String[] {"果蔬连连看", "重排道具 x3", "3.00"});

    private final HttpServer http;
    private final AtomicInteger serials = new AtomicInteger();

    public ShandwServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/game/", this::page);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        http.stop(0);
    }

    private void page(HttpExchange ex) throws IOException {
        String id = ex.getRequestURI().getPath().substring("/game/".length());
        String[] game = GAMES.get(id);
        if (game == null) {
            send(ex, 404, "no such game: " + id);
            return;
        }
        JsonObject order = new JsonObject();
        order.addProperty("serialNumber", "sdw-" + id + "-" + serials.incrementAndGet());
        order.addProperty("productName", game[1]);
        order.addProperty("productDesc", game[0] + " " + game[1]);
        order.addProperty("transAmt", game[2]);
        order.addProperty("timeExpire", 300);
        order.addProperty("notifyUrl", baseUrl() + "notify");
        order.addProperty("source", "h5");
        send(ex, 200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + game[0] + "</title></head>\n"
                + "<body data-game=\"" + id + "\"><h1>" + game[0] + "</h1>\n"
                + "<button onclick=\"buy()\">" + game[1] + " ¥" + game[2] + "</button>\n"
                + "<script>\nvar order = " + order + ";\n"
                + "function buy() { window.shandw.pay(JSON.stringify(order)); }\n</script></body></html>\n");
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
