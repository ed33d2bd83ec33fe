// Part of the backend stand-in for the app's HTTP API (stubs/server): buying subscription plans (Paytm or referral points), their history, and the operator command "offer".
package com.cylero.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.TreeSet;

/**
 * A user's subscriptions are the table "subscriptions" (BookingApi reads it for the plan list's
 * is_buy and for api/check_subscription_eligible): sub_buy_id, user_id, plan_id, amount,
 * payment_type ("0" Paytm, "2" exclusive offer, "3" referral points), is_exclusive, status ("0"
 * waiting for Paytm, "1" active, "2" payment failed), order_id, active_date and expiry_date
 * ("yyyy-MM-dd HH:mm:ss", this machine's time). A plan costs its amount in referral points.
 */
final class SubscriptionApi {
    /** The stand-in merchant's key, with which order checksums are made. */
    private static final String MERCHANT_KEY = "local-subscription-key";

    private SubscriptionApi() {
    }

    static void register(final Server server) {
        final Store store = server.store;

        // Opens a Paytm order for the plan: a subscription waiting for the payment.
        server.route("buy_user_subscription_check", f -> {
            JsonObject u = store.session(f.get("user_id"), f.get("access_token"));
            JsonObject plan = store.find("plans", "plan_id", f.get("plan_id"));
            String refusal = refusal(store, u, plan);
            if (refusal != null) return Server.reply("0", refusal);
            JsonObject s = subscription(store, u, plan, "0", "0");
            s.addProperty("order_id", "SUB" + Store.str(s, "sub_buy_id"));
            JsonObject p = new JsonObject();
            p.addProperty("MID", "LOCAL0000000001");
            p.addProperty("ORDER_ID", Store.str(s, "order_id"));
            p.addProperty("CUST_ID", Store.str(u, "user_id"));
            p.addProperty("INDUSTRY_TYPE_ID", "Retail");
            p.addProperty("CHANNEL_ID", "WAP");
            p.addProperty("TXN_AMOUNT", Store.str(plan, "amount"));
            p.addProperty("WEBSITE", "APPSTAGING");
            p.addProperty("CALLBACK_URL", "http://127.0.0.1:" + server.httpPort + "/paytm/callback");
            p.addProperty("EMAIL", Store.str(u, "email"));
            p.addProperty("MOBILE_NO", Store.str(u, "mobile"));
            p.addProperty("CHECKSUMHASH", checksum(p));
            JsonObject out = new JsonObject();
            out.addProperty("sub_buy_id", Store.str(s, "sub_buy_id"));
            out.add("paytm_payload", p);
            return Server.ok("Subscription order created", out);
        });

        // Paytm's answer for the order: the plan becomes active when it is a success for this order.
        server.route("subscription_paytm_payment_done", f -> {
            JsonObject s = pending(store, f);
            if (s == null) return Server.reply("0", "Subscription order not found");
            JsonObject answer;
            try {
                answer = new JsonParser().parse(f.getOrDefault("success_payload", "")).getAsJsonObject();
            } catch (Exception e) {
                answer = new JsonObject();
            }
            String order = Store.str(s, "order_id");
            if (!order.equals(f.get("order_id")) || !"TXN_SUCCESS".equals(Store.str(answer, "STATUS"))) {
                return Server.reply("0", "The payment could not be verified");
            }
            s.addProperty("paytm_transaction_id", f.getOrDefault("paytm_transaction_id", ""));
            activate(store, s);
            System.out.println("SUBSCRIPTION " + Store.str(s, "sub_buy_id") + " paid by Paytm: " + s);
            return Server.reply("1", "Your subscription is active");
        });

        server.route("subscription_paytm_payment_fail", f -> {
            JsonObject s = pending(store, f);
            if (s == null) return Server.reply("0", "Subscription order not found");
            s.addProperty("status", "2");
            s.addProperty("paytm_transaction_id", f.getOrDefault("paytm_transaction_id", ""));
            s.addProperty("fail_payload", f.getOrDefault("fail_payload", ""));
            System.out.println("SUBSCRIPTION " + Store.str(s, "sub_buy_id") + " payment failed: " + f.get("fail_payload"));
            return Server.reply("1", "Payment failed: your subscription is not active");
        });

        server.route("buy_user_subscription_on_referral_point", f -> {
            JsonObject u = store.session(f.get("user_id"), f.get("access_token"));
            JsonObject plan = store.find("plans", "plan_id", f.get("plan_id"));
            String refusal = refusal(store, u, plan);
            if (refusal != null) return Server.reply("0", refusal);
            int cost = Integer.parseInt(Store.str(plan, "amount"));
            if (!ReferralApi.spend(store, Store.str(u, "user_id"), cost, Store.str(plan, "plan_name"), zoneName(store, plan))) {
                return Server.reply("0", "You need " + cost + " referral points for this plan; you have "
                        + ReferralApi.points(store, Store.str(u, "user_id")).left);
            }
            activate(store, subscription(store, u, plan, "3", "0"));
            return Server.reply("1", "Your subscription is active: " + cost + " referral points used");
        });

        // The user's subscriptions: bought ones (is_exclusive "0") or exclusive offers ("1").
        server.route("subscription_history", f -> {
            if (store.session(f.get("user_id"), f.get("access_token")) == null) return Server.reply("0", "Please sign in again");
            JsonArray rows = new JsonArray();
            for (JsonObject s : store.all("subscriptions", "user_id", f.get("user_id"))) {
                if ("0".equals(Store.str(s, "status")) || !Store.str(s, "is_exclusive").equals(f.get("is_exclusive"))) continue;
                JsonObject plan = store.find("plans", "plan_id", Store.str(s, "plan_id"));
                JsonObject row = Store.pick(plan, "plan_id", "plan_name", "details", "days", "max_ride", "max_discount", "discount_per", "image",
                        "term_and_condition");
                row.addProperty("service_name", Store.str(store.find("service_list", "service_id", Store.str(plan, "service_id")), "service_name"));
                row.addProperty("zone_name", zoneName(store, plan));
                for (String k : new String[]{"sub_buy_id", "payment_type", "amount"}) row.addProperty(k, Store.str(s, k));
                boolean ended = "1".equals(Store.str(s, "status")) && Store.str(s, "expiry_date").compareTo(Store.now()) <= 0;
                row.addProperty("status", ended ? "3" : Store.str(s, "status"));
                row.addProperty("active_date", ReferralApi.iso(Store.str(s, "active_date")));
                row.addProperty("expiry_date", ReferralApi.iso(Store.str(s, "expiry_date")));
                rows.add(row);
            }
            return rows.size() == 0 ? Server.reply("0", "No subscriptions yet") : Server.ok("Subscription history", rows);
        });

        server.command("offer", "offer <user_id> <plan_id>: give the user a plan as an exclusive offer", a -> {
            JsonObject u = store.user(a[0]), plan = store.find("plans", "plan_id", a[1]);
            if (u == null || plan == null) throw new IllegalArgumentException("no user " + a[0] + " or no plan " + a[1]);
            JsonObject s = subscription(store, u, plan, "2", "1");
            activate(store, s);
            System.out.println("SUBSCRIPTION " + s);
        });
    }

    /** Why the user cannot buy the plan, or null. */
    private static String refusal(Store store, JsonObject user, JsonObject plan) {
        if (user == null) return "Please sign in again";
        if (plan == null || !"0".equals(Store.str(plan, "is_offer"))) return "This plan cannot be bought";
        if (BookingApi.activeSubscription(store, Store.str(user, "user_id"), plan) != null) return "You already have this plan";
        return null;
    }

    private static JsonObject subscription(Store store, JsonObject user, JsonObject plan, String paymentType, String exclusive) {
        JsonObject s = new JsonObject();
        s.addProperty("sub_buy_id", store.nextId());
        s.addProperty("user_id", Store.str(user, "user_id"));
        s.addProperty("plan_id", Store.str(plan, "plan_id"));
        s.addProperty("amount", Store.str(plan, "amount"));
        s.addProperty("payment_type", paymentType);
        s.addProperty("is_exclusive", exclusive);
        s.addProperty("status", "0");
        s.addProperty("created_date", Store.now());
        store.table("subscriptions").add(s);
        return s;
    }

    /** Active from now for the plan's days. */
    private static void activate(Store store, JsonObject s) {
        JsonObject plan = store.find("plans", "plan_id", Store.str(s, "plan_id"));
        Calendar c = Calendar.getInstance();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        s.addProperty("active_date", f.format(c.getTime()));
        c.add(Calendar.DATE, Integer.parseInt(Store.str(plan, "days")));
        s.addProperty("expiry_date", f.format(c.getTime()));
        s.addProperty("status", "1");
    }

    /** The user's subscription waiting for the Paytm answer (user_id, access_token, sub_buy_id), or null. */
    private static JsonObject pending(Store store, Map<String, String> f) {
        JsonObject s = store.find("subscriptions", "sub_buy_id", f.get("sub_buy_id"));
        if (store.session(f.get("user_id"), f.get("access_token")) == null || s == null || !Store.str(s, "user_id").equals(f.get("user_id"))
                || !"0".equals(Store.str(s, "status"))) {
            return null;
        }
        return s;
    }

    private static String zoneName(Store store, JsonObject plan) {
        return Store.str(store.find("zone_list", "zone_id", Store.str(plan, "zone_id")), "zone_name");
    }

    /** SHA-256 of the order's fields in name order with the merchant key. */
    private static String checksum(JsonObject p) {
        // Paytm's own checksum utility adds a random salt and encrypts the SHA-256 digest with AES
        // under the merchant key, so the same fields give a different hash on each call. Here the
        // hash is a plain SHA-256 of the values in key-name order, each followed by '|', with the
        // key appended. It is therefore the same on every call for the same fields, and Paytm's
        // checksum check would not accept it.
        StringBuilder s = new StringBuilder();
        for (String k : new TreeSet<String>(p.keySet())) s.append(Store.str(p, k)).append('|');
        return Store.hash(s + MERCHANT_KEY);
    }
}
