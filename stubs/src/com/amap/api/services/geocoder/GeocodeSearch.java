/*
 * Stand-in for AMap's geocoder (com.amap.api.services.geocoder.GeocodeSearch), which asks AMap's
 * servers: a point's address comes from the places of the data file (PlaceBook): the nearest
 * place's province, city, district and township, and its street and name when it lies within the
 * query's radius. The answer (code 1000) comes on the main thread.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceBook;

import org.json.JSONObject;

public final class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        OnGeocodeSearchListener l = listener;
        new Thread(() -> {
            RegeocodeResult result = new RegeocodeResult(query, address(query));
            new Handler(Looper.getMainLooper()).post(() -> {
                if (l != null) {
                    l.onRegeocodeSearched(result, 1000);
                }
            });
        }, "regeocode").start();
    }

    private static RegeocodeAddress address(RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        RegeocodeAddress address = new RegeocodeAddress();
        JSONObject place = PlaceBook.nearest(point.getLatitude(), point.getLongitude());
        if (place != null) {
            address.setCountry("中国");
            address.setProvince(place.optString("province"));
            address.setCity(place.optString("city"));
            address.setDistrict(place.optString("district"));
            address.setTownship(place.optString("township"));
            address.setAdCode(place.optString("adcode"));
        }
        address.setFormatAddress(PlaceBook.formatAddress(point.getLatitude(), point.getLongitude(), query.getRadius()));
        return address;
    }
}
