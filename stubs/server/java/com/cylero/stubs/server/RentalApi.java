// Part of the backend stand-in for the app's HTTP API (stubs/server): saved places, outstation bookings and their up-front Paytm payment.
package com.cylero.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Iterator;

final class RentalApi {
    private RentalApi() {
    }

    static void register(final Server server) {
        final Store store = server.store;

        // Saved places ("user_locations"): the app sends the session token as access_token.
        server.route("user_location_add", f -> {
            JsonObject u = store.session(f.get("user_id"), f.get("access_token"));
            if (u == null) return Server.reply("0", "Session expired");
            String tag = f.getOrDefault("tag_name", "").trim(), address = f.getOrDefault("address", "").trim();
            if (tag.isEmpty()) return Server.reply("0", "Please enter tag name");
            double lat = Double.parseDouble(f.getOrDefault("lati", "0")), lng = Double.parseDouble(f.getOrDefault("longi", "0"));
            if (address.isEmpty() || (lat == 0 && lng == 0)) return Server.reply("0", "Please select your location!");
            JsonObject p = new JsonObject();
            p.addProperty("location_id", store.nextId());
            p.addProperty("user_id", Store.str(u, "user_id"));
            p.addProperty("tag_name", tag);
            p.addProperty("address", address);
            p.addProperty("lati", String.valueOf(lat));
            p.addProperty("longi", String.valueOf(lng));
            p.addProperty("created_date", Store.now());
            store.table("user_locations").add(p);
            return Server.reply("1", "Address saved as " + tag);
        });

        server.route("user_location_list", f -> {
            JsonObject u = store.session(f.get("user_id"), f.get("access_token"));
            if (u == null) return Server.reply("0", "Session expired");
            JsonArray places = new JsonArray();
            for (JsonObject p : store.all("user_locations", "user_id", Store.str(u, "user_id"))) {
                places.add(Store.pick(p, "location_id", "tag_name", "address", "lati", "longi"));
            }
            return Server.ok(places.size() == 0 ? "No saved places" : "Saved places", places);
        });

        server.route("user_location_delete", f -> {
            JsonObject u = store.session(f.get("user_id"), f.get("access_token"));
            if (u == null) return Server.reply("0", "Session expired");
            for (Iterator<JsonObject> it = store.table("user_locations").iterator(); it.hasNext(); ) {
                JsonObject p = it.next();
                if (Store.str(p, "location_id").equals(f.get("location_id")) && Store.str(p, "user_id").equals(Store.str(u, "user_id"))) {
                    it.remove();
                    return Server.reply("1", "Address deleted");
                }
            }
            return Server.reply("0", "Address not found");
        });

        // As api/check_subscription_eligible: an active subscription of the trip's service and zone
        // takes discount_per percent of the amount off, at most max_discount.
        server.route("check_subscription_outstation_eligible", f -> {
            JsonObject u = store.session(f.get("user_id"), f.get("access_token"));
            if (u == null) return Server.reply("0", "Please sign in again");
            JsonObject price = store.find("price_list", "price_id", f.get("price_id"));
            if (price == null) return Server.reply("0", "Unknown price");
            for (JsonObject plan : store.all("plans", "service_id", Store.str(price, "service_id"))) {
                if (Store.str(plan, "zone_id").equals(Store.str(price, "zone_id")) && BookingApi.activeSubscription(store, Store.str(u, "user_id"), plan) != null) {
                    JsonObject p = Store.pick(plan, "plan_id", "plan_name");
                    p.addProperty("discount_amount", String.valueOf(Math.round(Math.min(BookingApi.number(f.get("amount"))
                            * BookingApi.number(Store.str(plan, "discount_per")) / 100, BookingApi.number(Store.str(plan, "max_discount"))))));
                    return Server.ok("Your subscription applies to this trip", p);
                }
            }
            return Server.reply("0", "No subscription applies to this trip");
        });

        // An outstation trip: its up-front part is token_per percent of the amount, at most
        // max_token, of the chosen price row.
        server.route("booking_outstation", f -> {
            JsonObject u = store.session(f.get("user_id"), f.get("access_token"));
            if (u == null) return Server.reply("0", "Session expired");
            JsonObject service = store.find("service_list", "service_id", f.get("service_id"));
            JsonObject price = store.find("price_list", "price_id", f.get("price_id"));
            if (service == null || !("4".equals(Store.str(service, "is_taxi")) || "5".equals(Store.str(service, "is_taxi")))
                    || price == null || !Store.str(price, "service_id").equals(Store.str(service, "service_id"))) {
                return Server.reply("0", "Please select an outstation car and its waiting time");
            }
            if (f.getOrDefault("pickup_address", "").trim().isEmpty() || f.getOrDefault("drop_address", "").trim().isEmpty()) {
                return Server.reply("0", "Please select your pickup and drop locations");
            }
            if (!"4".equals(f.get("payment_type")) && !"0".equals(f.get("payment_type"))) return Server.reply("0", "Please select payment option");
            double amount = Double.parseDouble(f.getOrDefault("amount", "0"));
            if (amount <= 0) return Server.reply("0", "Invalid amount");
            double tokenPer = BookingApi.number(Store.str(price, "token_per")), maxToken = BookingApi.number(Store.str(price, "max_token"));
            long upfront = Math.round(maxToken > 0 ? Math.min(amount * tokenPer / 100, maxToken) : amount * tokenPer / 100);
            JsonObject b = new JsonObject();
            b.addProperty("booking_id", store.nextId());
            b.addProperty("user_id", Store.str(u, "user_id"));
            b.addProperty("driver_id", "");
            for (String k : new String[]{"service_id", "service_name", "is_taxi", "icon"}) b.addProperty(k, Store.str(service, k));
            b.addProperty("price_id", Store.str(price, "price_id"));
            b.addProperty("zone_id", Store.str(price, "zone_id"));
            for (String k : new String[]{"pickup_latitude", "pickup_longitude", "pickup_address", "drop_latitude", "drop_longitude", "drop_address",
                    "payment_type", "est_total_distance", "est_duration", "is_subscription"}) {
                b.addProperty(k, f.getOrDefault(k, "").trim());
            }
            b.addProperty("pickup_date", BookingApi.utc(f.get("pickup_date")));
            b.addProperty("total_distance", f.getOrDefault("est_total_distance", "0"));
            b.addProperty("duration", f.getOrDefault("est_duration", "0"));
            b.addProperty("amount", String.valueOf(Math.round(amount)));
            b.addProperty("upfront_amount", String.valueOf(upfront));
            b.addProperty("upfront_paid", "0");
            b.addProperty("booking_status", "0");
            b.addProperty("payment_status", "0");
            b.addProperty("toll_tax", "0");
            b.addProperty("tip_amount", "0");
            b.addProperty("book_seat", "1");
            b.addProperty("is_now", "0");
            b.addProperty("created_date", Store.now());
            store.table("bookings").add(b);
            System.out.println("OUTSTATION booking " + Store.str(b, "booking_id") + " user " + Store.str(u, "user_id") + ": "
                    + Store.str(b, "pickup_address") + " -> " + Store.str(b, "drop_address") + " and back, amount " + Store.str(b, "amount") + ", up-front " + upfront);
            return Server.ok("Your outstation trip is booked", Store.pick(b, "booking_id", "amount", "upfront_amount"));
        });

        // The Paytm order of a trip's up-front part; CHECKSUMHASH signs its fields with the
        // server's secret.
        server.route("upfront_generate_checksum", f -> {
            JsonObject u = store.session(f.get("user_id"), f.get("access_token"));
            if (u == null) return Server.reply("0", "Session expired");
            JsonObject b = booking(store, f.get("booking_id"), Store.str(u, "user_id"));
            if (b == null) return Server.reply("0", "Unknown booking");
            if (BookingApi.number(Store.str(b, "upfront_amount")) <= 0 || "1".equals(Store.str(b, "upfront_paid"))) return Server.reply("0", "No up-front payment is due");
            int attempt = (int) BookingApi.number(Store.str(b, "upfront_attempts")) + 1;
            String order = "UP" + Store.str(b, "booking_id") + "-" + attempt;
            b.addProperty("upfront_attempts", String.valueOf(attempt));
            b.addProperty("upfront_order_id", order);
            JsonObject p = new JsonObject();
            p.addProperty("MID", "LOCAL0000000001");
            p.addProperty("ORDER_ID", order);
            p.addProperty("CUST_ID", "CUST" + Store.str(u, "user_id"));
            p.addProperty("INDUSTRY_TYPE_ID", "Retail");
            p.addProperty("CHANNEL_ID", "WAP");
            p.addProperty("TXN_AMOUNT", RideApi.money(BookingApi.number(Store.str(b, "upfront_amount"))));
            p.addProperty("WEBSITE", "APPSTAGING");
            p.addProperty("CALLBACK_URL", "http://127.0.0.1:" + server.httpPort + "/paytm/callback");
            p.addProperty("EMAIL", Store.str(u, "email"));
            p.addProperty("MOBILE_NO", Store.str(u, "mobile"));
            p.addProperty("CHECKSUMHASH", Store.hash(p.toString() + SECRET));
            return Server.ok("Checksum generated", p);
        });

        server.route("upfront_payment", f -> {
            JsonObject u = store.session(f.get("user_id"), f.get("access_token"));
            if (u == null) return Server.reply("0", "Session expired");
            JsonObject b = booking(store, f.get("booking_id"), Store.str(u, "user_id"));
            if (b == null) return Server.reply("0", "Unknown booking");
            String order = Store.str(b, "upfront_order_id");
            JsonObject paid = new JsonParser().parse(f.getOrDefault("success_payload", "{}")).getAsJsonObject();
            if (order.isEmpty() || !order.equals(f.get("order_id")) || !order.equals(Store.str(paid, "ORDERID"))
                    || !"TXN_SUCCESS".equals(Store.str(paid, "STATUS"))) {
                return Server.reply("0", "The payment could not be confirmed");
            }
            b.addProperty("upfront_paid", "1");
            b.addProperty("upfront_transaction_id", f.getOrDefault("paytm_transaction_id", ""));
            b.remove("upfront_order_id");
            return Server.reply("1", "Up-front payment of \u20B9" + Store.str(b, "upfront_amount") + " received");
        });
    }

    private static final String SECRET = "ohi-stand-in-merchant-key";

    private static JsonObject booking(Store store, String bookingId, String userId) {
        JsonObject b = store.find("bookings", "booking_id", bookingId);
        return b != null && Store.str(b, "user_id").equals(userId) ? b : null;
    }
}
