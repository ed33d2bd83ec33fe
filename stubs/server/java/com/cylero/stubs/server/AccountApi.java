// Part of the backend stand-in for the app's HTTP API (stubs/server): the home shell's session calls and the profile.
package com.cylero.stubs.server;

import com.google.gson.JsonObject;

final class AccountApi {
    private AccountApi() {
    }

    static void register(final Server server) {
        final Store store = server.store;

        // The app sends no socket id here; a socket_id field, when present, is taken. The app's
        // socket can also report itself with the socket event "UpdateSocket" {user_id, auth_token}.
        server.route("UpdateSocket", f -> {
            // With a missing or stale session, the reply is "0" before any socket lookup.
            if (store.session(f.get("user_id"), f.get("auth_token")) == null) return Server.reply("0", "Session expired");
            JsonObject p = new JsonObject();
            p.addProperty("user_id", f.get("user_id"));
            // The socket_id reported is whatever server.socketOf holds for the user, which is the
            // binding the UpdateSocket socket event below makes.
            p.addProperty("socket_id", server.socketOf(f.get("user_id")));
            return Server.ok("Socket updated", p);
        });
        server.onSocket("UpdateSocket", (socketId, d) -> {
            // A failed session check is dropped without an answer, and the socket stays unbound.
            if (store.session(Store.str(d, "user_id"), Store.str(d, "auth_token")) != null) server.bindSocket(Store.str(d, "user_id"), socketId);
        });

        server.route("update_token", f -> {
            JsonObject u = store.user(f.get("user_id"));
            if (u == null) return Server.reply("0", "Unknown user");
            // There is no session check here; an absent device_token field stores an empty token.
            u.addProperty("device_token", f.getOrDefault("device_token", ""));
            return Server.reply("1", "Token updated");
        });

        server.route("user_logout", f -> {
            JsonObject u = store.session(f.get("user_id"), f.get("auth_token"));
            if (u == null) return Server.reply("0", "Session expired");
            // Overwriting both tokens means the old auth_token no longer matches this record in
            // later session checks.
            u.addProperty("auth_token", "");
            u.addProperty("device_token", "");
            return Server.reply("1", "Logged out");
        });

        server.route("profile_update", f -> {
            JsonObject u = store.user(f.get("user_id"));
            if (u == null) return Server.reply("0", "Unknown user");
            // An absent mobile keeps the stored one, so the uniqueness check and the write below
            // use it; a non-null answer from AuthApi.taken is the reply.
            String mobile = f.getOrDefault("mobile", Store.str(u, "mobile")).trim();
            JsonObject taken = AuthApi.taken(store, "", mobile, u);
            if (taken != null) return taken;
            String zone = f.getOrDefault("zone_id", Store.str(u, "zone_id"));
            // An empty zone skips the lookup; a non-empty one must exist in zone_list.
            if (!zone.isEmpty() && store.find("zone_list", "zone_id", zone) == null) return Server.reply("0", "Please select your city");
            // The "x" default means only a firstname sent blank is rejected; an absent one passes,
            // and the stored name stays.
            if (f.getOrDefault("firstname", "x").trim().isEmpty()) return Server.reply("0", "Please enter your name");
            // Every check comes before any write, so a rejected update leaves the record
            // unchanged.
            for (String k : new String[]{"firstname", "lastname", "gender"}) {
                if (f.containsKey(k)) u.addProperty(k, f.get(k).trim());
            }
            u.addProperty("mobile", mobile);
            u.addProperty("zone_id", zone);
            return Server.ok("Profile updated", AuthApi.session(u));
        });

        server.route("change_password", f -> {
            JsonObject u = store.user(f.get("user_id"));
            if (u == null) return Server.reply("0", "Unknown user");
            // Stored passwords are hashes, so old_password is hashed before comparing; an absent
            // old_password counts as empty.
            if (!Store.hash(f.getOrDefault("old_password", "")).equals(Store.str(u, "password"))) {
                return Server.reply("0", "Your old password is incorrect");
            }
            // This runs after the old-password check, so a wrong old password is reported first.
            if (f.getOrDefault("new_password", "").isEmpty()) return Server.reply("0", "Please enter a new password");
            u.addProperty("password", Store.hash(f.get("new_password")));
            return Server.reply("1", "Your password has been changed");
        });

        // The verification mail is printed on the console; its link is GET /verify_email?code=...
        server.route("resend_email_signup", f -> {
            JsonObject u = store.user(f.get("user_id"));
            if (u == null) return Server.reply("0", "Unknown user");
            if ("1".equals(Store.str(u, "email_verify"))) return Server.reply("0", "Your e-mail is already verified");
            // Each resend stores a fresh code, so links from earlier mails no longer match any
            // user.
            String code = store.token();
            u.addProperty("email_code", code);
            System.out.println("MAIL to " + Store.str(u, "email") + ": verify at http://127.0.0.1:" + server.httpPort + "/verify_email?code=" + code);
            return Server.reply("1", "A verification e-mail was sent to " + Store.str(u, "email"));
        });
        server.get("/verify_email", f -> {
            JsonObject u = store.find("users", "email_code", f.get("code"));
            if (u == null) return Server.reply("0", "Invalid or used link");
            u.addProperty("email_verify", "1");
            // Removing the code makes the link single-use; a second visit answers "Invalid or used
            // link".
            u.remove("email_code");
            return Server.reply("1", "Your e-mail " + Store.str(u, "email") + " is verified");
        });

        server.route("suggestion", f -> {
            String title = f.getOrDefault("title", "").trim(), message = f.getOrDefault("message", "").trim();
            if (title.isEmpty() || message.isEmpty()) return Server.reply("0", "Please enter a title and a message");
            JsonObject s = new JsonObject();
            // No user or session is needed; the e-mail is whatever the form sends, or empty.
            s.addProperty("suggestion_id", store.nextId());
            s.addProperty("email", f.getOrDefault("email", ""));
            s.addProperty("title", title);
            s.addProperty("message", message);
            s.addProperty("created_date", Store.now());
            store.table("suggestions").add(s);
            System.out.println("SUGGESTION from " + Store.str(s, "email") + ": " + title + ": " + message);
            return Server.reply("1", "Thank you for your suggestion");
        });

        server.command("block", "block <user_id> [0]: block a user (0 unblocks)", a -> {
            JsonObject u = store.user(a.length > 0 ? a[0] : null);
            if (u == null) {
                System.out.println("No such user");
                return;
            }
            // A second argument is stored verbatim, for example "block 7 0" gives is_block "0";
            // without it the value is "1".
            u.addProperty("is_block", a.length > 1 ? a[1] : "1");
            System.out.println("User " + a[0] + " is_block=" + Store.str(u, "is_block"));
        });
    }
}
