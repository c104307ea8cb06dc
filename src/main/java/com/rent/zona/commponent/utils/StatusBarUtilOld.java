package com.rent.zona.commponent.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Status bar helpers.
 */
public class StatusBarUtilOld {
    /**
     * The status bar height in pixels, as the system declares it (dimen "status_bar_height"), or 0
     * when the system declares none.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // The id is looked up by name in the framework package; getIdentifier gives 0 when the
        // name is not found.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
