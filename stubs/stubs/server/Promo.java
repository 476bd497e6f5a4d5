/*
 * Part of a stand-in for the platform's API server, which can't be had here: the promo ("booster")
 * API (feature_promo_impl BoosterApiMethods, sdk BoosterMethods), served at the root of the same
 * server. Ads come from the seed's "promos" list (each a DataDto AdDto); hits are counted.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Promo {
    private Promo() {}

    static void register(ApiServer.Router r, Store st) {
        r.on("GET", "a/relevant/many", q -> answer(J.o("adverts", J.o("entry", ads(st, q)), "boosterUid", uid(q))))
         .on("GET", "a/relevant", q -> answer(J.o("adverts", J.o("entry", ads(st, q)), "boosterUid", uid(q))))
         .on("GET", "a/redirect", q -> { find(st, q.l("id")); return answer(J.o("url", q.s("url"))); })
         .on("POST", "a/{id}/hits", q -> {
             int id = (int) find(st, q.l("id")).get("id").getAsLong();
             st.promoHits.merge(id, 1, Integer::sum);
             return answer(J.o("hits", st.promoHits.get(id)));
         });
    }

    private static String uid(Req q) { String u = q.s("boosterUid", ""); return u.isEmpty() ? Store.newId() : u; }

    /** The ads for a place: those whose "places" list names it, or that have no "places". */
    private static JsonArray ads(Store st, Req q) {
        String place = q.s("place", "");
        JsonArray out = new JsonArray();
        for (JsonElement e : st.seed.promos) {
            JsonObject ad = e.getAsJsonObject().deepCopy();
            JsonElement places = ad.remove("places");
            if (places == null || place.isEmpty() || places.toString().contains("\"" + place + "\"")) out.add(ad);
        }
        return out;
    }

    private static JsonObject find(Store st, long id) {
        for (JsonElement e : st.seed.promos)
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        throw ApiError.notFound("No such ad");
    }

    /** ResponseDto: {"success", "message", "code", "data"}, sent without another wrapper. */
    private static ApiServer.Raw answer(Object data) {
        return new ApiServer.Raw(J.o("success", true, "message", "", "code", 0, "data", data));
    }
}
