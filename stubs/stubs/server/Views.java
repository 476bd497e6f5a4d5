/*
 * Part of a stand-in for the platform's API server, which can't be had here: renders the state in
 * the JSON shapes the app's sdk models read (SubsiteV2, EntryV2, Comment, ReactionsDto,
 * messenger Channel/Message/Author, Notification), as seen by the signed-in viewer.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds JSON objects from Store records as one viewer sees them. Subsite, entry, comment and
 * reactions accept a null viewer, but channel reads viewer.id. Counts come from scanning the
 * entries, comments and messages on every call, with nothing cached. thread collects root
 * comments, including any whose parent no longer exists, and puts pinned ones first. It then
 * orders roots by the sorting keyword, where a comment's score is its number of votes. For
 * example, with "top", a root with 3 votes comes before one with 1, and ties go by date. walk then
 * adds replies depth-first, oldest first, one level deeper each step. A message gets status 2 once
 * any other member's readUntil reaches its date.
 */
final class Views {
    static final String WEB = "https://media.example/";
    private final Store st;

    Views(Store st) { this.st = st; }

    static String entryUrl(Store.Entry e) { return WEB + e.id; }

    static String subsiteUrl(Store.Subsite s) { return WEB + (s.type == 1 ? "id" + s.id : s.nickname != null ? s.nickname : "s/" + s.id); }

    JsonObject subsite(Store.Subsite s, Store.Subsite viewer) {
        boolean me = viewer != null && viewer.id == s.id;
        int entries = 0, comments = 0, favorites = me ? s.bookmarks.size() : 0;
        for (Store.Entry e : st.entries.values())
            if ((e.authorId == s.id || e.subsiteId == s.id) && e.published && !e.removed) entries++;
        for (Store.Comment c : st.comments.values()) if (c.authorId == s.id && !c.removed) comments++;
        int subscribers = st.subscribers(s.id);
        JsonObject o = J.o(
                "id", s.id, "type", s.type, "subtype", s.subtype, "name", s.name, "nickname", s.nickname,
                "description", s.description, "avatar", J.image(s.avatar, 200, 200), "cover", J.image(s.cover, 1200, 400),
                "coverY", s.coverY, "created", s.created, "url", subsiteUrl(s), "avatar_url", s.avatar,
                "isSubscribed", viewer != null && viewer.subscriptions.contains(s.id),
                "isSubscribedToNewPosts", viewer != null && viewer.notifyNewPosts.contains(s.id),
                "isMuted", viewer != null && viewer.mutedSubsites.contains(s.id),
                "isVerified", s.verified, "isOnline", false, "isUnsubscribable", false,
                "isEnableWriting", s.type == 1 || s.type == 2, "rating", 0,
                "commentEditor", J.o("enabled", true), "commentingPermissions", s.commentingPermissions,
                "isAvailableForMessenger", s.type == 1 && !s.frozen,
                "mHash", me ? Store.messengerHash(s.id) : viewer != null && s.type == 1 ? Store.dialogId(viewer.id, s.id) : null,
                "isPlus", s.plus, "isPro", s.pro, "badgeId", s.badgeId, "rules", s.rules,
                "counters", J.o("entries", entries, "comments", comments, "favorites", favorites,
                        "subscribers", subscribers, "subscriptions", s.subscriptions.size(),
                        "achievements", s.achievements.size(), "votes", J.o("entries", 0)),
                "counterSubscribers", subscribers, "isDonationsEnabled", s.donationsEnabled, "isPlusGiftEnabled", s.plusGiftEnabled,
                "achievements", achievements(s), "hashtags", new JsonArray(), "social_accounts", new JsonArray(), "contacts", J.o("socials", new JsonArray()),
                "isAdult", s.adult, "isBlurNsfw", s.blurNsfw, "isFrozen", s.frozen, "isBanned", false,
                "isRemovedByUserRequest", false, "isSubsitesTuned", true, "aclGroup", 0, "tgChannelShortname", s.tgChannelShortname);
        if (me) {
            o.addProperty("canChangeAvatar", true);
            o.addProperty("canChangeCover", true);
            o.addProperty("pushTopic", "user-" + s.id);
            o.addProperty("userHash", "u" + s.id);
        }
        return o;
    }

    JsonArray achievements(Store.Subsite s) {
        JsonArray out = new JsonArray();
        long n = 1;
        for (JsonElement e : st.seed.achievements) {
            JsonObject a = e.getAsJsonObject();
            if (!s.achievements.contains(J.str(a, "code"))) continue;
            JsonObject u = a.deepCopy();
            u.addProperty("id", s.id * 1000L + n++);
            u.addProperty("userId", s.id);
            u.addProperty("count", 1);
            u.addProperty("shareImage", "");
            out.add(u);
        }
        return out;
    }

    JsonObject reactions(Map<Integer, Integer> votes, Store.Subsite viewer) {
        TreeMap<Integer, Integer> counts = new TreeMap<>();
        votes.values().forEach(r -> counts.merge(r, 1, Integer::sum));
        JsonArray counters = new JsonArray();
        counts.forEach((id, n) -> counters.add(J.o("id", id, "count", n)));
        Integer mine = viewer == null ? null : votes.get(viewer.id);
        return J.o("reactionId", mine == null ? 0 : mine, "counters", counters);
    }

    static int score(Map<Integer, Integer> votes) { return votes.size(); }

    JsonObject entry(Store.Entry e, Store.Subsite viewer) {
        Store.Subsite author = st.subsites.get(e.authorId), sub = st.subsites.get(e.subsiteId);
        Store.Seen seen = viewer == null ? null : viewer.commentsSeen.get(e.id);
        Long fav = null;
        if (viewer != null) for (Store.Bookmark b : viewer.bookmarks) if (b.type.equals("entry") && b.id == e.id) fav = b.date;
        Store.Comment popular = null;
        for (Store.Comment c : st.commentsOf(e.id))
            if (!c.removed && (popular == null || score(c.reactions) > score(popular.reactions))) popular = c;
        Store.Subsite popAuthor = popular == null ? null : st.subsites.get(popular.authorId);
        JsonObject repost = null;
        if (e.repostOf != 0) {
            Store.Entry orig = st.entries.get(e.repostOf);
            boolean gone = orig == null || orig.removed || !orig.published;
            Store.Subsite oa = gone ? null : st.subsites.get(orig.authorId);
            repost = J.o("type", "entry", "data", J.o("original_id", e.repostOf, "isNotAvailable", gone,
                    "title", gone ? null : orig.title, "author", oa == null ? null : J.o("id", oa.id, "name", oa.name, "avatar", J.image(oa.avatar, 200, 200))));
        }
        return J.o(
                "id", e.id, "author", author == null ? null : subsite(author, viewer), "subsiteId", e.subsiteId,
                "subsite", sub == null ? null : subsite(sub, viewer), "title", e.title, "date", e.date,
                "dateModified", e.modified, "blocks", e.blocks,
                "counters", J.o("comments", st.liveComments(e.id), "favorites", st.bookmarkCount("entry", e.id),
                        "reposts", reposts(e.id), "views", e.views, "hits", e.hits, "reads", e.reads, "online", 0),
                "commentsSeenCount", seen == null ? null : J.o("count", seen.count, "date", seen.date),
                "dateFavorite", fav == null ? 0 : fav, "isFavorited", fav != null,
                "isCommentsEnabled", e.commentsEnabled, "reactions", reactions(e.reactions, viewer),
                "isPinned", e.pinned, "subscribedToTreads", viewer != null && viewer.threads.contains(e.id),
                // What the viewer may do with the entry: all of it when it is theirs (their post or their blog's).
                "etcControls", viewer != null && (e.authorId == viewer.id || e.subsiteId == viewer.id)
                        ? J.o("editEntry", true, "pinContent", true, "unpublishEntry", true, "remove", true) : null,
                "isBlur", e.adult && (viewer == null || viewer.blurNsfw), "url", entryUrl(e),
                "isRemovedByUserRequest", false, "isFrozen", false, "source", e.source,
                "popularCommentId", popular == null ? null : popular.id,
                "popularCommentText", popular == null ? null : popular.text,
                "popularCommentAvatarUuid", popAuthor == null ? null : popAuthor.avatar,
                "popularCommentAvatarType", popAuthor == null ? null : "jpg",
                "isEditorial", e.editorial, "isPromoted", false, "audioUrl", null,
                "commentEditor", J.o("enabled", e.commentsEnabled), "isDisabledAd", true, "isAudioAvailable", false,
                "repostData", repost, "donations", J.o("amount", e.donations.values().stream().mapToInt(Integer::intValue).sum(), "isDonated", viewer != null && e.donations.containsKey(viewer.id)),
                "isExistSummaryContent", e.summary != null, "summaryContent", e.summary);
    }

    int reposts(int id) {
        int n = 0;
        for (Store.Entry x : st.entries.values()) if (x.repostOf == id && x.published && !x.removed) n++;
        return n;
    }

    /** A timeline item: {"type": "entry", "data": EntryV2}. */
    JsonObject item(Store.Entry e, Store.Subsite viewer) { return J.o("type", "entry", "data", entry(e, viewer)); }

    JsonObject comment(Store.Comment c, Store.Subsite viewer, int level) {
        Store.Entry e = st.entries.get(c.entryId);
        Long fav = null;
        if (viewer != null) for (Store.Bookmark b : viewer.bookmarks) if (b.type.equals("comment") && b.id == c.id) fav = b.date;
        Store.Subsite author = st.subsites.get(c.authorId);
        return J.o("id", c.id, "date", c.date, "author", author == null ? null : subsite(author, viewer),
                "reactions", reactions(c.reactions, viewer),
                "entry", e == null ? J.o("id", c.entryId) : J.o("id", e.id, "subsiteId", e.subsiteId, "title", e.title,
                        "url", entryUrl(e), "date", e.date, "isEditorial", false, "isPromoted", false),
                "isPinned", c.pinned, "donation", 0,
                "donations", J.o("amount", c.donations.values().stream().mapToInt(Integer::intValue).sum(), "isDonated", viewer != null && c.donations.containsKey(viewer.id)), "media", c.removed ? new JsonArray() : c.media,
                "isRemoved", c.removed, "isIgnored", viewer != null && viewer.mutedSubsites.contains(c.authorId),
                "isRemovedByModerator", c.banned, "isHiddenByBan", false, "text", c.removed ? "" : c.text,
                "replyTo", c.replyTo, "level", level, "isFavorited", fav != null, "dateFavorite", fav == null ? 0 : fav,
                "isEdited", c.edited, "lastModificationDate", c.modified == 0 ? c.date : c.modified);
    }

    /** An entry's comments in thread order (each reply after its parent), with their levels. */
    JsonArray thread(int entryId, String sorting, Store.Subsite viewer) {
        List<Store.Comment> all = st.commentsOf(entryId);
        Comparator<Store.Comment> byDate = Comparator.comparingLong(c -> c.date);
        Comparator<Store.Comment> roots = sorting != null && sorting.matches("(?i)hotness|popular|rating|top")
                ? Comparator.<Store.Comment>comparingInt(c -> -score(c.reactions)).thenComparing(byDate)
                : sorting != null && sorting.matches("(?i)new|recent|date_desc") ? byDate.reversed() : byDate;
        JsonArray out = new JsonArray();
        List<Store.Comment> top = new ArrayList<>();
        for (Store.Comment c : all) if (c.replyTo == 0 || !st.comments.containsKey(c.replyTo)) top.add(c);
        top.sort(Comparator.<Store.Comment>comparingInt(c -> c.pinned ? 0 : 1).thenComparing(roots));
        for (Store.Comment c : top) walk(c, all, 0, byDate, viewer, out);
        return out;
    }

    private void walk(Store.Comment c, List<Store.Comment> all, int level, Comparator<Store.Comment> order,
                      Store.Subsite viewer, JsonArray out) {
        out.add(comment(c, viewer, level));
        all.stream().filter(x -> x.replyTo == c.id).sorted(order).forEach(x -> walk(x, all, level + 1, order, viewer, out));
    }

    int level(Store.Comment c) {
        int n = 0;
        for (Store.Comment p = st.comments.get(c.replyTo); p != null && n < 50; p = st.comments.get(p.replyTo)) n++;
        return n;
    }

    // ---- messenger ----

    JsonObject author(int userId) {
        Store.Subsite s = st.subsites.get(userId);
        if (s == null) return J.o("id", String.valueOf(userId), "title", "?");
        return J.o("id", String.valueOf(s.id), "title", s.name, "picture", s.avatar,
                "pictureData", J.image(s.avatar, 200, 200), "isVerified", s.verified, "isBanned", false,
                "lastSeen", "");
    }

    JsonObject message(Store.Message m, Store.Channel ch, boolean withReply) {
        Store.Message reply = null;
        if (withReply && m.replyTo != null) for (Store.Message x : st.messages) if (x.id.equals(m.replyTo)) reply = x;
        double read = 0;
        for (int u : ch.members) if (u != m.authorId) read = Math.max(read, ch.readUntil.getOrDefault(u, 0.0));
        return J.o("id", m.id, "type", 0, "status", read >= m.date ? 2 : 1, "removed", m.removed,
                "channel", J.o("id", ch.id), "dtCreated", m.date, "author", author(m.authorId),
                "text", m.removed ? "" : m.text, "media", m.removed ? new JsonArray() : m.media,
                "replyTo", reply == null ? null : message(reply, ch, false), "params", null);
    }

    Store.Message last(Store.Channel ch) {
        Store.Message last = null;
        for (Store.Message m : st.messages) if (m.channelId.equals(ch.id) && (last == null || m.date >= last.date)) last = m;
        return last;
    }

    int unread(Store.Channel ch, int userId) {
        double seen = ch.readUntil.getOrDefault(userId, 0.0);
        int n = 0;
        for (Store.Message m : st.messages)
            if (m.channelId.equals(ch.id) && m.authorId != userId && m.date > seen && !m.removed) n++;
        return n;
    }

    JsonObject channel(Store.Channel ch, Store.Subsite viewer) {
        String title = ch.title, picture = ch.picture;
        boolean verified = false;
        if (ch.type == 1) for (int u : ch.members) if (u != viewer.id && st.subsites.containsKey(u)) {
            Store.Subsite other = st.subsites.get(u);
            title = other.name;
            picture = other.avatar;
            verified = other.verified;
        }
        Store.Message last = last(ch);
        return J.o("id", ch.id, "idOriginal", ch.id, "type", ch.type, "title", title, "description", "",
                "picture", picture, "pictureData", J.image(picture, 200, 200), "dtCreated", ch.created,
                "dtUpdated", ch.updated, "dtLeave", 0, "pendingAcceptance", ch.pending.contains(viewer.id),
                "role", ch.members.indexOf(viewer.id) == 0 ? 1 : 0, "membersCount", ch.members.size(),
                "unreadCount", unread(ch, viewer.id), "isMuted", ch.muted.contains(viewer.id),
                "isIgnored", ch.ignored.contains(viewer.id), "isEnabledMessenger", true, "ignoredType", 0,
                "isBanned", false, "isVerified", verified, "isInexistent", false, "isNew", last == null,
                "members", J.a(ch.members.stream().map(this::author).toList()),
                "lastMessage", last == null ? null : message(last, ch, false));
    }

    JsonObject notification(Store.Notification n) {
        Store.Subsite actor = st.subsites.get(n.actorId);
        return J.o("id", n.id, "group_id", n.id, "type", n.type, "status", n.read ? 2 : 1, "date", n.date,
                "users", actor == null ? new JsonArray() : J.a(List.of(J.o("id", actor.id, "name", actor.name, "avatar_url", actor.avatar))),
                "text", n.text, "html", n.text, "comment_text", n.commentText, "url", n.url, "icon", n.icon,
                "color", null, "achievement", null,
                "meta", J.o("message", n.commentText, "title", n.text, "entityId", n.entityId, "entityType", n.entityType));
    }
}
