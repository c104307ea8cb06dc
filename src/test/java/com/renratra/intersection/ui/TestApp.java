package com.renratra.intersection.ui;

import com.facebook.stetho.common.LogRedirector;
import com.renratra.intersection.TestBackend;
import com.renratra.intersection.manager.im.TIMManager;

import java.lang.reflect.Field;

/**
 * Robolectric creates this in place of App (same package, "Test" prefix) and runs App's whole start.
 * A process runs App.onCreate once, but Robolectric runs it for every test in one process, so the
 * once-only logger of stetho that App sets, and the app's IM manager, are cleared first.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        try {
            Field logger = LogRedirector.class.getDeclaredField("sLogger");
            logger.setAccessible(true);
            logger.set(null, null);
            // likewise a process starts with a new IM manager, without the listeners of earlier screens
            Field im = TIMManager.class.getDeclaredField("mInstance");
            im.setAccessible(true);
            im.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The sticker store must answer before App.onCreate starts the SDK.
        TestBackend.store();
        super.onCreate();
    }
}
