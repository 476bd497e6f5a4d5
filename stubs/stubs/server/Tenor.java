/*
 * Part of a stand-in for the platform's API server, which can't be had here: Tenor's GIF search
 * (https://tenor.googleapis.com/v2/search, called by the app's GifRemoteDataSourceImpl), served at
 * /v2/search of the same server. The GIFs are the seed's "tenorGifs", each in Tenor's result shape;
 * one matches when its content_description holds every word of "q" (a plural "s" dropped).
 * "pos" and "next" are positions in the matches.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

final class Tenor {
    private Tenor() {}

    static void register(ApiServer.Router r, Store st) {
        r.on("GET", "v2/search", q -> search(st, q));
    }

    private static ApiServer.Raw search(Store st, Req q) {
        q.need("key");
        String[] words = q.need("q").toLowerCase(Locale.ROOT).trim().split("\\s+");
        JsonArray found = new JsonArray();
        for (JsonElement e : st.seed.tenorGifs) {
            String about = String.valueOf(J.str(e.getAsJsonObject(), "content_description")).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) all &= about.contains(w.length() > 3 && w.endsWith("s") ? w.substring(0, w.length() - 1) : w);
            if (all) found.add(e);
        }
        int from = (int) Math.min(q.l("pos", 0), found.size()), to = (int) Math.min(from + q.l("limit", 20), found.size());
        JsonArray page = new JsonArray();
        for (int i = from; i < to; i++) page.add(found.get(i));
        return new ApiServer.Raw(J.o("results", page, "next", String.valueOf(to)));
    }

    /** The [width, height] of the seeded GIF file at this URL, or null. */
    static JsonArray dims(Store st, String url) {
        for (JsonElement e : st.seed.tenorGifs)
            for (var f : e.getAsJsonObject().getAsJsonObject("media_formats").entrySet())
                if (url.equals(J.str(f.getValue().getAsJsonObject(), "url"))) return f.getValue().getAsJsonObject().getAsJsonArray("dims");
        return null;
    }

    /** A seeded GIF by its Tenor id. */
    static JsonObject find(Store st, String id) {
        for (JsonElement e : st.seed.tenorGifs)
            if (id.equals(J.str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        throw ApiError.notFound("GIF not found");
    }
}
