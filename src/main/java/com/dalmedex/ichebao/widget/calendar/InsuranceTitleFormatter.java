/*
 * Builds the calendar month title as year/month in the default locale, optionally followed on a
 * second line by a tail text. With a tail, the month is sized 16 dp and the rest 10 dp in light
 * gray. setTail changes the text used by later format calls.
 */
package com.dalmedex.ichebao.widget.calendar;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class InsuranceTitleFormatter implements TitleFormatter {
    private final DateFormat dateFormat;
    private String tail;

    public InsuranceTitleFormatter(String tail) {
        // Each formatter owns its own SimpleDateFormat, which holds mutable state and is not
        // thread-safe.
        this.dateFormat = new SimpleDateFormat("yyyy/MM" , Locale.getDefault());
        this.tail = tail;
    }

    public void setTail(String tail) {
        this.tail = tail;
    }

    @Override
    public CharSequence format(CalendarDay day) {

        String yyyyMM = dateFormat.format(day.getDate());

        // A null or empty tail returns the plain year/month string with no spans.
        if (TextUtils.isEmpty(tail)) {
            return yyyyMM;
        } else {
            // The month text occupies [0, y1), the newline sits at y1 and the tail occupies [y2,
            // t2). For example, a seven-character month and a four-character tail give y1 7, y2 8
            // and t2 12, which is the full string length.
            int y1 = yyyyMM.length();
            int y2 = y1 + 1;
            int t1 = y2;
            int t2 = t1 + tail.length();

            String s = yyyyMM + "\n" + tail;
            SpannableString spannableString = new SpannableString(s);
            AbsoluteSizeSpan ysp = new AbsoluteSizeSpan(16, true);
            spannableString.setSpan(ysp, 0, y1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            AbsoluteSizeSpan tsp = new AbsoluteSizeSpan(10, true);
            // This size span starts at y1, so it covers the newline as well as the tail.
            spannableString.setSpan(tsp, y1, t2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            StyleSpan bss = new StyleSpan(Typeface.NORMAL);
            spannableString.setSpan(bss, 0, t2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan tfcs = new ForegroundColorSpan(Color.LTGRAY);
            spannableString.setSpan(tfcs, y1, t2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return spannableString;
        }

    }
}
