/*
 * Converts dp to pixels by the screen density, rounded: 8dp at density 2.625 is 21 px.
 */
package com.valnezo.sdk.util;

import android.content.Context;

public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
