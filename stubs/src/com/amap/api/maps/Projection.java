/*
 * Stand-in for com.amap.api.maps.Projection of AMap's 3D map SDK: screen point <-> LatLng through the
 * camera, in Web Mercator with 256-px tiles (the native engine's projection).
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    /** Longitude to a fraction of the world's width, 0..1 from the antimeridian eastwards. */
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude to a fraction of the world's height, 0 at the north edge. */
    static double y(double latitude) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    static double longitude(double x) {
        return x * 360 - 180;
    }

    static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition c = map.getCameraPosition();
        double world = 256 * Math.pow(2, c.zoom);
        double x = x(c.target.longitude) + (point.x - map.width() / 2.0) / world;
        double y = y(c.target.latitude) + (point.y - map.height() / 2.0) / world;
        return new LatLng(latitude(y), longitude(x));
    }

    public Point toScreenLocation(LatLng latLng) {
        CameraPosition c = map.getCameraPosition();
        double world = 256 * Math.pow(2, c.zoom);
        int px = (int) Math.round(map.width() / 2.0 + (x(latLng.longitude) - x(c.target.longitude)) * world);
        int py = (int) Math.round(map.height() / 2.0 + (y(latLng.latitude) - y(c.target.latitude)) * world);
        return new Point(px, py);
    }
}
