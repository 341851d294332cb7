package com.tallafen.banji.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.tallafen.banji.stubserver.StubServer.Req;
import com.tallafen.banji.stubserver.StubServer.Res;

/**
 * The table from BaseApi's method and path to a collection and an operation, read from routes.txt.
 * A line is: METHOD path op [table] [name=value ...] [auth] [mine]. Generic operations:
 * list (one page of the records that fit the request, as the caller sees them (Handlers.listView); list=key names the list field, "-" = the array itself;
 * flat=field.sub sends an object field of each record as its sub value, where the list bean reads a string),
 * one (the first record that fits, or wrap=key around it), get (by key=field, from param=name),
 * add / set / del (create, merge the body into, or remove records by key), ok (accept).
 * Any other op names a specific handler in Handlers. "auth" needs a logged-in caller; "mine" limits
 * the records to the caller's (field user_id). all=param:value,... names the values that the app sends
 * for "all" (no filter) on that route (* = any value: the param never filters there); as=param:field
 * reads a request field under the name the records hold.
 */
class Routes {

    static class Route {
        String method;
        List<String> pattern;
        boolean auth;
        Function<Req, Res> op;

        boolean matches(Req r) {
            if (!method.equals(r.method)) return false;
            List<String> segs = StubServer.segments(r.path);
            if (segs.size() != pattern.size()) return false;
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < segs.size(); i++) {
                String p = pattern.get(i);
                if (p.startsWith("{")) vars.put(p.substring(1, p.length() - 1), segs.get(i));
                else if (!p.equals(segs.get(i))) return false;
            }
            r.vars.clear();
            r.vars.putAll(vars);
            return true;
        }
    }

    static List<Route> load(Db db, Handlers handlers) {
        List<Route> out = new ArrayList<>();
        for (String line : Db.resourceText("routes.txt").split("\n")) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] w = line.split("\\s+");
            Route route = new Route();
            route.method = w[0];
            route.pattern = StubServer.segments(w[1]);
            String op = w[2];
            String table = w.length > 3 && !w[3].contains("=") && !w[3].equals("auth") && !w[3].equals("mine") ? w[3] : null;
            Map<String, String> opt = new HashMap<>();
            for (int i = 3; i < w.length; i++) {
                int eq = w[i].indexOf('=');
                if (eq > 0) opt.put(w[i].substring(0, eq), w[i].substring(eq + 1));
                else opt.put(w[i], "");
            }
            route.auth = opt.containsKey("auth") || opt.containsKey("mine");
            Function<Req, Res> f = generic(db, handlers, op, table, opt);
            if (f == null) throw new IllegalStateException("unknown op in routes.txt: " + line);
            route.op = !opt.containsKey("all") && !opt.containsKey("as") ? f : r -> f.apply(unfilter(r, opt));
            out.add(route);
        }
        return out;
    }

    private static Function<Req, Res> generic(Db db, Handlers h, String op, String table, Map<String, String> opt) {
        boolean mine = opt.containsKey("mine");
        String key = opt.get("key");
        String param = opt.getOrDefault("param", key);
        String wrap = opt.get("wrap");
        switch (op) {
            case "list":
                String listKey = opt.getOrDefault("list", "data_list");
                String[] flat = opt.containsKey("flat") ? opt.get("flat").split("\\.") : null;
                return r -> {
                    Map<String, String> p = r.params();
                    List<JsonObject> all = db.find(table, x -> (!mine || owns(r, x)) && Db.fits(x, p));
                    all.replaceAll(x -> h.listView(table, x, r));
                    if (flat != null) {
                        List<JsonObject> flattened = new ArrayList<>();
                        for (JsonObject x : all) {
                            JsonObject c = x.deepCopy();
                            if (c.has(flat[0]) && c.get(flat[0]).isJsonObject()) c.add(flat[0], c.getAsJsonObject(flat[0]).get(flat[1]));
                            flattened.add(c);
                        }
                        all = flattened;
                    }
                    if (listKey.equals("-")) {
                        JsonArray a = new JsonArray();
                        all.forEach(a::add);
                        return Res.ok(a);
                    }
                    return Res.ok(Db.page(all, p, listKey));
                };
            case "one":
                return r -> {
                    Map<String, String> p = r.params();
                    List<JsonObject> all = db.find(table, x -> (!mine || owns(r, x)) && Db.fits(x, p));
                    JsonObject o = all.isEmpty() ? new JsonObject() : all.get(0);
                    return Res.ok(wrap(wrap, o));
                };
            case "get":
                return r -> {
                    String id = r.p(param);
                    JsonObject o = db.first(table, key, id);
                    if (o == null || mine && !owns(r, o)) return Res.fail("记录不存在");
                    return Res.ok(wrap(wrap, h.decorate(table, o, r)));
                };
            case "add":
                return r -> {
                    JsonObject o = r.obj().deepCopy();
                    r.query.forEach((k, v) -> {
                        if (!Db.NOT_FILTERS.contains(k) && !o.has(k)) o.addProperty(k, v);
                    });
                    String id = db.newId();
                    o.addProperty(key, id);
                    if (r.user != null) o.addProperty("user_id", Db.str(r.user, "user_id"));
                    o.addProperty("ctime", System.currentTimeMillis() / 1000);
                    db.add(table, o);
                    JsonObject res = new JsonObject();
                    res.addProperty(key, id);
                    return Res.ok(res);
                };
            case "set":
                return r -> {
                    JsonObject o = db.first(table, key, r.p(param));
                    if (o == null || mine && !owns(r, o)) return Res.fail("记录不存在");
                    JsonObject b = r.obj();
                    synchronized (db) {
                        for (String k : b.keySet()) if (!k.equals(key)) o.add(k, b.get(k));
                        r.query.forEach((k, v) -> {
                            if (!Db.NOT_FILTERS.contains(k) && !k.equals(key) && o.has(k)) o.addProperty(k, v);
                        });
                        o.addProperty("mtime", System.currentTimeMillis() / 1000);
                    }
                    return Res.ok(new JsonObject());
                };
            case "del":
                return r -> {
                    String id = r.p(param);
                    int n = db.remove(table, x -> Db.str(x, key).equals(id) && (!mine || owns(r, x)));
                    return n > 0 ? Res.ok(new JsonObject()) : Res.fail("记录不存在");
                };
            case "ok":
                return r -> Res.ok(new JsonObject());
            default:
                return h.named(op);
        }
    }

    /** The request without the route's "all" values, and with its as= fields renamed. */
    static Req unfilter(Req r, Map<String, String> opt) {
        JsonObject b = r.obj();
        for (String pair : opt.getOrDefault("all", "").split(",")) {
            String[] kv = pair.split(":", 2);
            if (kv.length < 2) continue;
            if (kv[1].equals("*") || kv[1].equals(r.query.get(kv[0]))) r.query.remove(kv[0]);
            if (b.has(kv[0]) && (kv[1].equals("*") || kv[1].equals(Db.str(b, kv[0])))) b.remove(kv[0]);
        }
        for (String pair : opt.getOrDefault("as", "").split(",")) {
            String[] kv = pair.split(":", 2);
            if (kv.length < 2) continue;
            if (r.query.containsKey(kv[0])) r.query.put(kv[1], r.query.remove(kv[0]));
            if (b.has(kv[0])) b.add(kv[1], b.remove(kv[0]));
        }
        return r;
    }

    static boolean owns(Req r, JsonObject x) {
        return r.user != null && Db.str(x, "user_id").equals(Db.str(r.user, "user_id"));
    }

    static JsonElement wrap(String key, JsonElement o) {
        if (key == null) return o;
        JsonObject w = new JsonObject();
        w.add(key, o);
        return w;
    }
}
