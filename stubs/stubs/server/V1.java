/*
 * Part of a stand-in for the platform's API server, which can't be had here: the v1.8 calls
 * (OsnovaMethods) that jobs use: the newsletter opt-in, the onboarding's choice of blogs, pinning and
 * unpublishing one's own entries, the blacklist of blocked blogs and hidden words and hashtags (and the hashtag
 * and blog searches that fill it), and a user's favourites by kind (user/{id}/favorites/...).
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class V1 {
    private static final Pattern SETTING = Pattern.compile("settings\\[(\\d+)]");
    private static final Pattern HASHTAG = Pattern.compile("(?<!&)#([\\p{L}\\p{N}_]+)");
    private final Set<String> newsletter = new LinkedHashSet<>();

    static void register(ApiServer.Router r, Store st) {
        V1 a = new V1();
        r.on("POST", "email/subscribe/opt_in", a::optIn)
         .on("POST", "user/me/tunecatalog", q -> {
             Store.Subsite me = q.me();
             for (String k : q.params.keySet()) {
                 Matcher m = SETTING.matcher(k);
                 if (!m.matches()) continue;
                 int id = st.subsite(Long.parseLong(m.group(1))).id;
                 if (q.b(k)) me.subscriptions.add(id); else me.subscriptions.remove(id);
             }
             return J.o("success", true);
         })
         // The author's or the blog owner's own entries: pinned to the top of the blog (content_id 0 unpins), taken back to drafts.
         .on("POST", "content/pin", q -> {
             Store.Subsite me = q.me();
             int subsite = q.i("subsite_id", 0);
             long id = q.l("content_id", 0);
             Store.Entry e = id == 0 ? null : st.entry(id);
             if (e != null && e.authorId != me.id && e.subsiteId != me.id) throw ApiError.forbidden("Cannot pin this entry");
             for (Store.Entry x : st.entries.values()) if (x.subsiteId == subsite) x.pinned = false;
             if (e != null) e.pinned = true;
             return J.o("result", true);
         })
         .on("POST", "content/unpublish/{id}", q -> {
             Store.Subsite me = q.me();
             Store.Entry e = st.entry(q.l("id"));
             if (e.authorId != me.id && e.subsiteId != me.id) throw ApiError.forbidden("Cannot unpublish this entry");
             e.published = false;
             return J.o("result", true);
         })
         // The blacklist: blocked blogs, and hidden words and hashtags (a hashtag kept with its "#"; "-1" stands for none).
         .on("GET", "ignores/subsites", q -> q.me().mutedSubsites.stream().filter(st.subsites::containsKey)
                 .map(id -> new Views(st).subsite(st.subsites.get(id), q.me())).toList())
         .on("GET", "subsite/get-ignored-keywords", q -> J.o("keywords", q.me().ignoredKeywords.stream().filter(k -> !k.startsWith("#")).toList()))
         .on("GET", "ignores/hashtags", q -> q.me().ignoredKeywords.stream().filter(k -> k.startsWith("#")).map(k -> J.o("text", k.substring(1))).toList())
         .on("GET", "search-hashtag", q -> searchHashtag(q, st))
         .on("POST", "subsite/ignore-keywords", q -> {
             Store.Subsite me = q.me();
             me.ignoredKeywords.clear();
             for (String k : q.all("keywords[]")) if (!k.equals("-1")) me.ignoredKeywords.add(k);
             return J.o("success", true);
         })
         // A user's favourites (her own only), newest first, paged by count and offset, in v1's shapes (Entry, CommentOld).
         .on("GET", "user/{id}/favorites/{kind}", q -> favorites(q, st));
    }

    /** The hashtags of the entries one sees that hold q, each once as {"text": "#tag"}, at most limit of them. */
    private static Object searchHashtag(Req q, Store st) {
        String query = q.s("q", ""), tag = query.replaceFirst("^#", "");
        Set<String> found = new TreeSet<>();
        for (Store.Entry e : st.entries.values()) {
            if (!st.visible(e, q.viewer())) continue;
            Matcher m = HASHTAG.matcher(e.blocks.toString());
            while (m.find()) if (V2Content.contains(m.group(1), tag)) found.add("#" + m.group(1).toLowerCase(Locale.ROOT));
        }
        return J.o("items", found.stream().limit(Math.max(1, q.i("limit", 50))).map(t -> J.o("text", t)).toList(), "query", query);
    }

    private static Object favorites(Req q, Store st) {
        Store.Subsite me = q.me();
        if (st.subsite(q.l("id")).id != me.id) throw ApiError.forbidden("Favorites are private");
        String kind = q.s("kind");
        String type = switch (kind) {
            case "entries" -> "entry";
            case "comments" -> "comment";
            case "vacancies" -> "vacancy";
            case "events" -> "event";
            default -> throw ApiError.notFound("Unknown method: user/favorites/" + kind);
        };
        Views v = new Views(st);
        List<JsonElement> all = new ArrayList<>();
        for (Store.Bookmark b : me.bookmarks) {
            if (!b.type.equals(type)) continue;
            if (type.equals("entry") && st.entries.containsKey((int) b.id) && st.visible(st.entries.get((int) b.id), me))
                all.add(entryV1(v.entry(st.entries.get((int) b.id), me)));
            else if (type.equals("comment") && st.comments.containsKey(b.id) && !st.comments.get(b.id).removed)
                all.add(commentV1(v.comment(st.comments.get(b.id), me, 0), st.comments.get(b.id)));
        }
        int from = Math.max(0, q.i("offset", 0)), to = Math.min(all.size(), from + Math.max(1, q.i("count", 20)));
        return from >= to ? List.of() : all.subList(from, to);
    }

    /** v1's Entry: v2's entry with its counters as v1 names them. */
    private static JsonObject entryV1(JsonObject e) {
        JsonObject counters = e.getAsJsonObject("counters");
        e.addProperty("commentsCount", counters.get("comments").getAsInt());
        e.addProperty("favoritesCount", counters.get("favorites").getAsInt());
        e.addProperty("hitsCount", counters.get("hits").getAsInt());
        return e;
    }

    /** v1's CommentOld: v2's comment with the snake-case flags and the attaches of v1. */
    private static JsonObject commentV1(JsonObject c, Store.Comment comment) {
        c.addProperty("is_pinned", comment.pinned);
        c.addProperty("is_removed", comment.removed);
        c.add("is_ignored", c.get("isIgnored"));
        c.addProperty("text_wo_md", comment.text);
        c.add("attaches", comment.media);
        return c;
    }

    /** Signed like the app signs it: hash = md5(time + salt). */
    private Object optIn(Req q) {
        String email = q.need("email"), time = q.need("time");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw ApiError.bad("Invalid e-mail");
        if (!md5(time + "SIGNATURE_SALT").equals(q.need("hash"))) throw ApiError.forbidden("Bad signature");
        newsletter.add(email.toLowerCase());
        return J.o("success", true);
    }

    private static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
