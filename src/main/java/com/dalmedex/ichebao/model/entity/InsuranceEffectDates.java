/*
 * Turns a Gson-read insurance period, held as two "yyyy-MM-dd HH:mm:ss" strings, into Date bounds
 * on first use, then tests calendar days against them and builds a display label.
 */
package com.dalmedex.ichebao.model.entity;

import com.google.gson.annotations.SerializedName;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class InsuranceEffectDates {

    @SerializedName("insuranceEffectiveDate")
    public String insuranceEffectiveDate;

    @SerializedName("insuranceExpiryDate")
    public String insuranceExpiryDate;

    private Date start;
    private Date end;

    public boolean contains(final CalendarDay day){
        final long time = day.getDate().getTime();
        // If parsing failed, the bounds stay null, so the day counts as outside and the next call
        // tries parsing again.
        if (start == null || end == null){
            initLongTime();
        }

        return start != null && end != null && time >= start.getTime() && time <= end.getTime();
    }

    public String getEffectDesc(){
        if (start == null || end == null){
            initLongTime();
        }
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // A bound that did not parse is shown as its raw string; a parsed one is shown by day
        // only, without its time.
        return "保险时间：" + (start != null ? sdf.format(start) : insuranceEffectiveDate) + " 至 " +
                (end != null ? sdf.format(end) : insuranceExpiryDate);
    }

    private void initLongTime(){
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            start = sdf.parse(insuranceEffectiveDate);
            end = sdf.parse(insuranceExpiryDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
