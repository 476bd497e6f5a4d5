/*
 * Part of a stand-in for the platform's API server, which can't be had here: the v2.11 calls about
 * people and their things (OsnovaMethodsV2): subsites and profiles, subscriptions, mutes,
 * discovery lists, notifications and their settings, the messenger, uploads, GIFs, assets,
 * achievements, statistics, and money (Plus, donations), where every purchase is refused.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class V2Account {
    private final Store st;
    private final Views v;

    private V2Account(Store st) { this.st = st; this.v = new Views(st); }

    static void register(ApiServer.Router r, Store st) {
        V2Account a = new V2Account(st);
        r.on("GET", "subsite/me", q -> a.v.subsite(q.me(), q.me()))
         .on("GET", "subsite", q -> a.v.subsite(st.subsite(q.l("id")), q.viewer()))
         .on("POST", "subsite/subscription", a::subscribe)
         .on("POST", "subsite/notifications/subsite/{action}/{id}", a::newPosts)
         .on("POST", "subsite/mute", a::mute)
         .on("GET", "ignores/subsites", q -> q.me().mutedSubsites.stream().filter(st.subsites::containsKey)
                 .map(id -> a.v.subsite(st.subsites.get(id), q.me())).toList())
         .on("GET", "subsite/subscribers", q -> a.people(q, true))
         .on("GET", "subsite/subscriptions", q -> a.people(q, false))
         .on("POST", "subsite/complaint", q -> { st.subsite(q.l("subsite_id")); q.me(); return J.o("result", true); })
         .on("POST", "subsite/update", a::update)
         .on("POST", "subsite/setisadult", q -> { q.me().adult = q.b("is_adult"); return J.o("is_adult", q.me().adult); })
         .on("POST", "subsite/name/change", a::nameChange)
         .on("POST", "subsite/email/change", a::emailChange)
         .on("GET", "subsite/credentials", a::credentials)
         .on("GET", "nicknames/{nickname}/check", q -> J.o("available", a.nicknameFree(q.need("nickname"), q.viewer())))
         .on("GET", "subsite/stats", a::stats)
         .on("GET", "discovery/topics", q -> a.discovery(q, 2))
         .on("GET", "discovery/companies", q -> a.discovery(q, 3))
         .on("GET", "discovery/blogs", q -> a.discovery(q, 1))
         .on("GET", "onboarding", q -> a.ofType(2).stream().filter(s -> q.viewer() == null || !q.viewer().subscriptions.contains(s.id))
                 .map(s -> a.v.subsite(s, q.viewer())).toList())
         .on("GET", "rating", a::rating)
         .on("GET", "editor/subsites", a::editorSubsites)
         .on("GET", "search/subsites", a::searchSubsites)
         .on("GET", "search-subsite", a::searchSubsite)
         .on("GET", "users/mentions", a::mentions)
         .on("GET", "subsite/me/updates", a::notifications)
         .on("GET", "subsite/me/updates/count", q -> J.o("count", st.notifications.stream().filter(n -> n.userId == q.me().id && !n.read).count()))
         .on("POST", "subsite/notifications/markAsRead", a::markRead)
         .on("GET", "subsite/push/settings/get", q -> J.o("settings", q.me().pushSettings))
         .on("POST", "subsite/push/settings/update", q -> { q.me().pushSettings = q.i("settings"); return J.o("success", true); })
         .on("GET", "subsite/notifications/settings/get", q -> J.o("internal_notifications", q.me().notificationSettings, "email_notifications", q.me().emailSettings))
         .on("POST", "subsite/notifications/settings/update", a::notificationSettings)
         .on("GET", "disable-mention-notifications/{id}", q -> { q.me().mentionsOff.add(st.subsite(q.l("id")).id); return J.o("success", true); })
         .on("GET", "enable-mention-notifications/{id}", q -> { q.me().mentionsOff.remove(st.subsite(q.l("id")).id); return J.o("success", true); })
         .on("GET", "assets", q -> q.s("type", "").equals("badges") ? J.o("badges", st.seed.badgeAssets) : J.o("reactions", st.seed.reactionAssets))
         .on("POST", "subscription/changeBadge", a::changeBadge)
         .on("GET", "achievements", q -> J.o("items", st.seed.achievements, "meta", null))
         .on("GET", "achievements/user/{userId}", q -> { Store.Subsite s = st.subsite(q.l("userId"));
             return J.o("items", a.v.achievements(s), "meta", J.o("userName", s.name)); })
         .on("GET", "favorite-gifs", q -> J.o("items", q.me().gifs, "cursor", null))
         .on("POST", "favorite-gifs", a::addGif)
         .on("DELETE", "favorite-gifs/{uuid}", q -> { q.me().gifs.removeIf(g -> q.s("uuid").equals(J.str(g, "leonardoUuid"))); return J.o("success", true); })
         .on("POST", "uploader/upload", a::upload)
         .on("POST", "uploader/extract", q -> List.of(a.link(q.need("url"))))
         // messenger
         .on("GET", "m/counter", q -> J.o("counter", st.channels.values().stream().filter(c -> a.member(c, q.me())).filter(c -> a.v.unread(c, q.me().id) > 0).count()))
         .on("GET", "m/channels", a::channels)
         .on("GET", "m/channel", a::channel)
         .on("GET", "m/messages", a::messages)
         .on("POST", "m/send", a::send)
         .on("POST", "m/typing", q -> { a.myChannel(q); return J.o("success", true); })
         .on("POST", "m/markAsRead", a::markAsRead)
         .on("POST", "m/removeMessages", a::removeMessages)
         .on("POST", "m/acceptChannel", q -> { a.myChannel(q).pending.remove(q.me().id); return J.o("success", true); })
         .on("POST", "m/markChannelAsSpam", q -> { Store.Channel c = a.myChannel(q); c.spam.add(q.me().id); c.ignored.add(q.me().id);
             return J.o("message", "", "result", true); })
         .on("POST", "m/more/leave", q -> { Store.Channel c = a.myChannel(q); c.left.add(q.me().id); return J.o("result", true); })
         .on("POST", "m/more/mute", q -> { a.myChannel(q).muted.add(q.me().id); return J.o("result", true); })
         .on("POST", "m/more/unmute", q -> { a.myChannel(q).muted.remove(q.me().id); return J.o("result", true); })
         .on("POST", "m/more/ignore", q -> { a.myChannel(q).ignored.add(q.me().id); return J.o("result", true); })
         .on("POST", "m/more/unignore", q -> { a.myChannel(q).ignored.remove(q.me().id); return J.o("result", true); })
         // money: nothing can be bought here
         .on("GET", "subscription/plus", q -> a.plus(q.me()))
         .on("GET", "subscription/payment-prices", q -> J.o("prices", st.seed.plusPrices))
         .on("GET", "payments/cloudpayments/widget", q -> { q.me(); throw new ApiError(402, 402, "Оплата недоступна: платёж отклонён"); })
         .on("POST", "payments/cloudpayments/recurrent/cancel", q -> new ApiServer.Raw(a.plus(q.me())))
         .on("POST", "donations/donate", q -> { q.me(); throw new ApiError(402, 402, "Оплата недоступна: платёж отклонён"); })
         .on("GET", "donations/account", q -> { q.me(); throw ApiError.notFound("Приём донатов не подключён"); })
         .on("POST", "donations/registration", q -> { q.me(); throw ApiError.forbidden("Подключение донатов недоступно"); })
         .on("POST", "donations/registration/sendCode", q -> { q.me(); throw ApiError.forbidden("Подключение донатов недоступно"); })
         .on("POST", "donations/registration/confirm", q -> { q.me(); throw ApiError.forbidden("Подключение донатов недоступно"); });
    }

    /** The v1 uploader and chat (OsnovaMethods): the same uploads, link extraction and channel as v2's. */
    static void registerUploader(ApiServer.Router r, Store st) {
        V2Account a = new V2Account(st);
        r.on("POST", "uploader/upload", a::upload).on("POST", "uploader/extract", q -> List.of(a.link(q.need("url"))))
         .on("GET", "m/channel", a::channel).on("GET", "search-subsite", a::searchSubsite);
    }

    // ---- subsites ----

    Object subscribe(Req q) {
        Store.Subsite me = q.me(), s = st.subsite(q.l("id"));
        if (s.id == me.id) throw ApiError.bad("Cannot subscribe to yourself");
        if (q.s("action", "subscribe").startsWith("un")) {
            me.subscriptions.remove(s.id);
            me.notifyNewPosts.remove(s.id);
        } else if (me.subscriptions.add(s.id)) {
            st.notify(s.id, me.id, 64, "subscribe", me.name + " подписался(-ась) на вас", null, Views.subsiteUrl(me), "subsite", me.id);
        }
        return J.o("result", true);
    }

    Object newPosts(Req q) {
        Store.Subsite me = q.me(), s = st.subsite(q.l("id"));
        boolean on = !q.need("action").startsWith("un");
        if (on) me.notifyNewPosts.add(s.id); else me.notifyNewPosts.remove(s.id);
        return J.o("result", true, "subscribe", on);
    }

    Object mute(Req q) {
        Store.Subsite me = q.me(), s = st.subsite(q.l("id"));
        if (q.s("action", "mute").startsWith("un")) me.mutedSubsites.remove(s.id); else me.mutedSubsites.add(s.id);
        return J.o("success", true);
    }

    /** Subscribers or subscriptions of a subsite, paged by "page" or by the lastId cursor. */
    Object people(Req q, boolean subscribers) {
        Store.Subsite s = st.subsite(q.l("subsiteId"));
        List<Store.Subsite> list = new ArrayList<>();
        if (subscribers) { for (Store.Subsite x : st.subsites.values()) if (x.subscriptions.contains(s.id)) list.add(x); }
        else for (int id : s.subscriptions) if (st.subsites.containsKey(id)) list.add(st.subsites.get(id));
        List<Store.Subsite> page = q.has("page")
                ? list.subList(Math.min(q.i("page", 0) * V2Content.PAGE, list.size()), Math.min(q.i("page", 0) * V2Content.PAGE + V2Content.PAGE, list.size()))
                : V2Content.after(list, q.l("lastId", 0), x -> x.id, V2Content.PAGE);
        Store.Subsite last = page.isEmpty() ? null : page.get(page.size() - 1);
        return V2Content.items(page.stream().map(x -> v.subsite(x, q.viewer())).toList(), last == null ? null : last.id,
                last == null ? null : (double) last.id);
    }

    /** subsite/update: changes what is sent; answers BlurNsfwResult. Avatar/cover are JSON attachments or ids. */
    Object update(Req q) {
        Store.Subsite me = q.me();
        if (q.has("subsiteId") && q.l("subsiteId", me.id) != me.id) throw ApiError.forbidden("Not your subsite");
        if (q.has("name")) me.name = q.need("name").trim();
        if (q.has("nickname")) {
            if (!nicknameFree(q.s("nickname"), me)) throw ApiError.bad("Этот адрес занят");
            me.nickname = q.s("nickname");
        }
        if (q.has("description")) me.description = q.s("description");
        if (q.has("avatar")) me.avatar = mediaId(q, "avatar");
        if (q.has("cover")) me.cover = mediaId(q, "cover");
        if (q.has("cover_y")) me.coverY = q.i("cover_y");
        if (q.has("commentingPermissions")) me.commentingPermissions = q.s("commentingPermissions");
        if (q.has("is_blur_nsfw")) me.blurNsfw = q.b("is_blur_nsfw");
        return J.o("description", me.description, "is_blur_nsfw", me.blurNsfw);
    }

    static String mediaId(Req q, String k) {
        JsonElement j = q.json(k);
        if (j != null && j.isJsonObject()) {
            JsonObject o = j.getAsJsonObject();
            // an object without a uuid ("{}") removes the picture
            return o.has("data") && o.get("data").isJsonObject() ? J.str(o.getAsJsonObject("data"), "uuid") : J.str(o, "uuid");
        }
        String s = q.s(k);
        return s == null || s.isBlank() ? null : s;
    }

    boolean nicknameFree(String nick, Store.Subsite me) {
        if (nick == null || !nick.matches("[A-Za-z0-9_.-]{3,32}") || nick.matches("\\d+")) return false;
        Store.Subsite owner = st.byNickname(nick);
        return owner == null || me != null && owner.id == me.id;
    }

    Object nameChange(Req q) {
        Store.Subsite me = q.me();
        if (q.l("subsiteId", me.id) != me.id) throw ApiError.forbidden("Not your subsite");
        me.name = q.need("name").trim();
        return new ApiServer.Raw(J.o("message", "", "result", J.o("success", true, "name", me.name)));
    }

    Object emailChange(Req q) {
        Store.Subsite me = q.me();
        String email = q.need("new_email").trim();
        if (!email.contains("@")) throw ApiError.bad("Неверный адрес почты");
        Store.Subsite other = st.byEmail(email);
        if (other != null && other.id != me.id) throw ApiError.bad("Этот адрес уже занят");
        String token = Store.newId();
        st.pendingEmail.put("email:" + token + ":" + email, me.id);
        // Unlike the real service, which e-mails the confirmation, this stub sends no mail and
        // only prints the token to standard output, though its reply says a letter was sent.
        System.out.println("[mail] to " + email + ": confirm the new address with token " + token);
        return J.o("message", "Письмо для подтверждения отправлено на " + email);
    }

    Object credentials(Req q) {
        Store.Subsite me = q.me();
        List<JsonObject> out = new ArrayList<>();
        // The app reads an e-mail sign-in as the "password" credential, and a linked provider under its own type.
        if (me.email != null && me.password != null) out.add(J.o("type", "password", "id", "password", "name", "E-mail", "url", null, "login", me.email));
        for (Store.Social x : st.socials.values()) if (x.userId == me.id) out.add(J.o("type", x.type, "id", x.type, "name", x.name, "url", null, "login", x.email));
        return J.o("credentials", out);
    }

    Object changeBadge(Req q) {
        Store.Subsite me = q.me();
        String id = q.s("badgeId", "");
        boolean known = id.isEmpty();
        for (JsonElement b : st.seed.badgeAssets) if (id.equals(J.str(b.getAsJsonObject(), "id"))) known = true;
        if (!known) throw ApiError.bad("Unknown badge");
        if (!me.plus && !id.isEmpty()) throw ApiError.forbidden("Значки доступны подписчикам Plus");
        me.badgeId = id.isEmpty() ? null : id;
        return J.o("success", true);
    }

    /** StatisticsDto for the blog "key" names (its nickname or id), the viewer's own: views, reads and comments with the most-opened entries. */
    Object stats(Req q) {
        String key = q.need("key");
        Store.Subsite blog = key.matches("\\d+") ? st.subsites.get(Integer.parseInt(key)) : st.byNickname(key);
        if (blog == null) throw ApiError.notFound("USER_NOT_FOUND");
        if (blog != q.me()) throw ApiError.forbidden("NO_ACCESS");
        List<Store.Entry> mine = new ArrayList<>();
        for (Store.Entry e : st.entries.values()) if ((e.authorId == blog.id || e.subsiteId == blog.id) && e.published && !e.removed) mine.add(e);
        mine.sort(Comparator.<Store.Entry>comparingInt(e -> -e.hits - e.views));
        int views = 0, reads = 0, comments = 0;
        for (Store.Entry e : mine) { views += e.views + e.hits; reads += e.reads; comments += st.liveComments(e.id); }
        List<JsonObject> top = mine.stream().limit(10).map(e -> J.o("title", e.title, "id", e.id, "date", e.date, "opens", e.hits + e.views)).toList();
        long now = Store.now();
        return J.o("startDate", now - 30L * 86400, "endDate", now, "items", List.of(
                J.o("type", "views", "title", "Просмотры", "total", views, "delta", 0, "detailed", List.of(J.o("x", now, "y", views)), "topOpens", top),
                J.o("type", "reads", "title", "Дочитывания", "total", reads, "delta", 0, "detailed", List.of(J.o("x", now, "y", reads)), "topOpens", null),
                J.o("type", "comments", "title", "Комментарии", "total", comments, "delta", 0, "detailed", List.of(J.o("x", now, "y", comments)), "topOpens", null)));
    }

    // ---- discovery and search ----

    List<Store.Subsite> ofType(int type) {
        List<Store.Subsite> out = new ArrayList<>();
        for (Store.Subsite s : st.subsites.values()) if (s.type == type && !s.frozen) out.add(s);
        out.sort(Comparator.comparingInt(s -> -st.subscribers(s.id)));
        return out;
    }

    Object discovery(Req q, int type) {
        List<JsonObject> out = new ArrayList<>();
        int rank = 1;
        for (Store.Subsite s : ofType(type))
            out.add(J.o("data", v.subsite(s, q.viewer()), "meta", J.o("statGroup", null, "rank", rank, "prevRank", rank++)));
        return out;
    }

    /**
     * rating: unwrapped {"tabs", "subsites"}; authors ranked by the reactions on their entries, and a
     * second tab of topics ranked by the reactions on the entries posted in them.
     */
    Object rating(Req q) {
        List<Store.Subsite> users = new ArrayList<>(ofType(1)), topics = new ArrayList<>(ofType(2));
        JsonObject blogs = ratingCategory("Авторы", "blogs", users, e -> e.authorId);
        JsonObject subsites = ratingCategory("Подсайты", "subsites", topics, e -> e.subsiteId);
        List<Store.Subsite> all = new ArrayList<>(users);
        all.addAll(topics);
        return new ApiServer.Raw(J.o("tabs", List.of(J.o("name", "Рейтинг", "tag", "all", "data", List.of(blogs)),
                        J.o("name", "Подсайты", "tag", "subsites", "data", List.of(subsites))),
                "subsites", all.stream().map(s -> v.subsite(s, q.viewer())).toList()));
    }

    /** One category: [ranked] sorted by the reactions on the published entries whose [owner] they are. */
    JsonObject ratingCategory(String name, String id, List<Store.Subsite> ranked, java.util.function.ToIntFunction<Store.Entry> owner) {
        java.util.function.ToIntFunction<Store.Subsite> score = s -> st.entries.values().stream()
                .filter(e -> owner.applyAsInt(e) == s.id && e.published && !e.removed).mapToInt(e -> e.reactions.size()).sum();
        ranked.sort(Comparator.comparingInt(score).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (Store.Subsite s : ranked)
            items.add(J.o("subsiteId", s.id, "position", items.size() + 1, "state", 0, "rating", String.valueOf(score.applyAsInt(s))));
        return J.o("categoryName", name, "categoryId", id, "items", items);
    }

    /** editor/subsites: topics one may post to, the user's own blog first, as OsnovaWorkaroundResult {"result": [OsnovaItems]}. */
    Object editorSubsites(Req q) {
        Store.Subsite me = q.me();
        List<Store.Subsite> all = new ArrayList<>(List.of(me));
        all.addAll(ofType(2));
        List<JsonObject> topics = all.stream().map(s -> J.o("label", s.name, "value", s.id, "image", s.avatar)).toList();
        return new ApiServer.Raw(J.o("message", "", "result", List.of(V2Content.items(topics, null, null))));
    }

    List<Store.Subsite> find(String query, int type) {
        List<Store.Subsite> out = new ArrayList<>();
        for (Store.Subsite s : st.subsites.values())
            if ((type == 0 || s.type == type) && (V2Content.contains(s.name, query) || V2Content.contains(s.nickname, query))) out.add(s);
        return out;
    }

    /** search/subsites: type 1 blogs (users and companies), 2 topics; items are {"type", "data"}. */
    Object searchSubsites(Req q) {
        int type = q.i("type", 1), page = q.i("page", 0);
        List<Store.Subsite> found = find(q.s("q", ""), 0);
        found.removeIf(s -> type == 2 ? s.type != 2 : s.type == 2);
        int from = Math.min(page * V2Content.PAGE, found.size()), to = Math.min(from + V2Content.PAGE, found.size());
        return V2Content.items(found.subList(from, to).stream().map(s -> J.o("type", "subsite", "data", v.subsite(s, q.viewer()))).toList(), null, null);
    }

    Object searchSubsite(Req q) {
        String query = q.s("q", "");
        return J.o("items", find(query, 0).stream().limit(Math.max(1, q.i("limit", 20))).map(s -> v.subsite(s, q.viewer())).toList(), "query", query);
    }

    Object mentions(Req q) {
        List<JsonObject> out = new ArrayList<>();
        for (Store.Subsite s : find(q.s("q", ""), 0))
            out.add(J.o("id", s.id, "name", s.name, "nickname", s.nickname, "avatar", J.image(s.avatar, 200, 200), "badgeId", s.badgeId));
        return out;
    }

    // ---- notifications ----

    /** subsite/me/updates: newest first, paged by last_id; is_read=2 marks the page read. */
    Object notifications(Req q) {
        Store.Subsite me = q.me();
        long lastId = q.l("last_id", 0);
        List<Store.Notification> mine = new ArrayList<>();
        for (Store.Notification n : st.notifications) if (n.userId == me.id && (lastId == 0 || n.id < lastId)) mine.add(n);
        mine.sort(Comparator.comparingInt(n -> -n.id));
        List<Store.Notification> page = mine.subList(0, Math.min(V2Content.PAGE, mine.size()));
        List<JsonObject> out = page.stream().map(v::notification).toList();
        if (q.s("is_read", "").equals("2") || q.s("is_read", "").equals("1")) page.forEach(n -> n.read = true);
        return out;
    }

    Object markRead(Req q) {
        Store.Subsite me = q.me();
        List<String> ids = new ArrayList<>(q.all("notificationIds"));
        ids.addAll(q.all("notificationIds[]"));
        boolean all = ids.isEmpty() || q.b("all");
        for (Store.Notification n : st.notifications)
            if (n.userId == me.id && (all || ids.contains(String.valueOf(n.id)))) n.read = true;
        return J.o("success", true);
    }

    /** The settings field is a bitmask, or JSON {"internal_notifications", "email_notifications"}. */
    Object notificationSettings(Req q) {
        Store.Subsite me = q.me();
        JsonElement j = q.json("settings");
        if (j != null && j.isJsonObject()) {
            JsonObject o = j.getAsJsonObject();
            if (o.has("internal_notifications")) me.notificationSettings = o.get("internal_notifications").getAsInt();
            if (o.has("email_notifications")) me.emailSettings = o.get("email_notifications").getAsInt();
        } else me.notificationSettings = q.i("settings");
        return J.o("success", true);
    }

    // ---- uploads and GIFs ----

    /** uploader/upload: a multipart file, or a "url" field; answers a list of attachments. */
    Object upload(Req q) {
        q.me();
        if (q.has("url")) return List.of(link(q.need("url")));
        Req.Part file = q.parts.values().stream().filter(p -> p.fileName() != null || p.data().length > 0).findFirst()
                .orElseThrow(() -> ApiError.bad("No file"));
        String uuid = Store.newId();
        st.uploads.put(uuid, file.data());
        String type = String.valueOf(file.type());
        if (type.startsWith("video/"))
            return List.of(J.o("type", "video", "data", J.o("uuid", uuid, "type", "mp4", "width", 0, "height", 0, "size", file.data().length, "has_audio", true, "duration", 0)));
        if (!type.startsWith("image/") && !type.equals("null") && !type.startsWith("application/octet"))
            return List.of(J.o("type", "file", "data", J.o("uuid", uuid, "filename", file.fileName(), "size", file.data().length)));
        int w = 0, h = 0;
        try {
            BufferedImage img = javax.imageio.ImageIO.read(new ByteArrayInputStream(file.data()));
            if (img != null) { w = img.getWidth(); h = img.getHeight(); }
        } catch (Exception ignored) {}
        JsonObject att = J.image(uuid, w, h);
        att.getAsJsonObject("data").addProperty("size", file.data().length);
        if (type.contains("/")) att.getAsJsonObject("data").addProperty("type", type.substring(type.indexOf('/') + 1));
        return List.of(att);
    }

    /** A link attachment for a URL; image URLs become image attachments whose id is the URL (a seeded Tenor GIF's with its size). */
    JsonObject link(String url) {
        if (!url.matches("(?i)https?://\\S+")) throw ApiError.bad("Неверная ссылка");
        JsonArray dims = Tenor.dims(st, url);
        if (dims != null) return J.image(url, dims.get(0).getAsInt(), dims.get(1).getAsInt());
        if (url.matches("(?i).*\\.(png|jpe?g|gif|webp)(\\?.*)?$")) return J.image(url, 0, 0);
        String host = url.replaceFirst("(?i)^https?://", "").split("[/?#]")[0];
        return J.o("type", "link", "data", J.o("url", url, "title", host, "description", "", "hostname", host, "image", null));
    }

    /**
     * favorite-gifs: "type" andropov with "data" the GIF's andropov JSON ({"type", "data": {"uuid", ...}}),
     * or tenor with "id" a seeded Tenor GIF, which gets a media uuid of its own. A GIF already there moves first.
     */
    Object addGif(Req q) {
        Store.Subsite me = q.me();
        String tenorId = q.need("type").equals("tenor") ? q.need("id") : null;
        JsonObject andropov;
        if (tenorId != null) {
            JsonArray dims = Tenor.find(st, tenorId).getAsJsonObject("media_formats").getAsJsonObject("gif").getAsJsonArray("dims");
            andropov = J.image(Store.newId(), dims.get(0).getAsInt(), dims.get(1).getAsInt());
            andropov.getAsJsonObject("data").addProperty("type", "gif");
        } else {
            JsonElement data = q.json("data");
            if (data == null || !data.isJsonObject() || !data.getAsJsonObject().has("data")) throw ApiError.bad("Missing parameter: data");
            andropov = data.getAsJsonObject();
        }
        JsonObject d = andropov.getAsJsonObject("data");
        String uuid = J.str(d, "uuid");
        if (uuid == null) throw ApiError.bad("Missing parameter: data");
        me.gifs.removeIf(g -> uuid.equals(J.str(g, "leonardoUuid")) || tenorId != null && tenorId.equals(J.str(g, "tenorId")));
        JsonObject gif = J.o("leonardoUuid", uuid, "tenorId", tenorId, "width", V2Content.num(d, "width"), "height", V2Content.num(d, "height"),
                "dateLastUsedTimestamp", Store.now(), "andropov", andropov);
        me.gifs.add(0, gif);
        return gif;
    }

    // ---- messenger ----

    boolean member(Store.Channel c, Store.Subsite u) { return c.members.contains(u.id) && !c.left.contains(u.id); }

    /** The channel named by "channelId" (or "id"), which the viewer must be in. */
    Store.Channel myChannel(Req q) {
        Store.Subsite me = q.me();
        String id = q.s("channelId", q.s("id"));
        if (id == null) throw ApiError.bad("Missing channelId");
        Store.Channel c = st.channels.get(id);
        if (c == null && id.matches("d\\d+x\\d+")) {   // a dialog opened from a profile (SubsiteV2.mHash)
            String[] p = id.substring(1).split("x");
            int a = Integer.parseInt(p[0]), b = Integer.parseInt(p[1]);
            if (a != me.id && b != me.id || !st.subsites.containsKey(a) || !st.subsites.containsKey(b) || a == b)
                throw ApiError.notFound("Channel not found");
            c = new Store.Channel();
            c.id = id;
            c.members.add(me.id);
            c.members.add(a == me.id ? b : a);
            c.created = c.updated = Store.now();
            c.pending.add(c.members.get(1));   // the other side accepts a new dialog first
            st.channels.put(id, c);
        }
        if (c == null || !c.members.contains(me.id)) throw ApiError.notFound("Channel not found");
        c.left.remove(me.id);
        return c;
    }

    Object channels(Req q) {
        Store.Subsite me = q.me();
        List<Store.Channel> list = new ArrayList<>();
        for (Store.Channel c : st.channels.values())
            if (member(c, me) && (v.last(c) != null || c.members.indexOf(me.id) == 0)) list.add(c);
        list.sort(Comparator.comparingLong(c -> -c.updated));
        return J.o("channels", list.stream().map(c -> v.channel(c, me)).toList());
    }

    Object channel(Req q) { return J.o("channel", v.channel(myChannel(q), q.me())); }

    /** m/messages: up to 50 messages before "beforeTime" (0 for the newest), oldest first. */
    Object messages(Req q) {
        Store.Channel c = myChannel(q);
        double before = q.d("beforeTime", 0);
        List<Store.Message> list = new ArrayList<>();
        for (Store.Message m : st.messages) if (m.channelId.equals(c.id) && (before <= 0 || m.date < before)) list.add(m);
        list.sort(Comparator.comparingDouble(m -> m.date));
        List<Store.Message> page = list.subList(Math.max(0, list.size() - 50), list.size());
        return J.o("messages", page.stream().map(m -> v.message(m, c, true)).toList());
    }

    Object send(Req q) {
        Store.Subsite me = q.me();
        Store.Channel c = myChannel(q);
        for (int u : c.members) if (u != me.id && c.ignored.contains(u) && c.type == 1) throw ApiError.forbidden("Собеседник ограничил сообщения");
        JsonElement media = q.json("media");
        String text = q.s("text", "").trim();
        if (text.isEmpty() && (media == null || !media.isJsonArray() || media.getAsJsonArray().isEmpty()))
            throw ApiError.bad("Message is empty");
        Store.Message m = new Store.Message();
        m.id = Store.newId();
        m.channelId = c.id;
        m.authorId = me.id;
        m.text = text;
        m.media = media != null && media.isJsonArray() ? media.getAsJsonArray() : new JsonArray();
        String replyTo = q.s("replyTo");
        m.replyTo = replyTo == null || replyTo.isBlank() || replyTo.equals("0") ? null : replyTo;
        m.date = Math.max(System.currentTimeMillis() / 1000.0, lastDate(c) + 0.001);
        st.messages.add(m);
        c.updated = (long) m.date;
        c.readUntil.put(me.id, m.date);
        c.pending.remove(me.id);   // answering accepts the dialog
        c.left.clear();
        st.publish(c, u -> J.o("type", "messenger_event", "action", "addMessage", "idTmp", q.l("idTmp", 0),
                "channel", v.channel(c, u), "message", v.message(m, c, true)));
        return J.o("idTmp", q.l("idTmp", 0), "message", v.message(m, c, true));
    }

    private double lastDate(Store.Channel c) { Store.Message l = v.last(c); return l == null ? 0 : l.date; }

    Object markAsRead(Req q) {
        Store.Channel c = myChannel(q);
        double before = q.d("beforeTime", 0);
        double upTo = before > 0 ? before : lastDate(c);
        c.readUntil.merge(q.me().id, upTo, Math::max);
        return new ApiServer.Raw(J.o("message", "", "result", J.o("success", true)));
    }

    Object removeMessages(Req q) {
        Store.Subsite me = q.me();
        Store.Channel c = myChannel(q);
        List<String> ids = List.of(q.s("messagesIds", "").replaceAll("[\\[\\]\" ]", "").split(","));
        for (Store.Message m : st.messages)
            if (m.channelId.equals(c.id) && m.authorId == me.id && ids.contains(m.id)) m.removed = true;
        return new ApiServer.Raw(J.o("message", "", "result", J.o("success", true)));
    }

    // ---- money ----

    /** SubscriptionInfoDTO from the user's Plus state; nothing can be bought here. */
    JsonObject plus(Store.Subsite me) {
        return J.o("source", 0, "isActive", me.plus, "isRecurring", false,
                "paidUntil", me.plus ? st.started + 30L * 86400 : 0, "dateNextTransaction", 0, "isTrialUsed", me.plusTrialUsed);
    }
}
