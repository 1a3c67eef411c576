/*
 * Answers the app's HTTP calls from one JSON tree read at construction. handle splits the query
 * into a map and serves the payment page and its pay or cancel redirect before any branch lookup;
 * it then finds the branch by branch_id, answering FIND_LOCATION when there is none. order checks
 * district, then blocked user, cart shape, items and opening time, in that order. Accepted orders
 * go into the list tests read, and a web order stores its payment's urlBack, whose 1-based
 * position becomes the transactionId the redirect later looks up.
 */
package com.norneno.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * A small working replacement of the app's server, for tests and manual runs (main: port 8089).
 * It serves the endpoints the app calls from stubs/server-data.json and checks orders for real.
 */
public class StubServer {

    // Data: branch 1 (districts 10, 11; cash 1 + web 2; pre-order; always open; pickup 1, 2), branch 2 (district 20; cash; no pre-order; always closed; pickup 3), branch 3 (district 30; no pickup); food 1 (parameters 11, 12), food 2 (21); user 666 blocked.
    static final int BLOCKED = 1, FIND_ITEM = 5, FIND_LOCATION = 6, INFO_DELIVERY = 8, CART_NOT_ARRAY = 9, WORK_TIME = 11;

    private final JsonObject data;
    private final HttpServer server;
    private final List<JsonObject> orders = new CopyOnWriteArrayList<>();
    private final List<JsonObject> urlBacks = new CopyOnWriteArrayList<>();

    private StubServer(int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server-data.json")), UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public static void main(String[] args) throws IOException {
        start(8089);
    }

    public void stop() {
        server.stop(0);
    }

    public List<JsonObject> getOrders() {
        return orders;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), query = ex.getRequestURI().getRawQuery();
        Map<String, String> q = new HashMap<>();
        for (String p : query == null ? new String[0] : query.split("&")) {
            q.put(p.split("=")[0], p.substring(p.indexOf('=') + 1));
        }
        String t = q.get("transaction_id");
        if (path.equals("/payments/")) {
            send(ex, "text/html", "<a href=\"/payments/pay?transaction_id=" + t + "\">Pay</a> <a href=\"/payments/cancel?transaction_id=" + t + "\">Cancel</a>");
            return;
        }
        if (path.equals("/payments/pay") || path.equals("/payments/cancel")) {
            ex.getResponseHeaders().set("Location", urlBacks.get(Integer.parseInt(t) - 1).get(path.endsWith("pay") ? "success" : "fail").getAsString());
            ex.sendResponseHeaders(302, -1);
            ex.close();
            return;
        }
        JsonObject branch = data.getAsJsonObject("branches").getAsJsonObject(q.get("branch_id"));
        JsonObject out = new JsonObject();
        if (branch == null) {
            out.addProperty("code", FIND_LOCATION);
        } else if (path.equals("/settings/")) {
            out.add("settings", branch.get("settings"));
        } else if (path.equals("/pickup_addresses/")) {
            out.add("pickupAddresses", branch.get("pickupAddresses"));
        } else if (path.endsWith("order/")) {
            out = order(ex, q, branch, path.equals("/web_order/"));
        }
        send(ex, "application/json", out.toString());
    }

    private JsonObject order(HttpExchange ex, Map<String, String> q, JsonObject branch, boolean web) throws IOException {
        JsonObject order = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), UTF_8)).getAsJsonObject();
        JsonObject settings = branch.getAsJsonObject("settings"), out = new JsonObject();
        JsonElement cart = order.get("cart"), pre = order.get("pre_order");
        int code = 0, now = LocalTime.now().toSecondOfDay() / 60;
        if (!has(branch.getAsJsonArray("districts"), q.get("district_id"))) {
            code = INFO_DELIVERY;
        } else if (has(data.getAsJsonArray("blockedUsers"), q.get("user_id"))) {
            code = BLOCKED;
        } else if (cart == null || !cart.isJsonArray()) {
            code = CART_NOT_ARRAY;
        } else {
            for (JsonElement e : cart.getAsJsonArray()) {
                JsonArray params = data.getAsJsonObject("foods").getAsJsonArray(e.getAsJsonObject().get("food_id").getAsString());
                code = params == null || !has(params, e.getAsJsonObject().get("parameter_id").getAsString()) ? FIND_ITEM : code;
            }
            JsonObject items = settings.getAsJsonObject("items");
            boolean closed = minutes(items, "timeOpen") > now || now >= minutes(items, "timeClose");
            code = code == 0 && closed && (pre == null || pre.isJsonNull()) ? WORK_TIME : code;
        }
        if (code != 0) {
            out.addProperty("code", code);
        } else if (cart.getAsJsonArray().size() == 0) {
            out.addProperty("error", true);
        } else {
            orders.add(order);
            out.addProperty("error", false);
            if (web) {
                for (JsonElement p : settings.getAsJsonArray("payments")) {
                    if (p.getAsJsonObject().get("id").getAsString().equals(order.get("payment_id").getAsString())) {
                        urlBacks.add(p.getAsJsonObject().getAsJsonObject("urlBack"));
                        out.addProperty("transactionId", urlBacks.size());
                    }
                }
            }
        }
        return out;
    }

    private static boolean has(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) return true;
        }
        return false;
    }

    private static int minutes(JsonObject items, String key) {
        String[] time = items.get(key).getAsString().split(":");
        return Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
    }

    private static void send(HttpExchange ex, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
