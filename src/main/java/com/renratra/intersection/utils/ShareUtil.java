package com.renratra.intersection.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.SimpleArrayMap;

import java.util.Map;

/**
 * String values kept in a named SharedPreferences file.
 */
public class ShareUtil {

    /**
     * Everything stored in the file called name (empty when nothing was saved).
     */
    public static Map<String, ?> GetDataAll(Context context, String name) {
        // Values may be of any stored type, hence the wildcard. The returned map must not be
        // modified.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getAll();
    }

    /**
     * Adds the pairs of map to the file called name, replacing values under the same keys.
     */
    public static void SaveData(Context context, String name, SimpleArrayMap<String, String> map) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        // SimpleArrayMap is walked by index. A null value removes that key from the file.
        for (int i = 0; i < map.size(); i++) {
            editor.putString(map.keyAt(i), map.valueAt(i));
        }
        // A single apply for all pairs, so they are committed together.
        editor.apply();
    }
}
