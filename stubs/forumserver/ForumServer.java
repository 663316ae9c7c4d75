// Stand-in for the forum server: the dispatcher. A small HTTP server on loopback that answers the
// app's @POST paths with JSON envelopes from the in-memory ForumStore, and serves pictures by GET.
package forumserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ForumServer {
    /** resultCode of a good answer; resultDesc "成功" also lets ResponseDataFilterFunc pass it. */
    static final int OK = 1;
    static final String OK_DESC = "成功";
    // error codes the app tells apart (BaseResponseBean)
    static final int ERR_PARAMS = 2;
    static final int ERR_SYS = 3;
    static final int ERR_USER = 7;
    static final int ERR_NOT_AGREED = 8;
    static final int ERR_AUTH = 9;
    static final int ERR_BLACK_LIST = 10;
    static final int ERR_BUSINESS_AUTH = 15;

    /** One endpoint. */
    interface Route {
        JsonObject handle(Req req);
    }

    /** A failure answered as an envelope with its code. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final int port;
    private final ForumStore store;
    private final Map<String, Route> routes = new HashMap<>();
    /** Paths that work without a session: signing in issues one. */
    private final List<String> openPaths = new ArrayList<>();
    private HttpServer http;
    private ExecutorService pool;
    /** The last POST each route got, as it arrived (tests check what the app sends). */
    private final Map<String, Received> received = new java.util.concurrent.ConcurrentHashMap<>();

    /** Headers and raw body of one POST. */
    public static final class Received {
        public final Map<String, List<String>> headers;
        public final String body;

        Received(Map<String, List<String>> headers, String body) {
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue().isEmpty() ? null : e.getValue().get(0);
                }
            }
            return null;
        }
    }

    public ForumServer(int port) {
        this.port = port;
        this.store = new ForumStore();
        ForumSeed.seed(store);
        Shapes shapes = new Shapes(store);
        new AccountRoutes(store, shapes).register(this);
        new BoardRoutes(store, shapes).register(this);
        TopicRoutes topics = new TopicRoutes(store, shapes);
        topics.register(this);
        new PostRoutes(store, shapes, topics).register(this);
        new UserRoutes(store, shapes).register(this);
        new MessageRoutes(store, shapes).register(this);
        new DraftEventRoutes(store, shapes).register(this);
    }

    public static ForumServer start(int port) {
        ForumServer server = new ForumServer(port);
        try {
            server.startServing();
        } catch (IOException e) {
            throw new IllegalStateException("forum server could not listen on port " + port, e);
        }
        return server;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18321;
        start(port);
        System.out.println("forum server listening on 127.0.0.1:" + port);
    }

    public int port() {
        return port;
    }

    /** The last POST to a route (its path without the leading slash), or null if none came. */
    public Received lastReceived(String route) {
        return received.get(route);
    }

    /** Drops every session, so the next call with an old token gets the token-expired code. */
    public void expireSessions() {
        synchronized (store) {
            store.sessions.clear();
        }
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (pool != null) {
            pool.shutdownNow();
            pool = null;
        }
    }

    void on(String path, Route route) {
        routes.put(path, route);
    }

    void open(String path, Route route) {
        routes.put(path, route);
        openPaths.add(path);
    }

    private synchronized void startServing() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "forum-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                serveGet(ex, path.startsWith("/") ? path.substring(1) : path);
                return;
            }
            byte[] raw = readAll(ex.getRequestBody());
            String key = routeKey(path);
            if (key == null) {
                send(ex, 404, "application/json; charset=utf-8",
                        GSON.toJson(error(ERR_PARAMS, "unknown path " + path)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            received.put(key, new Received(new HashMap<>(ex.getRequestHeaders()), new String(raw, StandardCharsets.UTF_8)));
            Req req = new Req(store, key, ex.getRequestHeaders().getFirst("JWT"), hostOf(ex));
            JsonObject answer;
            synchronized (store) {
                try {
                    String type = ex.getRequestHeaders().getFirst("Content-Type");
                    if (type != null && type.startsWith("multipart/form-data")) {
                        Multipart.parse(raw, type, req);
                    } else {
                        req.body = parseJson(raw);
                    }
                    req.resolveUser(!openPaths.contains(key));
                    answer = routes.get(key).handle(req);
                } catch (ApiError e) {
                    answer = error(e.code, e.getMessage());
                } catch (RuntimeException e) {
                    answer = error(ERR_SYS, "server error: " + e);
                }
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The route a path names; the path may carry a prefix before it (a picture host path). */
    private String routeKey(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        while (true) {
            if (routes.containsKey(p)) {
                return p;
            }
            int slash = p.indexOf('/');
            if (slash < 0) {
                return null;
            }
            p = p.substring(slash + 1);
        }
    }

    /** GET: pictures, and the plain pages the protocol, topic and activity links point at. */
    private void serveGet(HttpExchange ex, String path) throws IOException {
        ForumStore.Picture pic;
        String page;
        synchronized (store) {
            pic = store.picture(path);
            page = pic == null ? store.page(path) : null;
        }
        if (pic != null) {
            send(ex, 200, pic.contentType, pic.bytes);
        } else if (page != null) {
            send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String hostOf(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = ex.getLocalAddress().getHostString() + ":" + ex.getLocalAddress().getPort();
        }
        return "http://" + host + "/";
    }

    private static JsonObject parseJson(byte[] raw) {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement el = JsonParser.parseString(text);
            return el.isJsonObject() ? el.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(ERR_PARAMS, "body is not JSON");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    // ---- envelopes ----

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", OK);
        o.addProperty("resultDesc", OK_DESC);
        return o;
    }

    static JsonObject error(int code, String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", code);
        o.addProperty("resultDesc", desc);
        o.addProperty("resultMsg", desc);
        return o;
    }

    /** ok() with a resultList and the total count (ListResponseBean). */
    static JsonObject okList(JsonArray list, int total) {
        JsonObject o = ok();
        o.add("resultList", list);
        o.addProperty("totalPosts", String.valueOf(total));
        return o;
    }

    /** One page (1-based) of a list. */
    static <T> List<T> page(List<T> all, int pageIndex, int pageSize) {
        int from = (Math.max(pageIndex, 1) - 1) * pageSize;
        if (pageSize <= 0 || from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    /** A request: its JSON body (or multipart fields), its session user and helpers to read it. */
    static class Req {
        final ForumStore store;
        final String path;
        final String jwt;
        final String base;
        JsonObject body = new JsonObject();
        final Map<String, String> fields = new HashMap<>();
        byte[] fileBytes;
        String fileName;
        String fileType;
        ForumStore.User me;

        Req(ForumStore store, String path, String jwt, String base) {
            this.store = store;
            this.path = path;
            this.jwt = jwt == null ? "" : jwt.trim();
            this.base = base;
        }

        /** A token that is sent must be a live one; open paths skip the check. */
        void resolveUser(boolean checked) {
            if (jwt.isEmpty()) {
                return;
            }
            String userId = store.sessions.get(jwt);
            if (userId == null) {
                if (checked) {
                    throw new ApiError(ERR_AUTH, "token expired or unknown, sign in again");
                }
                return;
            }
            me = store.users.get(userId);
        }

        /** The signed-in user; without one the call is refused with the auth code. */
        ForumStore.User user() {
            if (me == null) {
                throw new ApiError(ERR_AUTH, "not signed in");
            }
            return me;
        }

        String text(String key) {
            if (fields.containsKey(key)) {
                return fields.get(key);
            }
            JsonElement el = body.get(key);
            if (el == null || el.isJsonNull()) {
                return null;
            }
            if (el.isJsonPrimitive()) {
                String v = el.getAsString();
                // whole numbers that Gson wrote as doubles come back as "3.0"
                if (el.getAsJsonPrimitive().isNumber() && v.endsWith(".0")) {
                    v = v.substring(0, v.length() - 2);
                }
                return v;
            }
            return el.toString();
        }

        String text(String key, String def) {
            String v = text(key);
            return v == null || v.isEmpty() ? def : v;
        }

        /** A field that must be there and not empty; otherwise the parameter-error code. */
        String need(String key) {
            String v = text(key);
            if (v == null || v.trim().isEmpty()) {
                throw new ApiError(ERR_PARAMS, "missing parameter " + key);
            }
            return v;
        }

        int number(String key, int def) {
            String v = text(key);
            if (v == null || v.trim().isEmpty()) {
                return def;
            }
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(ERR_PARAMS, "parameter " + key + " is not a number");
            }
        }

        int pageIndex() {
            return Math.max(1, number("pageIndex", 1));
        }

        int pageSize(int def) {
            int size = number("pageSize", def);
            return size <= 0 ? def : size;
        }

        /** A list field, sent as a JSON array or as one comma-separated string. */
        List<String> list(String key) {
            List<String> out = new ArrayList<>();
            JsonElement el = body.get(key);
            if (el == null || el.isJsonNull()) {
                return out;
            }
            if (el.isJsonArray()) {
                for (JsonElement e : el.getAsJsonArray()) {
                    if (!e.isJsonNull()) {
                        String v = e.getAsString();
                        out.add(v.endsWith(".0") ? v.substring(0, v.length() - 2) : v);
                    }
                }
            } else {
                for (String part : el.getAsString().split(",")) {
                    if (!part.trim().isEmpty()) {
                        out.add(part.trim());
                    }
                }
            }
            return out;
        }

        JsonObject obj(String key) {
            JsonElement el = body.get(key);
            return el != null && el.isJsonObject() ? el.getAsJsonObject() : null;
        }

        /** Absolute URL of a server-relative picture path. */
        String abs(String url) {
            if (url == null || url.isEmpty() || url.startsWith("http")) {
                return url == null ? "" : url;
            }
            return base + url;
        }
    }

    /** Minimal multipart/form-data reader for the picture upload. */
    static final class Multipart {
        private Multipart() {
        }

        static void parse(byte[] raw, String contentType, Req req) {
            int at = contentType.indexOf("boundary=");
            if (at < 0) {
                throw new ApiError(ERR_PARAMS, "multipart without boundary");
            }
            String boundary = contentType.substring(at + 9).replace("\"", "").trim();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(raw, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 2 <= raw.length && raw[start] == '-' && raw[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF after the boundary
                int next = indexOf(raw, delim, start);
                if (next < 0) {
                    break;
                }
                int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > next) {
                    break;
                }
                String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
                int dataStart = headEnd + 4;
                int dataEnd = next - 2; // CRLF before the next boundary
                byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
                System.arraycopy(raw, dataStart, data, 0, data.length);
                String name = headerParam(head, "name");
                String file = headerParam(head, "filename");
                if (file != null) {
                    req.fileBytes = data;
                    req.fileName = file;
                    req.fileType = partType(head);
                } else if (name != null) {
                    req.fields.put(name, new String(data, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String headerParam(String head, String key) {
            String marker = key + "=\"";
            int i = head.indexOf("; " + marker);
            if (i < 0) {
                i = head.indexOf(";" + marker);
                if (i < 0) {
                    return null;
                }
                i += 1 + marker.length();
            } else {
                i += 2 + marker.length();
            }
            int end = head.indexOf('"', i);
            return end < 0 ? null : head.substring(i, end);
        }

        private static String partType(String head) {
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    return line.substring(13).trim();
                }
            }
            return null;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
