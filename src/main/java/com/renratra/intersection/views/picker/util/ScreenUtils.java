/*
 * Reads the display width in pixels from the given context's resources, as they are when called.
 */
package com.renratra.intersection.views.picker.util;

import android.content.Context;

/**
 * Screen metrics.
 */
public class ScreenUtils {

    public static int widthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
