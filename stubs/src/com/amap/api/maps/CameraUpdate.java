/*
 * Stand-in for com.amap.api.maps.CameraUpdate of AMap's 3D map SDK (there a message to the native
 * engine): a change of camera position, applied by AMap.moveCamera to the current position and the
 * map view's size.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        CameraPosition apply(CameraPosition current, int width, int height);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
