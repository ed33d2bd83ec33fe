// Part of the backend stand-in for the app's HTTP API (stubs/server): referral points, invites, rewards, monthly spend and promo codes.
package com.cylero.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Referral points are read from the users: a user who signed up with (or later redeemed) another's
 * code has "referred_by"; the newcomer earns the plan's use_referral_point and the referrer its
 * referral_point, each lasting expiry_days. Points are spent oldest first by the rows of
 * "referral_redemptions" (see spend); what is left of a lot past its expiry counts as expired.
 */
final class ReferralApi {
    private ReferralApi() {
    }

    static void register(Server server) {
        Store store = server.store;

        server.route("referral_plan_list", f -> {
            if (store.session(f.get("user_id"), f.get("access_token")) == null) return Server.reply("0", "Please sign in again");
            return Server.ok("Referral plan", plan(store));
        });

        server.route("referral", f -> {
            JsonObject u = store.user(f.get("user_id"));
            String code = f.getOrDefault("refer_code", "").trim();
            if (u == null) return Server.reply("0", "Unknown user");
            // The app shares the mobile number as the code, so either is taken.
            JsonObject referrer = code.isEmpty() ? null : store.find("users", "refer_code", code);
            if (referrer == null) referrer = AuthApi.byMobile(store, code);
            if (referrer == null) return Server.reply("0", "This referral code does not exist");
            if (referrer == u) return Server.reply("0", "You cannot use your own referral code");
            if (!Store.str(u, "referred_by").isEmpty()) return Server.reply("0", "You have already used a referral code");
            u.addProperty("referred_by", Store.str(referrer, "user_id"));
            u.addProperty("referred_date", Store.now());
            return Server.reply("1", "Referral code applied: " + Store.str(plan(store), "use_referral_point") + " points added");
        });

        server.route("wallet", f -> {
            if (store.user(f.get("user_id")) == null) return Server.reply("0", "Unknown user");
            Points p = points(store, f.get("user_id"));
            JsonObject w = new JsonObject();
            w.addProperty("left_point", String.valueOf(p.left));
            w.addProperty("total_point", String.valueOf(p.earned));
            return Server.ok("Wallet", w);
        });

        server.route("referral_history_list", f -> {
            if (store.session(f.get("user_id"), f.get("access_token")) == null) return Server.reply("0", "Please sign in again");
            Points p = points(store, f.get("user_id"));
            JsonObject out = new JsonObject();
            out.add("history_list", Store.array(p.credits));
            out.addProperty("left_point", String.valueOf(p.left));
            return Server.ok("Credit history", out);
        });

        server.route("referral_redemption", f -> {
            if (store.session(f.get("user_id"), f.get("access_token")) == null) return Server.reply("0", "Please sign in again");
            Points p = points(store, f.get("user_id"));
            JsonArray list = new JsonArray();
            int total = p.expired;
            for (JsonObject r : store.all("referral_redemptions", "user_id", f.get("user_id"))) {
                JsonObject o = Store.pick(r, "wallet_id", "point", "plan_name", "zone_name");
                o.addProperty("date", iso(Store.str(r, "date")));
                o.addProperty("initiate_date", iso(Store.str(r, "date")));
                o.addProperty("is_expired", "0");
                list.add(o);
                total += Integer.parseInt(Store.str(r, "point"));
            }
            for (JsonObject c : p.credits) {
                if (!"2".equals(Store.str(c, "wallet_status"))) continue;
                JsonObject o = Store.pick(c, "wallet_id", "plan_name", "zone_name");
                o.addProperty("point", Store.str(c, "rest_point"));
                o.addProperty("date", Store.str(c, "expiry_time"));
                o.addProperty("initiate_date", Store.str(c, "initiate_date"));
                o.addProperty("is_expired", "1");
                list.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("redemption_list", list);
            out.addProperty("redeemed_expired_point", String.valueOf(total));
            return Server.ok("Redemption history", out);
        });

        server.route("invite_detail", f -> Server.ok("Invite", store.table("invite_detail").get(0)));

        server.route("invite", f -> {
            JsonObject u = store.user(f.get("user_id"));
            String email = f.getOrDefault("email", "").trim();
            if (u == null) return Server.reply("0", "Unknown user");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Server.reply("0", "Please enter a valid e-mail");
            if (store.find("users", "email", email) != null) return Server.reply("0", email + " is already registered");
            JsonObject i = new JsonObject();
            i.addProperty("user_id", Store.str(u, "user_id"));
            i.addProperty("name", f.getOrDefault("name", "").trim());
            i.addProperty("email", email);
            i.addProperty("created_date", Store.now());
            store.table("invites").add(i);
            // No mail here: the console shows the message that would go out.
            System.out.println("INVITE to " + f.get("name") + " <" + email + ">: join " + Store.str(u, "firstname")
                    + " with referral code " + Store.str(u, "refer_code"));
            return Server.reply("1", "Invitation sent to " + email);
        });

        server.route("user_reward_list", f -> {
            List<JsonObject> rows = store.all("rewards", "user_id", f.get("user_id"));
            return rows.isEmpty() ? Server.reply("0", "No rewards yet") : Server.ok("Rewards", Store.array(rows));
        });

        server.command("reward", "reward <user_id> <amount> <reason...>: give the user a reward for this month", a -> {
            if (store.user(a[0]) == null) throw new IllegalArgumentException("no user " + a[0]);
            Calendar c = Calendar.getInstance();
            c.set(Calendar.DAY_OF_MONTH, 1);
            String start = new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(c.getTime());
            c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
            JsonObject r = new JsonObject();
            r.addProperty("reward_user_id", store.nextId());
            r.addProperty("user_id", a[0]);
            r.addProperty("initated_date", iso(Store.now()));
            r.addProperty("reference_no", "RW" + Store.str(r, "reward_user_id"));
            r.addProperty("period_start", iso(start));
            r.addProperty("period_end", iso(new SimpleDateFormat("yyyy-MM-dd 23:59:59").format(c.getTime())));
            r.addProperty("amount", a[1]);
            r.addProperty("reason", String.join(" ", java.util.Arrays.copyOfRange(a, 2, a.length)));
            r.addProperty("term_and_condition", "<p>The reward is paid to your Paytm wallet within 7 days.</p>");
            r.addProperty("created_date", iso(Store.now()));
            store.table("rewards").add(r);
            System.out.println("REWARD " + r);
        });

        server.route("user_monthly_spend", f -> {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            String start = f.getOrDefault("start_date", ""), end = f.getOrDefault("end_date", "");
            if (start.isEmpty() || end.isEmpty()) {
                Calendar c = Calendar.getInstance();
                end = day.format(c.getTime());
                c.set(Calendar.DAY_OF_MONTH, 1);
                start = day.format(c.getTime());
            }
            // A ride counts on the day it ended (stop_time, UTC) once paid (RideApi's payment_status 1); payment_type 0 is Paytm.
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            double paytm = 0, cash = 0;
            int trips = 0;
            for (JsonObject b : store.all("bookings", "user_id", f.get("user_id"))) {
                if (!"1".equals(Store.str(b, "payment_status")) || Store.str(b, "stop_time").isEmpty()) continue;
                String date = day.format(utc.parse(Store.str(b, "stop_time")));
                if (date.compareTo(start) < 0 || date.compareTo(end) > 0) continue;
                double amount = Double.parseDouble(Store.str(b, "amount"));
                if ("0".equals(Store.str(b, "payment_type"))) paytm += amount; else cash += amount;
                trips++;
            }
            JsonObject s = new JsonObject();
            s.addProperty("paytm_total", money(paytm));
            s.addProperty("cash_total", money(cash));
            s.addProperty("total", money(paytm + cash));
            s.addProperty("tip_count", String.valueOf(trips));
            JsonArray a = new JsonArray();
            a.add(s);
            JsonObject out = Server.ok("Monthly spend", a);
            out.addProperty("start_date", start);
            out.addProperty("end_date", end);
            return out;
        });

        server.route("user_promo", f -> {
            String code = f.getOrDefault("car_number", "").trim();
            JsonObject promo = store.find("promo_codes", "code", code);
            if (store.user(f.get("user_id")) == null) return Server.reply("0", "Unknown user");
            if (promo == null) return Server.reply("0", "This promo code is not valid");
            for (JsonObject used : store.all("promo_uses", "user_id", f.get("user_id"))) {
                if (code.equalsIgnoreCase(Store.str(used, "code"))) return Server.reply("0", "You have already used this promo code");
            }
            JsonObject use = new JsonObject();
            use.addProperty("user_id", f.get("user_id"));
            use.addProperty("code", Store.str(promo, "code"));
            use.addProperty("created_date", Store.now());
            store.table("promo_uses").add(use);
            return Server.reply("1", Store.str(promo, "message"));
        });
    }

    /**
     * Spends points of the user's referral lots (for a plan bought with points); false when fewer
     * are left.
     */
    static boolean spend(Store store, String userId, int point, String planName, String zoneName) throws Exception {
        if (points(store, userId).left < point) return false;
        JsonObject r = new JsonObject();
        r.addProperty("wallet_id", store.nextId());
        r.addProperty("user_id", userId);
        r.addProperty("point", String.valueOf(point));
        r.addProperty("date", Store.now());
        r.addProperty("plan_name", planName);
        r.addProperty("zone_name", zoneName);
        store.table("referral_redemptions").add(r);
        return true;
    }

    static JsonObject plan(Store store) {
        return store.table("referral_plan").get(0);
    }

    /** A user's referral lots (as history_list rows) with what is earned, left and expired. */
    static final class Points {
        final List<JsonObject> credits = new ArrayList<JsonObject>();
        int earned, left, expired;
    }

    static Points points(Store store, String userId) throws Exception {
        JsonObject plan = plan(store), u = store.user(userId);
        List<JsonObject[]> lots = new ArrayList<JsonObject[]>();
        if (u != null && !Store.str(u, "referred_by").isEmpty()) {
            lots.add(new JsonObject[]{u, store.user(Store.str(u, "referred_by"))});
        }
        for (JsonObject v : store.all("users", "referred_by", userId)) lots.add(new JsonObject[]{v, v});
        lots.sort((x, y) -> joined(x[0]).compareTo(joined(y[0])));
        int spent = 0;
        for (JsonObject r : store.all("referral_redemptions", "user_id", userId)) spent += Integer.parseInt(Store.str(r, "point"));
        Points p = new Points();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (JsonObject[] lot : lots) {
            boolean own = lot[0] == u;
            int amount = Integer.parseInt(Store.str(plan, own ? "use_referral_point" : "referral_point"));
            Calendar expiry = Calendar.getInstance();
            expiry.setTime(f.parse(joined(lot[0])));
            expiry.add(Calendar.DATE, Integer.parseInt(Store.str(plan, "expiry_days")));
            int used = Math.min(amount, spent), rest = amount - used;
            spent -= used;
            boolean gone = expiry.getTime().before(new Date());
            p.earned += amount;
            if (gone) p.expired += rest; else p.left += rest;
            JsonObject c = Store.pick(lot[1], "firstname", "mobile", "image");
            c.addProperty("wallet_id", (own ? "J" : "R") + Store.str(lot[0], "user_id"));
            c.addProperty("wallet_status", gone && rest > 0 ? "2" : "1");
            c.addProperty("status", "1");
            c.addProperty("amount", String.valueOf(amount));
            c.addProperty("rest_point", String.valueOf(rest));
            c.addProperty("expiry_time", iso(f.format(expiry.getTime())));
            c.addProperty("created_date", iso(joined(lot[0])));
            c.addProperty("initiate_date", iso(joined(lot[0])));
            c.addProperty("ref_type", own ? "2" : "1");
            c.addProperty("plan_name", Store.str(plan, "plan_name"));
            c.addProperty("zone_name", "");
            p.credits.add(c);
        }
        return p;
    }

    /** When the user's referral took effect: the redeem time, else the sign-up time. */
    private static String joined(JsonObject user) {
        String d = Store.str(user, "referred_date");
        return d.isEmpty() ? Store.str(user, "created_date") : d;
    }

    private static String money(double v) {
        return String.valueOf(Math.round(v * 100) / 100.0);
    }

    /** A store date ("yyyy-MM-dd HH:mm:ss", this machine's time) as the app reads dates: ISO in UTC. */
    static String iso(String storeDate) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(storeDate);
            SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            out.setTimeZone(TimeZone.getTimeZone("UTC"));
            return out.format(d);
        } catch (Exception e) {
            return storeDate;
        }
    }
}
