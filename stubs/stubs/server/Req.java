/*
 * Part of a stand-in for the platform's API server, which can't be had here: one request, with its
 * query, form (url-encoded or multipart) fields, path parameters and the signed-in user found from
 * the app's "JWTAuthorization: Bearer <access token>" header.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {
    /** One multipart part: its file name (null for a plain field), content type and bytes. */
    record Part(String fileName, String type, byte[] data) {}

    final String method, path;
    final Map<String, List<String>> params = new LinkedHashMap<>();
    final Map<String, Part> parts = new LinkedHashMap<>();
    final Map<String, String> pathParams = new HashMap<>();
    final Store store;
    Store.Session session;
    boolean badToken;

    Req(HttpExchange ex, String path, Store store) throws IOException {
        this.method = ex.getRequestMethod().toUpperCase();
        this.path = path;
        this.store = store;
        parseQuery(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.startsWith("application/x-www-form-urlencoded")) parseQuery(new String(body, StandardCharsets.UTF_8));
        else if (ct.startsWith("multipart/")) parseMultipart(body, ct);
        String auth = ex.getRequestHeaders().getFirst("JWTAuthorization");
        if (auth != null && !auth.isBlank()) {
            String token = auth.substring(auth.indexOf(' ') + 1).trim();
            Store.Session s = store.byAccess.get(token);
            if (s != null && s.accessExp > Store.now() && store.subsites.containsKey(s.userId)) session = s;
            else badToken = true;
        }
    }

    private void parseQuery(String q) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            String k = dec(i < 0 ? kv : kv.substring(0, i)), v = i < 0 ? "" : dec(kv.substring(i + 1));
            params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private void parseMultipart(byte[] body, String ct) {
        int b = ct.indexOf("boundary=");
        if (b < 0) return;
        String boundary = ct.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name"), file = attr(head, "filename"), type = null;
            for (String line : head.split("\r\n"))
                if (line.toLowerCase().startsWith("content-type:")) type = line.substring(13).trim();
            if (name != null) {
                parts.put(name, new Part(file, type, data));
                if (file == null) params.computeIfAbsent(name, x -> new ArrayList<>()).add(new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- reading values ----

    boolean has(String k) { return params.containsKey(k) || pathParams.containsKey(k); }

    String s(String k) {
        if (pathParams.containsKey(k)) return pathParams.get(k);
        List<String> v = params.get(k);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    String s(String k, String def) { String v = s(k); return v == null ? def : v; }

    String need(String k) {
        String v = s(k);
        if (v == null || v.isBlank()) throw ApiError.bad("Missing parameter: " + k);
        return v;
    }

    List<String> all(String k) { return params.getOrDefault(k, List.of()); }

    long l(String k, long def) {
        String v = s(k);
        if (v == null || v.isBlank() || v.equals("null")) return def;
        try { return (long) Double.parseDouble(v); } catch (NumberFormatException e) { throw ApiError.bad("Not a number: " + k); }
    }

    long l(String k) { need(k); return l(k, 0); }

    int i(String k, int def) { return (int) l(k, def); }

    int i(String k) { return (int) l(k); }

    double d(String k, double def) {
        String v = s(k);
        try { return v == null || v.isBlank() ? def : Double.parseDouble(v); } catch (NumberFormatException e) { return def; }
    }

    boolean b(String k) { String v = s(k); return v != null && (v.equals("1") || v.equalsIgnoreCase("true")); }

    /** A field whose value is JSON text, or null when absent or not JSON. */
    JsonElement json(String k) {
        String v = s(k);
        if (v == null || v.isBlank()) return null;
        try { return JsonParser.parseString(v); } catch (RuntimeException e) { return null; }
    }

    /** The signed-in user, or null. */
    Store.Subsite viewer() { return session == null ? null : store.subsites.get(session.userId); }

    /** The signed-in user; answers 401 when there is none. */
    Store.Subsite me() {
        Store.Subsite v = viewer();
        if (v == null) throw ApiError.unauthorized();
        return v;
    }
}
