// Part of the backend stand-in (stubs/server): the dashboard's lists and offers, nearby cars, and booking a ride.
package com.cylero.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Bookings are kept in the table "bookings", one record per ride with the fields of api/booking
 * plus booking_id, service_name, icon, is_taxi, zone_id, amount (the fare of the price table),
 * booking_status ("0" waiting for a driver, "1" accepted, "2" driver on the way, "3" driver
 * waiting, "4" started, "5" completed, "6" cancelled, "7" rejected), driver_id and created_date.
 * pickup_date is UTC, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'". The cars are the seed's "drivers" (busy: the
 * booking_id of the ride a driver is on, else "").
 */
final class BookingApi {
    /** Cars farther than this from the point are not near it. */
    static final double NEAR_METERS = 5000;

    private BookingApi() {
    }

    static void register(final Server server) {
        final Store store = server.store;

        /*
         * api/user_current_booking_list (user_id): the user's rides not yet ended, as
         * {"payload":{"running":[started or on the way (1-4)],"next":[rides now waiting for a
         * driver],"schedule":[rides for later waiting for a driver]}}, each row with booking_id,
         * service_name, icon, is_taxi, booking_status, pickup_address, drop_address, pickup_date, amount.
         */
        server.route("user_current_booking_list", f -> {
            JsonArray running = new JsonArray(), next = new JsonArray(), schedule = new JsonArray();
            for (JsonObject b : store.all("bookings", "user_id", f.get("user_id"))) {
                String status = Store.str(b, "booking_status");
                JsonObject row = Store.pick(b, "booking_id", "service_name", "icon", "is_taxi", "booking_status", "pickup_address", "drop_address", "pickup_date", "amount");
                if (status.matches("[1-4]")) running.add(row);
                else if ("0".equals(status)) ("0".equals(Store.str(b, "is_now")) ? schedule : next).add(row);
            }
            JsonObject p = new JsonObject();
            p.add("running", running);
            p.add("next", next);
            p.add("schedule", schedule);
            return Server.ok("Current bookings", p);
        });

        server.route("offer_list", f -> {
            List<JsonObject> offers = store.all("offers", "status", "0");
            return offers.isEmpty() ? Server.reply("0", "No offers") : Server.ok("Offers", Store.array(offers));
        });

        /*
         * api/subscription_plan_list (user_id, user_type): the seed's plans, each with service_name,
         * zone_name and is_buy ("1" when the user holds no active subscription of it). A user's
         * subscriptions are the table "subscriptions" (user_id, plan_id, status "1" active,
         * expiry_date "yyyy-MM-dd HH:mm:ss").
         */
        server.route("subscription_plan_list", f -> {
            JsonArray plans = new JsonArray();
            for (JsonObject plan : store.all("plans", "status", "0")) {
                JsonObject p = plan.deepCopy();
                p.addProperty("service_name", Store.str(store.find("service_list", "service_id", Store.str(plan, "service_id")), "service_name"));
                p.addProperty("zone_name", Store.str(store.find("zone_list", "zone_id", Store.str(plan, "zone_id")), "zone_name"));
                p.addProperty("is_buy", activeSubscription(store, f.get("user_id"), plan) == null ? "1" : "0");
                plans.add(p);
            }
            return plans.size() == 0 ? Server.reply("0", "No subscription plans") : Server.ok("Subscription plans", plans);
        });

        // The socket answer goes to the asking socket as NearBy_Car_List; api/near_by_driver answers the same.
        server.onSocket("near_by_driver", (socketId, data) -> server.emitToSocket(socketId, "NearBy_Car_List", nearBy(store, data.has("latitude")
                ? data.get("latitude").getAsString() : "", data.has("longitude") ? data.get("longitude").getAsString() : "",
                data.has("service_id") ? data.get("service_id").getAsString() : "")));
        server.route("near_by_driver", f -> nearBy(store, f.get("latitude"), f.get("longitude"), f.getOrDefault("service_id", "")));

        /*
         * api/check_subscription_eligible (user_id, access_token, price_id, amount,
         * discount_amount): with an active subscription of the ride's service and zone, payload
         * {discount_amount: discount_per percent of (amount - discount_amount), at most
         * max_discount; plan_id; plan_name}; else status "0".
         */
        server.route("check_subscription_eligible", f -> {
            if (store.session(f.get("user_id"), f.get("access_token")) == null) return Server.reply("0", "Please sign in again");
            JsonObject price = store.find("price_list", "price_id", f.get("price_id"));
            for (JsonObject plan : store.all("plans", "service_id", Store.str(price, "service_id"))) {
                if (Store.str(plan, "zone_id").equals(Store.str(price, "zone_id")) && activeSubscription(store, f.get("user_id"), plan) != null) {
                    double base = number(f.get("amount")) - number(f.get("discount_amount"));
                    JsonObject p = Store.pick(plan, "plan_id", "plan_name");
                    p.addProperty("discount_amount", String.valueOf(Math.round(Math.min(base * number(Store.str(plan, "discount_per")) / 100,
                            number(Store.str(plan, "max_discount"))))));
                    return Server.ok("Your subscription applies to this ride", p);
                }
            }
            return Server.reply("0", "No subscription applies to this ride");
        });

        /*
         * api/booking: a ride for the user with the chosen service and price row, waiting for a
         * driver. The fare (amount) is the price table's for the route between pickup and drop (the
         * minimum fare without a drop), for book_seat seats, with the zone's tax; a rental's is its package's.
         */
        server.route("booking", f -> {
            JsonObject user = store.user(f.get("user_id"));
            JsonObject price = store.find("price_list", "price_id", f.get("price_id"));
            if (user == null) return Server.reply("0", "Please sign in again");
            if (price == null || !Store.str(price, "service_id").equals(f.get("service_id"))) return Server.reply("0", "This car type is not available here");
            JsonObject service = store.find("service_list", "service_id", f.get("service_id"));
            double km = 0, minutes = 0;
            if (number(f.get("drop_latitude")) != 0 || number(f.get("drop_longitude")) != 0) {
                double[] from = {number(f.get("pickup_latitude")), number(f.get("pickup_longitude"))};
                double[] to = {number(f.get("drop_latitude")), number(f.get("drop_longitude"))};
                km = GoogleApi.routeMeters(from, to) / 1000.0;
                minutes = GoogleApi.seconds(from, to) / 60.0;
            }
            JsonObject b = new JsonObject();
            for (String k : new String[]{"user_id", "service_id", "price_id", "pickup_latitude", "pickup_longitude", "pickup_address", "drop_latitude",
                    "drop_longitude", "drop_address", "payment_type", "is_now", "card_id", "book_seat", "est_total_distance", "est_duration",
                    "discount_amount", "is_subscription"}) {
                b.addProperty(k, f.getOrDefault(k, ""));
            }
            b.addProperty("booking_id", store.nextId());
            b.addProperty("service_name", Store.str(service, "service_name"));
            b.addProperty("icon", Store.str(service, "icon"));
            b.addProperty("is_taxi", Store.str(service, "is_taxi"));
            b.addProperty("zone_id", Store.str(price, "zone_id"));
            b.addProperty("amount", String.valueOf("3".equals(Store.str(service, "is_taxi")) ? rentalFare(price, 0, 0)
                    : fare(price, store.find("zone_list", "zone_id", Store.str(price, "zone_id")), km, minutes, "2".equals(f.get("book_seat")))));
            b.addProperty("pickup_date", utc(f.get("pickup_date")));
            b.addProperty("booking_status", "0");
            b.addProperty("driver_id", "");
            b.addProperty("created_date", Store.now());
            store.table("bookings").add(b);
            System.out.println("BOOKING " + Store.str(b, "booking_id") + " user " + Store.str(b, "user_id") + " " + Store.str(b, "service_name")
                    + " fare " + Store.str(b, "amount") + " from " + Store.str(b, "pickup_address") + " to " + Store.str(b, "drop_address"));
            return Server.ok("Your ride is booked. Waiting for a driver.", Store.pick(b, "booking_id", "amount", "booking_status"));
        });
    }

    /**
     * Base + per km x km + per minute x minutes + booking charge, at least the minimum fare (also
     * when the trip is no longer than minimum_km); a second seat adds sec_ride_per percent; then
     * the zone's gst_tax percent, rounded.
     */
    static long fare(JsonObject price, JsonObject zone, double km, double minutes, boolean twoSeats) {
        double fare = number(Store.str(price, "base_charge")) + number(Store.str(price, "per_km_charge")) * km
                + number(Store.str(price, "per_minute_charge")) * minutes + number(Store.str(price, "booking_charge"));
        double minimum = number(Store.str(price, "minimum_fair"));
        if (number(Store.str(price, "minimum_km")) >= km || minimum > fare) fare = minimum;
        if (twoSeats) fare += fare * number(Store.str(price, "sec_ride_per")) / 100;
        return Math.round(fare * (1 + number(Store.str(zone, "gst_tax")) / 100));
    }

    /**
     * A rental (is_taxi "3") as its screens show it: the package's minimum_fair for rental_time
     * minutes and minimum_km, plus the km and minutes beyond them at its per km and per minute
     * charges; no tax.
     */
    static long rentalFare(JsonObject price, double km, double minutes) {
        return Math.round(number(Store.str(price, "minimum_fair"))
                + number(Store.str(price, "per_km_charge")) * Math.max(0, km - number(Store.str(price, "minimum_km")))
                + number(Store.str(price, "per_minute_charge")) * Math.max(0, minutes - number(Store.str(price, "rental_time"))));
    }

    /**
     * {status "1", payload: the free cars (drivers not "busy" with a ride) of the service (any when
     * empty) within NEAR_METERS, nearest first, as {user_id, lati, longi, top_icon, service_id}}.
     */
    static JsonObject nearBy(Store store, String latitude, String longitude, String serviceId) {
        final double[] p = {number(latitude), number(longitude)};
        List<JsonObject> cars = new ArrayList<JsonObject>();
        for (JsonObject d : store.all("drivers", "busy", "")) {
            if ((serviceId == null || serviceId.isEmpty() || serviceId.equals(Store.str(d, "service_id"))) && GoogleApi.meters(p, car(d)) < NEAR_METERS) {
                JsonObject c = new JsonObject();
                c.addProperty("user_id", Store.str(d, "driver_id"));
                c.addProperty("lati", Store.str(d, "latitude"));
                c.addProperty("longi", Store.str(d, "longitude"));
                c.addProperty("top_icon", Store.str(store.find("service_list", "service_id", Store.str(d, "service_id")), "top_icon"));
                c.addProperty("service_id", Store.str(d, "service_id"));
                cars.add(c);
            }
        }
        cars.sort(Comparator.comparingDouble(c -> GoogleApi.meters(p, new double[]{number(Store.str(c, "lati")), number(Store.str(c, "longi"))})));
        return cars.isEmpty() ? Server.reply("0", "No cars near you") : Server.ok("Cars near you", Store.array(cars));
    }

    private static double[] car(JsonObject d) {
        return new double[]{number(Store.str(d, "latitude")), number(Store.str(d, "longitude"))};
    }

    /** The user's subscription of the plan that is active and not expired, or null. */
    static JsonObject activeSubscription(Store store, String userId, JsonObject plan) {
        for (JsonObject s : store.all("subscriptions", "user_id", userId)) {
            String expiry = Store.str(s, "expiry_date");
            if (Store.str(s, "plan_id").equals(Store.str(plan, "plan_id")) && "1".equals(Store.str(s, "status"))
                    && (expiry.isEmpty() || expiry.compareTo(Store.now()) > 0)) {
                return s;
            }
        }
        return null;
    }

    /** The app's local "yyyy-M-d H:m:s" time as UTC "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"; now when absent. */
    static String utc(String local) {
        Date date = new Date();
        try {
            if (local != null && !local.isEmpty()) date = new SimpleDateFormat("yyyy-M-d H:m:s").parse(local);
        } catch (Exception e) {
            System.out.println("Unreadable pickup_date " + local + ", taking now");
        }
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        return iso.format(date);
    }

    static double number(String s) {
        try {
            return s == null || s.trim().isEmpty() ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
