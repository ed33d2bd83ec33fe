package com.cylero.user.ohi.Utils;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a Google Directions answer: the points of each route, and the total distance and time of
 * the first route.
 */
public class DataParser {

    /**
     * One list per route, with one map ("lat", "lng" as text) per point of its steps' polylines.
     */
    public List<List<HashMap<String, String>>> parse(JSONObject jObject) throws JSONException {
        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        JSONArray jRoutes = jObject.getJSONArray("routes");
        for (int i = 0; i < jRoutes.length(); i++) {
            List<HashMap<String, String>> path = new ArrayList<>();
            JSONArray jLegs = jRoutes.getJSONObject(i).getJSONArray("legs");
            for (int j = 0; j < jLegs.length(); j++) {
                JSONArray jSteps = jLegs.getJSONObject(j).getJSONArray("steps");
                for (int k = 0; k < jSteps.length(); k++) {
                    for (LatLng point : PolyUtil.decode(jSteps.getJSONObject(k).getJSONObject("polyline").getString("points"))) {
                        HashMap<String, String> hm = new HashMap<>();
                        hm.put("lat", Double.toString(point.latitude));
                        hm.put("lng", Double.toString(point.longitude));
                        path.add(hm);
                    }
                }
            }
            routes.add(path);
        }
        return routes;
    }

    /**
     * "totalKM" and "totalMin" of the legs of the first route; empty when there is no route.
     */
    public HashMap<String, Double> parseTotal(JSONObject jObject) throws JSONException {
        HashMap<String, Double> total = new HashMap<>();
        JSONArray jRoutes = jObject.getJSONArray("routes");
        if (jRoutes.length() > 0) {
            double meters = 0, seconds = 0;
            JSONArray jLegs = jRoutes.getJSONObject(0).getJSONArray("legs");
            for (int j = 0; j < jLegs.length(); j++) {
                meters += jLegs.getJSONObject(j).getJSONObject("distance").getDouble("value");
                seconds += jLegs.getJSONObject(j).getJSONObject("duration").getDouble("value");
            }
            total.put("totalKM", meters / 1000);
            total.put("totalMin", seconds / 60);
        }
        return total;
    }
}
