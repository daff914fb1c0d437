package com.dalmedex.ichebao.widget.calendar;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import com.dalmedex.ichebao.App;
import com.dalmedex.ichebao.utils.DisplayUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.BackgroundSpan;

import java.util.HashSet;

/**
 * Marks each added day with an orange filled background with its number in white, as a selected day.
 */
public class MileageDecorator implements DayViewDecorator {

    private static final int ORANGE = Color.parseColor("#fe8b00");
    /**
     * Computed once when the class loads, so the App instance must exist before first use.
     */
    private static final int RADIUS = DisplayUtil.dip2px(App.Companion.getInstance().getApplicationContext(), 10f);

    /**
     * Lookups depend on CalendarDay equality; adding a day twice keeps one entry.
     */
    private HashSet<CalendarDay> dates;

    public MileageDecorator() {
        dates = new HashSet<CalendarDay>();
    }

    public void addDate(CalendarDay calendarDay) {
        dates.add(calendarDay);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade facade) {
        facade.addSpan(new BackgroundSpan(RADIUS, ORANGE));
        // The selected look: the day's number in white over the filled circle.
        facade.addSpan(new ForegroundColorSpan(Color.WHITE));
    }

    /**
     * Same membership test as shouldDecorate, for callers outside the calendar.
     */
    public boolean contain(CalendarDay day) {
        return dates.contains(day);
    }
}
