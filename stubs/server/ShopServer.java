// Stand-in for the app's backend server: a small shop server on the JDK's HttpServer (plus a Java-WebSocket push socket).
package com.allara.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shop server the app talks to. Listens on 127.0.0.1 only, on the port of the system property
 * {@code shop.server.port} (default 8090, 0 = a free port): HTTP under {@code http://127.0.0.1:<port>/}
 * and the push websocket at {@code ws://127.0.0.1:<port>/ws}. Every path of the app lands on a handler
 * by its name under the base URL; doubled slashes and leading prefixes are ignored.
 */
public class ShopServer {

    /** One endpoint: returns a JSONObject (sent as JSON), a String (sent as HTML) or a Reply. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A raw reply (uploaded files, errors). */
    public static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** An uploaded part of a multipart request. */
    public static class Upload {
        public final String fileName;
        public final String type;
        public final byte[] bytes;

        Upload(String fileName, String type, byte[] bytes) {
            this.fileName = fileName;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** A parsed request: query, form fields, multipart fields and the fields inside "para", in one map. */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, Upload> files = new LinkedHashMap<>();
        public final Store store;
        /** The base URL as the client reached it, for absolute links (web pages). */
        public String base = "";

        Req(String method, String path, Store store) {
            this.method = method;
            this.path = path;
            this.store = store;
        }

        /** The value, or "" when it is missing or the text "null". */
        public String get(String key) {
            String v = params.get(key);
            return v == null || "null".equals(v) ? "" : v.trim();
        }

        public boolean has(String key) {
            return !get(key).isEmpty();
        }

        public int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                try {
                    return (int) Double.parseDouble(get(key));
                } catch (NumberFormatException e2) {
                    return def;
                }
            }
        }

        public double getDouble(String key, double def) {
            try {
                return Double.parseDouble(get(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final int wantedPort;
    final Store store;
    private HttpServer http;
    private ExecutorService pool;
    private PushSocket push;
    private FrontDoor front;

    public ShopServer() {
        this(Integer.getInteger("shop.server.port", 8090));
    }

    public ShopServer(int port) {
        this.wantedPort = port;
        this.store = new Store(Seed.load());
        AccountApi.register(this);
        GoodsApi.register(this);
        CartOrderApi.register(this);
        PersonalApi.register(this);
        SellApi.register(this);
    }

    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public synchronized void start() throws IOException {
        if (http != null) {
            return;
        }
        push = new PushSocket(new InetSocketAddress("127.0.0.1", 0), store);
        push.startAndWait();
        store.setPusher(push);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        try {
            front = new FrontDoor(wantedPort, http.getAddress().getPort(), push.getBoundPort());
        } catch (IOException e) {
            stop();
            throw e;
        }
        log("listening on " + getBaseUrl() + ", push socket " + getWsUrl());
    }

    public synchronized void stop() {
        if (front != null) {
            front.close();
            front = null;
        }
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
        if (push != null) {
            push.shutdown();
            push = null;
            store.setPusher(null);
        }
    }

    public int getPort() {
        return front == null ? -1 : front.getPort();
    }

    /** The base URL the app's ApiConfig setting (shop.server.url) points at, with a trailing slash. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** The push socket's URL, {@code <base>ws} with the ws scheme. */
    public String getWsUrl() {
        return "ws://127.0.0.1:" + getPort() + "/ws";
    }

    /** The last SMS code sent to a phone (for tests; a person reads it from the log). */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.lastSmsCode(phone);
        }
    }

    static void log(String msg) {
        System.out.println("[shop-server] " + msg);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String rawPath = ex.getRequestURI().getRawPath();
            String path = decode(rawPath).replaceAll("/+", "/");
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            Req req = new Req(ex.getRequestMethod(), path, store);
            String host = ex.getRequestHeaders().getFirst("Host");
            req.base = "http://" + (host == null ? "127.0.0.1:" + getPort() : host) + "/";
            parseQuery(ex.getRequestURI().getRawQuery(), req.params);
            readBody(ex, req);
            expandPara(req);
            Object out;
            synchronized (store) {
                store.tick();
                out = dispatch(req, ex);
            }
            send(ex, out);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, new Reply(500, "text/plain; charset=utf-8",
                    String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
        } finally {
            ex.close();
        }
    }

    private Object dispatch(Req req, HttpExchange ex) throws Exception {
        String path = req.path;
        if (path.startsWith("upload/") || path.contains("/upload/")) {
            String name = path.substring(path.lastIndexOf("upload/") + 7);
            Upload file = store.uploads.get(name);
            if (file == null) {
                return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
            return new Reply(200, file.type, file.bytes);
        }
        Handler handler = routes.get(path);
        if (handler == null) {
            for (Map.Entry<String, Handler> e : routes.entrySet()) {
                if (path.endsWith("/" + e.getKey())) {
                    handler = e.getValue();
                    break;
                }
            }
        }
        if (handler == null) {
            log("no handler for " + req.method + " " + path);
            return new Reply(404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
        }
        Object out = handler.handle(req);
        log(req.method + " " + path + " " + req.params.keySet() + " -> "
                + (out instanceof JSONObject ? abbreviate(((JSONObject) out).toJSONString()) : "page"));
        return out;
    }

    private static String abbreviate(String s) {
        return s.length() > 300 ? s.substring(0, 300) + "..." : s;
    }

    private static void send(HttpExchange ex, Object out) throws IOException {
        Reply reply;
        if (out instanceof Reply) {
            reply = (Reply) out;
        } else if (out instanceof String) {
            reply = new Reply(200, "text/html; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
        } else {
            String json = JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect);
            reply = new Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(reply.body);
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    /** The app sends most fields inside one field "para" = "k=v&k=v&sign=X", not encoded. */
    private static void expandPara(Req req) {
        String para = req.params.get("para");
        if (para == null || !para.contains("=")) {
            return;
        }
        for (String pair : para.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                req.params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
    }

    private static void readBody(HttpExchange ex, Req req) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) {
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("multipart/")) {
            int b = type.indexOf("boundary=");
            if (b >= 0) {
                String boundary = type.substring(b + 9).replace("\"", "");
                int semi = boundary.indexOf(';');
                parseMultipart(body, semi < 0 ? boundary : boundary.substring(0, semi), req);
            }
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), req.params);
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

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) {
                break;
            }
            int next = indexOf(body, delim, headerEnd + 4);
            if (next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = new byte[Math.max(0, next - 2 - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            String partType = "application/octet-stream";
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    partType = line.substring(13).trim();
                }
            }
            if (fileName != null) {
                req.files.put(name, new Upload(fileName, partType, content));
            } else if (name != null) {
                req.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int s = i + key.length() + 3;
        int e = headers.indexOf('"', s);
        return e < 0 ? null : headers.substring(s, e);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Starts the server and blocks until the process ends (the start command's entry). */
    public static void main(String[] args) throws Exception {
        final ShopServer server = new ShopServer();
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }
}
