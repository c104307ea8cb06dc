package com.renratra.intersection.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.renratra.intersection.ui.App;

/**
 * Key-value settings kept in SharedPreferences. Two files: the user file (the logged-in user,
 * filters, message ids), wiped by clear() on log-out, and the public file (device-wide values
 * such as the last location), which clear() leaves alone.
 */
public class SPUtil {

    private static final String USER_FILE = "sp_user";
    private static final String PUB_FILE = "sp_pub";

    /**
     * Both stay null until initKey runs. Every getter and setter uses them without a check, so a
     * call before that throws NullPointerException.
     */
    private static SharedPreferences sUser;
    private static SharedPreferences sPub;

    /**
     * Opens both files with the application context. App.onCreate calls it before any read.
     */
    public static void initKey() {
        Context context = App.getContext();
        sUser = context.getSharedPreferences(USER_FILE, Context.MODE_PRIVATE);
        sPub = context.getSharedPreferences(PUB_FILE, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        // All getters read the user file only.
        return sUser.getString(key, def);
    }

    public static int getInt(String key, int def) {
        return sUser.getInt(key, def);
    }

    public static void put(String key, String value) {
        // apply writes to disk in the background, but the new value can be read back at once.
        sUser.edit().putString(key, value).apply();
    }

    public static void put(String key, int value) {
        sUser.edit().putInt(key, value).apply();
    }

    /**
     * Nothing here reads the public file, only writes to it.
     */
    public static void putPub(String key, String value) {
        sPub.edit().putString(key, value).apply();
    }

    /**
     * Empties the user file only.
     */
    public static void clear() {
        // The clear also goes through apply, so getters see the empty file at once.
        sUser.edit().clear().apply();
    }
}
