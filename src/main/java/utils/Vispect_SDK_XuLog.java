/*
 * Thin wrappers over android.util.Log at error, debug and info level; the one-argument forms use
 * the fixed tag and the others the caller's, and e can also pass a Throwable for its stack trace.
 */
package utils;

import android.util.Log;

/**
 * The SDK's log: every call goes to android.util.Log under one tag unless a tag is given.
 */
public class Vispect_SDK_XuLog {
    private static final String TAG = "Vispect_SDK";

    public static void e(String msg) {
        // String.valueOf logs a null message as the text "null".
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
