/*
 * Part of a stand-in for the platform's API server, which can't be had here: the v3.0 auth service
 * (OsnovaMethodsV3). E-mail sign-up, sign-in, confirmation, password reset, token refresh,
 * logout, freezing. Mails are not sent: their tokens are printed on the server's output. Sign-in
 * through Google/Apple: no provider can be reached here, so a token stands for the provider account
 * the seed lists under "socials" (any other token is refused); it signs in or up, links or unfreezes.
 * Errors carry the service's codes (OsnovaExceptionV3.Code): 101 frozen, 103 e-mail taken,
 * 104 wrong e-mail or password, 105/107 refresh token unknown/expired, 110 no such user,
 * 111 bad e-mail, 112/113 bad password-reset/confirm token.
 */
package stubs.server;

import com.google.gson.JsonObject;

/**
 * Wires each auth route to a handler that shares one Store. Handlers read and change its subsites,
 * sessions, pendingEmail and socials maps. A mailed link takes two calls: mail stores a
 * "kind:token" key that maps to the user id, and take removes that key, so a token works once and
 * a second use fails with the caller's code. A handler that signs someone in ends with st.login
 * and returns authData for the new session. Refresh logs the old session out before it checks
 * expiry, and terminate logs out every session, then puts back the one named by the token.
 */
final class V3Auth {
    private final Store st;

    private V3Auth(Store st) { this.st = st; }

    static void register(ApiServer.Router r, Store st) {
        V3Auth a = new V3Auth(st);
        r.on("POST", "auth/email/login", a::login)
         .on("POST", "auth/email/register", a::register)
         .on("POST", "auth/email/confirm", a::confirm)
         .on("POST", "auth/email/password/reset", a::reset)
         .on("POST", "auth/email/password/change", q -> a.mailReset(q.me()))
         .on("POST", "auth/email/password/confirm", a::newPassword)
         .on("POST", "auth/email/unfreeze", a::unfreeze)
         .on("POST", "auth/refresh", a::refresh)
         .on("POST", "auth/logout", q -> { Store.Session s = st.byRefresh.get(q.s("token", "")); if (s != null) st.logout(s); return null; })
         .on("POST", "auth/sessions/terminate", a::terminate)
         .on("POST", "auth/freeze", q -> { Store.Subsite me = q.me(); me.frozen = true; st.logoutAll(me.id); return new ApiServer.Raw(J.o("success", true, "message", "Frozen", "data", null)); })
         .on("POST", "users/email/confirm", a::confirmEmailChange)
         .on("POST", "auth/unlink", a::unlink)
         .on("POST", "auth/{type}/inup", a::inup)
         .on("POST", "auth/{type}/link", a::link)
         .on("POST", "auth/{type}/unfreeze", a::socialUnfreeze);
    }

    /** AuthData: {"type", "accessToken", "refreshToken", "accessExpTimestamp", "refreshExpTimestamp"}. */
    static JsonObject authData(Store.Session s) {
        return J.o("type", "Bearer", "accessToken", s.access, "refreshToken", s.refresh,
                "accessExpTimestamp", s.accessExp, "refreshExpTimestamp", s.refreshExp);
    }

    Object login(Req q) {
        Store.Subsite u = st.byEmail(q.s("email", "").trim());
        if (u == null || u.password == null || !u.password.equals(q.s("password")))
            throw ApiError.auth(104, "Неверная почта или пароль");
        if (u.frozen) throw ApiError.auth(101, "Аккаунт заморожен");
        if (u.unconfirmed) throw ApiError.auth(100, "Подтвердите адрес почты: письмо отправлено при регистрации");
        return authData(st.login(u));
    }

    Object register(Req q) {
        String email = q.s("email", "").trim(), password = q.s("password", ""), name = q.s("name", "").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw ApiError.auth(111, "Неверный адрес почты");
        if (st.byEmail(email) != null) throw ApiError.auth(103, "Эта почта уже зарегистрирована");
        if (password.length() < 6) throw ApiError.auth(100, "Пароль должен быть не короче 6 символов");
        Store.Subsite u = new Store.Subsite();
        u.id = st.nextSubsite++;
        u.name = name.isEmpty() ? email.substring(0, email.indexOf('@')) : name;
        u.email = email;
        u.password = password;
        u.created = Store.now();
        u.unconfirmed = true;
        st.subsites.put(u.id, u);
        mail(u, "confirm", "подтвердите адрес: auth/email/confirm?token=");
        return null;
    }

    private void mail(Store.Subsite u, String kind, String text) {
        String token = Store.newId();
        st.pendingEmail.put(kind + ":" + token, u.id);
        System.out.println("[mail] to " + u.email + ": " + text + token);
    }

    private Store.Subsite take(String kind, String token, int code) {
        Integer id = st.pendingEmail.remove(kind + ":" + token);
        if (id == null || !st.subsites.containsKey(id)) throw ApiError.auth(code, "Ссылка недействительна");
        return st.subsites.get(id);
    }

    Object confirm(Req q) {
        Store.Subsite u = take("confirm", q.s("token", ""), 113);
        u.unconfirmed = false;
        return authData(st.login(u));
    }

    Object reset(Req q) {
        Store.Subsite u = st.byEmail(q.s("email", "").trim());
        if (u == null) throw ApiError.auth(110, "Пользователь не найден");
        return mailReset(u);
    }

    Object mailReset(Store.Subsite u) {
        if (u.email == null) throw ApiError.auth(110, "У аккаунта нет почты");
        mail(u, "reset", "новый пароль: auth/email/password/confirm?token=");
        return J.o("email", u.email);
    }

    Object newPassword(Req q) {
        String password = q.s("password", "");
        if (password.length() < 6) throw ApiError.auth(100, "Пароль должен быть не короче 6 символов");
        Store.Subsite u = take("reset", q.s("key", ""), 112);
        u.password = password;
        u.unconfirmed = false;
        st.logoutAll(u.id);
        return authData(st.login(u));
    }

    Object unfreeze(Req q) {
        Store.Subsite u = st.byEmail(q.s("email", "").trim());
        if (u == null || u.password == null || !u.password.equals(q.s("password")))
            throw ApiError.auth(104, "Неверная почта или пароль");
        u.frozen = false;
        return authData(st.login(u));
    }

    Object refresh(Req q) {
        Store.Session old = st.byRefresh.get(q.s("token", ""));
        if (old == null) throw ApiError.auth(105, "Refresh token not found");
        st.logout(old);
        if (old.refreshExp < Store.now()) throw ApiError.auth(107, "Refresh token expired");
        Store.Subsite u = st.subsites.get(old.userId);
        if (u == null || u.frozen) throw ApiError.auth(101, "Аккаунт заморожен");
        return authData(st.login(u));
    }

    Object terminate(Req q) {
        Store.Subsite me = q.me();
        Store.Session keep = st.byRefresh.get(q.s("token", ""));
        st.logoutAll(me.id);
        if (keep != null && keep.userId == me.id) { st.byAccess.put(keep.access, keep); st.byRefresh.put(keep.refresh, keep); }
        return null;
    }

    Object confirmEmailChange(Req q) {
        String token = q.s("token", "");
        String key = st.pendingEmail.keySet().stream().filter(k -> k.startsWith("email:" + token + ":")).findFirst()
                .orElseThrow(() -> ApiError.auth(113, "Ссылка недействительна"));
        Store.Subsite u = st.subsites.get(st.pendingEmail.remove(key));
        String email = key.substring(("email:" + token + ":").length());
        if (st.byEmail(email) != null) throw ApiError.auth(103, "Эта почта уже зарегистрирована");
        u.email = email;
        return null;
    }

    private Store.Social provider(Req q) {
        Store.Social a = st.socials.get(q.s("type") + ":" + q.s("token", ""));
        if (a == null) throw ApiError.auth(100, "Вход через " + q.s("type") + " не подтверждён");
        return a;
    }

    /** Signs in the provider account's user; a new one is signed up unless its e-mail already has an account (103). */
    Object inup(Req q) {
        Store.Social a = provider(q);
        Store.Subsite u = st.subsites.get(a.userId);
        if (u == null) {
            if (a.email != null && st.byEmail(a.email) != null) throw ApiError.auth(103, "Эта почта уже зарегистрирована");
            u = new Store.Subsite();
            u.id = st.nextSubsite++;
            u.name = q.s("data[name]", a.name);
            u.email = a.email;
            u.created = Store.now();
            st.subsites.put(u.id, u);
            a.userId = u.id;
        }
        if (u.frozen) throw ApiError.auth(101, "Аккаунт заморожен");
        return authData(st.login(u));
    }

    /** Links the provider account to the signed-in user, or else to the account of its e-mail and signs that in. */
    Object link(Req q) {
        Store.Social a = provider(q);
        Store.Subsite me = q.viewer(), u = me != null ? me : a.email == null ? null : st.byEmail(a.email);
        if (u == null) throw ApiError.auth(110, "Пользователь не найден");
        a.userId = u.id;
        if (me != null) return null;
        if (u.frozen) throw ApiError.auth(101, "Аккаунт заморожен");
        return authData(st.login(u));
    }

    Object socialUnfreeze(Req q) {
        Store.Subsite u = st.subsites.get(provider(q).userId);
        if (u == null) throw ApiError.auth(110, "Пользователь не найден");
        u.frozen = false;
        return authData(st.login(u));
    }

    Object unlink(Req q) {
        Store.Subsite me = q.me();
        Store.Social a = st.socials.values().stream().filter(x -> x.userId == me.id && x.type.equals(q.s("type"))).findFirst()
                .orElseThrow(() -> ApiError.auth(100, "Этот способ входа не привязан"));
        a.userId = 0;
        return null;
    }
}
