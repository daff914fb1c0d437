/*
 * Gives a device identifier that is never empty and reports whether a network is connected. The
 * identifier falls back step by step from the telephony IMEI to ANDROID_ID to a generated ID kept
 * in PreferenceUtils, so a later call returns the same value once one has been saved.
 */
package com.synedex.ecarvideocall.call.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 系统信息
 */
public class SystemTools {
    private static final String KEY_INSTALL_ID = "install_id";

    /**
     * 手机 IMEI；系统不给（Android 10 起普通应用读不到）时依次用 ANDROID_ID、本机安装 ID，保证非空。
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceImeiNumber(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // Without the required privilege this throws SecurityException, and the catch
                // turns that into the fallback path.
                id = tm.getImei();
            }
        } catch (Exception e) {
            id = null;
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(id)) {
            id = PreferenceUtils.getPrefString(context, KEY_INSTALL_ID, "");
            if (TextUtils.isEmpty(id)) {
                // A random UUID with its dashes removed gives 32 hex characters. Storing it under
                // install_id makes later calls return the same ID until the app data is cleared.
                id = UUID.randomUUID().toString().replace("-", "");
                PreferenceUtils.setPrefString(context, KEY_INSTALL_ID, id);
            }
        }
        return id;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Counts only a network that is fully connected; a network that is still connecting
        // returns false.
        return info != null && info.isConnected();
    }
}
