// Part of the backend stand-in for the app's HTTP API (stubs/server): start data, sign-up and sign-in.
package com.cylero.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

final class AuthApi {
    private AuthApi() {
    }

    static void register(final Server server) {
        final Store store = server.store;

        /*
         * api/server_last_data (last_datetime: "" or the value the previous reply gave). Reply:
         * {"success":"true","status":"1","message":..,"payload":{
         *   "zone_list":[ZoneList_Model..], "service_list":[ServiceDetail_Model..],
         *   "price_list":[ServicePrice_Model..], "care_list":[CareList_Model..],
         *   "last_datetime":"yyyy-MM-dd HH:mm:ss"}}
         * Each array holds the rows changed after last_datetime (all rows when it is empty), every
         * value a string named as the model's field (as DatabaseHelper's Insert* methods read them),
         * so Gson turns each array into the list InsertZoneListData, InsertServiceDetailsData,
         * InsertServicePriceData and InsertCareList take. last_datetime is kept for the next call.
         */
        server.route("server_last_data", f -> {
            String since = f.getOrDefault("last_datetime", "");
            JsonObject p = new JsonObject();
            for (String t : new String[]{"zone_list", "service_list", "price_list", "care_list"}) {
                JsonArray rows = new JsonArray();
                for (JsonObject o : store.table(t)) {
                    if (since.isEmpty() || Store.str(o, "modify_date").compareTo(since) > 0) rows.add(o);
                }
                p.add(t, rows);
            }
            p.addProperty("last_datetime", Store.now());
            return Server.ok("Server data", p);
        });

        server.route("zone_list", f -> {
            JsonArray a = new JsonArray();
            for (JsonObject z : store.table("zone_list")) {
                // Zone 1 is the default (outstation) area, which the app's city lists leave out.
                if ("0".equals(Store.str(z, "status")) && !"1".equals(Store.str(z, "zone_id"))) {
                    a.add(Store.pick(z, "zone_id", "zone_name", "city"));
                }
            }
            return Server.ok("Zone list", a);
        });

        server.route("term_and_condition", f -> {
            JsonObject t = store.find("terms", "term_type", f.get("term_type"));
            return t == null ? Server.reply("0", "No terms of this type") : Server.ok("Terms", t);
        });

        server.route("register", f -> {
            String email = f.getOrDefault("email", "").trim(), mobile = f.getOrDefault("mobile", "").trim();
            if (email.isEmpty() || mobile.isEmpty() || f.getOrDefault("password", "").isEmpty()) {
                return other("Please fill in your name, e-mail, mobile number and password");
            }
            JsonObject taken = taken(store, email, mobile, null);
            if (taken != null) return taken;
            String bad = badReferralOrZone(store, f);
            if (bad != null) return other(bad);
            JsonObject u = newUser(server, f, "0");
            sendOtp(store, u);
            JsonObject r = Server.reply("2", "Registered. Enter the code sent to " + mobile);
            r.add("payload", Store.pick(u, "user_id", "email", "mobile"));
            return r;
        });

        server.route("otp_verify", f -> {
            JsonObject u = store.user(f.get("user_id"));
            String code = store.otps.get(f.get("user_id"));
            if (u == null || code == null || !code.equals(f.getOrDefault("otp_code", "").trim())) {
                return Server.reply("0", "Invalid verification code");
            }
            store.otps.remove(Store.str(u, "user_id"));
            u.addProperty("status", "1");
            return Server.ok("Your account is verified", login(server, u, f));
        });

        server.route("resend_otp", f -> {
            JsonObject u = store.user(f.get("user_id"));
            if (u == null) return Server.reply("0", "Unknown user");
            sendOtp(store, u);
            return Server.reply("1", "A new code was sent to " + Store.str(u, "mobile"));
        });

        server.route("login", f -> {
            String id = f.getOrDefault("email_or_mobile", "").trim();
            JsonObject u = id.contains("@") ? store.find("users", "email", id) : byMobile(store, id);
            if (u == null) return Server.reply("0", "This e-mail or mobile number is not registered");
            String pw = f.getOrDefault("password", "");
            if (pw.isEmpty() || !Store.hash(pw).equals(Store.str(u, "password"))) {
                return Server.reply("0", "Invalid password");
            }
            if ("0".equals(Store.str(u, "status"))) {
                sendOtp(store, u);
                JsonObject r = Server.reply("2", "Please verify your mobile number with the code sent to it");
                r.add("payload", Store.pick(u, "user_id", "email", "mobile"));
                return r;
            }
            return Server.ok("Login successful", login(server, u, f));
        });

        // Two forms share this path: a Facebook/Google sign-in (social_id, social_type) and a
        // Truecaller one (mobile, no social_id).
        server.route("social_login", f -> {
            boolean social = f.containsKey("social_id");
            String email = f.getOrDefault("email", "").trim();
            JsonObject u = null;
            if (social) {
                for (JsonObject o : store.all("users", "social_id", f.get("social_id"))) {
                    if (Store.str(o, "social_type").equals(f.getOrDefault("social_type", ""))) u = o;
                }
            } else {
                u = byMobile(store, f.getOrDefault("mobile", ""));
            }
            if (u == null && !email.isEmpty()) u = store.find("users", "email", email);
            if (u == null) {
                JsonObject r = Server.reply("2", social ? "Please enter your mobile number" : "Please complete your registration");
                r.add("payload", new JsonObject());
                for (String k : new String[]{"name", "email", "mobile", "social_id", "social_type"}) {
                    if (f.containsKey(k)) r.getAsJsonObject("payload").addProperty(k, f.get(k));
                }
                return r;
            }
            if (social) {
                u.addProperty("social_id", f.get("social_id"));
                u.addProperty("social_type", f.getOrDefault("social_type", ""));
            } else {
                u.addProperty("status", "1"); // Truecaller has verified the number
            }
            return Server.ok("Login successful", login(server, u, f));
        });

        // Two forms: a social account's mobile number (social_id, social_type, name, mobile) and a
        // Truecaller sign-up (name, email, mobile, password, zone_id, refer_code).
        server.route("social_new_user", f -> {
            String email = f.getOrDefault("email", "").trim(), mobile = f.getOrDefault("mobile", "").trim();
            if (mobile.isEmpty()) return Server.reply("0", "Please enter your mobile number");
            JsonObject taken = taken(store, email, mobile, null);
            if (taken != null) return taken;
            boolean social = f.containsKey("social_id");
            if (!social) {
                String bad = badReferralOrZone(store, f);
                if (bad != null) return Server.reply("0", bad);
            }
            JsonObject u = newUser(server, f, "1");
            return Server.ok(social ? "Login successful" : "Registered successfully", login(server, u, f));
        });

        server.route("forgot_password", f -> {
            String id = f.getOrDefault("email", "").trim();
            JsonObject u = id.contains("@") ? store.find("users", "email", id) : byMobile(store, id);
            if (u == null) return Server.reply("0", "This e-mail is not registered");
            // The reset code is only kept on the user and printed on the console, though the reply
            // says it was sent to the user's e-mail; the console command otp lists it until
            // forgot_new_password removes it.
            String code = store.code(4);
            u.addProperty("forgot_code", code);
            System.out.println("RESET " + code + " user_id=" + Store.str(u, "user_id") + " email=" + Store.str(u, "email"));
            JsonArray p = new JsonArray();
            p.add(Store.pick(u, "user_id"));
            return Server.ok("A reset code was sent to " + Store.str(u, "email"), p);
        });

        server.route("forgot_new_password", f -> {
            JsonObject u = store.user(f.get("user_id"));
            String code = Store.str(u, "forgot_code");
            if (u == null || code.isEmpty() || !code.equals(f.get("forgot_code"))) return Server.reply("0", "Invalid reset code");
            if (f.getOrDefault("new_password", "").isEmpty()) return Server.reply("0", "Please enter a new password");
            u.addProperty("password", Store.hash(f.get("new_password")));
            u.remove("forgot_code");
            return Server.reply("1", "Your password has been changed. Please log in");
        });

        server.command("users", "list the users", a -> {
            for (JsonObject u : store.table("users")) {
                System.out.println("  " + Store.str(u, "user_id") + " " + Store.str(u, "firstname") + " " + Store.str(u, "lastname")
                        + " <" + Store.str(u, "email") + "> " + Store.str(u, "mobile") + " verified=" + Store.str(u, "status")
                        + " blocked=" + Store.str(u, "is_block") + " zone=" + Store.str(u, "zone_id") + " refer=" + Store.str(u, "refer_code")
                        + " socket=" + server.socketOf(Store.str(u, "user_id")));
            }
        });
        server.command("otp", "list the pending sign-up and reset codes", a -> {
            for (Map.Entry<String, String> e : store.otps.entrySet()) {
                JsonObject u = store.user(e.getKey());
                System.out.println("  OTP " + e.getValue() + " user_id=" + e.getKey() + " mobile=" + Store.str(u, "mobile") + " email=" + Store.str(u, "email"));
            }
            for (JsonObject u : store.table("users")) {
                if (!Store.str(u, "forgot_code").isEmpty()) {
                    System.out.println("  RESET " + Store.str(u, "forgot_code") + " user_id=" + Store.str(u, "user_id") + " email=" + Store.str(u, "email"));
                }
            }
        });
    }

    /** The fields a signed-in app stores (RegisterActivity, VerificationActivity, MobileNumberActivity ...). */
    static JsonObject session(JsonObject u) {
        return Store.pick(u, "user_id", "firstname", "lastname", "email", "gender", "mobile", "auth_token", "image",
                "refer_code", "status", "zone_id", "is_block", "email_verify");
    }

    /** Starts a session: a new auth token, the device and socket from the request. */
    private static JsonObject login(Server server, JsonObject u, Map<String, String> f) {
        u.addProperty("auth_token", server.store.token());
        for (String k : new String[]{"device_token", "device_source"}) {
            if (f.containsKey(k)) u.addProperty(k, f.get(k));
        }
        server.bindSocket(Store.str(u, "user_id"), f.get("socket_id"));
        return session(u);
    }

    private static JsonObject newUser(Server server, Map<String, String> f, String status) {
        Store store = server.store;
        JsonObject u = new JsonObject();
        String id = store.nextId();
        String first = f.getOrDefault("firstname", "").trim(), last = f.getOrDefault("lastname", "").trim();
        if (f.containsKey("name")) {
            String name = f.get("name").trim();
            int sp = name.indexOf(' ');
            first = sp < 0 ? name : name.substring(0, sp);
            last = sp < 0 ? "" : name.substring(sp + 1).trim();
        }
        String letters = first.replaceAll("[^A-Za-z]", "").toUpperCase();
        u.addProperty("user_id", id);
        u.addProperty("firstname", first);
        u.addProperty("lastname", last);
        u.addProperty("email", f.getOrDefault("email", "").trim());
        u.addProperty("gender", f.getOrDefault("gender", ""));
        u.addProperty("mobile", f.getOrDefault("mobile", "").trim());
        String pw = f.getOrDefault("password", "");
        u.addProperty("password", pw.isEmpty() ? "" : Store.hash(pw));
        u.addProperty("auth_token", "");
        u.addProperty("image", "user.png");
        u.addProperty("refer_code", (letters.length() > 4 ? letters.substring(0, 4) : letters) + id);
        u.addProperty("status", status);
        u.addProperty("zone_id", f.getOrDefault("zone_id", ""));
        u.addProperty("is_block", "0");
        u.addProperty("email_verify", "0");
        for (String k : new String[]{"device_token", "device_source", "social_id", "social_type"}) {
            if (f.containsKey(k)) u.addProperty(k, f.get(k));
        }
        JsonObject referrer = referrer(store, f.getOrDefault("refer_code", "").trim());
        if (referrer != null) u.addProperty("referred_by", Store.str(referrer, "user_id"));
        u.addProperty("created_date", Store.now());
        store.table("users").add(u);
        server.bindSocket(id, f.get("socket_id"));
        System.out.println("USER " + id + " created: " + first + " <" + Store.str(u, "email") + "> " + Store.str(u, "mobile"));
        return u;
    }

    /**
     * The code is only kept in store.otps and printed on the console, though the replies of
     * register, login and resend_otp say it was sent to the mobile; the console command otp lists
     * the codes still pending.
     */
    private static void sendOtp(Store store, JsonObject u) {
        String code = store.code(4);
        store.otps.put(Store.str(u, "user_id"), code);
        System.out.println("OTP " + code + " user_id=" + Store.str(u, "user_id") + " mobile=" + Store.str(u, "mobile") + " email=" + Store.str(u, "email"));
    }

    /** A status "0" reply when the e-mail or mobile belongs to another user than except, else null. */
    static JsonObject taken(Store store, String email, String mobile, JsonObject except) {
        JsonObject byEmail = email.isEmpty() ? null : store.find("users", "email", email);
        if (byEmail != null && byEmail != except) return Server.reply("0", "This e-mail is already registered");
        JsonObject byMobile = byMobile(store, mobile);
        if (byMobile != null && byMobile != except) return Server.reply("0", "This mobile number is already registered");
        return null;
    }

    /** The user with this mobile number, compared on the last 10 digits (Truecaller sends +91...). */
    /** The app shares the user's mobile number as the referral code (ReferEarnFragment): either is taken. */
    static JsonObject referrer(Store store, String code) {
        JsonObject u = store.find("users", "refer_code", code);
        return u != null || code.isEmpty() ? u : byMobile(store, code);
    }

    static JsonObject byMobile(Store store, String mobile) {
        String m = last10(mobile);
        if (m.isEmpty()) return null;
        for (JsonObject u : store.table("users")) {
            if (m.equals(last10(Store.str(u, "mobile")))) return u;
        }
        return null;
    }

    private static String last10(String mobile) {
        String d = mobile == null ? "" : mobile.replaceAll("[^0-9]", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    private static String badReferralOrZone(Store store, Map<String, String> f) {
        String refer = f.getOrDefault("refer_code", "").trim();
        if (!refer.isEmpty() && referrer(store, refer) == null) return "Invalid referral code";
        if (store.find("zone_list", "zone_id", f.get("zone_id")) == null) return "Please select your city";
        return null;
    }

    /** Another failure of api/register: RegisterActivity shows "Message" for a status other than 0, 1 and 2. */
    private static JsonObject other(String message) {
        JsonObject r = Server.reply("3", message);
        r.addProperty("Message", message);
        return r;
    }
}
