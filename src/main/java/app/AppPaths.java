package app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.io.File;

/**
 * The SDK's settings: device addresses, login data, what the device reported, where files go,
 * and the connected flag. The factories (from, init, getPrefs, getInstance, forContext,
 * getConfig) all give the one instance, bound to the context given.
 */
public class AppPaths {
    /**
     * The device's own address on its WiFi hotspot. The system property vispect.device.host
     * overrides it; runs and tests on this machine set 127.0.0.1.
     */
    public static String hotspotIp = System.getProperty("vispect.device.host", "192.168.43.1");
    /** Host of the command channel (TCP 9001). */
    public static String host = hotspotIp;
    /** Host of the download (TCP 9000) and upload (TCP 9002) channels. */
    public static String serverIp = hotspotIp;
    /** Host of the OBD upgrade upload and the real-time video. */
    public static String deviceIp = hotspotIp;
    /** The address the device reported of itself (20/05). */
    public static String ip;
    /**
     * Host of the firmware update server (HTTP 8080). The system property vispect.update.host
     * overrides it.
     */
    public static String updateServerIp = System.getProperty("vispect.update.host", "203.0.113.10");

    private static final String PREFS = "vispect_sdk";
    private static final String DEFAULT_TOKEN = "00000000";
    /** Period of the real-time poll, the same as the WIFI service's poll. */
    private static final long POLL_PERIOD = 150;

    private static final AppPaths INSTANCE = new AppPaths();
    private static Context context;
    private static String token = "";
    private static String password = "";
    private static String address = "";
    private static String lastDeviceName;
    private static String currentDeviceName;
    private static long nextPoll;
    private static long interval = POLL_PERIOD;

    private volatile boolean connected = false;

    private AppPaths() {
    }

    public static void setContext(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static AppPaths from(Context ctx) {
        setContext(ctx);
        return INSTANCE;
    }

    public static AppPaths init(Context ctx) {
        return from(ctx);
    }

    public static AppPaths getPrefs(Context ctx) {
        return from(ctx);
    }

    public static AppPaths getInstance(Context ctx) {
        return from(ctx);
    }

    public static AppPaths forContext(Context ctx) {
        return from(ctx);
    }

    public static AppPaths getConfig(Context ctx) {
        return from(ctx);
    }

    private static SharedPreferences prefs() {
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void put(String key, String value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    private static String get(String key) {
        SharedPreferences sp = prefs();
        return sp == null ? null : sp.getString(key, null);
    }

    /**
     * The 4 token bytes every command starts with, as hex; all zero until the device gives one.
     */
    public static String getToken() {
        return token == null || token.length() < 8 ? DEFAULT_TOKEN : token;
    }

    public static void setToken(String value) {
        token = value;
    }

    /** The BLE login password. */
    public static String getPassword() {
        return password == null ? "" : password;
    }

    public static void setPassword(String value) {
        password = value;
    }

    public static void setAddress(String value) {
        address = value;
    }

    public static void setLastDeviceName(String name) {
        lastDeviceName = name;
        put("last_device_name", name);
    }

    public static void setCurrentDeviceName(String name) {
        currentDeviceName = name;
    }

    /**
     * Directory for downloaded files, ending with a separator.
     */
    public static String getSavePath() {
        File base = null;
        if (context != null) {
            base = context.getExternalFilesDir(null);
            if (base == null) {
                base = context.getFilesDir();
            }
        } else {
            base = new File(System.getProperty("java.io.tmpdir"));
        }
        return dir(new File(base, "vispect"));
    }

    /**
     * Directory for temporary files, ending with a separator.
     */
    public static String getTempPath() {
        File base = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        return dir(new File(base, "vispect_temp"));
    }

    private static String dir(File folder) {
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath() + File.separator;
    }

    /**
     * Works out how long the poll loop waits next, so rounds start POLL_PERIOD apart however long
     * a round took.
     */
    public static synchronized void throttle(Context ctx) {
        long now = SystemClock.elapsedRealtime();
        interval = Math.max(0, nextPoll - now);
        nextPoll = Math.max(nextPoll, now) + POLL_PERIOD;
    }

    public static synchronized long getInterval() {
        return interval;
    }

    /** Whether a device is connected: set after login, cleared on disconnect. */
    public boolean isConnected() {
        return connected;
    }

    public void setConnectedFlag(boolean value) {
        connected = value;
    }

    public void setEnabled(boolean value) {
        connected = value;
    }

    public void setActive(boolean value) {
        connected = value;
    }

    /**
     * The licence of the calibration and reset functions. No licence is issued to this program,
     * so it is never authorized.
     */
    public boolean isAuthorized() {
        return false;
    }

    public void saveSerialNumber(String value) {
        put("serial_number", value);
    }

    public void saveWifiPassword(String value) {
        put("wifi_password", value);
    }

    public void saveWifiSsid(String value) {
        put("wifi_ssid", value);
    }

    public void saveObdVersion(String value) {
        put("obd_version", value);
    }

    public void saveBuzzerVersion(String value) {
        put("buzzer_version", value);
    }

    public void saveGpsVersion(String value) {
        put("gps_version", value);
    }

    public void saveSensitivity(String value) {
        put("sensitivity", value);
    }

    public void saveStartSpeed(String value) {
        put("start_speed", value);
    }

    public void saveCarId(int value) {
        put("car_id", String.valueOf(value));
    }

    /** A new BLE password also becomes the one the next login sends. */
    public void saveBlePassword(String value) {
        password = value;
        put("ble_password", value);
    }

    public void saveBleName(String value) {
        put("ble_name", value);
    }

    public void saveWifiName(String value) {
        put("wifi_name", value);
    }

    /**
     * The OBD software version the device reported (23/00); the version callbacks pass it on as
     * the OBD version.
     */
    public String getAppVersion() {
        return get("obd_version");
    }

    /** The buzzer version the device reported (23/00). */
    public String getSdkVersion() {
        return get("buzzer_version");
    }

    /** The GPS module version the device reported (23/00). */
    public String getDeviceModel() {
        return get("gps_version");
    }
}
