/*
 * Part of a stand-in for the platform's API server, which can't be had here: the v1.8 calls
 * (OsnovaMethods) that jobs use: the newsletter opt-in and the onboarding's choice of blogs.
 */
package stubs.server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class V1 {
    private static final Pattern SETTING = Pattern.compile("settings\\[(\\d+)]");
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
         });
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
