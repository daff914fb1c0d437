/*
 * Replaces the selection drawable of every calendar day with the app's shape_transparent resource.
 */
package com.dalmedex.ichebao.widget.calendar;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dalmedex.ichebao.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Use a custom selector
 */
public class SelectorDecorator implements DayViewDecorator {

    /**
     * This single Drawable is loaded once and handed to every decorated day.
     */
    private final Drawable drawable;

    public SelectorDecorator(Context context) {
        drawable = context.getResources().getDrawable(R.drawable.shape_transparent);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(drawable);
    }

    /**
     * We want to decorate every date
     */
    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Returning true for every day replaces the library's own selection drawable on each day.
        return true;
    }
}
