/*
 * A stand-in for the platform's API server, which can't be had here. It keeps its state in memory,
 * seeded from a small JSON file (stubs/server-seed.json), and answers on one port:
 *   /v2.11/...  the v2 API (OsnovaMethodsV2), answers wrapped as OsnovaResult {"message","result"}
 *   /v1.8/...   the v1 API's uploader, chat, newsletter/onboarding and blacklist calls (OsnovaMethods), wrapped as v2's
 *   /v3.0/...   the auth service (OsnovaMethodsV3), answers as OsnovaResultV3 {"success","data"}
 *   /a/...      the promo (booster) API (BoosterApiMethods), answers as {"success","data"}
 *   /v2/search  Tenor's GIF search (Tenor.java), answered in Tenor's shape
 *   /socket.io/ the live-events socket (Live.java)
 *   /{uuid}/... the media host's images (its /-/ modifiers ignored): those sent to uploader/upload and
 *               the seed's own files (server-images/{uuid}.png beside the seed); a missing one is a 404
 * Start: java -cp <classes>:<gson jar> stubs.server.ApiServer --port 8089 --seed stubs/server-seed.json
 * or from code: ApiServer.start(0, seedPath) and then port() and stop().
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {
    /** A handler's answer that goes out as it is, without the API's result wrapper. */
    record Raw(JsonElement body) {}

    interface Handler { Object handle(Req r); }

    /** Routes "METHOD path/{param}/..." to handlers; a path is matched without its API prefix. */
    static final class Router {
        private record Route(String method, Pattern pattern, List<String> names, Handler handler) {}
        private final List<Route> routes = new ArrayList<>();

        Router on(String method, String path, Handler h) {
            List<String> names = new ArrayList<>();
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuilder re = new StringBuilder();
            int last = 0;
            while (m.find()) {
                re.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            re.append(Pattern.quote(path.substring(last))).append("/?");
            // Routes with fewer parameters go first, so "editor/subsites" wins over "editor/{id}".
            int at = 0;
            while (at < routes.size() && routes.get(at).names.size() <= names.size()) at++;
            routes.add(at, new Route(method, Pattern.compile(re.toString()), names, h));
            return this;
        }

        Object dispatch(Req r) {
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(r.path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!route.method.equals(r.method)) continue;
                for (int i = 0; i < route.names.size(); i++)
                    r.pathParams.put(route.names.get(i), java.net.URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
                return route.handler.handle(r);
            }
            throw pathKnown ? new ApiError(405, 405, "Method not allowed") : ApiError.notFound("Unknown method: " + r.path);
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Store store = new Store();
    private final HttpServer http;
    private final Live live;
    private final ServerSocket front;
    private final ExecutorService pipes = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });
    private final Router v1 = new Router(), v2 = new Router(), v3 = new Router(), promo = new Router();

    private ApiServer(int port, Path seed) throws IOException {
        if (seed != null) store.load(seed);
        V2Content.register(v2, store);
        V2Account.register(v2, store);
        V2Account.registerUploader(v1, store);
        V3Auth.register(v3, store);
        Promo.register(promo, store);
        Tenor.register(promo, store);
        V1.register(v1, store);
        // An idle connection stays open as long as the app's client keeps it for reuse (5 minutes), as the client retries no
        // request on a connection closed under it: at the JDK's 30 s every unread-count poll after the first failed.
        System.setProperty("sun.net.httpserver.idleInterval", "300");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        live = store.live = new Live();
        front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        pipes.execute(this::accept);
    }

    /** The API's port: a connection whose first request asks for /socket.io/ goes to the live socket, any other to the HTTP API. */
    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket in = front.accept();
                pipes.execute(() -> route(in));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void route(Socket in) {
        byte[] head = new byte["GET /socket.io/".length()];
        try (in) {
            int n = in.getInputStream().readNBytes(head, 0, head.length);
            boolean socket = new String(head, 0, n, StandardCharsets.US_ASCII).equals("GET /socket.io/");
            try (Socket out = new Socket(InetAddress.getLoopbackAddress(), socket ? live.port : http.getAddress().getPort())) {
                out.getOutputStream().write(head, 0, n);
                pipes.execute(() -> pipe(out, in));
                pipe(in, out);
            }
        } catch (IOException ignored) {
            // the client or the server closed the connection
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
            // the other side closed the connection
        }
    }

    public static ApiServer start(int port, Path seed) throws IOException { return new ApiServer(port, seed); }

    public int port() { return front.getLocalPort(); }

    public void stop() {
        try { front.close(); } catch (IOException ignored) { }
        pipes.shutdownNow();
        live.stop();
        http.stop(0);
        ((ExecutorService) http.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = 8089;
        Path seed = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
            else if (args[i].equals("--seed")) seed = Path.of(args[i + 1]);
        }
        ApiServer s = start(port, seed);
        System.out.println("Stand-in API server on http://127.0.0.1:" + s.port()
                + "  (/v2.11/, /v3.0/, /a/)  seed: " + seed);
    }

    private void serve(HttpExchange ex) throws IOException {
        String raw = ex.getRequestURI().getRawPath();
        byte[] image;
        synchronized (store) { image = store.image(raw.substring(1).split("/")[0]); }
        if (image != null || raw.contains("/-/")) {
            serveImage(ex, image);
            return;
        }
        String api;
        String path;
        if (raw.startsWith("/v1.8/")) { api = "v1"; path = raw.substring(6); }
        else if (raw.startsWith("/v2.11/")) { api = "v2"; path = raw.substring(7); }
        else if (raw.startsWith("/v3.0/")) { api = "v3"; path = raw.substring(6); }
        else { api = "promo"; path = raw.substring(1); }
        int status = 200;
        JsonElement body;
        try {
            Object out;
            synchronized (store) {   // one request at a time changes or reads the state
                Req r = new Req(ex, path, store);
                if (r.badToken && !api.equals("v3")) throw ApiError.unauthorized();
                Router router = api.equals("v1") ? v1 : api.equals("v2") ? v2 : api.equals("v3") ? v3 : promo;
                out = router.dispatch(r);
            }
            body = out instanceof Raw rawAnswer ? rawAnswer.body() : wrap(api, J.tree(out));
        } catch (ApiError e) {
            status = e.status;
            body = error(api, e);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = error(api, new ApiError(500, 500, "Internal error: " + e));
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    /** An image's bytes as the media host gives them, or 404 with no body for a missing one. */
    private static void serveImage(HttpExchange ex, byte[] image) throws IOException {
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + (image == null ? 404 : 200));
        if (image == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        String type = java.net.URLConnection.guessContentTypeFromStream(new java.io.ByteArrayInputStream(image));
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, image.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(image); }
    }

    private static JsonElement wrap(String api, JsonElement result) {
        JsonObject o = new JsonObject();
        if (api.equals("v1") || api.equals("v2")) {
            o.addProperty("message", "");
            o.add("result", result);
        } else {
            o.addProperty("success", true);
            o.addProperty("message", "");
            o.add("data", result);
        }
        return o;
    }

    private static JsonElement error(String api, ApiError e) {
        JsonObject o = new JsonObject();
        o.addProperty("message", e.getMessage());
        if (api.equals("v1") || api.equals("v2")) {
            o.add("error", J.o("code", e.code, "info", e.info == null ? new JsonObject() : J.o("code", e.info)));
            o.add("result", JsonNull.INSTANCE);
        } else {
            o.addProperty("success", false);
            o.addProperty("code", e.code);
            o.add("data", JsonNull.INSTANCE);
        }
        return o;
    }
}
