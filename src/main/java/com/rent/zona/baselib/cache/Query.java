package com.rent.zona.baselib.cache;

/**
 * One read of a key from a CacheManager.
 *
 * @param <T> the type of the stored value (the manager stores strings)
 */
public class Query<T> {
    private final CacheManager mCacheManager;
    private final String mKey;

    public Query(CacheManager cacheManager, String key) {
        mCacheManager = cacheManager;
        mKey = key;
    }

    /**
     * Reads the value on the calling thread; null when nothing is stored under the key.
     */
    @SuppressWarnings("unchecked")
    public T querySync() {
        // T must be String or a supertype; the cast is unchecked, so any other T throws
        // ClassCastException where the caller uses the value.
        return (T) mCacheManager.getCacheDataSync(mKey);
    }
}
