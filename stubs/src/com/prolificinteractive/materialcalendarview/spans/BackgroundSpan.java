/*
 * Stand-in for com.prolificinteractive.materialcalendarview.spans.BackgroundSpan, a span of later
 * material-calendarview releases that Maven Central doesn't serve (it has 1.4.3, without this span):
 * a filled circle of the given radius and colour centred behind a day's number.
 */
package com.prolificinteractive.materialcalendarview.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

public class BackgroundSpan implements LineBackgroundSpan {
    private final float radius;
    private final int color;

    public BackgroundSpan(float radius, int color) {
        this.radius = radius;
        this.color = color;
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom,
                               CharSequence text, int start, int end, int lineNumber) {
        int oldColor = paint.getColor();
        paint.setColor(color);
        canvas.drawCircle((left + right) / 2f, (top + bottom) / 2f, radius, paint);
        paint.setColor(oldColor);
    }
}
