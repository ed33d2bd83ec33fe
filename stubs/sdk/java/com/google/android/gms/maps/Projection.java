// Stand-in for Google Maps' Projection: screen points in pixels from the camera target, at 256 * 2^zoom pixels round the world.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class Projection {
    private final CameraPosition camera;
    private final double pixelsPerDegree;

    Projection(CameraPosition camera) {
        this.camera = camera;
        pixelsPerDegree = 256 * Math.pow(2, camera.zoom) / 360;
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round((location.longitude - camera.target.longitude) * pixelsPerDegree),
                (int) Math.round((camera.target.latitude - location.latitude) * pixelsPerDegree));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(camera.target.latitude - point.y / pixelsPerDegree, camera.target.longitude + point.x / pixelsPerDegree);
    }
}
