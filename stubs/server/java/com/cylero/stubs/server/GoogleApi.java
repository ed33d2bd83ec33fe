// Part of the backend stand-in (stubs/server): the Google web services the app calls (geocode, directions, place autocomplete), from the seed's places.
package com.cylero.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class GoogleApi {
    /** Driving speed of the stand-in's routes: 30 km/h. */
    static final double METERS_PER_SECOND = 30000 / 3600.0;

    private GoogleApi() {
    }

    static void register(final Server server) {
        final Store store = server.store;

        /*
         * GET maps/api/geocode/json?latlng=<lat>,<lng>: the nearest named place of the seed
         * ("places") within 50 km, as {"status":"OK","results":[{"formatted_address":"<name>,
         * <address>","geometry":{"location":{"lat":..,"lng":..}}}]}; none: ZERO_RESULTS.
         */
        server.get("/maps/api/geocode/json", f -> {
            double[] p = point(f.get("latlng"));
            JsonObject best = null;
            for (JsonObject place : store.table("places")) {
                if (best == null || meters(p, latLng(place)) < meters(p, latLng(best))) best = place;
            }
            JsonObject r = new JsonObject();
            JsonArray results = new JsonArray();
            if (best != null && meters(p, latLng(best)) < 50000) {
                JsonObject result = new JsonObject();
                result.addProperty("formatted_address", Store.str(best, "name") + ", " + Store.str(best, "address"));
                JsonObject geometry = new JsonObject();
                geometry.add("location", location(latLng(best)));
                result.add("geometry", geometry);
                results.add(result);
            }
            r.addProperty("status", results.size() > 0 ? "OK" : "ZERO_RESULTS");
            r.add("results", results);
            return r;
        });

        /*
         * GET maps/api/directions/json?origin=<lat>,<lng>&destination=<lat>,<lng>: one route that
         * goes along the origin's latitude, then along the destination's longitude, with the
         * distance (m) and duration (s) of its leg, a polyline per step and the overview polyline.
         */
        server.get("/maps/api/directions/json", f -> {
            double[] from = point(f.get("origin")), to = point(f.get("destination"));
            double[] corner = {from[0], to[1]};
            JsonObject leg = new JsonObject();
            leg.add("distance", value(routeMeters(from, to), "km"));
            leg.add("duration", value(seconds(from, to), "s"));
            leg.add("start_location", location(from));
            leg.add("end_location", location(to));
            JsonArray steps = new JsonArray();
            for (double[][] s : new double[][][]{{from, corner}, {corner, to}}) {
                JsonObject step = new JsonObject();
                step.add("distance", value(Math.round(meters(s[0], s[1])), "km"));
                step.add("start_location", location(s[0]));
                step.add("end_location", location(s[1]));
                step.add("polyline", polyline(s[0], s[1]));
                steps.add(step);
            }
            leg.add("steps", steps);
            JsonArray legs = new JsonArray();
            legs.add(leg);
            JsonObject route = new JsonObject();
            route.add("legs", legs);
            route.add("overview_polyline", polyline(from, corner, to));
            JsonArray routes = new JsonArray();
            routes.add(route);
            JsonObject r = new JsonObject();
            r.addProperty("status", "OK");
            r.add("routes", routes);
            return r;
        });

        /*
         * GET maps/api/place/autocomplete/json?input=<text>: the seed's places whose name or address
         * holds the text, as the Places stand-in reads them:
         * {"status":"OK","predictions":[{"name","address","lat","lng"}]}.
         */
        server.get("/maps/api/place/autocomplete/json", f -> {
            String input = f.getOrDefault("input", "").trim().toLowerCase();
            JsonArray predictions = new JsonArray();
            for (JsonObject place : store.table("places")) {
                if (!input.isEmpty() && (Store.str(place, "name") + " " + Store.str(place, "address")).toLowerCase().contains(input)) {
                    JsonObject p = Store.pick(place, "name", "address");
                    p.addProperty("lat", latLng(place)[0]);
                    p.addProperty("lng", latLng(place)[1]);
                    predictions.add(p);
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("status", predictions.size() > 0 ? "OK" : "ZERO_RESULTS");
            r.add("predictions", predictions);
            return r;
        });
    }

    /** The driving time in seconds of the route from one point to another. */
    static long seconds(double[] from, double[] to) {
        return Math.round(routeMeters(from, to) / METERS_PER_SECOND);
    }

    /** The length in meters of the route from one point to another (rounded as the leg gives it). */
    static long routeMeters(double[] from, double[] to) {
        double[] corner = {from[0], to[1]};
        return Math.round(meters(from, corner) + meters(corner, to));
    }

    /** "lat,lng" as two numbers. */
    static double[] point(String latLng) {
        String[] p = latLng.split(",");
        return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
    }

    static double[] latLng(JsonObject place) {
        return new double[]{Double.parseDouble(Store.str(place, "lat")), Double.parseDouble(Store.str(place, "lng"))};
    }

    /** Great-circle distance in meters. */
    static double meters(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private static JsonObject location(double[] p) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", p[0]);
        o.addProperty("lng", p[1]);
        return o;
    }

    private static JsonObject value(long value, String unit) {
        JsonObject o = new JsonObject();
        o.addProperty("text", unit.equals("km") ? String.format("%.1f km", value / 1000.0) : (value + 59) / 60 + " mins");
        o.addProperty("value", value);
        return o;
    }

    /** {"points": the points in Google's encoded polyline format}. */
    private static JsonObject polyline(double[]... points) {
        StringBuilder b = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            encode(lat - lastLat, b);
            encode(lng - lastLng, b);
            lastLat = lat;
            lastLng = lng;
        }
        JsonObject o = new JsonObject();
        o.addProperty("points", b.toString());
        return o;
    }

    private static void encode(long v, StringBuilder b) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            b.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        b.append((char) (v + 63));
    }
}
