/*
 * Stand-in for Tencent Bugly's CrashReport. The real SDK sends every report to Bugly's own servers,
 * which can't be had here and which it offers no setting to replace; this one keeps the reports in
 * the device log instead.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static final String TAG = "CrashReport";
    private static String appId;

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        CrashReport.appId = appId;
        Log.i(TAG, "crash reports of " + appId + " go to the device log");
    }

    public static void postCatchedException(Throwable throwable) {
        Log.e(TAG, "caught exception (" + appId + ")", throwable);
    }
}
