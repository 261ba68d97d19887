package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.LockSupport;
import java.util.function.LongSupplier;

/**
 * Stand-in for the app's HTTP backends (passport, captcha, upc, newdesigner, dingzhi, bip, cmt,
 * my, stuff, mrobot, acu): one server on 127.0.0.1 that answers every path the app's Retrofit
 * services and raw OkHttp calls use, keeping its state in memory, seeded from backend/seed.json.
 * The app reaches it when the JVM property backend.url holds this server's address (see
 * HttpConfig). Paths of different services do not overlap, so one table routes them all.
 */
public final class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Codec codec;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> prefixes = new LinkedHashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    private Store store;
    private volatile int zipRate;
    private volatile LongSupplier clock = System::currentTimeMillis;

    public BackendServer(Codec codec) {
        this.codec = codec;
    }

    /** Starts on 127.0.0.1:port (0 picks a free port) with a fresh copy of the seed; returns the port. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = Store.load("http://127.0.0.1:" + http.getAddress().getPort());
        routes.clear();
        prefixes.clear();
        new PassportApi(store, codec).register(this);
        new AccountApi(store, codec).register(this);
        new ContentApi(store).register(this);
        new InteractApi(store).register(this);
        new MagazineApi(store).register(this);
        http.createContext("/", this::serve);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.start();
        return http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
    }

    /** The address to give the app as backend.url, e.g. http://127.0.0.1:8080. */
    public String baseUrl() {
        return store.host;
    }

    /** The last code "sent" by SMS to that phone, as a phone would show it. */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** The answer of the last captcha image served, as a reader of the image would see it. */
    public String captchaCode() {
        synchronized (store) {
            return store.captchas.get(store.lastCaptchaKey);
        }
    }

    /** Takes down the ads of a location (1: the launch ad), as the ad system's operators would. */
    public void removeAds(int location) {
        synchronized (store) {
            store.table("ads").removeIf(ad -> Store.num(ad, "locationNum", 0) == location);
        }
    }

    /** Mails sent, user info collected, ad exposes and clicks, in order. */
    public List<String> outbox() {
        synchronized (store) {
            return new ArrayList<>(store.outbox);
        }
    }

    /** Sends each zip at bytes a second of the clock (0: at once), a part each second, as a slow network would. */
    public void paceZips(int bytes, LongSupplier clock) {
        this.zipRate = bytes;
        this.clock = clock;
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Routes the paths that start or end with the text; the first registered match wins. */
    void routePrefix(String prefix, Route route) {
        prefixes.put(prefix, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            Call call = new Call(exchange);
            Route route = routes.get(call.path);
            if (route == null) {
                for (Map.Entry<String, Route> e : prefixes.entrySet()) {
                    if (call.path.startsWith(e.getKey()) || call.path.endsWith(e.getKey())) {
                        route = e.getValue();
                        break;
                    }
                }
            }
            if (route == null) {
                answer = Answer.status(404, fail(404, "not found: " + call.path));
            } else {
                synchronized (store) {
                    answer = route.handle(call);
                }
            }
        } catch (Refusal refusal) {
            answer = Answer.json(fail(refusal.code, refusal.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            answer = Answer.status(500, fail(500, String.valueOf(e)));
        }
        for (String cookie : answer.cookies) exchange.getResponseHeaders().add("Set-Cookie", cookie);
        exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            int rate = answer.contentType.equals("application/zip") ? zipRate : 0;
            int sent = rate > 0 ? 0 : answer.body.length;
            out.write(answer.body, 0, sent);
            for (long start = clock.getAsLong(); sent < answer.body.length; LockSupport.parkNanos(20_000_000)) {
                int due = (int) Math.min(answer.body.length, ((clock.getAsLong() - start) / 1000 + 1) * rate);
                out.write(answer.body, sent, due - sent);
                out.flush();
                sent = due;
            }
        }
    }

    // ---- envelopes

    /** BaseResponse success: {code:200, message, msg, data}. */
    static JsonObject ok(Object data) {
        return envelope(200, "success", data);
    }

    static JsonObject fail(int code, String message) {
        return envelope(code, message, null);
    }

    static JsonObject envelope(int code, String message, Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        body.addProperty("msg", message);
        if (data != null) body.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return body;
    }

    /** PagingResponse: {pageCount, pageNo, pageSize, records, total}, records paged over rows. */
    static JsonObject paging(List<JsonObject> rows, int pageNo, int pageSize) {
        JsonObject page = new JsonObject();
        page.addProperty("pageCount", pages(rows.size(), pageSize));
        page.addProperty("pageNo", pageNo);
        page.addProperty("pageSize", pageSize);
        page.add("records", Store.array(slice(rows, pageNo, pageSize)));
        page.addProperty("total", rows.size());
        return page;
    }

    /** NewPagingResponse: {current, pages, records, size, total}. */
    static JsonObject newPaging(List<JsonObject> rows, int pageNo, int pageSize) {
        JsonObject page = new JsonObject();
        page.addProperty("current", pageNo);
        page.addProperty("pages", pages(rows.size(), pageSize));
        page.add("records", Store.array(slice(rows, pageNo, pageSize)));
        page.addProperty("size", pageSize);
        page.addProperty("total", rows.size());
        return page;
    }

    static int pages(int total, int pageSize) {
        return pageSize <= 0 ? 1 : (total + pageSize - 1) / pageSize;
    }

    /** The rows of page pageNo (from 1); past the end, none. */
    static <T> List<T> slice(List<T> rows, int pageNo, int pageSize) {
        int from = Math.max(0, (pageNo - 1) * pageSize);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
    }

    // ---- request and answer

    interface Route {
        Answer handle(Call call) throws Exception;
    }

    /** A refused request: answered in the BaseResponse envelope with this code and message. */
    static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: query and form fields merged, a JSON body, cookies, the raw body. */
    final class Call {
        final String method;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        final byte[] body;
        final String contentType;
        final com.sun.net.httpserver.Headers headers;
        JsonObject json;

        Call(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            headers = exchange.getRequestHeaders();
            path = exchange.getRequestURI().getRawPath();
            parseForm(exchange.getRequestURI().getRawQuery());
            body = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            contentType = type == null ? "" : type;
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                json = JsonParser.parseString(text).getAsJsonObject();
            } else if (!contentType.startsWith("multipart") && !contentType.startsWith("image") && text.contains("=")) {
                parseForm(text);
            }
            List<String> headers = exchange.getRequestHeaders().get("Cookie");
            if (headers != null) {
                for (String header : headers) {
                    for (String pair : header.split(";")) {
                        int eq = pair.indexOf('=');
                        if (eq > 0) cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                    }
                }
            }
        }

        private void parseForm(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        String param(String name) {
            String value = params.get(name);
            if (value == null && json != null && json.has(name) && !json.get(name).isJsonNull()) {
                value = json.get(name).isJsonPrimitive() ? json.get(name).getAsString() : json.get(name).toString();
            }
            return value;
        }

        String param(String name, String otherwise) {
            String value = param(name);
            return value == null || value.isEmpty() ? otherwise : value;
        }

        int intParam(String name, int otherwise) {
            String value = param(name);
            try {
                return value == null || value.isEmpty() ? otherwise : (int) Double.parseDouble(value);
            } catch (NumberFormatException e) {
                throw new Refusal(400, "参数错误:" + name);
            }
        }

        String required(String name) {
            String value = param(name);
            if (value == null || value.isEmpty()) throw new Refusal(400, "缺少参数:" + name);
            return value;
        }

        /** The accountId of this request's session (cookie common_session_id, or ...1 on test hosts), or null. */
        String viewer() {
            String session = cookies.containsKey("common_session_id") ? cookies.get("common_session_id") : cookies.get("common_session_id1");
            return session == null ? null : store.sessions.get(session);
        }

        /** The logged-in user's accountId; without a session the request is refused with 未登录. */
        String account() {
            String accountId = viewer();
            if (accountId == null) throw new Refusal(401, "未登录");
            return accountId;
        }
    }

    static final class Answer {
        final int status;
        final String contentType;
        final byte[] body;
        final List<String> cookies = new ArrayList<>();

        Answer(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Answer json(JsonElement body) {
            return status(200, body);
        }

        static Answer status(int status, JsonElement body) {
            return new Answer(status, "application/json;charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        static Answer ok(Object data) {
            return json(BackendServer.ok(data));
        }

        static Answer bytes(String contentType, byte[] body) {
            return new Answer(200, contentType, body);
        }

        Answer cookie(String cookie) {
            cookies.add(cookie);
            return this;
        }
    }
}
