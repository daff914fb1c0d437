/*
 * Stand-in for AMap's location SDK (com.amap.api.location), whose fixes come from AMap's own
 * servers: this one reads Android's own location providers instead.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
