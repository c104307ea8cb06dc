package com.valnezo.core.service.handler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

/**
 * Runs a subclass's messages one by one on its own thread. onPrepare runs before every message
 * and its result is the tid passed on; a message that throws is logged and the thread goes on.
 */
public abstract class BaseHandler {

    public final Handler handler;

    protected BaseHandler() {
        // Called from the base constructor, so a subclass's own fields are not yet set when it
        // runs.
        String name = getThreadName(0);
        HandlerThread thread = new HandlerThread(name != null ? name : "Valnezo-" + getClass().getSimpleName());
        // The thread is started here, and its looper backs the handler.
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                dispatch(msg);
            }
        };
    }

    private void dispatch(Message msg) {
        try {
            int tid = onPrepare();
            handleMessage(tid, msg);
        } catch (Throwable t) {
            Log.e("Valnezo", "Message " + msg.what + " failed", t);
        }
    }

    protected abstract int onPrepare();

    /**
     * Null keeps the default name.
     */
    protected abstract String getThreadName(int id);

    protected abstract void handleMessage(int tid, Message msg);
}
