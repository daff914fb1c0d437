/*
 * Stand-in for AMap's navigation page component (com.amap.api.navi.AmapNaviPage, navi-3dmap): opens
 * the route page (AmapRouteActivity or the subclass named) with the given start, ways and end.
 */
package com.amap.api.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class AmapNaviPage {
    private static AmapNaviPage instance;
    private AmapNaviParams params;
    private INaviInfoCallback callback;

    public static synchronized AmapNaviPage getInstance() {
        if (instance == null) {
            instance = new AmapNaviPage();
        }
        return instance;
    }

    public INaviInfoCallback getCallback() {
        return callback;
    }

    AmapNaviParams getParams() {
        return params;
    }

    public synchronized void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback,
                                               Class<? extends AmapRouteActivity> page) {
        this.params = params;
        this.callback = callback;
        Intent intent = new Intent(context, page);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
