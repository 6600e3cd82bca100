/*
 * STAND-IN for the app's API server (the real one can't be had here). A small HTTP server on a
 * free loopback port, its state in memory, seeded from the JSON files in data/. It answers
 * POST /api/<path> (form parameters) with {c, m, d} and GET /h5/<path> with a plain page. Each
 * area's answers live in its own routes class; reset() reseeds them all.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {
    /** The Java system property the app reads its server address from (HnApplication.SERVER_SETTING). */
    public static final String SERVER_SETTING = "app.server";

    public interface Route {
        Object handle(Map<String, String> params) throws ApiError;
    }

    /** An answer with a non-zero code. */
    public static class ApiError extends Exception {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static ApiServer instance;
    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private int answered;

    public UserRoutes user;
    public PkRoutes pk;
    public RechargeRoutes recharge;
    public WithdrawRoutes withdraw;
    public HomeRoutes home;

    /** Starts the one server of this JVM (once) and points the app's setting at it. */
    public static synchronized ApiServer start() {
        if (instance == null) {
            try {
                instance = new ApiServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(SERVER_SETTING, instance.url());
        }
        return instance;
    }

    public static ApiServer get() {
        return start();
    }

    private ApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/api/", this::api);
        http.createContext("/h5/", this::page);
        reset();
        http.start();
    }

    public String url() {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort() + "/";
    }

    /** Drops all state and reseeds every area from its data file. */
    public synchronized void reset() {
        routes.clear();
        requests.clear();
        answered = 0;
        user = new UserRoutes(this);
        pk = new PkRoutes(this);
        recharge = new RechargeRoutes(this);
        withdraw = new WithdrawRoutes(this);
        home = new HomeRoutes(this);
    }

    public synchronized void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The paths asked so far, oldest first, with their parameters ("path?a=1&b=2"). */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** How many requests have been answered so far. */
    public synchronized int answered() {
        return answered;
    }

    /** Reads data/<name>.json from the class path. */
    public static JsonObject seed(String name) {
        InputStream in = ApiServer.class.getResourceAsStream("data/" + name + ".json");
        if (in == null) throw new IllegalStateException("no seed data/" + name + ".json");
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private void api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> params = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject reply = new JsonObject();
        synchronized (this) {
            requests.add(path + (params.isEmpty() ? "" : "?" + formatParams(params)));
            Route route = routes.get(path);
            try {
                if (route == null) throw new ApiError(404, "no such request: " + path);
                Object d = route.handle(params);
                reply.addProperty("c", 0);
                reply.addProperty("m", "");
                if (d != null) reply.add("d", d instanceof JsonElement ? (JsonElement) d : GSON.toJsonTree(d));
            } catch (ApiError e) {
                reply.addProperty("c", e.code);
                reply.addProperty("m", e.getMessage());
            } catch (RuntimeException e) {
                reply.addProperty("c", 500);
                reply.addProperty("m", String.valueOf(e));
            }
        }
        send(exchange, "application/json", GSON.toJson(reply));
        synchronized (this) {
            answered++;
        }
    }

    private void page(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        send(exchange, "text/html", "<html><body><h3>" + path + "</h3></body></html>");
    }

    private static void send(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String formatParams(Map<String, String> params) {
        StringBuilder out = new StringBuilder();
        params.keySet().stream().sorted().forEach(k -> out.append(out.length() == 0 ? "" : "&").append(k).append('=').append(params.get(k)));
        return out.toString();
    }
}
