package com.rent.zona.baselib.cache;

import com.rent.zona.commponent.app.CommonApplication;

import java.io.File;

/**
 * Hands out the shared cache. Its files live in the application's cache dir ("data-cache"); before
 * the application exists the cache is kept in memory only.
 */
public class CacheManagerFactory {
    private static final String CACHE_DIR = "data-cache";
    private static CacheManager sDefault;

    public static synchronized CacheManager getDefault() {
        if (sDefault == null) {
            // The first call settles it; when it comes before the application's onCreate, the
            // cache stays memory-only for the whole process.
            CommonApplication app = CommonApplication.getCommonApplication();
            sDefault = new CacheManager(app == null ? null : new File(app.getCacheDir(), CACHE_DIR));
        }
        return sDefault;
    }
}
