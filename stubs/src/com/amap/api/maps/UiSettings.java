/*
 * Stand-in for com.amap.api.maps.UiSettings of AMap's 3D map SDK, whose original wraps the native
 * map's settings: keeps the switches the app sets.
 */
package com.amap.api.maps;

public final class UiSettings {
    private boolean zoomControlsEnabled = true;
    private boolean rotateGesturesEnabled = true;

    public final void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public final boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public final void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public final boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }
}
