/*
 * Stand-in for AMap's navigation engine (com.amap.api.navi.AMapNavi, navi-3dmap), whose routes and
 * guidance come from AMap's servers and native engine. A drive route here is computed from its
 * input: from the start along the start's latitude to the end's longitude, a turn, then along that
 * longitude to the end. Navigation moves along it at the emulator speed, one step a second, and
 * tells each listener what the engine tells: guidance (turn, distances, road names, time, speed),
 * the junction image 300 m before the turn until it is passed, the speed camera halfway along the
 * second road from 500 m before it, and the arrival.
 */
package com.amap.api.navi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.enums.IconType;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviPoi;
import com.amap.api.services.core.PlaceBook;
import com.autonavi.ae.guide.NaviCameraInfo;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapNavi {
    private static final int CROSS_DISTANCE = 300;
    private static final int CAMERA_DISTANCE = 500;
    private static final int CAMERA_SPEED_LIMIT = 60;
    private static final int CAMERA_TYPE_SPEED = 0;
    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<>();
    private int emulatorSpeed = 60;
    private boolean useInnerVoice;

    private NaviPoi from;
    private NaviPoi to;
    private double firstLeg;
    private double secondLeg;
    private int turn;
    private double travelled;
    private boolean crossShown;
    private boolean cameraShown;
    private boolean navigating;

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    public void setUseInnerVoice(boolean useInnerVoice) {
        this.useInnerVoice = useInnerVoice;
    }

    public void setEmulatorNaviSpeed(int kmPerHour) {
        emulatorSpeed = kmPerHour;
    }

    /** Computes the route; the listeners hear of it on the main thread. */
    public boolean calculateDriveRoute(NaviPoi from, NaviPoi to, List<NaviPoi> ways, int strategy) {
        if (from == null || to == null || from.getCoordinate() == null || to.getCoordinate() == null) {
            handler.post(() -> {
                for (AMapNaviListener l : listeners) l.onCalculateRouteFailure(2);
            });
            return false;
        }
        this.from = from;
        this.to = to;
        double lat1 = from.getCoordinate().latitude, lng1 = from.getCoordinate().longitude;
        double lat2 = to.getCoordinate().latitude, lng2 = to.getCoordinate().longitude;
        firstLeg = PlaceBook.distance(lat1, lng1, lat1, lng2);
        secondLeg = PlaceBook.distance(lat1, lng2, lat2, lng2);
        // heading east then north (or west then south) turns left
        turn = secondLeg < 1 || firstLeg < 1 ? IconType.STRAIGHT
                : Math.signum(lng2 - lng1) * Math.signum(lat2 - lat1) > 0 ? IconType.LEFT : IconType.RIGHT;
        handler.post(() -> {
            for (AMapNaviListener l : listeners) l.onCalculateRouteSuccess(new int[]{1});
        });
        return true;
    }

    int routeLength() {
        return (int) Math.round(firstLeg + secondLeg);
    }

    public boolean startNavi(int naviType) {
        if (to == null || navigating) {
            return false;
        }
        navigating = true;
        travelled = 0;
        crossShown = false;
        cameraShown = false;
        for (AMapNaviListener l : listeners) l.onStartNavi(naviType);
        handler.post(this::step);
        return true;
    }

    public void stopNavi() {
        navigating = false;
        handler.removeCallbacksAndMessages(null);
    }

    /** Ends the engine (the real SDK has it static; the app calls it on the instance). */
    public void destroy() {
        stopNavi();
        listeners.clear();
        synchronized (AMapNavi.class) {
            instance = null;
        }
    }

    private void step() {
        if (!navigating) {
            return;
        }
        double total = firstLeg + secondLeg;
        double speed = emulatorSpeed / 3.6;
        boolean onFirst = travelled < firstLeg;
        double remaining = Math.max(0, total - travelled);
        NaviInfo info = new NaviInfo();
        info.setIconType(onFirst ? turn : IconType.ARRIVED_DESTINATION);
        info.setCurStepRetainDistance((int) Math.round(onFirst ? firstLeg - travelled : remaining));
        info.setPathRetainDistance((int) Math.round(remaining));
        info.setPathRetainTime((int) Math.round(remaining / speed));
        info.setCurrentSpeed(emulatorSpeed);
        info.setCurrentRoadName(onFirst ? name(from, "我的位置") : name(to, ""));
        info.setNextRoadName(onFirst ? name(to, "") : "");
        for (AMapNaviListener l : listeners) l.onNaviInfoUpdate(info);

        if (onFirst && secondLeg >= 1 && firstLeg - travelled <= CROSS_DISTANCE && !crossShown) {
            crossShown = true;
            AMapNaviCross cross = crossImage();
            for (AMapNaviListener l : listeners) l.showCross(cross);
        } else if (!onFirst && crossShown) {
            crossShown = false;
            for (AMapNaviListener l : listeners) l.hideCross();
        }
        double toCamera = firstLeg + secondLeg / 2 - travelled;
        if (secondLeg >= 1 && toCamera >= 0 && toCamera <= CAMERA_DISTANCE) {
            cameraShown = true;
            NaviCameraInfo camera = new NaviCameraInfo();
            camera.type = CAMERA_TYPE_SPEED;
            camera.speed = CAMERA_SPEED_LIMIT;
            camera.distance = (int) Math.round(toCamera);
            camera.lat = from.getCoordinate().latitude + (to.getCoordinate().latitude - from.getCoordinate().latitude) / 2;
            camera.lon = to.getCoordinate().longitude;
            AMapNaviCameraInfo[] cameras = {new AMapNaviCameraInfo(camera)};
            for (AMapNaviListener l : listeners) l.updateCameraInfo(cameras);
        } else if (cameraShown && toCamera < 0) {
            cameraShown = false;
            for (AMapNaviListener l : listeners) l.updateCameraInfo(new AMapNaviCameraInfo[0]);
        }

        if (remaining <= 0) {
            navigating = false;
            for (AMapNaviListener l : listeners) l.onArriveDestination();
            return;
        }
        travelled += speed;
        handler.postDelayed(this::step, 1000);
    }

    private static String name(NaviPoi poi, String otherwise) {
        return poi.getName() == null || poi.getName().isEmpty() ? otherwise : poi.getName();
    }

    /** The junction: the road in grey, the way to take as a white arrow turning left or right. */
    private AMapNaviCross crossImage() {
        Bitmap background = Bitmap.createBitmap(320, 160, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(background);
        canvas.drawColor(Color.DKGRAY);
        Bitmap arrow = Bitmap.createBitmap(320, 160, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(16);
        paint.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        path.moveTo(160, 160);
        path.lineTo(160, 80);
        path.lineTo(turn == IconType.LEFT ? 40 : 280, 80);
        new Canvas(arrow).drawPath(path, paint);
        return new AMapNaviCross(0, png(background), png(arrow));
    }

    private static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
