// Stand-in for the not-served BQMM (com.melink) SDK: dp to px with the system display density.
package com.melink.baseframe.utils;

import android.content.res.Resources;

public class DisplayUtil {

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
