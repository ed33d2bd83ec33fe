// Stand-in for the directions routing library's Routing: asks <ohi.google.host>maps/api/directions/json (default host https://maps.googleapis.com/) off the main thread and answers the listener on it.
package com.directions.route;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * execute() calls onRoutingStart on the calling thread, then fetches the directions JSON on a new
 * thread. Each route's overview polyline becomes a Route, and the shortest index is the route
 * whose legs' distances sum lowest, the first on a tie. Success or failure is posted to the
 * listener on the main thread; a reply without routes fails with its status.
 */
public class Routing extends AbstractRouting {
    private final Builder request;

    Routing(Builder request) {
        this.request = request;
    }

    public void execute() {
        final Handler main = new Handler(Looper.getMainLooper());
        final RoutingListener listener = request.listener;
        if (listener != null) listener.onRoutingStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Route> routes = new ArrayList<>();
                int shortest = 0;
                long shortestMeters = Long.MAX_VALUE;
                RouteException failure = null;
                try {
                    String url = System.getProperty("ohi.google.host", "https://maps.googleapis.com/") + "maps/api/directions/json?origin="
                            + request.origin.latitude + "," + request.origin.longitude + "&destination=" + request.destination.latitude + ","
                            + request.destination.longitude + "&mode=driving&alternatives=" + request.alternatives + "&key=" + request.key;
                    try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                        JSONObject reply = new JSONObject(scanner.useDelimiter("\\A").next());
                        JSONArray found = reply.optJSONArray("routes");
                        for (int i = 0; found != null && i < found.length(); i++) {
                            JSONObject route = found.getJSONObject(i);
                            routes.add(new Route(PolyUtil.decode(route.getJSONObject("overview_polyline").getString("points"))));
                            long meters = 0;
                            JSONArray legs = route.optJSONArray("legs");
                            for (int j = 0; legs != null && j < legs.length(); j++) meters += legs.getJSONObject(j).getJSONObject("distance").getLong("value");
                            if (meters < shortestMeters) {
                                shortestMeters = meters;
                                shortest = i;
                            }
                        }
                        if (routes.isEmpty()) failure = new RouteException(reply.optString("status", "No route"));
                    }
                } catch (Exception e) {
                    failure = new RouteException(e.toString());
                }
                final RouteException error = failure;
                final int shortestIndex = shortest;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) return;
                        if (error != null) listener.onRoutingFailure(error);
                        else listener.onRoutingSuccess(routes, shortestIndex);
                    }
                });
            }
        }).start();
    }

    public static class Builder {
        private RoutingListener listener;
        private LatLng origin, destination;
        private String key;
        private boolean alternatives;

        /**
         * The mode is ignored in this stub, which always asks for driving; the library puts the
         * chosen mode into the request.
         */
        public Builder travelMode(TravelMode mode) {
            return this;
        }

        public Builder withListener(RoutingListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder alternativeRoutes(boolean alternatives) {
            this.alternatives = alternatives;
            return this;
        }

        public Builder waypoints(LatLng origin, LatLng destination) {
            this.origin = origin;
            this.destination = destination;
            return this;
        }

        public Builder key(String key) {
            this.key = key;
            return this;
        }

        public Routing build() {
            return new Routing(this);
        }
    }
}
