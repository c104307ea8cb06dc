package com.renratra.intersection.ui;

import com.facebook.stetho.common.LogRedirector;
import com.renratra.intersection.TestBackend;
import com.renratra.intersection.manager.MyLocationManager;
import com.renratra.intersection.manager.im.TIMManager;

import java.lang.reflect.Field;

/**
 * Robolectric creates this in place of App (same package, "Test" prefix) and runs App's whole start.
 * A process runs App.onCreate once, but Robolectric runs it for every test in one process, so the
 * once-only logger of stetho that App sets, and the app's IM and location managers, are cleared first.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        // A renamed field makes every app start throw here, so state cannot silently carry over
        // between tests.
        try {
            Field logger = LogRedirector.class.getDeclaredField("sLogger");
            logger.setAccessible(true);
            // A static field, so there is no target object; null lets stetho take the logger that
            // App sets again.
            logger.set(null, null);
            // likewise a process starts with new IM and location managers, without the listeners and
            // started clients of earlier screens
            for (Class<?> manager : new Class<?>[]{TIMManager.class, MyLocationManager.class}) {
                Field instance = manager.getDeclaredField("mInstance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The sticker store must answer before App.onCreate starts the SDK.
        TestBackend.store();
        super.onCreate();
    }
}
