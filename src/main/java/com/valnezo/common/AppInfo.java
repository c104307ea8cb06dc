package com.valnezo.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.UUID;

/**
 * The app facts sent with every store call.
 */
public class AppInfo {

    /**
     * A new random id; AccessTokenManager keeps the first one in the app's preferences.
     */
    public static String generateDeviceId() {
        // 32 hex characters, the 36-character UUID form without its four hyphens.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getAppName() {
        Context c = AppContextHolder.getContext();
        // Null before AppContextHolder.init has run, so callers get null rather than an exception.
        if (c == null) {
            return null;
        }
        ApplicationInfo info = c.getApplicationInfo();
        CharSequence label = info != null ? c.getPackageManager().getApplicationLabel(info) : null;
        return label != null ? label.toString() : null;
    }

    public static String getPackageName() {
        Context c = AppContextHolder.getContext();
        return c != null ? c.getPackageName() : null;
    }
}
