/*
 * Stand-in for AMap's input tips (com.amap.api.services.help.Inputtips), which ask AMap's servers:
 * the tips are the places of the data file (PlaceBook) whose name or address holds the keyword,
 * within the query's city when it is limited to it, nearest to the query's location first. The
 * answer (code 1000) comes on the main thread.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceBook;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    private InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        InputtipsQuery q = query;
        InputtipsListener l = listener;
        new Thread(() -> {
            List<Tip> tips = search(q);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (l != null) {
                    l.onGetInputtips(tips, 1000);
                }
            });
        }, "inputtips").start();
    }

    private static List<Tip> search(InputtipsQuery q) {
        String keyword = q.getKeyword() == null ? "" : q.getKeyword().trim();
        String city = q.getCity() == null ? "" : q.getCity().replaceAll("市$", "");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject place : PlaceBook.places()) {
            boolean matches = !keyword.isEmpty()
                    && (place.optString("name").contains(keyword) || place.optString("address").contains(keyword));
            boolean inCity = !q.getCityLimit() || city.isEmpty() || place.optString("city").startsWith(city);
            if (matches && inCity) {
                found.add(place);
            }
        }
        LatLonPoint at = q.getLocation();
        if (at != null) {
            found.sort(Comparator.comparingDouble(p -> PlaceBook.distance(p, at.getLatitude(), at.getLongitude())));
        }
        List<Tip> tips = new ArrayList<>();
        for (JSONObject place : found) {
            Tip tip = new Tip();
            tip.setID(place.optString("id"));
            tip.setName(place.optString("name"));
            tip.setAddress(place.optString("address"));
            tip.setDistrict(place.optString("province") + place.optString("city").replace(place.optString("province"), "") + place.optString("district"));
            tip.setAdcode(place.optString("adcode"));
            tip.setTypeCode(place.optString("typecode"));
            tip.setPostion(new LatLonPoint(place.optDouble("lat"), place.optDouble("lng")));
            tips.add(tip);
        }
        return tips;
    }
}
