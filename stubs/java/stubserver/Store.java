/*
 * Data of the server stand-in (see StubServer): seeded from seed.json on the class path
 * (stubs/data/seed.json), kept in memory while the stand-in runs.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    final JsonObject data;
    private final Map<String, String> tokens = new HashMap<>();

    Store(JsonObject data) {
        this.data = data;
    }

    static Store load() {
        try (Reader reader = new InputStreamReader(Store.class.getResourceAsStream("/seed.json"),
                StandardCharsets.UTF_8)) {
            return new Store(new JsonParser().parse(reader).getAsJsonObject());
        } catch (Exception e) {
            throw new IllegalStateException("seed.json not readable", e);
        }
    }

    /** A top-level list of the seed, e.g. "splash". */
    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** Items start..end of a list, counted from 1 and both included; a start below 1 is 1. */
    static <T> List<T> page(List<T> items, int start, int end) {
        int from = Math.max(start, 1) - 1;
        int to = Math.min(end, items.size());
        return from < to ? items.subList(from, to) : Collections.<T>emptyList();
    }

    public String issueToken(String uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, uid);
        return token;
    }

    public void dropTokens(String uid) {
        tokens.values().removeIf(uid::equals);
    }

    /** Forgets every session it opened, as when they time out (the start's "expire"). */
    public void dropAllTokens() {
        tokens.clear();
    }

    String uidOfToken(String token) {
        return tokens.get(token);
    }
}
