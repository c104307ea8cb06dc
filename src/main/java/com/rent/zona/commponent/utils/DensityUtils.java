package com.rent.zona.commponent.utils;

import android.content.Context;

/**
 * dp / px conversions.
 */
public class DensityUtils {
    /**
     * dp to whole pixels for the screen density, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest. For example, 3 dp at density 1.5 is 4.5
        // + 0.5 = 5 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
