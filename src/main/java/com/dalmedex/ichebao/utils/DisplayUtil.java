package com.dalmedex.ichebao.utils;

import android.content.Context;

/**
 * Screen unit conversions.
 */
public class DisplayUtil {

    /** dp to px at the context's display density, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
