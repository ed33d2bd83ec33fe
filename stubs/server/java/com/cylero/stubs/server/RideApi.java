// Part of the backend stand-in for the app's HTTP API (stubs/server): a ride from its acceptance to payment and rating, and the drivers' side (operator command "ride").
package com.cylero.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeSet;

import static com.cylero.stubs.server.BookingApi.number;

/**
 * Bookings (table "bookings", made by api/booking) move through booking_status 0 waiting for a
 * driver, 1 accepted, 2 driver on the way, 3 driver arrived, 4 started, 5 completed, 6 cancelled,
 * 7 no driver found. Drivers are the seed's table "drivers"; a driver with a ride holds its
 * booking_id in "busy". payment_status: 0 unpaid, 1 paid (a cash ride at its end), 2 the last
 * Paytm attempt failed. Payments made through Paytm are checked against the order that
 * api/generate_checksum opened.
 */
final class RideApi {
    private RideApi() {
    }

    /** The stand-in merchant's secret, with which order checksums are made. */
    private static final String MERCHANT_KEY = "local-merchant-key";

    static void register(final Server server) {
        final Store store = server.store;

        server.route("booking_detail", f -> {
            JsonObject b = store.find("bookings", "booking_id", f.get("booking_id"));
            if (b == null) return Server.reply("0", "Booking not found");
            JsonArray p = new JsonArray();
            p.add(detail(store, b));
            return Server.ok("Booking detail", p);
        });

        // RideCompletedActivity acts on status "2" with the driver's position in one payload object.
        server.route("tracking", f -> {
            JsonObject b = store.find("bookings", "booking_id", f.get("booking_id"));
            JsonObject d = store.find("drivers", "driver_id", Store.str(b, "driver_id"));
            if (b == null || d == null || !Store.str(d, "driver_id").equals(f.get("track_user_id"))) {
                return Server.reply("0", "No driver to track for this booking");
            }
            JsonObject p = Store.pick(detail(store, b), "booking_id", "booking_status", "duration", "total_distance");
            p.addProperty("total_minutes", Store.str(p, "duration"));
            p.addProperty("latitude", Store.str(d, "latitude"));
            p.addProperty("longitude", Store.str(d, "longitude"));
            JsonObject r = Server.reply("2", "Driver location");
            r.add("payload", p);
            return r;
        });

        // Before a driver accepts, cancelling is free; later it costs the booking charge and the
        // app asks first (status "2"); a started ride cannot be cancelled.
        server.route("user_ride_cancel", f -> {
            JsonObject b = own(store, f);
            if (b == null) return Server.reply("0", "Booking not found");
            int status = status(b);
            if (status >= 4) return Server.reply("0", "This ride can no longer be cancelled");
            if (status == 0) return cancel(server, b, "0");
            return Server.reply("2", "Your driver is on the way. A cancellation fee of \u20B9" + fee(store, b)
                    + " will be charged. Cancel the ride?");
        });

        server.route("user_ride_force_cancel", f -> {
            JsonObject b = own(store, f);
            if (b == null) return Server.reply("0", "Booking not found");
            if (status(b) >= 4) return Server.reply("0", "This ride can no longer be cancelled");
            return cancel(server, b, status(b) == 0 ? "0" : fee(store, b));
        });

        // The driver's stops in order: the pickups still to make, then the drops.
        server.route("user_ride_route", f -> {
            JsonArray stops = new JsonArray();
            for (String kind : new String[]{"pickup", "drop"}) {
                for (JsonObject b : store.all("bookings", "driver_id", f.get("driver_id"))) {
                    int status = status(b);
                    if (status < 1 || status > 4 || (kind.equals("pickup") && status == 4)) continue;
                    JsonObject rider = store.user(Store.str(b, "user_id"));
                    JsonObject stop = new JsonObject();
                    stop.addProperty("display_message", (kind.equals("pickup") ? "Pick up " : "Drop ") + Store.str(rider, "firstname")
                            + " at " + Store.str(b, kind + "_address"));
                    stop.addProperty("booking_status", Store.str(b, "booking_status"));
                    stops.add(stop);
                }
            }
            if (stops.size() == 0) return Server.reply("0", "This driver has no ride now");
            return Server.ok("Route", stops);
        });

        // Opens a Paytm order for the fare plus the tip of a completed, unpaid ride.
        server.route("generate_checksum", f -> {
            JsonObject b = own(store, f);
            if (b == null || status(b) != 5) return Server.reply("0", "This ride is not ready for payment");
            if ("1".equals(Store.str(b, "payment_status"))) return Server.reply("0", "This ride is already paid");
            double tip = number(f.get("tip_amount"));
            int attempt = (int) number(Store.str(b, "order_attempts")) + 1;
            JsonObject u = store.user(Store.str(b, "user_id"));
            JsonObject p = new JsonObject();
            p.addProperty("MID", "LOCAL0000000001");
            p.addProperty("ORDER_ID", Store.str(b, "booking_id") + "-" + attempt);
            p.addProperty("CUST_ID", Store.str(b, "user_id"));
            p.addProperty("INDUSTRY_TYPE_ID", "Retail");
            p.addProperty("CHANNEL_ID", "WAP");
            p.addProperty("TXN_AMOUNT", money(number(Store.str(b, "amount")) + tip));
            p.addProperty("WEBSITE", "APPSTAGING");
            p.addProperty("CALLBACK_URL", "http://127.0.0.1:" + server.httpPort + "/paytm/callback");
            p.addProperty("EMAIL", Store.str(u, "email"));
            p.addProperty("MOBILE_NO", Store.str(u, "mobile"));
            p.addProperty("CHECKSUMHASH", checksum(p));
            b.addProperty("order_attempts", String.valueOf(attempt));
            b.addProperty("order_id", Store.str(p, "ORDER_ID"));
            b.addProperty("order_amount", Store.str(p, "TXN_AMOUNT"));
            return Server.ok("Checksum generated", p);
        });

        server.route("paytm_payment_fail", f -> {
            JsonObject b = store.find("bookings", "booking_id", f.get("booking_id"));
            if (b == null) return Server.reply("0", "Booking not found");
            JsonObject pay = payment(b, f, "failed", f.get("fail_payload"));
            if (!"1".equals(Store.str(b, "payment_status"))) b.addProperty("payment_status", "2");
            store.table("payments").add(pay);
            System.out.println("PAYMENT failed for booking " + Store.str(b, "booking_id") + " order " + Store.str(pay, "order_id"));
            return Server.reply("1", "Payment failure recorded");
        });

        // The Paytm answer of the open order, the tip and the toll choice. Both names carry the
        // same fields.
        Server.Handler paid = f -> {
            JsonObject b = own(store, f);
            if (b == null) return Server.reply("0", "Booking not found");
            JsonObject answer;
            try {
                answer = new JsonParser().parse(f.getOrDefault("success_payload", "")).getAsJsonObject();
            } catch (Exception e) {
                answer = new JsonObject();
            }
            String order = Store.str(b, "order_id");
            if (order.isEmpty() || !order.equals(f.get("order_id")) || !order.equals(Store.str(answer, "ORDERID"))
                    || !"TXN_SUCCESS".equals(Store.str(answer, "STATUS"))) {
                return Server.reply("0", "The payment could not be verified");
            }
            b.addProperty("tip_amount", money(number(f.get("tip_amount"))));
            b.addProperty("is_toll_accept", f.getOrDefault("is_toll_accept", "1"));
            b.addProperty("paytm_transaction_id", f.getOrDefault("paytm_transaction_id", ""));
            b.addProperty("payment_status", "1");
            store.table("payments").add(payment(b, f, "paid", f.get("success_payload")));
            System.out.println("PAYMENT " + Store.str(b, "order_amount") + " paid for booking " + Store.str(b, "booking_id")
                    + " tip " + Store.str(b, "tip_amount") + " toll accepted " + Store.str(b, "is_toll_accept"));
            return Server.reply("1", "Thank you, your payment is complete");
        };
        server.route("ride_stop_tip", paid);
        server.route("ride_paytm_payment", paid);

        server.route("ride_rating", f -> {
            JsonObject b = own(store, f);
            if (b == null || status(b) != 5) return Server.reply("0", "Only a completed ride can be rated");
            if (!Store.str(b, "rating").isEmpty()) return Server.reply("0", "You have already rated this ride");
            int rating = (int) number(f.get("rating"));
            if (rating < 1 || rating > 5) return Server.reply("0", "Please give one to five stars");
            b.addProperty("rating", String.valueOf(rating));
            b.addProperty("comment", f.getOrDefault("comment", ""));
            System.out.println("RATING " + rating + " for booking " + Store.str(b, "booking_id") + ": " + Store.str(b, "comment"));
            return Server.reply("1", "Thank you for rating your ride");
        });

        server.route("user_all_ride_list", f -> {
            List<JsonObject> rides = store.all("bookings", "user_id", f.get("user_id"));
            JsonArray p = new JsonArray();
            for (int i = rides.size() - 1; i >= 0; i--) p.add(detail(store, rides.get(i)));
            return Server.ok(p.size() == 0 ? "No rides yet" : "Ride list", p);
        });

        server.command("rides", "list the bookings", a -> {
            for (JsonObject b : store.table("bookings")) {
                System.out.println("  " + Store.str(b, "booking_id") + " user " + Store.str(b, "user_id") + " status "
                        + Store.str(b, "booking_status") + " driver " + Store.str(b, "driver_id") + " service "
                        + Store.str(b, "service_id") + " \u20B9" + Store.str(b, "amount") + " payment_type "
                        + Store.str(b, "payment_type") + " paid " + Store.str(b, "payment_status") + ": "
                        + Store.str(b, "pickup_address") + " -> " + Store.str(b, "drop_address"));
            }
        });

        server.command("ride", "ride accept <booking_id> [driver_id] | go | arrive | start | reject <booking_id> | "
                + "complete <booking_id> [km] [minutes] [toll]: the driver's side of a booking", a -> {
            JsonObject b = a.length < 2 ? null : store.find("bookings", "booking_id", a[1]);
            if (b == null) {
                System.out.println("No booking " + (a.length < 2 ? "given" : a[1]) + " (see rides)");
                return;
            }
            String verb = a[0];
            int status = status(b);
            JsonObject d = store.find("drivers", "driver_id", Store.str(b, "driver_id"));
            if (verb.equals("accept") && status == 0) {
                d = a.length > 2 ? store.find("drivers", "driver_id", a[2]) : nearestFree(store, b);
                if (d == null || !Store.str(d, "busy").isEmpty()) {
                    System.out.println("No free driver for booking " + a[1]);
                    return;
                }
                d.addProperty("busy", Store.str(b, "booking_id"));
                b.addProperty("driver_id", Store.str(d, "driver_id"));
                move(server, b, d, "1", "User_Ride_Request");
            } else if (verb.equals("go") && status == 1) {
                move(server, b, d, "2", "User_Wait_For_Driver_Data");
            } else if (verb.equals("arrive") && (status == 1 || status == 2)) {
                d.addProperty("latitude", Store.str(b, "pickup_latitude"));
                d.addProperty("longitude", Store.str(b, "pickup_longitude"));
                move(server, b, d, "3", "User_Wait_For_Driver_Data");
            } else if (verb.equals("start") && status == 3) {
                b.addProperty("start_time", Store.now());
                move(server, b, d, "4", "User_Wait_For_Driver_Data");
            } else if (verb.equals("reject") && status < 4) {
                if (d != null) d.addProperty("busy", "");
                b.addProperty("booking_status", "7");
                server.emitToUser(Store.str(b, "user_id"), "Details_Activity_finish", new JsonObject());
            } else if (verb.equals("complete") && status == 4) {
                complete(server, b, d, a);
            } else {
                System.out.println("Booking " + a[1] + " has status " + status + ": cannot " + verb + " it");
                return;
            }
            System.out.println("Booking " + a[1] + " now has status " + Store.str(b, "booking_status"));
        });
    }

    /** The booking as the details screens read it: its service, its driver and the ride so far. */
    static JsonObject detail(Store store, JsonObject b) {
        JsonObject o = b.deepCopy();
        JsonObject s = store.find("service_list", "service_id", Store.str(b, "service_id"));
        JsonObject d = store.find("drivers", "driver_id", Store.str(b, "driver_id"));
        for (String k : new String[]{"service_name", "icon", "is_taxi"}) o.addProperty(k, Store.str(s, k));
        for (String k : new String[]{"firstname", "lastname", "mobile", "image", "car_number", "car_brand", "car_model", "car_color"}) {
            o.addProperty(k, Store.str(d, k));
        }
        for (String k : new String[]{"pickup", "drop"}) {
            o.addProperty(k + "_lati", Store.str(b, k + "_latitude"));
            o.addProperty(k + "_longi", Store.str(b, k + "_longitude"));
        }
        boolean done = status(b) == 5;
        o.addProperty("total_distance", Store.str(b, done ? "total_distance" : "est_total_distance"));
        o.addProperty("duration", done ? Store.str(b, "duration") : String.valueOf(Math.round(minutes(Store.str(b, "est_duration")))));
        for (String k : new String[]{"toll_tax", "tip_amount"}) o.addProperty(k, money(number(Store.str(b, k))));
        if (!o.has("location")) o.add("location", new JsonArray());
        return o;
    }

    /** The user's own booking named by the request, or null. */
    private static JsonObject own(Store store, Map<String, String> f) {
        JsonObject b = store.find("bookings", "booking_id", f.get("booking_id"));
        return b != null && Store.str(b, "user_id").equals(f.get("user_id")) ? b : null;
    }

    private static int status(JsonObject b) {
        return (int) number(Store.str(b, "booking_status"));
    }

    /** A duration as the app sends it ("HH:MM", est_duration) or as minutes. */
    private static double minutes(String s) {
        String[] hm = s.split(":");
        return hm.length == 2 ? number(hm[0]) * 60 + number(hm[1]) : number(s);
    }

    static String money(double v) {
        return String.valueOf(Math.round(v * 100) / 100.0);
    }

    /** The cancellation fee once a driver is on the way: the booking charge of its price. */
    private static String fee(Store store, JsonObject b) {
        return money(number(Store.str(store.find("price_list", "price_id", Store.str(b, "price_id")), "booking_charge")));
    }

    private static JsonObject cancel(Server server, JsonObject b, String fee) {
        JsonObject d = server.store.find("drivers", "driver_id", Store.str(b, "driver_id"));
        if (d != null) d.addProperty("busy", "");
        b.addProperty("booking_status", "6");
        b.addProperty("cancel_charge", fee);
        System.out.println("Booking " + Store.str(b, "booking_id") + " cancelled by the user, fee " + fee);
        return Server.reply("1", "Your ride is cancelled");
    }

    /** The free driver of the booking's car type nearest to its pickup, or null. */
    private static JsonObject nearestFree(Store store, JsonObject b) {
        JsonObject best = null;
        for (JsonObject d : store.all("drivers", "service_id", Store.str(b, "service_id"))) {
            if (Store.str(d, "busy").isEmpty() && (best == null || km(b, d) < km(b, best))) best = d;
        }
        return best;
    }

    /** Straight-line km from the booking's pickup to the driver. */
    private static double km(JsonObject b, JsonObject d) {
        return km(number(Store.str(b, "pickup_latitude")), number(Store.str(b, "pickup_longitude")),
                number(Store.str(d, "latitude")), number(Store.str(d, "longitude")));
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /**
     * Sets the status and tells the app: {status, payload:[{booking_id, booking_status, waiting}]},
     * waiting being the seconds the driver needs to the pickup at 25 km/h.
     */
    private static void move(Server server, JsonObject b, JsonObject d, String status, String event) {
        b.addProperty("booking_status", status);
        JsonObject ride = new JsonObject();
        ride.addProperty("booking_id", Store.str(b, "booking_id"));
        ride.addProperty("booking_status", status);
        ride.addProperty("waiting", status.compareTo("3") < 0 ? (int) Math.ceil(km(b, d) / 25 * 3600) : 0);
        JsonArray p = new JsonArray();
        p.add(ride);
        server.emitToUser(Store.str(b, "user_id"), event, Server.ok("Ride update", p));
    }

    /**
     * Ends the ride at the drop: distance and minutes as the driver gives them (else the
     * estimate), the fare as api/booking prices it (a rental's: its package and what goes beyond
     * it), less the booking's discount, plus the toll. A cash ride is paid to the driver.
     */
    private static void complete(Server server, JsonObject b, JsonObject d, String[] a) {
        Store store = server.store;
        double km = a.length > 2 ? number(a[2]) : number(Store.str(b, "est_total_distance"));
        double minutes = a.length > 3 ? number(a[3]) : minutes(Store.str(b, "est_duration"));
        double toll = a.length > 4 ? number(a[4]) : 0;
        JsonObject price = store.find("price_list", "price_id", Store.str(b, "price_id"));
        double fare = ("3".equals(Store.str(b, "is_taxi")) ? BookingApi.rentalFare(price, km, minutes) : BookingApi.fare(price,
                store.find("zone_list", "zone_id", Store.str(price, "zone_id")), km, minutes, "2".equals(Store.str(b, "book_seat"))))
                - number(Store.str(b, "discount_amount"));
        b.addProperty("total_distance", money(km));
        b.addProperty("duration", String.valueOf(Math.round(minutes)));
        b.addProperty("toll_tax", money(toll));
        b.addProperty("amount", money(Math.max(fare, 0) + toll));
        b.addProperty("stop_time", iso(new Date()));
        b.addProperty("payment_status", "4".equals(Store.str(b, "payment_type")) ? "1" : "0");
        JsonArray route = new JsonArray();
        for (String[] p : new String[][]{{"pickup_latitude", "pickup_longitude"}, {"drop_latitude", "drop_longitude"}}) {
            JsonObject point = new JsonObject();
            point.addProperty("latitude", Store.str(b, p[0]));
            point.addProperty("longitude", Store.str(b, p[1]));
            route.add(point);
        }
        b.add("location", route);
        b.addProperty("booking_status", "5");
        if (d != null) {
            d.addProperty("latitude", Store.str(b, "drop_latitude"));
            d.addProperty("longitude", Store.str(b, "drop_longitude"));
            d.addProperty("busy", "");
        }
        JsonArray p = new JsonArray();
        p.add(Store.pick(b, "booking_id", "amount", "total_distance", "duration", "toll_tax", "payment_type"));
        server.emitToUser(Store.str(b, "user_id"), "Ride_Stop_Details", Server.ok("Ride completed", p));
    }

    private static JsonObject payment(JsonObject b, Map<String, String> f, String status, String payload) {
        JsonObject pay = new JsonObject();
        pay.addProperty("booking_id", Store.str(b, "booking_id"));
        pay.addProperty("order_id", f.getOrDefault("order_id", ""));
        pay.addProperty("paytm_transaction_id", f.getOrDefault("paytm_transaction_id", ""));
        pay.addProperty("status", status);
        pay.addProperty("payload", payload == null ? "" : payload);
        pay.addProperty("created_date", Store.now());
        return pay;
    }

    /** SHA-256 of the order's fields in name order with the merchant key. */
    private static String checksum(JsonObject p) {
        StringBuilder s = new StringBuilder();
        for (String k : new TreeSet<String>(p.keySet())) s.append(Store.str(p, k)).append('|');
        return Store.hash(s + MERCHANT_KEY);
    }

    /** A time as the app reads server times: "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" in UTC. */
    static String iso(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(date);
    }
}
