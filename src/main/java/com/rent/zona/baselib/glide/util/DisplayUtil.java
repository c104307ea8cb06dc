package com.rent.zona.baselib.glide.util;

import android.content.Context;

/**
 * Unit conversions for drawing.
 */
public class DisplayUtil {
    /**
     * dp to whole pixels for the screen density, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds; 3 dp at density 1.5 is 4.5, which gives 5 pixels.
        return (int) (dpValue * scale + 0.5f);
    }
}
