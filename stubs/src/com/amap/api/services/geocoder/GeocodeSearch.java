/*
 * Stand-in for com.amap.api.services.geocoder.GeocodeSearch of AMap's search SDK, whose reverse
 * geocoding asks AMap's servers. Answers from the plain data file places.tsv beside this file (or the
 * file named by the system property "amap.places"): a point gets the address of the nearest place
 * whose radius reaches it; a point no place reaches gets an empty address (as a point without one);
 * a point outside the world's coordinates fails with AMapException's invalid-parameter code. Results
 * are delivered on the main thread, as the SDK does.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public final class GeocodeSearch {
    public static final String GPS = "gps";
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private static final String DATA = "com/amap/api/services/geocoder/places.tsv";
    private static List<String[]> places;

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public final void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public final void getFromLocationAsyn(final RegeocodeQuery query) {
        final OnGeocodeSearchListener l = listener;
        final LatLonPoint p = query.getPoint();
        final RegeocodeResult result;
        final int code;
        if (p == null || Math.abs(p.getLatitude()) > 90 || Math.abs(p.getLongitude()) > 180
                || Double.isNaN(p.getLatitude()) || Double.isNaN(p.getLongitude())) {
            result = null;
            code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        } else {
            result = new RegeocodeResult(query, lookUp(p.getLatitude(), p.getLongitude()));
            code = AMapException.CODE_AMAP_SUCCESS;
        }
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(() -> l.onRegeocodeSearched(result, code));
    }

    private static RegeocodeAddress lookUp(double lat, double lng) {
        String[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (String[] place : places()) {
            double d = metres(lat, lng, Double.parseDouble(place[0]), Double.parseDouble(place[1]));
            if (d <= Double.parseDouble(place[2]) && d < bestDistance) {
                best = place;
                bestDistance = d;
            }
        }
        RegeocodeAddress a = new RegeocodeAddress();
        a.setCountry(best == null ? "" : best[3]);
        a.setProvince(best == null ? "" : best[4]);
        a.setCity(best == null ? "" : best[5]);
        a.setDistrict(best == null ? "" : best[6]);
        a.setTownship(best == null ? "" : best[7]);
        a.setFormatAddress(best == null ? "" : best[8]);
        return a;
    }

    /** Distance on the sphere (equirectangular, fine at city scale). */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double y = Math.toRadians(lat2 - lat1);
        return Math.sqrt(x * x + y * y) * 6371000;
    }

    private static synchronized List<String[]> places() {
        if (places != null) return places;
        List<String[]> out = new ArrayList<>();
        String named = System.getProperty("amap.places");
        Path file = named != null ? Paths.get(named) : null;
        if (file == null) {
            for (String base : new String[]{"stubs/src/", "../stubs/src/"}) {
                if (Files.exists(Paths.get(base + DATA))) file = Paths.get(base + DATA);
            }
        }
        try {
            if (file != null) {
                for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                    if (line.trim().isEmpty() || line.startsWith("#")) continue;
                    String[] f = line.split("\t", -1);
                    if (f.length >= 9) out.add(f);
                }
            }
        } catch (IOException ignored) {
            // No data: every point gets an empty address.
        }
        places = out;
        return places;
    }
}
