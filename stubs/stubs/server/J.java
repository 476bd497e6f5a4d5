/*
 * Part of a stand-in for the platform's API server, which can't be had here: small helpers that
 * build Gson trees, so the answers can be written as J.o("key", value, ...).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collection;
import java.util.Map;

final class J {
    private J() {}

    /** An object from alternating keys and values. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    static JsonArray a(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) a.add(tree(x));
        return a;
    }

    static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof String s) return new JsonPrimitive(s);
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        if (v instanceof Collection<?> c) return a(c);
        if (v instanceof Map<?, ?> m) {
            JsonObject o = new JsonObject();
            m.forEach((k, x) -> o.add(String.valueOf(k), tree(x)));
            return o;
        }
        return ApiServer.GSON.toJsonTree(v);
    }

    /** An "image" attachment (the app's Attach / AndropovDto) for a media id or a full URL. */
    static JsonObject image(String uuid, int w, int h) {
        if (uuid == null || uuid.isEmpty()) return null;
        String type = uuid.matches("(?i).*\\.(png|gif|webp)$") ? uuid.substring(uuid.lastIndexOf('.') + 1).toLowerCase() : "jpg";
        return o("type", "image", "data", o("uuid", uuid, "type", type, "width", w, "height", h, "size", 0,
                "color", "d5d5d5", "base64preview", null, "isVideo", false));
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }
}
