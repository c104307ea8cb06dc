package com.rent.zona.commponent.helper;

import android.content.Context;
import android.widget.Toast;

/**
 * Prompts shown from dialogs and lists.
 */
public class DialogHelper {
    /**
     * Shows msg as a short Toast.
     */
    public static void toast(String msg, Context context) {
        // The short overload routes through the two-argument one, so every Toast is built in one
        // place.
        toast(msg, Toast.LENGTH_SHORT, context);
    }

    /**
     * Shows msg as a Toast of the given duration (Toast.LENGTH_SHORT or Toast.LENGTH_LONG).
     */
    public static void toast(String msg, int duration, Context context) {
        // Each call makes a new Toast; nothing here cancels one that is already showing.
        Toast.makeText(context, msg, duration).show();
    }
}
