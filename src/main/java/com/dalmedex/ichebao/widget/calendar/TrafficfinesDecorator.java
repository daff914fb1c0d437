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
 * Marks each added day with a red filled background with its number in white, as a selected day.
 */
public class TrafficfinesDecorator implements DayViewDecorator {

    private static final int RED = Color.parseColor("#e04e44");
    /**
     * Computed once when the class loads, so the App instance must exist first.
     */
    private static final int RADIUS = DisplayUtil.dip2px(App.Companion.getInstance().getApplicationContext(), 10f);

    /**
     * Lookups rely on CalendarDay equality; duplicate days collapse to one entry.
     */
    private HashSet<CalendarDay> dates;

    public TrafficfinesDecorator() {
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
        facade.addSpan(new BackgroundSpan(RADIUS, RED));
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
