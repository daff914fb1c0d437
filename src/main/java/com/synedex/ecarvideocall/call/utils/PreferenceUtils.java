/*
 * Every accessor opens the one private preferences file by name, so any Context from the same app
 * sees the same values.
 */
package com.synedex.ecarvideocall.call.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写
 */
public class PreferenceUtils {
    private static final String PREF_NAME = "ecar_video_call";

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE limits the file to this app's UID.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getPrefString(Context context, String key, String defaultValue) {
        // Reading a key stored under another type throws ClassCastException, so each key must keep
        // one type.
        return prefs(context).getString(key, defaultValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        // apply writes to memory at once and to disk in the background, so a read right after sees
        // the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getPrefInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void setPrefInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getPrefLong(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    /**
     * Despite its name, this writes to the same file that getPrefLong reads.
     */
    public static void setSettingLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
