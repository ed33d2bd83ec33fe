// Stand-in for Google Maps' Marker: a pin kept on the map stand-in until removed (rotation and visibility are not drawn).
package com.google.android.gms.maps.model;

import java.util.List;

public class Marker {
    private final List<Marker> shownOn;
    private LatLng position;

    public Marker(MarkerOptions options, List<Marker> shownOn) {
        this.position = options.position;
        this.shownOn = shownOn;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setRotation(float rotation) {
    }

    public void setVisible(boolean visible) {
    }

    public void remove() {
        shownOn.remove(this);
    }
}
