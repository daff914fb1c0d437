/*
 * Stand-in for com.amap.api.maps.CameraUpdateFactory of AMap's 3D map SDK: builds camera changes
 * that AMap applies itself (the zoom that fits bounds is computed in Web Mercator, 256-px tiles).
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(c.target, clampZoom(zoom), c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(target, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(target, clampZoom(zoom), c.tilt, c.bearing));
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate((c, w, h) -> position);
    }

    /** Centres the bounds and takes the largest zoom at which they fit inside the view less padding. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate((c, w, h) -> {
            LatLng sw = bounds.southwest, ne = bounds.northeast;
            double x1 = Projection.x(sw.longitude), x2 = Projection.x(ne.longitude);
            double y1 = Projection.y(ne.latitude), y2 = Projection.y(sw.latitude);
            double cx = (x1 + x2) / 2, cy = (y1 + y2) / 2;
            LatLng center = new LatLng(Projection.latitude(cy), Projection.longitude(cx));
            double spanX = Math.abs(x2 - x1), spanY = Math.abs(y2 - y1);
            double availW = Math.max(1, w - 2 * padding), availH = Math.max(1, h - 2 * padding);
            float zoom = MAX_ZOOM;
            if (spanX > 0 || spanY > 0) {
                // At zoom z the world is 256 * 2^z px wide; x and y here are fractions of it.
                double zx = spanX > 0 ? log2(availW / (256 * spanX)) : MAX_ZOOM;
                double zy = spanY > 0 ? log2(availH / (256 * spanY)) : MAX_ZOOM;
                zoom = (float) Math.min(zx, zy);
            }
            return new CameraPosition(center, clampZoom(zoom), c.tilt, c.bearing);
        });
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
