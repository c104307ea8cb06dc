// Stand-in for the not-served ZLayoutManager (mcxtzhang): settings of the stacked-card layout.
package com.mcxtzhang.layoutmanager.swipecard;

import android.content.Context;
import android.util.TypedValue;

public class CardConfig {

    /** How many cards are laid out at once. */
    public static int MAX_SHOW_COUNT = 4;
    /** How much smaller each card is than the one above it. */
    public static float SCALE_GAP = 0.05f;
    /** How far down (px) each card sits below the one above it; initConfig sets it from 15 dp. */
    public static int TRANS_Y_GAP;

    public static void initConfig(Context context) {
        MAX_SHOW_COUNT = 4;
        SCALE_GAP = 0.05f;
        TRANS_Y_GAP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                context.getResources().getDisplayMetrics());
    }
}
