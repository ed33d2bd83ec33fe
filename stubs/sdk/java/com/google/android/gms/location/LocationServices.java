// Stand-in for Play services' LocationServices (a device): the position is system properties device.lat / device.lng (default 23.0225, 72.5714); setDevicePosition() moves the device.
package com.google.android.gms.location;

public class LocationServices {
    public static final Object API = new Object();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    /** Hook for the phone stand-in and tests: the device moves; the registered LocationListeners hear of it on the main thread. */
    public static void setDevicePosition(double lat, double lng) {
        FusedLocationApi.moveTo(lat, lng);
    }
}
