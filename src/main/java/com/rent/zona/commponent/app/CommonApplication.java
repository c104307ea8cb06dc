package com.rent.zona.commponent.app;

import android.app.Application;

/**
 * Base Application of apps built on this library. It keeps the running instance so library parts
 * without a Context (such as the data cache) can reach the app's directories.
 */
public class CommonApplication extends Application {
    private static CommonApplication sCommonApplication;

    /**
     * The running application, or null before its onCreate.
     */
    public static CommonApplication getCommonApplication() {
        return sCommonApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only here, so code that runs before Application.onCreate, such as content providers,
        // gets null.
        sCommonApplication = this;
    }
}
