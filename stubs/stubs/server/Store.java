/*
 * Part of a stand-in for the platform's API server, which can't be had here. This file holds the
 * server's whole state in memory (subsites, sessions, entries, comments, reactions, bookmarks,
 * subscriptions, messenger, notifications) and loads it from a seed file such as
 * stubs/server-seed.json. The seed uses these field names; a date of 0 or below means "now plus
 * that many seconds", so -3600 is an hour before the server started.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Store {
    static final long ACCESS_TTL = 3600, REFRESH_TTL = 30L * 24 * 3600;

    /** A user, blog, topic or company: the platform calls all of them subsites. */
    static final class Subsite {
        int id, type = 1;           // 1 user, 2 topic/section, 3 company
        String subtype = "personal_blog", name, nickname, description = "", email, password;
        String avatar, cover, badgeId, rules, tgChannelShortname, commentingPermissions = "everybody";
        int coverY;
        long created;
        boolean verified, plus, pro, adult, blurNsfw = true, frozen, plusTrialUsed, unconfirmed, banned;
        boolean donationsEnabled, plusGiftEnabled;   // whether others may donate to it or gift it Plus (its header's buttons)
        Set<Integer> subscriptions = new LinkedHashSet<>(), notifyNewPosts = new LinkedHashSet<>();
        Set<Integer> mutedSubsites = new LinkedHashSet<>(), mutedEntries = new LinkedHashSet<>();
        Set<Integer> threads = new LinkedHashSet<>(), mentionsOff = new LinkedHashSet<>();
        Set<String> achievements = new LinkedHashSet<>(), ignoredKeywords = new LinkedHashSet<>();
        Map<Integer, Seen> commentsSeen = new HashMap<>();
        List<Bookmark> bookmarks = new ArrayList<>();
        List<JsonObject> gifs = new ArrayList<>();
        int pushSettings = -1, notificationSettings = -1, emailSettings = 0;
    }

    /** How many of an entry's comments a user has seen, and when. */
    static final class Seen {
        int count; long date;
        Seen() {}
        Seen(int count, long date) { this.count = count; this.date = date; }
    }

    static final class Bookmark {
        String type; long id, date;
        Bookmark() {}
        Bookmark(String type, long id, long date) { this.type = type; this.id = id; this.date = date; }
    }

    static final class Version { long id, date; String title; JsonArray blocks; }

    static final class Entry {
        int id, authorId, subsiteId, views, hits, reads, repostOf;
        String title = "", source;
        long date, modified;
        JsonArray blocks = new JsonArray(), summary;
        boolean published = true, removed, banned, pinned, editorial, news, adult, commentsEnabled = true;
        Map<Integer, Integer> reactions = new HashMap<>();           // user id -> reaction id
        Map<Integer, Integer> donations = new LinkedHashMap<>();     // user id -> amount donated
        Map<String, Map<Integer, String>> quizVotes = new HashMap<>(); // quiz hash -> user -> item
        List<Version> history = new ArrayList<>();
    }

    static final class Comment {
        long id, replyTo, date, modified;
        int entryId, authorId;
        String text = "";
        JsonArray media = new JsonArray();
        boolean removed, banned, pinned, edited;
        Map<Integer, Integer> reactions = new HashMap<>();
        Map<Integer, Integer> donations = new LinkedHashMap<>();
    }

    static final class Channel {
        String id, title, picture;
        int type = 1;                 // 1 a dialog of two, 2 a group
        long created, updated;
        List<Integer> members = new ArrayList<>();
        Set<Integer> pending = new LinkedHashSet<>(), muted = new LinkedHashSet<>(), left = new LinkedHashSet<>();
        Set<Integer> ignored = new LinkedHashSet<>(), spam = new LinkedHashSet<>();
        Map<Integer, Double> readUntil = new HashMap<>();
    }

    static final class Message {
        String id, channelId, replyTo, text = "";
        int authorId;
        double date;
        JsonArray media = new JsonArray();
        boolean removed;
    }

    static final class Notification {
        int id, userId, type, actorId;
        long date;
        boolean read;
        String icon, text, commentText, url, entityType;
        long entityId;
    }

    static final class Session { int userId; String access, refresh; long accessExp, refreshExp; }

    /** An account at a sign-in provider (Google, Apple), known by the token the provider's SDK hands the app; userId 0 until linked. */
    static final class Social { String type, token, email, name; int userId; }

    /** Everything the seed file may hold; all of it is optional. */
    static final class Seed {
        List<Subsite> subsites = new ArrayList<>();
        List<Entry> entries = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        List<Channel> channels = new ArrayList<>();
        List<Message> messages = new ArrayList<>();
        List<Notification> notifications = new ArrayList<>();
        List<Social> socials = new ArrayList<>();
        JsonArray reactionAssets = new JsonArray(), badgeAssets = new JsonArray();
        JsonArray achievements = new JsonArray(), promos = new JsonArray(), tenorGifs = new JsonArray();
        Map<String, String> plusPrices = new LinkedHashMap<>();
    }

    final long started = now();
    final Map<Integer, Subsite> subsites = new LinkedHashMap<>();
    final Map<Integer, Entry> entries = new LinkedHashMap<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    final Map<String, Channel> channels = new LinkedHashMap<>();
    Live live;
    final List<Message> messages = new ArrayList<>();
    final List<Notification> notifications = new ArrayList<>();
    final Map<String, Session> byAccess = new HashMap<>(), byRefresh = new HashMap<>();
    final Map<String, Social> socials = new HashMap<>();   // "type:token" -> provider account
    final Map<String, Integer> pendingEmail = new HashMap<>();   // confirm or reset token -> user id
    final Map<String, byte[]> uploads = new HashMap<>();
    Path images;   // the seed's own image files, <uuid>.png beside the seed in server-images/
    final Map<Integer, Integer> promoHits = new HashMap<>();
    Seed seed = new Seed();
    int nextSubsite = 1, nextEntry = 1, nextNotification = 1;
    long nextComment = 1, nextVersion = 1;

    static long now() { return System.currentTimeMillis() / 1000; }

    /** The bytes of the image held under [uuid]: one sent to uploader/upload, or the seed's own file; null when there is none. */
    byte[] image(String uuid) throws IOException {
        if (uploads.containsKey(uuid)) return uploads.get(uuid);
        Path f = images == null || uuid.isEmpty() ? null : images.resolve(uuid + ".png");
        return f != null && Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
    }

    void load(Path file) throws IOException {
        images = file.resolveSibling("server-images");
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(r, Seed.class);
        }
        for (Subsite s : seed.subsites) {
            s.created = abs(s.created);
            for (Bookmark b : s.bookmarks) b.date = abs(b.date);
            for (Seen x : s.commentsSeen.values()) x.date = abs(x.date);
            subsites.put(s.id, s);
            nextSubsite = Math.max(nextSubsite, s.id + 1);
        }
        for (Entry e : seed.entries) {
            e.date = abs(e.date);
            e.modified = e.modified == 0 ? e.date : abs(e.modified);
            if (e.subsiteId == 0) e.subsiteId = e.authorId;
            entries.put(e.id, e);
            nextEntry = Math.max(nextEntry, e.id + 1);
        }
        for (Comment c : seed.comments) { c.date = abs(c.date); comments.put(c.id, c); nextComment = Math.max(nextComment, c.id + 1); }
        for (Channel c : seed.channels) {
            c.created = abs(c.created);
            c.readUntil.replaceAll((u, t) -> (double) abs(t.longValue()));
            channels.put(c.id, c);
        }
        for (Message m : seed.messages) {
            m.date = abs((long) m.date);
            if (m.id == null) m.id = newId();
            messages.add(m);
            Channel c = channels.get(m.channelId);
            if (c != null) c.updated = Math.max(c.updated, (long) m.date);
        }
        for (Social x : seed.socials) socials.put(x.type + ":" + x.token, x);
        for (Notification n : seed.notifications) { n.date = abs(n.date); notifications.add(n); nextNotification = Math.max(nextNotification, n.id + 1); }
    }

    private long abs(long t) { return t <= 0 ? started + t : t; }

    static String newId() { return UUID.randomUUID().toString().replace("-", ""); }

    // ---- sessions ----

    Session login(Subsite user) {
        Session s = new Session();
        s.userId = user.id;
        s.access = newId();
        s.refresh = newId();
        s.accessExp = now() + ACCESS_TTL;
        s.refreshExp = now() + REFRESH_TTL;
        byAccess.put(s.access, s);
        byRefresh.put(s.refresh, s);
        return s;
    }

    void logout(Session s) { byAccess.remove(s.access); byRefresh.remove(s.refresh); }

    void logoutAll(int userId) {
        byAccess.values().removeIf(s -> s.userId == userId);
        byRefresh.values().removeIf(s -> s.userId == userId);
    }

    // ---- look-ups ----

    Subsite subsite(long id) {
        Subsite s = subsites.get((int) id);
        if (s == null) throw ApiError.notFound("Subsite not found");
        return s;
    }

    Subsite byNickname(String nick) {
        for (Subsite s : subsites.values()) if (nick.equalsIgnoreCase(s.nickname)) return s;
        return null;
    }

    Subsite byEmail(String email) {
        for (Subsite s : subsites.values()) if (s.email != null && s.email.equalsIgnoreCase(email)) return s;
        return null;
    }

    Entry entry(long id) {
        Entry e = entries.get((int) id);
        if (e == null || e.removed) throw ApiError.notFound("Entry not found");
        return e;
    }

    Comment comment(long id) {
        Comment c = comments.get(id);
        if (c == null) throw ApiError.notFound("Comment not found");
        return c;
    }

    Channel channel(String id) {
        Channel c = channels.get(id);
        if (c == null) throw ApiError.notFound("Channel not found");
        return c;
    }

    /** A user's own messenger hash: the live socket's channel "m:<hash>" of her chats. */
    static String messengerHash(int userId) { return "mu" + userId; }

    /** Tells the members of a chat, on their messenger channels, what happened in it. */
    void publish(Channel c, java.util.function.Function<Subsite, JsonObject> event) {
        for (int u : c.members) if (subsites.containsKey(u)) live.publish("m:" + messengerHash(u), event.apply(subsites.get(u)));
    }

    /** The id of the dialog channel of two users; the same id from either side, of lower-case letters and digits as the app's chat links take. */
    static String dialogId(int a, int b) { return "d" + Math.min(a, b) + "x" + Math.max(a, b); }

    boolean visible(Entry e, Subsite viewer) {
        if (e.removed || !e.published) return false;
        return viewer == null || !(viewer.mutedEntries.contains(e.id)
                || viewer.mutedSubsites.contains(e.subsiteId) || viewer.mutedSubsites.contains(e.authorId));
    }

    List<Comment> commentsOf(int entryId) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments.values()) if (c.entryId == entryId) out.add(c);
        return out;
    }

    int liveComments(int entryId) {
        int n = 0;
        for (Comment c : comments.values()) if (c.entryId == entryId && !c.removed) n++;
        return n;
    }

    int subscribers(int subsiteId) {
        int n = 0;
        for (Subsite s : subsites.values()) if (s.subscriptions.contains(subsiteId)) n++;
        return n;
    }

    int bookmarkCount(String type, long id) {
        int n = 0;
        for (Subsite s : subsites.values()) for (Bookmark b : s.bookmarks) if (b.type.equals(type) && b.id == id) n++;
        return n;
    }

    void notify(int userId, int actorId, int type, String icon, String text, String commentText, String url,
                String entityType, long entityId) {
        if (userId == actorId) return;
        Notification n = new Notification();
        n.id = nextNotification++;
        n.userId = userId;
        n.actorId = actorId;
        n.type = type;
        n.icon = icon;
        n.text = text;
        n.commentText = commentText;
        n.url = url;
        n.entityType = entityType;
        n.entityId = entityId;
        n.date = now();
        notifications.add(n);
    }
}
