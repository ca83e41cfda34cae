/*
 * Stand-in for the app's own server, which can't be had here. It speaks the app's protocol
 * (POST <path>?sign=..&from=2, body {"common":{..},"req":{..}}, reply {"retcode","retmsg","resp"})
 * on 127.0.0.1, answers from a Store seeded from stubs/data/seed.json, and does the real work:
 * it checks the sign, issues and checks tokens (1004 for a token it no longer knows), pages and
 * searches. Run on its own: see README ("Server stand-in").
 */
package stubserver;

import cn.dalvotro.business.parser.ApiRequest;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StubServer {

    public static final int TOKEN_INVALID = 1004;

    /** Paths that open a session: a token the stand-in no longer knows is ignored there, not refused. */
    private static final Set<String> SESSION_PATHS = new HashSet<>(Arrays.asList(
            "/api/v1.0/onlineLearn/user/login", "/api/v1.0/onlineLearn/user/verificationCodeLogin",
            "/api/v1.0/onlineLearn/user/register", "/api/v1.0/onlineLearn/user/sendVerificationCode"));

    /** One API path's work: gets the call, returns the "resp" object or throws ApiError. */
    public interface Handler {
        JsonObject handle(Call call) throws ApiError;
    }

    /** A failed call: retcode and retmsg of the reply. */
    public static class ApiError extends Exception {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its "common" and "req" objects and the user its token stands for. */
    public static class Call {
        public final JsonObject common;
        public final JsonObject req;
        public final String uid;

        Call(JsonObject common, JsonObject req, String uid) {
            this.common = common;
            this.req = req;
            this.uid = uid;
        }

        public String uid() throws ApiError {
            if (uid == null) {
                throw new ApiError(TOKEN_INVALID, "请先登录");
            }
            return uid;
        }
    }

    private final HttpServer http;
    final Store store;
    private final Map<String, Handler> routes = new HashMap<>();

    public StubServer(int port) throws IOException {
        store = Store.load();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        Routes.register(this);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public StubServer start() {
        http.start();
        log("listening on " + baseUrl());
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public Store getStore() {
        return store;
    }

    static void log(String message) {
        System.out.println("[stub-server] " + message);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("GET".equals(exchange.getRequestMethod())) {
            serveFile(exchange, path);
            return;
        }
        Handler handler = routes.get(path);
        if (handler == null || !"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 404, "{}");
            return;
        }
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        JsonObject reply = new JsonObject();
        try {
            if (query == null || !query.contains("sign=" + sign(body))) {
                throw new ApiError(1001, "签名错误");
            }
            JsonObject json = new JsonParser().parse(body).getAsJsonObject();
            JsonObject common = json.has("common") ? json.getAsJsonObject("common") : new JsonObject();
            JsonObject req = json.has("req") ? json.getAsJsonObject("req") : new JsonObject();
            String uid = null;
            if (common.has("token")) {
                uid = store.uidOfToken(common.get("token").getAsString());
                if (uid == null && !SESSION_PATHS.contains(path)) {
                    throw new ApiError(TOKEN_INVALID, "token无效");
                }
            }
            JsonObject resp;
            synchronized (store) {
                resp = handler.handle(new Call(common, req, uid));
            }
            reply.addProperty("retcode", 0);
            reply.addProperty("retmsg", "ok");
            reply.add("resp", resp == null ? new JsonObject() : resp);
        } catch (ApiError e) {
            reply.addProperty("retcode", e.code);
            reply.addProperty("retmsg", e.getMessage());
        } catch (RuntimeException e) {
            reply.addProperty("retcode", 1000);
            reply.addProperty("retmsg", "请求错误: " + e.getMessage());
        }
        log(path + " -> " + reply.get("retcode"));
        send(exchange, 200, reply.toString().replace("{base}", baseUrl()));
    }

    /**
     * What the seed's "{base}/..." links point at: a plain one-colour picture for /img/, a short
     * page for /pages/, an update package for /files/, an empty body for /media/ (the player
     * stand-ins play nothing).
     */
    private void serveFile(HttpExchange exchange, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/img/")) {
            BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            Graphics graphics = image.getGraphics();
            graphics.setColor(new Color(0x404040 | (name.hashCode() & 0xbfbfbf)));
            graphics.fillRect(0, 0, 64, 48);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            sendBytes(exchange, 200, "image/png", png.toByteArray());
        } else if (path.startsWith("/pages/")) {
            sendBytes(exchange, 200, "text/html;charset=utf-8", ("<html><body><h1>" + name
                    + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/files/")) {
            // An update package: its name repeated to a fixed length, so a download can be checked.
            byte[] bytes = new byte[256 * 1024];
            byte[] text = name.getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = text[i % text.length];
            }
            sendBytes(exchange, 200, "application/vnd.android.package-archive", bytes);
        } else if (path.startsWith("/media/")) {
            sendBytes(exchange, 200, "application/octet-stream", new byte[0]);
        } else {
            send(exchange, 404, "{}");
        }
    }

    /** The sign the app puts in the query: md5 of md5(body) split around the app's salt. */
    static String sign(String body) {
        String key = md5(body);
        return md5(key.substring(0, 16) + "_" + ApiRequest.getSaltKey() + "_" + key.substring(16));
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        sendBytes(exchange, status, "application/json;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange exchange, int status, String type, byte[] bytes)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the stand-in on its own: port from the first argument or -Dstub.port (default 9090). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 9090);
        new StubServer(port).start();
        Thread.currentThread().join();
    }
}
