package com.rent.zona.baselib.log;

import android.util.Log;

/**
 * The library's log, over android.util.Log.
 */
public class LibLogger {
    public static void w(String tag, String msg, Throwable t) {
        // Logs msg and the throwable's stack trace at warning level.
        Log.w(tag, msg, t);
    }
}
