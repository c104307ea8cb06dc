/*
 * Typed access to one private SharedPreferences file through Key values, with PrefKey mapping each
 * setting to its short stored name. Reads take a default for a missing key. Each typed write opens
 * its own editor and finishes it with apply, so the change shows in memory at once and reaches
 * disk asynchronously.
 */
package com.valnezo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.valnezo.core.ValnezoClient;

public class PreferenceStore extends ValueHolder<SharedPreferences> {

    /**
     * The short strings are the names actually stored, so changing one loses values saved under
     * the old name. The read and write log keys differ only by _ versus -.
     */
    public enum PrefKey implements Key {
        DEVICE_IDENTITY("a_idt"),
        USER_ID("a_uen"),
        USER_NAME("a_ism"),
        USER_GENDER("a_Uer"),
        USER_ADDRESS("a_Drd"),
        USER_EMAIL("a_meA"),
        USER_PHONE("a_EAP"),
        OPEN_ID("a_oon"),
        DT_LOG_READ_HEAD("r_head"),
        DT_LOG_READ_POINTER("r_ptr"),
        DT_LOG_WRITE_HEAD("r-head"),
        DT_LOG_WRITE_POINTER("r-ptr"),
        EVENT_UPLOAD_TIME("e_tim"),
        EVENT_UPLOAD_INTERVAL("e_val"),
        WHITELIST_SYNC_TIME("t_swi"),
        CONFIG_TEXT("c_cCt"),
        ;

        PrefKey(String k)
        {
            key = k;
        }

        @Override
        public String key()
        {
            return key;
        }

        private String key;
    }

    public interface Key {
        String key();
    };

    public PreferenceStore(Context c)
    {
        this("valnezo.api.plus.STATUS", c);
    }

    /**
     * Builds a new store on every call from ValnezoClient's context, which must be available
     * because getSharedPreferences is called on it.
     */
    public static PreferenceStore getInstance() {
        return new PreferenceStore(ValnezoClient.getContext());
    }

    public PreferenceStore(String spName, Context c)
    {
        // MODE_PRIVATE limits the file to this app.
        super(c.getSharedPreferences(spName, Context.MODE_PRIVATE));
    }

    public int getInt(Key k, int defVal) {
        return getValue().getInt(k.key(), defVal);
    }

    public long getLong(Key k, long defVal) {
        return getValue().getLong(k.key(), defVal);
    }

    public String getString(Key k, String defVal) {
        return getValue().getString(k.key(), defVal);
    }

    public void putInt(Key k, int val) {
        getValue().edit().putInt(k.key(), val).apply();
    }

    public void putLong(Key k, long val) {
        getValue().edit().putLong(k.key(), val).apply();
    }

    public void putString(Key k, String val) {
        getValue().edit().putString(k.key(), val).apply();
    }

    /**
     * Returns a raw editor for batching several changes; nothing is saved until the caller applies
     * or commits it.
     */
    public SharedPreferences.Editor edit() {
        return getValue().edit();
    }
}
