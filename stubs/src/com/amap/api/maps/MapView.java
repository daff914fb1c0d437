/*
 * Stand-in for com.amap.api.maps.MapView of AMap's 3D map SDK (navi-3dmap), whose renderer is native
 * and can't run under Robolectric. A plain view holding an AMap that keeps what the app gives it
 * (camera, markers, polylines, listeners); a tap on the view is turned into a map click at the tapped
 * point through the camera's Web Mercator projection.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map;
    private boolean created;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // BitmapDescriptorFactory.fromResource of the served SDK reads the context set here.
        try {
            MapsInitializer.initialize(context);
        } catch (android.os.RemoteException ignored) {
        }
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    public final void onCreate(Bundle savedInstanceState) {
        created = true;
        if (savedInstanceState != null && savedInstanceState.containsKey("amap.camera")) {
            double[] c = savedInstanceState.getDoubleArray("amap.camera");
            map.restoreCamera(c[0], c[1], (float) c[2]);
        }
    }

    public final void onResume() {
    }

    public final void onPause() {
    }

    public final void onDestroy() {
        created = false;
        map.clear();
    }

    public final void onLowMemory() {
    }

    public final void onSaveInstanceState(Bundle outState) {
        com.amap.api.maps.model.CameraPosition p = map.getCameraPosition();
        outState.putDoubleArray("amap.camera", new double[]{p.target.latitude, p.target.longitude, p.zoom});
    }

    /** Whether onCreate was forwarded and onDestroy not yet. */
    public boolean isCreated() {
        return created;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            map.tap(event.getX(), event.getY());
            return true;
        }
        return super.onTouchEvent(event);
    }
}
