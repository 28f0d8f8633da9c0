package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend, which cannot be had. It loads its catalogue, users and settings
 * from data.json beside it, answers every request the app makes by computing the reply from that
 * data and its in-memory state, and serves the files under files/ (streams, images, the error
 * clip). Every user is unpaid; only a test's own call gives one a subscription.
 */
public class StandInServer {
    /** Answers one request from its parameters; the result is sent as JSON. */
    public interface Route {
        Object answer(Map<String, String> params) throws Exception;
    }

    public static final String API = "rest-api/v130/";
    static final Path HOME = Paths.get(System.getProperty("standin.home", "stubs/server"));
    private static StandInServer shared;

    public final JsonObject data;
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;
    private final Gson gson = new Gson();

    public StandInServer(JsonObject data) throws IOException {
        this.data = data;
        route("test", p -> status(settings().get("maintenance").getAsBoolean() ? "false" : "success"));
        route("json/", p -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "success");
            reply.addProperty("countryCode", settings().get("country").getAsString());
            return reply;
        });
        // each area of the app registers its routes here
        StartRoutes.register(this);
        LiveTvRoutes.register(this);
        SubscriptionRoutes.register(this);
        InviteRoutes.register(this);
        DetailsRoutes.register(this);
        ListRoutes.register(this);
        AccountRoutes.register(this);
        HomeRoutes.register(this);
        SearchRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The server that the tests and the start command share, started once. */
    public static synchronized StandInServer shared() throws IOException {
        if (shared == null) {
            shared = new StandInServer(load());
            System.setProperty("korean.server", shared.url());
            // Retrofit (callbacks on the main thread) and OkHttp take their Android platform only on
            // a VM named Dalvik, as the app's is; the tests' JVM is named so before the app runs.
            System.setProperty("java.vm.name", "Dalvik");
        }
        return shared;
    }

    public static JsonObject load() throws IOException {
        return JsonParser.parseString(Files.readString(HOME.resolve("data.json"))).getAsJsonObject();
    }

    /** Adds a route; a name without a slash is an API method under rest-api/v130/. */
    public void route(String name, Route route) {
        routes.put(name.contains("/") ? name : API + name, route);
    }

    public JsonObject settings() {
        return data.getAsJsonObject("settings");
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /**
     * For tests only (no route reaches it): gives the user a running subscription of the plan for
     * the given days and answers its id.
     */
    public synchronized String giveSubscription(String userId, String planTitle, int days) {
        return SubscriptionRoutes.give(this, userId, planTitle, days);
    }

    public void stop() {
        http.stop(0);
    }

    public static JsonObject status(String status) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        return reply;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        byte[] body;
        String type = "application/json; charset=utf-8";
        int code = 200;
        Route route = routes.get(path);
        Path file = HOME.resolve("files").resolve(path).normalize();
        try {
            if (route != null) {
                Object answer;
                synchronized (this) {
                    answer = route.answer(params);
                }
                body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            } else if (file.startsWith(HOME.resolve("files")) && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
                type = contentType(path);
            } else {
                code = 404;
                body = gson.toJson(status("not found")).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            body = gson.toJson(status("error: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String contentType(String path) {
        if (path.endsWith(".m3u8")) return "application/vnd.apple.mpegurl";
        if (path.endsWith(".mp4")) return "video/mp4";
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".html")) return "text/html; charset=utf-8";
        if (path.endsWith(".srt") || path.endsWith(".vtt")) return "text/plain; charset=utf-8";
        return "application/octet-stream";
    }

    private static void parse(String query, Map<String, String> params) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Runs the stand-in on its own until the process is stopped. */
    public static void main(String[] args) throws Exception {
        System.out.println(shared().url());
        Thread.currentThread().join();
    }
}
