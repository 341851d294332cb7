// Stand-in for the app's REST back end (the server behind base/BaseApi.java), which can't be had.
// It serves BaseApi's paths on 127.0.0.1 from small seed data held in memory, in the envelope that
// netService/BaseService reads: {code, error_msg, data}; code 0 = success, -3 = log in again.
// Port: system property banji.server.port or env BANJI_SERVER_PORT (default 8080, 0 = any free port).
package com.tallafen.banji.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    /** Code that BaseService treats as success. */
    static final int OK = 0;
    /** Code that makes BaseService send the app back to login (Viewable.singleLogin). */
    static final int RELOGIN = -3;
    /** Code for a refused request; BaseService shows error_msg. */
    static final int FAIL = 1;

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final Db db;
    private final List<Routes.Route> routes;
    private final Handlers handlers;
    private final int wantedPort;
    private HttpServer http;

    public StubServer(int port) {
        this.wantedPort = port;
        this.db = new Db();
        this.handlers = new Handlers(db);
        this.routes = Routes.load(db, handlers);
    }

    /** The port from banji.server.port / BANJI_SERVER_PORT, default 8080. */
    public static int configuredPort() {
        String p = System.getProperty("banji.server.port", System.getenv("BANJI_SERVER_PORT"));
        return p == null || p.trim().isEmpty() ? 8080 : Integer.parseInt(p.trim());
    }

    public synchronized StubServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", wantedPort), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    /** The bound port (the chosen one when started with port 0). */
    public int getPort() {
        return http == null ? -1 : http.getAddress().getPort();
    }

    /** The last SMS code "sent" to a phone (there is no SMS channel), or null. */
    public String getLastSmsCode(String phone) {
        return handlers.smsCodes.get(phone);
    }

    /** The image code last drawn for a phone and not yet used, or null. */
    public String getImageCode(String phone) {
        return handlers.imageCodes.get(phone);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(configuredPort()).start();
        System.out.println("stub server listening on http://127.0.0.1:" + s.getPort() + "/");
    }

    /** One call: method, path, query and body fields, path variables and the calling user. */
    static class Req {
        String method, path;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> vars = new LinkedHashMap<>();
        JsonElement body = new JsonObject();
        byte[] raw = new byte[0];
        String token, host;
        JsonObject user;

        /** Query, body and path fields as text, later ones winning. */
        Map<String, String> params() {
            Map<String, String> m = new LinkedHashMap<>(query);
            if (body.isJsonObject()) {
                JsonObject b = body.getAsJsonObject();
                for (String k : b.keySet()) {
                    JsonElement v = b.get(k);
                    if (!v.isJsonNull()) m.put(k, v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
            m.putAll(vars);
            return m;
        }

        String p(String name) {
            String v = params().get(name);
            return v == null ? "" : v;
        }

        JsonObject obj() {
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
    }

    /** A reply: a payload for "data", or an error code and message, or a PNG image sent as it is. */
    static class Res {
        final int code;
        final String msg;
        final JsonElement data;
        byte[] png;

        Res(int code, String msg, JsonElement data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }

        static Res ok(JsonElement data) {
            return new Res(OK, "", data);
        }

        static Res fail(String msg) {
            return new Res(FAIL, msg, null);
        }

        static Res png(byte[] image) {
            Res r = new Res(OK, "", null);
            r.png = image;
            return r;
        }

        static Res relogin() {
            return new Res(RELOGIN, "登录已失效,请重新登录", null);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req r = read(ex);
            res = dispatch(r);
        } catch (RuntimeException e) {
            e.printStackTrace();
            res = Res.fail("服务器错误:" + e);
        }
        if (res.png != null) {
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, res.png.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(res.png);
            }
            return;
        }
        JsonObject env = new JsonObject();
        env.addProperty("code", res.code);
        env.addProperty("error_msg", res.msg);
        if (res.data != null) env.add("data", res.data);
        byte[] out = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase();
        // The app calls the REST paths under /api/ (PackagingConfiguration.getBasePrefix).
        String path = ex.getRequestURI().getRawPath();
        r.path = path.replaceAll("^/+(api/+)?", "").replaceAll("/+$", "");
        parseForm(ex.getRequestURI().getRawQuery(), r.query);
        r.token = ex.getRequestHeaders().getFirst("token");
        r.host = ex.getRequestHeaders().getFirst("Host");
        byte[] bytes = readAll(ex.getRequestBody());
        r.raw = bytes;
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        if (!text.isEmpty()) {
            if (text.startsWith("{") || text.startsWith("[")) {
                r.body = JsonParser.parseString(text);
            } else {
                Map<String, String> form = new LinkedHashMap<>();
                parseForm(text, form);
                r.body = GSON.toJsonTree(form);
            }
        }
        r.user = handlers.caller(r);
        return r;
    }

    Res dispatch(Req r) {
        for (Routes.Route route : routes) {
            if (route.matches(r)) {
                if (route.auth && r.user == null) return Res.relogin();
                return route.op.apply(r);
            }
        }
        return Res.fail("没有这个接口: " + r.method + " " + r.path);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream bo = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            try {
                k = URLDecoder.decode(k, "UTF-8");
                v = URLDecoder.decode(v, "UTF-8");
            } catch (Exception ignored) {
                // keep the raw text
            }
            if (!into.containsKey(k)) into.put(k, v);
        }
    }

    static List<String> segments(String path) {
        List<String> s = new ArrayList<>();
        for (String x : path.split("/")) if (!x.isEmpty()) s.add(x);
        return s;
    }
}
