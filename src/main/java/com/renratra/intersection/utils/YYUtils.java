package com.renratra.intersection.utils;

import android.content.Context;

/**
 * Holds the application context for helpers that are not handed one. App.onCreate calls init.
 */
public class YYUtils {

    private static final YYUtils sInstance = new YYUtils();

    private Context mContext;

    private YYUtils() {
    }

    public static YYUtils getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        // The application context is kept so no Activity is held here. The given context itself is
        // used when it has no application context.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
