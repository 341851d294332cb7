package com.tallafen.banji.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/**
 * The server's data: named collections of JSON records, held in memory and loaded at start from the
 * seed files listed in seed/index.txt. Each seed file is an object of collection name to records.
 */
class Db {

    /**
     * Request fields that never filter a list: paging, sorting, the caller's place, the signing parameters and the
     * search history record that a search came from (s_id).
     */
    static final Set<String> NOT_FILTERS = new HashSet<>(Arrays.asList(
            "page", "pagesize", "user_id", "ts", "nonce", "sig", "sys_source", "sys_version", "token",
            "sort", "latitude", "longitude", "width", "area_code", "adcode", "position_type", "member_level",
            "page_size", "action", "sort_type", "room_order", "default_code", "cate_level", "s_id"));

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    Db() {
        for (String file : resourceText("seed/index.txt").split("\\s+")) {
            if (file.isEmpty()) continue;
            JsonObject seed = JsonParser.parseString(resourceText("seed/" + file)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                List<JsonObject> t = table(e.getKey());
                for (JsonElement r : e.getValue().getAsJsonArray()) t.add(r.getAsJsonObject());
            }
        }
    }

    static String resourceText(String name) {
        try (InputStream in = Db.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) throw new IllegalStateException("missing resource " + name);
            StringBuilder sb = new StringBuilder();
            InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8);
            char[] buf = new char[8192];
            for (int n; (n = r.read(buf)) > 0; ) sb.append(buf, 0, n);
            return sb.toString();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    synchronized List<JsonObject> find(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : table(table)) if (p.test(r)) out.add(r);
        return out;
    }

    synchronized JsonObject first(String table, String field, String value) {
        for (JsonObject r : table(table)) if (value != null && value.equals(str(r, field))) return r;
        return null;
    }

    synchronized void add(String table, JsonObject r) {
        table(table).add(0, r);
    }

    synchronized int remove(String table, Predicate<JsonObject> p) {
        List<JsonObject> t = table(table);
        int before = t.size();
        t.removeIf(p);
        return before - t.size();
    }

    /** Hands every record of one user (field user_id) to another. */
    synchronized void reassign(String from, String to) {
        for (List<JsonObject> t : tables.values()) {
            for (JsonObject r : t) if (str(r, "user_id").equals(from)) r.addProperty("user_id", to);
        }
    }

    /** A record's field as text ("" when absent); whole numbers lose their ".0". */
    static String str(JsonObject r, String field) {
        JsonElement e = r == null ? null : r.get(field);
        if (e == null || e.isJsonNull()) return "";
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isNumber()) {
                double d = p.getAsDouble();
                if (d == Math.rint(d) && Math.abs(d) < 1e15) return String.valueOf((long) d);
            }
            return p.getAsString();
        }
        return e.toString();
    }

    static double num(JsonObject r, String field) {
        try {
            return Double.parseDouble(str(r, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Whether a record fits the request fields that name its own fields. Fields ending in "_name" or
     * "_content" match by substring; x_lt / x_gte bound the record's number x; "" means any, and a field
     * the record lacks does not fit (the values that a route's app code sends for "all" are dropped by
     * Routes: all=); a comma list matches any of its values; an array field matches when it holds the value.
     */
    static boolean fits(JsonObject r, Map<String, String> params) {
        for (Map.Entry<String, String> e : params.entrySet()) {
            String k = e.getKey(), v = e.getValue();
            if (v == null || v.isEmpty() || NOT_FILTERS.contains(k)) continue;
            String bounded = k.replaceAll("_(lt|gte)$", "");
            if (!bounded.equals(k) && r.has(bounded)) {
                if (k.endsWith("_lt") ? num(r, bounded) >= Double.parseDouble(v) : num(r, bounded) < Double.parseDouble(v)) return false;
                continue;
            }
            if (!r.has(k)) return false;
            JsonElement f = r.get(k);
            List<String> have = new ArrayList<>();
            if (f.isJsonArray()) {
                for (JsonElement x : f.getAsJsonArray()) {
                    JsonObject w = new JsonObject();
                    w.add("v", x);
                    have.add(str(w, "v"));
                }
            } else {
                have.add(str(r, k));
            }
            boolean ok = false;
            for (String want : v.split(",")) {
                for (String h : have) {
                    if (k.endsWith("_name") || k.endsWith("_content") ? h.contains(want) : h.equals(want)) ok = true;
                }
            }
            if (!ok) return false;
        }
        return true;
    }

    /** One page of records, with the paging fields the beans read. */
    static JsonObject page(List<JsonObject> all, Map<String, String> params, String listKey) {
        int page = intOf(params.get("page"), 1), size = intOf(params.get("pagesize"), 10);
        if (page < 1) page = 1;
        if (size < 1) size = 10;
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) items.add(all.get(i));
        int maxPage = Math.max(1, (all.size() + size - 1) / size);
        JsonObject o = new JsonObject();
        o.add(listKey, items);
        o.addProperty("has_next", page < maxPage);
        o.addProperty("page", page);
        o.addProperty("pagesize", size);
        o.addProperty("max_page", maxPage);
        o.addProperty("total_page", maxPage);
        o.addProperty("total_num", all.size());
        o.addProperty("total_count", all.size());
        return o;
    }

    static int intOf(String s, int dflt) {
        try {
            return (int) Double.parseDouble(s);
        } catch (RuntimeException e) {
            return dflt;
        }
    }
}
