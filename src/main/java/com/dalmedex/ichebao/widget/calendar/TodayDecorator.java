/*
 * Marks the current date with a filled circle in the ORANGE color and a white day number.
 * shouldDecorate compares each day against a fresh Calendar, so the marked day follows the device
 * clock and default time zone each time it is evaluated.
 */
package com.dalmedex.ichebao.widget.calendar;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import com.dalmedex.ichebao.App;
import com.dalmedex.ichebao.utils.DisplayUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.BackgroundSpan;

import java.util.Calendar;

public class TodayDecorator implements DayViewDecorator {

    private static final int ORANGE = Color.parseColor("#00aaff");
    /**
     * RADIUS is 10 dp in pixels, computed once at class initialization, so the App instance must
     * exist before this class is first used.
     */
    private static final int RADIUS = DisplayUtil.dip2px(App.Companion.getInstance().getApplicationContext(), 10f);

    public TodayDecorator() {
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return isToday(day);
    }

    @Override
    public void decorate(DayViewFacade facade) {
        facade.addSpan(new BackgroundSpan(RADIUS, ORANGE));
        // The selected look: the day's number in white over the filled circle.
        facade.addSpan(new ForegroundColorSpan(Color.WHITE));
    }

    /**
     * Compares year, then month, then day of month, returning false at the first mismatch; time of
     * day is ignored. For example, the same day one year earlier fails at the year check.
     */
    private boolean isToday(CalendarDay calendarDay) {
        Calendar today = Calendar.getInstance();
        Calendar c = calendarDay.getCalendar();

        int y1 = today.get(Calendar.YEAR);
        int y2 = c.get(Calendar.YEAR);
        if (y1 != y2) return false;

        int m1 = today.get(Calendar.MONTH);
        int m2 = c.get(Calendar.MONTH);
        if (m1 != m2) return false;

        int d1 = today.get(Calendar.DAY_OF_MONTH);
        int d2 = c.get(Calendar.DAY_OF_MONTH);
        if (d1 != d2) return false;

        return true;
    }
}
