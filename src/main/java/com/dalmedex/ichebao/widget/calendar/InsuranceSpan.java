/*
 * Draws a filled circle as a line background under a day's text. The circle is centered between
 * left and right, and its top edge sits 8 dp below the line's bottom. The shared Paint's color is
 * changed only for this draw and then restored.
 */
package com.dalmedex.ichebao.widget.calendar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

import com.dalmedex.ichebao.App;
import com.dalmedex.ichebao.utils.DisplayUtil;

public class InsuranceSpan implements LineBackgroundSpan {

    public static final float DEFAULT_RADIUS = 3f;
    private final float radius;
    private final int color;

    public InsuranceSpan() {
        this.radius = DEFAULT_RADIUS;
        // A color of 0 means the span keeps whatever color the paint already has.
        this.color = 0;
    }

    public InsuranceSpan(int color) {
        this.radius = DEFAULT_RADIUS;
        this.color = color;
    }

    public InsuranceSpan(float radius){
        this.radius = radius;
        this.color = 0;
    }

    public InsuranceSpan(float radius, int color) {
        this.radius = radius;
        this.color = color;
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom, CharSequence charSequence, int start, int end, int lnum) {
        //Save paint color so it can be restored after
        final int oldColor = paint.getColor();

        if (color != 0) {
            paint.setColor(color);
        }

        // The center y is bottom + 8 dp + radius. For example, with left 0, right 60, bottom 40, 8
        // dp = 24 px and radius 7, the center is (30, 71); the integer division truncates odd
        // sums.
        canvas.drawCircle((left + right) / 2, bottom + DisplayUtil.dip2px(App.Companion.getInstance(), 8f) + radius, radius, paint);

        //restore old color
        paint.setColor(oldColor);
    }

}
