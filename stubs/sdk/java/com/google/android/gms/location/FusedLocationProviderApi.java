// Stand-in for Play services' FusedLocationProviderApi: reports the device position that LocationServices keeps.
package com.google.android.gms.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Each listener gets a new Location built from the stored position, posted to the main thread and
 * dropped if the listener was removed meanwhile. The request's settings are ignored, and
 * getLastLocation never gives null, unlike the library.
 */
public class FusedLocationProviderApi {
    private final List<LocationListener> listeners = new ArrayList<>();
    private double lat = Double.parseDouble(System.getProperty("device.lat", "23.0225"));
    private double lng = Double.parseDouble(System.getProperty("device.lng", "72.5714"));

    FusedLocationProviderApi() {
    }

    public Location getLastLocation(GoogleApiClient client) {
        Location location = new Location("fused");
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** The listener hears the current position at once, then every move of the device. */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        listeners.add(listener);
        tell(listener);
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        listeners.remove(listener);
    }

    void moveTo(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
        for (LocationListener listener : new ArrayList<>(listeners)) tell(listener);
    }

    private void tell(final LocationListener listener) {
        final Location location = getLastLocation(null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) listener.onLocationChanged(location);
            }
        });
    }
}
