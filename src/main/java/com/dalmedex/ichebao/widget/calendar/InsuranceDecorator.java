/*
 * Marks each calendar day found in the insurance effect dates with a small orange dot drawn under
 * the day by InsuranceSpan. No day is marked until setEffectDates is given a non-null value.
 */
package com.dalmedex.ichebao.widget.calendar;

import android.graphics.Color;

import com.dalmedex.ichebao.App;
import com.dalmedex.ichebao.model.entity.InsuranceEffectDates;
import com.dalmedex.ichebao.utils.DisplayUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class InsuranceDecorator implements DayViewDecorator {

    private static final int ORANGE = Color.parseColor("#fe8b00");

    private InsuranceEffectDates effectDates;

    public void setEffectDates(InsuranceEffectDates effectDates) {
        this.effectDates = effectDates;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // A null date set marks nothing; otherwise InsuranceEffectDates.contains alone decides
        // membership.
        return effectDates != null && effectDates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade facade) {
        // The dot radius is 2.5 dp converted to pixels through the application instance,
        // recomputed on each decorate call.
        facade.addSpan(new InsuranceSpan(DisplayUtil.dip2px(App.Companion.getInstance(), 2.5f), ORANGE));
    }
}
