package utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * String helpers and the traffic log (one line per frame, appended to a file in the app's files
 * directory).
 */
public class Vispect_SDK_XuString {
    private static final String LOG_FILE = "vispect_ble_log.txt";

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String getNowTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }

    /**
     * Two decimals, "0.00" for zero.
     */
    public static String formatFloatNumber2(float value) {
        double d = value;
        if (d != 0.0) {
            return new DecimalFormat("##0.00").format(d);
        }
        return "0.00";
    }

    /**
     * Appends line to the log file; without a context, or on any error, nothing is written.
     */
    public static synchronized void saveToFile(Context context, String line) {
        if (context == null) {
            return;
        }
        try {
            FileWriter writer = new FileWriter(new File(context.getFilesDir(), LOG_FILE), true);
            try {
                writer.write(line);
                writer.write("\n");
            } finally {
                writer.close();
            }
        } catch (Exception e) {
            Vispect_SDK_XuLog.e("XuString", "saveToFile: " + e.getMessage());
        }
    }
}
