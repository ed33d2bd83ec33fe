// Part of the backend stand-in for the app's HTTP API (stubs/server): all state, in memory.
package com.cylero.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables of JSON records by name: the seed's sections (zone_list, service_list, price_list,
 * care_list, terms, places, offers, plans, ...) plus "users" and whatever the areas add (bookings,
 * cards ...). Every handler, socket handler and command runs while holding this object's lock
 * (Server takes it), so areas read and change the tables freely. Values are kept as strings.
 */
public final class Store {
    public final Map<String, List<JsonObject>> tables = new LinkedHashMap<String, List<JsonObject>>();
    /** Pending sign-up OTP codes by user_id. */
    public final Map<String, String> otps = new LinkedHashMap<String, String>();
    private int nextId = 100;
    private final SecureRandom random = new SecureRandom();

    static Store load(String seedFile) throws Exception {
        Store s = new Store();
        try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get(seedFile)), StandardCharsets.UTF_8)) {
            JsonObject seed = new JsonParser().parse(r).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                if (!e.getValue().isJsonArray()) continue;
                for (JsonElement row : e.getValue().getAsJsonArray()) s.table(e.getKey()).add(row.getAsJsonObject());
            }
        }
        return s;
    }

    /** The named table, created empty on first use. */
    public List<JsonObject> table(String name) {
        List<JsonObject> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<JsonObject>();
            tables.put(name, t);
        }
        return t;
    }

    /** First record of the table whose field equals value (ignoring case), or null. */
    public JsonObject find(String table, String field, String value) {
        if (value == null) return null;
        for (JsonObject o : table(table)) {
            if (value.equalsIgnoreCase(str(o, field))) return o;
        }
        return null;
    }

    /** Every record of the table whose field equals value (ignoring case). */
    public List<JsonObject> all(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : table(table)) {
            if (value != null && value.equalsIgnoreCase(str(o, field))) out.add(o);
        }
        return out;
    }

    /** A new id, unique across all tables. */
    public String nextId() {
        return String.valueOf(++nextId);
    }

    /** A random code of the given number of digits. */
    public String code(int digits) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < digits; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    /** A random hex token. */
    public String token() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    public JsonObject user(String userId) {
        return find("users", "user_id", userId);
    }

    /** The user when user_id and its current auth token match, else null. */
    public JsonObject session(String userId, String token) {
        JsonObject u = user(userId);
        if (u == null || token == null || token.isEmpty() || !token.equals(str(u, "auth_token"))) return null;
        return u;
    }

    /** The field as a string, "" when absent or null. */
    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A copy of the record holding only the named fields ("" for absent ones). */
    public static JsonObject pick(JsonObject o, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) out.addProperty(f, str(o, f));
        return out;
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(o);
        return a;
    }

    public static String hash(String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The time now as "yyyy-MM-dd HH:mm:ss", the form the seed's dates use. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
