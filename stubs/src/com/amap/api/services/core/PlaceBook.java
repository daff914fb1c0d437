/*
 * Part of the stand-in for AMap's search and location services (com.amap.api.services, AMap's
 * servers): the places they answer from, read from a plain data file (-Damap.pois=<path>, else
 * stubs/amap-pois.json from the working folder or its parent). Distances are on a sphere.
 */
package com.amap.api.services.core;

import org.json.JSONArray;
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
    private static List<JSONObject> places;

    private PlaceBook() {
    }

    public static synchronized List<JSONObject> places() {
        if (places == null) {
            String named = System.getProperty("amap.pois");
            File file = named != null ? new File(named) : new File("stubs/amap-pois.json");
            if (named == null && !file.exists()) {
                file = new File("../stubs/amap-pois.json");
            }
            List<JSONObject> list = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getJSONObject(i));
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
     * The address of a point: the nearest place's province, city, district and township; its street
     * address and name too when it lies within radius metres. Empty outside every place's area.
     */
    public static String formatAddress(double lat, double lng, double radius) {
        JSONObject place = nearest(lat, lng);
        if (place == null) {
            return "";
        }
        String area = place.optString("province") + (place.optString("city").equals(place.optString("province")) ? "" : place.optString("city"))
                + place.optString("district") + place.optString("township");
        return distance(place, lat, lng) <= radius ? area + place.optString("address") + place.optString("name") : area;
    }
}
