/*
 * Stand-in for AMap's location SDK (com.amap.api.location), whose fixes come from AMap's own
 * servers: this client reads the newest last-known fix of Android's location providers and hands
 * it to the listener on the main thread, once or at the option's interval, with the address the
 * geocoder stand-in gives it when the option asks for one.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceBook;

import org.json.JSONObject;

public class AMapLocationClient {
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        handler.post(this::locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void locate() {
        if (!started || listener == null) {
            return;
        }
        Location newest = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (option.isMockEnable() || !location.isFromMockProvider())
                        && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException noPermission) {
            newest = null;
        }
        AMapLocation fix = newest != null ? new AMapLocation(newest)
                : new AMapLocation(LocationManager.GPS_PROVIDER, AMapLocation.ERROR_CODE_FAILURE_LOCATION);
        if (newest != null && option.isNeedAddress()) {
            JSONObject place = PlaceBook.nearest(newest.getLatitude(), newest.getLongitude());
            fix.setCity(place == null ? "" : place.optString("city"));
            fix.setAddress(PlaceBook.formatAddress(newest.getLatitude(), newest.getLongitude(), 100));
        }
        listener.onLocationChanged(fix);
        if (started && !option.isOnceLocation()) {
            handler.postDelayed(this::locate, option.getInterval());
        }
    }
}
