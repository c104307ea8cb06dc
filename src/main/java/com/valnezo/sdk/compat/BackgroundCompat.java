/*
 * Sets a view's background drawable through the platform's View.setBackground.
 */
package com.valnezo.sdk.compat;

import android.graphics.drawable.Drawable;
import android.view.View;

public class BackgroundCompat {

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
