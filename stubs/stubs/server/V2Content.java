/*
 * Part of a stand-in for the platform's API server, which can't be had here: the v2.11 calls about
 * content (OsnovaMethodsV2): feeds and timelines, entries, comments, reactions, bookmarks,
 * reposts, search, tags, links (locate), the post editor, drafts, quizzes and read statistics.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.ToLongFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class V2Content {
    static final int PAGE = 20;
    private final Store st;
    private final Views v;

    private V2Content(Store st) { this.st = st; this.v = new Views(st); }

    static void register(ApiServer.Router r, Store st) {
        V2Content c = new V2Content(st);
        r.on("GET", "feed", c::feed)
         .on("GET", "timeline", c::timeline)
         .on("GET", "news", c::news)
         .on("GET", "news/min", q -> c.newsList(q, 0).stream().limit(10).map(e -> c.v.entry(e, q.viewer())).toList())
         .on("GET", "content", q -> c.v.entry(c.readable(q.l("id"), q.viewer()), q.viewer()))
         .on("GET", "content/subsites", q -> st.subsites.values().stream().filter(s -> s.type != 1).map(s -> c.v.subsite(s, q.viewer())).toList())
         .on("GET", "content/reacted", c::reacted)
         .on("GET", "content/{id}/reposts", c::reposts)
         .on("GET", "content/{id}/repost/subsites", c::repostSubsites)
         .on("GET", "content/{id}/reactions", q -> c.whoReacted(c.readable(q.l("id"), q.viewer()).reactions, q))
         .on("GET", "comment/{id}/reactions", q -> c.whoReacted(st.comment(q.l("id")).reactions, q))
         .on("POST", "content/{id}/react", q -> c.react(st.entry(q.l("id")).reactions, q, st.entry(q.l("id"))))
         .on("POST", "comment/{id}/react", q -> c.react(st.comment(q.l("id")).reactions, q, null))
         .on("GET", "content/{id}/donations", q -> c.donations(st.entry(q.l("id")).donations, q))
         .on("GET", "comment/{id}/donations", q -> c.donations(st.comment(q.l("id")).donations, q))
         .on("GET", "content/{id}/thread/{action}", c::thread)
         .on("GET", "content/banned/{id}", c::bannedEntry)
         .on("GET", "comment/banned/{id}", c::bannedComment)
         .on("POST", "content/read", q -> { c.readable(q.l("contentId"), q.viewer()).reads++; return null; })
         .on("POST", "content/{id}/shared", q -> { st.entry(q.l("id")); return J.o("success", true); })
         .on("POST", "stats/hit", c::hit)
         .on("POST", "stats/view", c::views)
         .on("POST", "stats/ping", q -> null)
         .on("POST", "content/pin", c::pin)
         .on("POST", "content/complaint", q -> { st.entry(q.l("content_id")); q.me(); return J.o("result", true); })
         .on("POST", "comment/complaint", q -> { st.comment(q.l("comment_id")); q.me(); return J.o("result", true); })
         .on("POST", "content/mute", c::muteContent)
         .on("DELETE", "content/{id}", c::removeEntry)
         .on("GET", "summary-post/{id}", c::summary)
         .on("GET", "comments", c::comments)
         .on("POST", "comment/add", c::addComment)
         .on("POST", "comment/edit", c::editComment)
         .on("DELETE", "comments/{id}", c::removeComment)
         .on("POST", "comment/pin", c::pinComment)
         .on("POST", "comment/saveCommentsSeenCount", c::seen)
         .on("POST", "favorite", q -> c.favorite(q, true))
         .on("POST", "unfavorite", q -> c.favorite(q, false))
         .on("GET", "bookmarks", c::bookmarks)
         .on("GET", "recommendations/interesting", c::recommendations)
         .on("GET", "search", c::search)
         .on("GET", "search/posts", c::searchPosts)
         .on("GET", "tag/{text}/{lastId}", c::tag)
         .on("GET", "locate", c::locate)
         .on("GET", "editor/{id}", q -> c.editorItem(q.l("id") == 0 ? c.newEntry(c.writer(q)) : c.own(q, q.l("id"))))
         .on("POST", "editor", c::saveEditor)
         .on("POST", "editor/{id}/publish", c::publish)
         .on("GET", "new/posts/drafts", c::drafts)
         .on("GET", "content/{id}/history", c::history)
         .on("GET", "content/{id}/history/{versionId}", c::historyVersion)
         .on("POST", "quiz/{hash}/contentId/{contentId}/vote/{item}", c::quizVote)
         .on("POST", "quiz/{hash}/contentId/{contentId}/vote", c::quizVote)
         .on("GET", "quiz/{hash}/results", q -> c.quiz(q.need("hash"), q.viewer()));
    }

    // ---- helpers ----

    /** An entry the viewer may read: published, or the viewer's own draft. */
    Store.Entry readable(long id, Store.Subsite viewer) {
        Store.Entry e = st.entry(id);
        if (!e.published && (viewer == null || viewer.id != e.authorId)) throw ApiError.notFound("Entry not found");
        return e;
    }

    /** The viewer as a post's writer: a banned user may not write (USER_BANNED). */
    Store.Subsite writer(Req q) {
        Store.Subsite me = q.me();
        if (me.banned) throw ApiError.banned();
        return me;
    }

    /** The viewer's own entry, for editing. */
    Store.Entry own(Req q, long id) {
        Store.Subsite me = q.me();
        Store.Entry e = st.entry(id);
        if (e.authorId != me.id) throw ApiError.forbidden("Not your entry");
        return e;
    }

    static <T> List<T> after(List<T> ordered, long lastId, ToLongFunction<T> id, int size) {
        int from = 0;
        if (lastId != 0) for (int i = 0; i < ordered.size(); i++) if (id.applyAsLong(ordered.get(i)) == lastId) from = i + 1;
        return ordered.subList(Math.min(from, ordered.size()), Math.min(from + size, ordered.size()));
    }

    /** OsnovaItems: {"items", "lastId", "lastSortingValue"}. */
    static JsonObject items(List<?> items, Object lastId, Object lastSortingValue) {
        return J.o("items", items, "lastId", lastId, "lastSortingValue", lastSortingValue);
    }

    List<Store.Entry> visible(Store.Subsite viewer) {
        List<Store.Entry> out = new ArrayList<>();
        for (Store.Entry e : st.entries.values()) if (st.visible(e, viewer)) out.add(e);
        return out;
    }

    static Comparator<Store.Entry> order(String sorting) {
        Comparator<Store.Entry> byDate = Comparator.<Store.Entry>comparingLong(e -> e.date).reversed();
        if (sorting == null || sorting.matches("(?i)|new|date|recent|fresh")) return byDate;
        return Comparator.<Store.Entry>comparingLong(e -> -hotness(e)).thenComparing(byDate);
    }

    static long hotness(Store.Entry e) { return e.reactions.size() * 10L + e.views / 10 + e.reads; }

    long hot(Store.Entry e) { return hotness(e) + st.liveComments(e.id) * 5L; }

    /** A Timeline page with an offset cursor: {"items", "cursor", "lastId", "lastSortingValue"}. */
    JsonObject timelinePage(List<Store.Entry> list, String cursor, Store.Subsite viewer) {
        int from = 0;
        try { from = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor); } catch (NumberFormatException ignored) {}
        List<Store.Entry> page = list.subList(Math.min(from, list.size()), Math.min(from + PAGE, list.size()));
        Store.Entry last = page.isEmpty() ? null : page.get(page.size() - 1);
        return J.o("items", page.stream().map(e -> v.item(e, viewer)).toList(),
                "cursor", from + PAGE < list.size() ? String.valueOf(from + PAGE) : null,
                "lastId", last == null ? null : last.id, "lastSortingValue", last == null ? null : (double) last.date);
    }

    // ---- feeds ----

    Object feed(Req q) {
        Store.Subsite viewer = q.viewer();
        String page = q.s("pageName", "popular").toLowerCase(Locale.ROOT), sorting = q.s("sorting", "");
        List<Store.Entry> list = visible(viewer);
        if (page.contains("my") || page.contains("subscri")) {
            Store.Subsite me = q.me();
            list.removeIf(e -> !me.subscriptions.contains(e.subsiteId) && !me.subscriptions.contains(e.authorId));
        }
        boolean byDate = page.matches(".*(new|all|fresh).*") || sorting.matches("(?i)new|date|recent|fresh");
        list.sort(byDate ? order("new") : Comparator.<Store.Entry>comparingLong(e -> -hot(e)).thenComparing(order("new")));
        return timelinePage(list, q.s("cursor"), viewer);
    }

    Object timeline(Req q) {
        Store.Subsite viewer = q.viewer();
        List<Store.Entry> list = visible(viewer);
        String ids = q.s("subsitesIds", ""), cursor = q.s("cursor");
        if (!ids.isBlank() && !q.b("allSite")) {
            List<Integer> wanted = new ArrayList<>();
            for (String s : ids.split("[,\\s]+")) if (s.matches("\\d+")) wanted.add(Integer.parseInt(s));
            list.removeIf(e -> !wanted.contains(e.subsiteId) && !wanted.contains(e.authorId));
        }
        list.sort(Comparator.<Store.Entry>comparingInt(e -> e.pinned ? 0 : 1).thenComparing(order(q.s("sorting"))));
        // The legacy call pages by the last entry's id instead of a cursor.
        for (int i = 0; (cursor == null || cursor.isEmpty()) && i < list.size(); i++)
            if (list.get(i).id == q.l("lastId", 0)) cursor = String.valueOf(i + 1);
        return timelinePage(list, cursor, viewer);
    }

    List<Store.Entry> newsList(Req q, long lastId) {
        List<Store.Entry> list = visible(q.viewer());
        list.removeIf(e -> !e.news);
        list.sort(order("new"));
        return after(list, lastId, e -> e.id, PAGE);
    }

    Object news(Req q) {
        List<Store.Entry> page = newsList(q, q.l("lastId", 0));
        return J.o("news", page.stream().map(e -> v.entry(e, q.viewer())).toList(),
                "lastId", page.isEmpty() ? 0 : page.get(page.size() - 1).id);
    }

    Object recommendations(Req q) {
        List<Store.Entry> list = visible(q.viewer());
        Store.Subsite viewer = q.viewer();
        if (viewer != null) list.removeIf(e -> e.authorId == viewer.id);
        list.sort(Comparator.<Store.Entry>comparingLong(e -> -hot(e)).thenComparing(order("new")));
        return items(list.stream().map(e -> v.item(e, q.viewer())).toList(), null, null);
    }

    Object reacted(Req q) {
        int who = q.i("subsiteId");
        List<Store.Entry> list = visible(q.viewer());
        list.removeIf(e -> !e.reactions.containsKey(who));
        list.sort(order("new"));
        List<Store.Entry> page = after(list, q.l("lastId", 0), e -> e.id, PAGE);
        Store.Entry last = page.isEmpty() ? null : page.get(page.size() - 1);
        return items(page.stream().map(e -> v.entry(e, q.viewer())).toList(), last == null ? null : last.id, last == null ? null : (double) last.date);
    }

    Object reposts(Req q) {
        int id = st.entry(q.l("id")).id;
        List<Store.Entry> list = visible(q.viewer());
        list.removeIf(e -> e.repostOf != id);
        list.sort(order("new"));
        List<Store.Entry> page = after(list, q.l("lastId", 0), e -> e.id, PAGE);
        return items(page.stream().map(e -> v.item(e, q.viewer())).toList(), page.isEmpty() ? null : page.get(page.size() - 1).id, null);
    }

    /** The viewer's subsites an entry can be reposted to (SubsiteRepost), as {"items"}. */
    Object repostSubsites(Req q) {
        Store.Subsite me = q.me();
        int id = readable(q.l("id"), me).id;
        String query = q.s("q", "").toLowerCase(Locale.ROOT);
        List<JsonObject> out = new ArrayList<>();
        if (me.name.toLowerCase(Locale.ROOT).contains(query))
            out.add(J.o("id", me.id, "text", me.name, "img", me.avatar, "is_me", true, "is_verified", me.verified,
                    "is_reposted", st.entries.values().stream().anyMatch(e -> e.repostOf == id && e.authorId == me.id && !e.removed)));
        return J.o("items", out);
    }

    // ---- reactions ----

    Object react(java.util.Map<Integer, Integer> votes, Req q, Store.Entry entry) {
        Store.Subsite me = q.me();
        int type = q.i("type", 0);
        boolean added = type > 0 && !Integer.valueOf(type).equals(votes.get(me.id));
        if (added) votes.put(me.id, type); else votes.remove(me.id);
        if (added && entry != null)
            st.notify(entry.authorId, me.id, 2, "like", me.name + " оценил(а) вашу запись «" + entry.title + "»", null,
                    Views.entryUrl(entry), "entry", entry.id);
        return v.reactions(votes, me);
    }

    /** UserReactionResultDto: {"reactions": [{"user", "reactionId"}], "lastSortingValue"}; paged by offset. */
    Object whoReacted(java.util.Map<Integer, Integer> votes, Req q) {
        String type = q.s("type", "");
        int page = q.i("page", 0), limit = Math.max(1, q.i("limit", PAGE));
        List<JsonObject> out = new ArrayList<>();
        votes.forEach((user, reaction) -> {
            Store.Subsite u = st.subsites.get(user);
            if (u != null && (type.isEmpty() || type.equals("all") || type.equals("0") || type.equals("undefined") || type.equals(String.valueOf(reaction))))
                out.add(J.o("user", J.o("id", u.id, "name", u.name, "avatar", J.image(u.avatar, 200, 200)), "reactionId", reaction));
        });
        int from = Math.min(page * limit, out.size()), to = Math.min(from + limit, out.size());
        return J.o("reactions", out.subList(from, to), "lastSortingValue", to < out.size() ? (double) to : null);
    }

    /** Who donated, the biggest amount first; the cursor is the index the next page starts at. */
    Object donations(java.util.Map<Integer, Integer> donated, Req q) {
        List<JsonObject> out = new ArrayList<>();
        donated.entrySet().stream().sorted(java.util.Map.Entry.<Integer, Integer>comparingByValue().reversed()).forEach(d -> {
            Store.Subsite u = st.subsites.get(d.getKey());
            if (u != null) out.add(J.o("user", J.o("id", u.id, "name", u.name, "avatar", J.image(u.avatar, 200, 200)), "amount", d.getValue()));
        });
        int from = Math.min(q.i("cursor", 0), out.size()), to = Math.min(from + Math.max(1, q.i("limit", PAGE)), out.size());
        return J.o("cursor", to < out.size() ? String.valueOf(to) : null, "donations", out.subList(from, to));
    }

    // ---- entry actions ----

    Object thread(Req q) {
        Store.Subsite me = q.me();
        int id = st.entry(q.l("id")).id;
        boolean on = !q.need("action").startsWith("un");
        if (on) me.threads.add(id); else me.threads.remove(id);
        return J.o("result", true, "subscribe", on);
    }

    Object bannedEntry(Req q) {
        Store.Entry e = st.entries.get((int) q.l("id"));
        if (e == null || !e.banned) throw ApiError.notFound("Entry is not removed by moderators");
        return v.entry(e, q.viewer());
    }

    Object bannedComment(Req q) {
        Store.Comment c = st.comment(q.l("id"));
        if (!c.banned) throw ApiError.notFound("Comment is not removed by moderators");
        JsonObject o = v.comment(c, q.viewer(), v.level(c));
        o.addProperty("text", c.text);
        return o;
    }

    /** stats/hit: a screen opened; "meta" names the entry ("postId") of an entry's screen. */
    Object hit(Req q) {
        JsonElement meta = q.json("meta");
        long id = meta != null && meta.isJsonObject() ? num(meta.getAsJsonObject(), "postId") : 0;
        if (st.entries.containsKey((int) id)) st.entries.get((int) id).hits++;
        return J.o("hitId", Store.newId());
    }

    /** stats/view: "views" is a JSON list of viewed entries (ids, or objects with an id). */
    Object views(Req q) {
        JsonElement views = q.json("views");
        if (views != null && views.isJsonArray()) for (JsonElement x : views.getAsJsonArray()) {
            String id = x.isJsonObject() ? J.str(x.getAsJsonObject(), x.getAsJsonObject().has("contentId") ? "contentId" : "id") : x.getAsString();
            if (id != null && id.matches("\\d+") && st.entries.containsKey(Integer.parseInt(id))) st.entries.get(Integer.parseInt(id)).views++;
        }
        return null;
    }

    Object pin(Req q) {
        Store.Subsite me = q.me();
        Store.Entry e = st.entry(q.l("content_id"));
        if (e.authorId != me.id && e.subsiteId != me.id) throw ApiError.forbidden("Cannot pin this entry");
        boolean on = !e.pinned;
        for (Store.Entry x : st.entries.values()) if (x.subsiteId == e.subsiteId || x.authorId == me.id) x.pinned = false;
        e.pinned = on;
        return J.o("result", on);
    }

    Object muteContent(Req q) {
        Store.Subsite me = q.me();
        int id = st.entry(q.l("id")).id;
        if (q.s("action", "mute").startsWith("un")) me.mutedEntries.remove(id); else me.mutedEntries.add(id);
        return J.o("success", true);
    }

    Object removeEntry(Req q) {
        own(q, q.l("id")).removed = true;
        return J.o("success", true);
    }

    /** PostSummaryDto: the seeded summary, or a list block of the entry's first two text blocks (the app reads a list). */
    Object summary(Req q) {
        Store.Entry e = readable(q.l("id"), q.viewer());
        JsonArray blocks = e.summary;
        if (blocks == null) {
            JsonArray items = new JsonArray();
            for (JsonElement b : e.blocks) {
                JsonObject o = b.getAsJsonObject();
                if ("text".equals(J.str(o, "type")) && items.size() < 2)
                    items.add(J.str(o.getAsJsonObject("data"), "text").replaceAll("<[^>]+>", ""));
            }
            blocks = new JsonArray();
            blocks.add(J.o("type", "list", "data", J.o("type", "UL", "items", items)));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement b : blocks) {
            JsonObject o = b.getAsJsonObject().deepCopy();
            if (!o.has("hidden")) o.addProperty("hidden", false);
            if (!o.has("anchor")) o.addProperty("anchor", "");
            out.add(o);
        }
        return J.o("summaryContent", J.o("blocks", out));
    }

    // ---- comments ----

    Object comments(Req q) {
        Store.Subsite viewer = q.viewer();
        if (q.has("contentId")) {
            readable(q.l("contentId"), viewer);
            return items(v.thread(q.i("contentId"), q.s("sorting"), viewer).asList(), null, null);
        }
        int subsite = q.i("subsiteId");
        List<Store.Comment> list = new ArrayList<>();
        for (Store.Comment c : st.comments.values()) {
            Store.Entry e = st.entries.get(c.entryId);
            if (c.authorId == subsite && !c.removed && e != null && st.visible(e, viewer)) list.add(c);
        }
        list.sort(Comparator.<Store.Comment>comparingLong(c -> c.date).reversed());
        List<Store.Comment> page = after(list, q.l("lastId", 0), c -> c.id, PAGE);
        Store.Comment last = page.isEmpty() ? null : page.get(page.size() - 1);
        return items(page.stream().map(c -> v.comment(c, viewer, 0)).toList(), last == null ? null : last.id,
                last == null ? null : (double) last.date);
    }

    Object addComment(Req q) {
        Store.Subsite me = q.me();
        Store.Entry e = readable(q.l("id"), me);
        if (!e.commentsEnabled) throw ApiError.forbidden("Comments are closed");
        String text = q.s("text", "").trim();
        JsonElement media = q.json("attachments");
        if (text.isEmpty() && (media == null || !media.isJsonArray() || media.getAsJsonArray().isEmpty()))
            throw ApiError.bad("Comment is empty");
        Store.Comment parent = null;
        long replyTo = q.l("reply_to", 0);
        if (replyTo != 0) {
            parent = st.comment(replyTo);
            if (parent.entryId != e.id) throw ApiError.bad("Reply to a comment of another entry");
        }
        Store.Comment c = new Store.Comment();
        c.id = st.nextComment++;
        c.entryId = e.id;
        c.authorId = me.id;
        c.replyTo = replyTo;
        c.text = text;
        c.media = media != null && media.isJsonArray() ? attaches(media.getAsJsonArray()) : new JsonArray();
        c.date = Store.now();
        st.comments.put(c.id, c);
        String url = Views.entryUrl(e) + "?comment=" + c.id;
        if (parent != null)
            st.notify(parent.authorId, me.id, 4, "reply", me.name + " ответил(а) на ваш комментарий", text, url, "comment", c.id);
        if (parent == null || parent.authorId != e.authorId)
            st.notify(e.authorId, me.id, 4, "comment", me.name + " прокомментировал(а) «" + e.title + "»", text, url, "comment", c.id);
        for (Store.Subsite s : st.subsites.values())
            if (s.threads.contains(e.id) && s.id != e.authorId && (parent == null || s.id != parent.authorId))
                st.notify(s.id, me.id, 4, "comment", "Новый комментарий в обсуждении «" + e.title + "»", text, url, "comment", c.id);
        st.live.publish("api:v2:comments-" + e.id, J.o("type", "comment_created", "content_id", e.id, "comment", v.comment(c, null, v.level(c))));
        return v.comment(c, me, v.level(c));
    }

    Object editComment(Req q) {
        Store.Subsite me = q.me();
        Store.Comment c = st.comment(q.l("comment_id"));
        if (c.authorId != me.id || c.removed) throw ApiError.forbidden("Cannot edit this comment");
        c.text = q.s("text", c.text);
        JsonElement media = q.json("attachments");
        if (media != null && media.isJsonArray()) c.media = attaches(media.getAsJsonArray());
        c.edited = true;
        c.modified = Store.now();
        return v.comment(c, me, v.level(c));
    }

    /** The attaches of a sent list: each item's metadata (the uploader's whole record) or the item, already an attach. */
    static JsonArray attaches(JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement i : items)
            out.add(i.isJsonObject() && i.getAsJsonObject().has("metadata") ? i.getAsJsonObject().get("metadata") : i);
        return out;
    }

    /** DELETE comments/{id}: answers StatusResponse {"status"} without the result wrapper. */
    Object removeComment(Req q) {
        Store.Subsite me = q.me();
        Store.Comment c = st.comment(q.l("id"));
        Store.Entry e = st.entries.get(c.entryId);
        if (c.authorId != me.id && (e == null || e.authorId != me.id)) throw ApiError.forbidden("Cannot remove this comment");
        c.removed = true;
        if (q.b("withThread")) {
            boolean changed = true;
            while (changed) {
                changed = false;
                for (Store.Comment x : st.comments.values())
                    if (!x.removed && x.replyTo != 0 && st.comments.containsKey(x.replyTo) && st.comments.get(x.replyTo).removed) x.removed = changed = true;
            }
        }
        return new ApiServer.Raw(J.o("status", 200));
    }

    Object pinComment(Req q) {
        Store.Subsite me = q.me();
        Store.Comment c = st.comment(q.l("id"));
        Store.Entry e = st.entry(c.entryId);
        if (e.authorId != me.id) throw ApiError.forbidden("Only the author of the entry can pin");
        boolean on = q.b("state");
        if (on) for (Store.Comment x : st.commentsOf(e.id)) x.pinned = false;
        c.pinned = on;
        return J.o("id", c.id, "is_pinned", on);
    }

    Object seen(Req q) {
        Store.Subsite me = q.me();
        int id = st.entry(q.l("content_id")).id, count = q.i("count", st.liveComments(id));
        Store.Seen seen = new Store.Seen(count, Store.now());
        me.commentsSeen.put(id, seen);
        return J.o("count", seen.count, "date", seen.date);
    }

    // ---- bookmarks ----

    /** favorite / unfavorite: type 1 (or "entry"/"content") an entry, 2 ("comment") a comment. */
    Object favorite(Req q, boolean on) {
        Store.Subsite me = q.me();
        String t = q.s("type", "1").toLowerCase(Locale.ROOT);
        String type = t.equals("2") || t.startsWith("comment") ? "comment" : "entry";
        long id = q.l("id");
        if (type.equals("entry")) st.entry(id); else st.comment(id);
        me.bookmarks.removeIf(b -> b.type.equals(type) && b.id == id);
        if (on) me.bookmarks.add(0, new Store.Bookmark(type, id, Store.now()));
        return J.o("success", true, "count", st.bookmarkCount(type, id));
    }

    /** OsnovaItemsWithMeta of BookmarkItemResponse: {"items": [{"type", "date", "data"}], "meta", "cursor"}. */
    Object bookmarks(Req q) {
        Store.Subsite me = q.me();
        String t = q.s("type", "").toLowerCase(Locale.ROOT);
        int count = Math.max(1, q.i("count", PAGE)), from = Math.max(0, q.i("cursor", 0));
        List<JsonObject> all = new ArrayList<>();
        for (Store.Bookmark b : me.bookmarks) {
            if (t.startsWith("comment") && !b.type.equals("comment")) continue;
            if ((t.startsWith("entr") || t.startsWith("post") || t.startsWith("content")) && !b.type.equals("entry")) continue;
            JsonObject data = null;
            if (b.type.equals("entry") && st.entries.containsKey((int) b.id) && st.visible(st.entries.get((int) b.id), me))
                data = v.entry(st.entries.get((int) b.id), me);
            else if (b.type.equals("comment") && st.comments.containsKey(b.id) && !st.comments.get(b.id).removed)
                data = v.comment(st.comments.get(b.id), me, 0);
            if (data != null) all.add(J.o("type", b.type, "date", b.date, "data", data));
        }
        int to = Math.min(from + count, all.size());
        return J.o("items", all.subList(Math.min(from, to), to), "meta", J.o("total", all.size()),
                "cursor", to < all.size() ? String.valueOf(to) : null);
    }

    // ---- search, tags, links ----

    static boolean matches(Store.Entry e, String query, boolean titleOnly) {
        String q = query.toLowerCase(Locale.ROOT).trim();
        if (q.isEmpty()) return false;
        return e.title.toLowerCase(Locale.ROOT).contains(q) || !titleOnly && e.blocks.toString().toLowerCase(Locale.ROOT).contains(q);
    }

    /** search: with "type" it answers SearchV2Result itself; without, entries paged by "page". */
    Object search(Req q) {
        Store.Subsite viewer = q.viewer();
        String query = q.s("query", "");
        List<Store.Entry> list = visible(viewer);
        list.removeIf(e -> !matches(e, query, false));
        list.sort(order(q.s("order_by", "date")));
        if (!q.has("type")) {
            int page = q.i("page", 0);
            List<Store.Entry> p = list.subList(Math.min(page * PAGE, list.size()), Math.min(page * PAGE + PAGE, list.size()));
            return items(p.stream().map(e -> v.entry(e, viewer)).toList(), null, null);
        }
        List<Store.Entry> page = after(list, q.l("lastId", 0), e -> e.id, PAGE);
        List<JsonObject> users = new ArrayList<>(), sections = new ArrayList<>(), companies = new ArrayList<>();
        for (Store.Subsite s : st.subsites.values())
            if (contains(s.name, query) || contains(s.nickname, query))
                (s.type == 1 ? users : s.type == 2 ? sections : companies).add(v.subsite(s, viewer));
        return new ApiServer.Raw(J.o("message", "", "result", J.o(
                "subsites", J.o("users", users, "sections", sections, "companies", companies),
                "contents", page.stream().map(e -> v.entry(e, viewer)).toList(),
                "lastId", page.isEmpty() ? null : page.get(page.size() - 1).id)));
    }

    static boolean contains(String s, String q) {
        return s != null && !q.isBlank() && s.toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT).trim());
    }

    Object searchPosts(Req q) {
        Store.Subsite viewer = q.viewer();
        String query = q.s("q", "");
        long since = q.l("dateFrom", 0);
        List<Store.Entry> list = visible(viewer);
        list.removeIf(e -> !matches(e, query, q.b("title")) || e.date < since || q.b("editorial") && !e.editorial);
        list.sort(order(q.s("sorting", "date")));
        List<Store.Entry> page = after(list, q.l("lastId", 0), e -> e.id, PAGE);
        Store.Entry last = page.isEmpty() ? null : page.get(page.size() - 1);
        return items(page.stream().map(e -> v.item(e, viewer)).toList(), last == null ? null : last.id,
                last == null ? null : String.valueOf(last.date));
    }

    Object tag(Req q) {
        String tag = q.need("text").replaceFirst("^#", "").toLowerCase(Locale.ROOT);
        List<Store.Entry> list = visible(q.viewer());
        list.removeIf(e -> !e.blocks.toString().toLowerCase(Locale.ROOT).contains("#" + tag));
        list.sort(order("new"));
        List<Store.Entry> page = after(list, q.l("lastId", 0), e -> e.id, PAGE);
        return items(page.stream().map(e -> v.entry(e, q.viewer())).toList(), page.isEmpty() ? null : page.get(page.size() - 1).id, null);
    }

    /** LocateDto {"type", "data"} for a web link of this platform. */
    Object locate(Req q) {
        String url = q.need("url");
        String path = url.replaceFirst("^[a-z]+://[^/]+", "").replaceFirst("^/", "");
        Matcher cm = Pattern.compile("comment[=-](\\d+)").matcher(url);
        Matcher em = Pattern.compile("(?:^|/)(\\d+)(?:-[^/?#]*)?/?(?:[?#].*)?$").matcher(path);
        Matcher sm = Pattern.compile("^(?:id|u/|s/)(\\d+)").matcher(path);
        if (cm.find() && st.comments.containsKey(Long.parseLong(cm.group(1)))) {
            Store.Comment c = st.comments.get(Long.parseLong(cm.group(1)));
            return J.o("type", "comment", "data", J.o("id", c.id, "entry", J.o("id", c.entryId)));
        }
        if (em.find() && st.entries.containsKey(Integer.parseInt(em.group(1))))
            return J.o("type", "entry", "data", J.o("id", Integer.parseInt(em.group(1))));
        Store.Subsite s = sm.find() ? st.subsites.get(Integer.parseInt(sm.group(1))) : st.byNickname(path.split("[/?#]")[0]);
        if (s != null) return J.o("type", s.type == 1 ? "user" : s.type == 3 ? "company" : "community", "data", J.o("id", s.id));
        if (path.startsWith("plus")) return J.o("type", "plus", "data", null);
        throw ApiError.notFound("Nothing at this address");
    }

    // ---- editor ----

    /** EditorPostItemDto: {"entry": EditorPostDto, "editor": {"accessLevels"}}. */
    Object editorItem(Store.Entry e) {
        Store.Subsite author = st.subsites.get(e.authorId);
        JsonObject repost = e.repostOf == 0 ? null : J.o("data", v.entry(st.entries.get(e.repostOf), author));
        return J.o("entry", J.o("id", e.id, "title", e.title, "user_id", e.authorId, "subsite_id", e.subsiteId,
                        "is_published", e.published, "is_adult", e.adult, "is_nsfw", false,
                        "entry", J.o("blocks", e.blocks), "url", Views.entryUrl(e), "repostData", repost,
                        "currentVersionId", e.history.isEmpty() ? null : e.history.get(e.history.size() - 1).id),
                "editor", J.o("accessLevels", J.o("isAdult", author != null && author.adult, "moderator_features", false,
                        "isPro", author != null && author.pro)));
    }

    /** A new post (editor/0, or a save without an id): the author's empty draft in their own blog, under its own id. */
    Store.Entry newEntry(Store.Subsite me) {
        Store.Entry e = new Store.Entry();
        e.id = st.nextEntry++;
        e.authorId = me.id;
        e.subsiteId = me.id;
        e.published = false;
        e.date = Store.now();
        e.modified = e.date;
        st.entries.put(e.id, e);
        return e;
    }

    /** POST editor: multipart part "entry" holding the EditorPostRequestDto JSON; creates or saves. */
    Object saveEditor(Req q) {
        Store.Subsite me = writer(q);
        JsonElement body = q.json("entry");
        if (body == null || !body.isJsonObject()) throw ApiError.bad("Missing entry");
        JsonObject o = body.getAsJsonObject();
        long id = num(o, "id");
        Store.Entry e;
        if (id != 0) e = own(q, id);
        else e = newEntry(me);
        if (o.has("title")) e.title = String.valueOf(J.str(o, "title") == null ? "" : J.str(o, "title"));
        long sub = num(o, "subsite_id", "subsiteId");
        e.subsiteId = sub != 0 && st.subsites.containsKey((int) sub) ? (int) sub : e.subsiteId == 0 ? me.id : e.subsiteId;
        JsonObject inner = o.has("entry") && o.get("entry").isJsonObject() ? o.getAsJsonObject("entry") : null;
        if (inner != null && inner.has("blocks") && inner.get("blocks").isJsonArray()) e.blocks = inner.getAsJsonArray("blocks");
        e.adult = bool(o, "is_adult", "isAdult");
        long repost = num(o, "repostOfId", "repost_of_id");
        if (repost != 0) e.repostOf = st.entry(repost).id;
        e.modified = Store.now();
        Store.Version ver = new Store.Version();
        ver.id = st.nextVersion++;
        ver.date = e.modified;
        ver.title = e.title;
        ver.blocks = e.blocks.deepCopy();
        e.history.add(ver);
        if (bool(o, "is_published", "isPublished") && !e.published) publish(e);
        return editorItem(e);
    }

    static long num(JsonObject o, String... keys) {
        for (String k : keys) if (o.has(k) && o.get(k).isJsonPrimitive()) try { return o.get(k).getAsLong(); } catch (RuntimeException ignored) {}
        return 0;
    }

    static boolean bool(JsonObject o, String... keys) {
        for (String k : keys) if (o.has(k) && o.get(k).isJsonPrimitive()) return o.get(k).getAsBoolean();
        return false;
    }

    Object publish(Req q) {
        Store.Entry e = own(q, q.l("id"));
        if (!e.published) publish(e);
        return J.o("id", e.id, "url", Views.entryUrl(e));
    }

    private void publish(Store.Entry e) {
        e.published = true;
        e.date = Store.now();
        Store.Subsite author = st.subsites.get(e.authorId);
        st.live.publish("api", J.o("type", "new_entry_published", "subsite_id", e.subsiteId, "content_id", e.id));
        for (Store.Subsite s : st.subsites.values())
            if (s.notifyNewPosts.contains(e.authorId) || s.notifyNewPosts.contains(e.subsiteId))
                st.notify(s.id, e.authorId, 32, "entry", (author == null ? "" : author.name) + " опубликовал(а) «" + e.title + "»",
                        null, Views.entryUrl(e), "entry", e.id);
    }

    Object drafts(Req q) {
        Store.Subsite me = q.me();
        List<Store.Entry> list = new ArrayList<>();
        for (Store.Entry e : st.entries.values()) if (e.authorId == me.id && !e.published && !e.removed) list.add(e);
        list.sort(Comparator.<Store.Entry>comparingLong(e -> e.modified).reversed());
        int from = Math.max(0, q.i("offset", 0)), to = Math.min(from + Math.max(1, q.i("limit", PAGE)), list.size());
        return items(list.subList(Math.min(from, to), to).stream().map(e -> v.item(e, me)).toList(), null, null);
    }

    /** PostHistoryVersionListDto; the app's model class is absent, so this shape is a guess. */
    Object history(Req q) {
        Store.Entry e = own(q, q.l("id"));
        List<JsonObject> out = new ArrayList<>();
        for (int i = e.history.size() - 1; i >= 0; i--) {
            Store.Version ver = e.history.get(i);
            out.add(J.o("id", ver.id, "date", ver.date, "title", ver.title, "isCurrent", i == e.history.size() - 1));
        }
        return J.o("items", out);
    }

    Object historyVersion(Req q) {
        Store.Entry e = own(q, q.l("id"));
        long vid = q.l("versionId");
        for (Store.Version ver : e.history) if (ver.id == vid) {
            JsonObject item = (JsonObject) editorItem(e);
            JsonObject entry = item.getAsJsonObject("entry");
            entry.addProperty("title", ver.title);
            entry.add("entry", J.o("blocks", ver.blocks));
            entry.addProperty("currentVersionId", ver.id);
            return item;
        }
        throw ApiError.notFound("Version not found");
    }

    // ---- quizzes ----

    Object quizVote(Req q) {
        Store.Subsite me = q.me();
        String hash = q.need("hash");
        Store.Entry e = st.entry(q.l("contentId"));
        if (findQuiz(e, hash) == null) throw ApiError.notFound("Quiz not found");
        java.util.Map<Integer, String> votes = e.quizVotes.computeIfAbsent(hash, k -> new java.util.HashMap<>());
        String item = q.s("item");
        if (item == null) votes.remove(me.id); else {
            if (!findQuiz(e, hash).getAsJsonObject("items").has(item)) throw ApiError.bad("No such answer");
            votes.put(me.id, item);
        }
        return quiz(hash, me);
    }

    static JsonObject findQuiz(Store.Entry e, String hash) {
        for (JsonElement b : e.blocks) {
            JsonObject block = b.getAsJsonObject();
            if ("quiz".equals(J.str(block, "type")) && block.has("data") && hash.equals(J.str(block.getAsJsonObject("data"), "hash")))
                return block.getAsJsonObject("data");
        }
        return null;
    }

    /** QuizBlock with results: items {hash: {text, count, total, percentage, isWinner}}. */
    Object quiz(String hash, Store.Subsite viewer) {
        for (Store.Entry e : st.entries.values()) {
            JsonObject quiz = findQuiz(e, hash);
            if (quiz == null) continue;
            java.util.Map<Integer, String> votes = e.quizVotes.getOrDefault(hash, java.util.Map.of());
            JsonObject items = new JsonObject();
            String winner = null;
            int best = -1, total = votes.size();
            for (var it : quiz.getAsJsonObject("items").entrySet()) {
                int n = (int) votes.values().stream().filter(it.getKey()::equals).count();
                if (n > best) { best = n; winner = it.getKey(); }
                items.add(it.getKey(), J.o("text", it.getValue().getAsString(), "count", n, "total", total,
                        "percentage", total == 0 ? 0 : n * 100 / total, "isWinner", false));
            }
            if (winner != null && total > 0) items.getAsJsonObject(winner).addProperty("isWinner", true);
            return J.o("hash", hash, "tmp_hash", null, "title", J.str(quiz, "title"), "items", items, "is_public", true,
                    "date_created", e.date, "randomVotedUsers", new JsonArray(), "winner", total > 0 ? winner : null,
                    "userVoted", viewer == null ? null : votes.get(viewer.id));
        }
        throw ApiError.notFound("Quiz not found");
    }
}
