package com.example.bletohud.bleDevice.log;

import android.util.Log;

/**
 * Log wrapper of the HUD library; everything goes to logcat at error level under one tag.
 */
public class L {
    private static final String TAG = "bletohud";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
