package com.rent.zona.commponent.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.rent.zona.baselib.network.httpbean.TaskException;

import java.io.IOException;

/**
 * Short user feedback for screens.
 */
public class ActivityUIHelper {
    /**
     * Shown by showFailure for errors that carry no text of their own.
     */
    public static final String DEFAULT_FAILURE = "网络异常，请稍后重试";

    private static Handler sMainHandler;

    /**
     * Shows msg as a short Toast. Called off the main thread, the toast is posted to it.
     */
    public static void toast(final String msg, final Context context) {
        // Toasts are shown on the main thread; from any other thread the toast is posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Toasts what went wrong: a TaskException's desc (the server's words), the message of any
     * other error, or DEFAULT_FAILURE for network errors and errors without a message.
     */
    public static void showFailure(Throwable t, Context context) {
        String msg = null;
        if (t instanceof TaskException) {
            msg = ((TaskException) t).getDesc();
        } else if (t != null && !(t instanceof IOException)) {
            msg = t.getMessage();
        }
        // A TaskException with an empty desc also falls back to DEFAULT_FAILURE.
        toast(TextUtils.isEmpty(msg) ? DEFAULT_FAILURE : msg, context);
    }

    /**
     * The handler is built on first use, under the class lock, and bound to the main looper.
     */
    private static synchronized Handler mainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }
}
