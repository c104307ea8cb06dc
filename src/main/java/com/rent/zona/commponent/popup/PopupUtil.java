package com.rent.zona.commponent.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Shows popups over a screen.
 */
public class PopupUtil {
    /**
     * Shows popup at (x, y) in window coordinates (top-left origin) over the window of parent.
     * Nothing is shown when the activity is already finishing.
     */
    public static void showPopup(Activity activity, PopupWindow popup, View parent, int x, int y) {
        // Showing over a finishing activity's window can throw a BadTokenException, so that case
        // is skipped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        popup.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
    }
}
