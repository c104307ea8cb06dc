package com.renratra.intersection.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * Screen size and dp conversion.
 */
public class AdaptationUtil {

    /**
     * The display size in pixels: x is the width, y the height.
     */
    public static Point getDisplay(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel for positive values. For example,
        // 10dp at density 2.75 is 27.5, giving 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
