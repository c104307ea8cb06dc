package com.valnezo.common;

import android.content.Context;

/**
 * The application context the store code reads its preferences through; set by SdkCore.initialize.
 */
public class AppContextHolder {

    private static Context context;

    public static void init(Context c) {
        // The application context is preferred so a passed Activity isn't held by this static
        // field; c is used only when it has none.
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static Context getContext() {
        // Null until init has run.
        return context;
    }
}
