package com.valnezo.core.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts to the main thread, where the SDK touches views.
 */
public class UiThread {

    /**
     * Created at class load and bound to the main looper, whatever thread loads the class.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
