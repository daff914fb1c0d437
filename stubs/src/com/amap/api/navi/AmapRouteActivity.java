/*
 * Stand-in for AMap's route page (com.amap.api.navi.AmapRouteActivity, navi-3dmap), which draws on
 * AMap's map engine: it takes the start (else the phone's last known position), the ways and the
 * end given to AmapNaviPage, has AMapNavi compute the drive route and shows it; "开始导航" starts
 * navigation along it (emulated, see AMapNavi). Without an end there is no route to show.
 */
package com.amap.api.navi;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.NaviPoi;

import java.util.Locale;

public class AmapRouteActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView summary = new TextView(this);
        summary.setId(android.R.id.text1);
        Button start = new Button(this);
        start.setId(android.R.id.button1);
        start.setText("开始导航");
        start.setEnabled(false);
        layout.addView(summary);
        layout.addView(start);
        setContentView(layout);

        AmapNaviParams params = AmapNaviPage.getInstance().getParams();
        NaviPoi end = params == null ? null : params.getEnd();
        if (end == null || end.getCoordinate() == null) {
            summary.setText("请输入目的地");
            return;
        }
        NaviPoi from = params.getStart();
        if (from == null || from.getCoordinate() == null) {
            Location here = lastKnownLocation();
            from = here == null ? null : new NaviPoi("我的位置", new LatLng(here.getLatitude(), here.getLongitude()), "");
        }
        AMapNavi navi = AMapNavi.getInstance(getApplicationContext());
        if (!navi.calculateDriveRoute(from, end, params.getWays(), params.getRouteStrategy())) {
            summary.setText("路线规划失败");
            return;
        }
        summary.setText(String.format(Locale.CHINA, "%s → %s  %.1f公里", from.getName(), end.getName(), navi.routeLength() / 1000.0));
        start.setEnabled(true);
        start.setOnClickListener(v -> navi.startNavi(NaviType.EMULATOR));
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException noPermission) {
            return null;
        }
        return newest;
    }
}
