/*
 * Decides membership state from the validity string. Both public checks turn the text into an end
 * instant with parseEnd and compare it with the current clock. A result of -1 from parseEnd means
 * invalid, so both checks return false for null or unparsable text.
 */
package com.synedex.ecarvideocall.call.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 会员有效期判断。有效期格式 yyyy-MM-dd（可带 HH:mm:ss），只写日期时当天结束前有效。
 */
public class TimeUtil {

    public static long getCurMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 有效期为空或无法解析时视为无效
     */
    public static boolean isMembershipAvailable(String validity) {
        long end = parseEnd(validity);
        // The end instant itself is exclusive: membership is valid only before it.
        return end > 0 && getCurMillis() < end;
    }

    /**
     * 仍有效且一个月内到期
     */
    public static boolean isOneMonthLeft(String validity) {
        long end = parseEnd(validity);
        if (end <= 0 || getCurMillis() >= end) {
            return false;
        }
        // Calendar adds one month, clamping to the month's last day. So a membership ending within
        // the next calendar month, end included, counts as one month left.
        Calendar oneMonthLater = Calendar.getInstance();
        oneMonthLater.add(Calendar.MONTH, 1);
        return end <= oneMonthLater.getTimeInMillis();
    }

    /**
     * 返回有效期结束的时刻，无法解析时返回 -1
     */
    private static long parseEnd(String validity) {
        if (validity == null) {
            return -1;
        }
        String text = validity.trim();
        try {
            // A date-only value is exactly 10 characters, so anything longer is treated as having
            // a time part.
            if (text.length() > 10) {
                // This formatter keeps the default lenient parsing, unlike the date-only one
                // below, and uses the device's time zone.
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text);
                return date.getTime();
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            format.setLenient(false);
            Date date = format.parse(text);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Adding one day moves the end to the midnight that starts the next day, so the named
            // date stays valid all day.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            return calendar.getTimeInMillis();
        } catch (ParseException e) {
            return -1;
        }
    }
}
