package com.rent.zona.commponent.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that passes its messages on to a MessageHandler (usually the screen that
 * owns it), holding it weakly so pending messages don't keep a closed screen alive.
 */
public class CommonHandler extends Handler {
    /**
     * Receives the messages of a CommonHandler.
     */
    public interface MessageHandler {
        void handleMessage(Message msg);
    }

    private final WeakReference<MessageHandler> mMessageHandler;

    public CommonHandler(MessageHandler messageHandler) {
        // Tied to the main looper whatever thread builds it, so handleMessage always runs on the
        // UI thread.
        super(Looper.getMainLooper());
        mMessageHandler = new WeakReference<>(messageHandler);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageHandler messageHandler = mMessageHandler.get();
        // Null once the receiver has been collected; the message is then dropped without notice.
        if (messageHandler != null) {
            messageHandler.handleMessage(msg);
        }
    }
}
