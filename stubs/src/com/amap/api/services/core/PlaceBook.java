/*
 * Part of the stand-in for AMap's search and location services (com.amap.api.services, AMap's
 * servers): the places they answer from, read from the geocoder stand-in's data file
 * (-Damap.places=<path>, else stubs/src/com/amap/api/services/geocoder/places.tsv from the working
 * folder or its parent). Distances are on a sphere.
 */
package com.amap.api.services.core;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaceBook {
    /** Beyond this no place says which city a point is in. */
    private static final double AREA_RADIUS_M = 50_000;
    private static final String DATA = "com/amap/api/services/geocoder/places.tsv";
    private static List<JSONObject> places;

    private PlaceBook() {
    }

    public static synchronized List<JSONObject> places() {
        if (places == null) {
            String named = System.getProperty("amap.places");
            File file = new File(named != null ? named : "stubs/src/" + DATA);
            if (named == null && !file.exists()) {
                file = new File("../stubs/src/" + DATA);
            }
            List<JSONObject> list = new ArrayList<>();
            String[] keys = {"lat", "lng", "radius", "country", "province", "city", "district", "township", "formatted", "name", "address"};
            try {
                for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                    if (line.trim().isEmpty() || line.startsWith("#")) continue;
                    String[] f = line.split("\t", -1);
                    JSONObject place = new JSONObject();
                    for (int i = 0; i < keys.length; i++) {
                        place.put(keys[i], i < 3 ? (Object) Double.parseDouble(f[i]) : i < f.length ? f[i] : "");
                    }
                    list.add(place);
                }
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("place data " + file + ": " + e, e);
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static double distance(JSONObject place, double lat, double lng) {
        return distance(place.optDouble("lat"), place.optDouble("lng"), lat, lng);
    }

    /** The place nearest to the point within the area radius, or null. */
    public static JSONObject nearest(double lat, double lng) {
        JSONObject best = null;
        for (JSONObject place : places()) {
            if (distance(place, lat, lng) <= AREA_RADIUS_M && (best == null || distance(place, lat, lng) < distance(best, lat, lng))) {
                best = place;
            }
        }
        return best;
    }

    /**
     * The address of a point: the nearest place's province, city, district and township; its whole
     * formatted address when it lies within radius metres. Empty outside every place's area.
     */
    public static String formatAddress(double lat, double lng, double radius) {
        JSONObject place = nearest(lat, lng);
        if (place == null) {
            return "";
        }
        String area = place.optString("province") + (place.optString("city").equals(place.optString("province")) ? "" : place.optString("city"))
                + place.optString("district") + place.optString("township");
        return distance(place, lat, lng) <= radius ? place.optString("formatted") : area;
    }
}
