/*
 * Loads bitmaps by url on BaseHandler's handler thread and keeps recent ones in memory. load
 * answers at once from the LRU cache. On a miss, it sends the url and callback as one message to
 * the handler. handleMessage checks the cache again, downloads with HttpURLConnection if needed,
 * caches any decoded bitmap, and posts the result, or null, to the callback through
 * UiThread.handler.
 */
package com.valnezo.sdk.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.Log;
import android.util.LruCache;

import com.valnezo.core.service.handler.BaseHandler;
import com.valnezo.core.util.UiThread;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads images over HTTP on its own thread and keeps the last ones in memory; results come on the
 * main thread, null when the image could not be had.
 */
public class ImageLoader extends BaseHandler {

    public interface Callback {
        void onImage(Bitmap bitmap);
    }

    public static final ImageLoader INSTANCE = new ImageLoader();

    /**
     * sizeOf is not overridden, so the limit counts entries, not bytes: at most 64 bitmaps stay,
     * and the least recently used is dropped first.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<>(64);

    /**
     * A cached image is handed over at once.
     */
    public static void load(String url, final Callback callback) {
        // A null url still gets an answer: null, posted to the main thread.
        if (url == null) {
            deliver(callback, null);
            return;
        }
        Bitmap cached = INSTANCE.cache.get(url);
        if (cached != null) {
            // Only this cached path calls back synchronously, on the caller's thread.
            callback.onImage(cached);
            return;
        }
        // handleMessage reads job[0] as the url and job[1] as the callback, so this order must
        // match.
        INSTANCE.handler.obtainMessage(0, new Object[]{url, callback}).sendToTarget();
    }

    @Override
    protected int onPrepare() {
        return 0;
    }

    @Override
    protected String getThreadName(int id) {
        return "Valnezo-ImageLoader";
    }

    @Override
    protected void handleMessage(int tid, Message msg) {
        Object[] job = (Object[]) msg.obj;
        String url = (String) job[0];
        // A second request for a url queued before the first finished is served from the cache
        // here; it downloads only if the earlier download failed.
        Bitmap bitmap = cache.get(url);
        if (bitmap == null) {
            bitmap = download(url);
            // A failed download is not cached, so a later load tries again.
            if (bitmap != null) {
                cache.put(url, bitmap);
            }
        }
        deliver((Callback) job[1], bitmap);
    }

    private static void deliver(final Callback callback, final Bitmap bitmap) {
        UiThread.handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onImage(bitmap);
            }
        });
    }

    private static Bitmap download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            // Integer division keeps the hundreds digit: 204/100 is 2 and passes, while 304/100 is
            // 3 and gives null.
            if (conn.getResponseCode() / 100 != 2) {
                Log.w("Valnezo", "Image " + url + " answered " + conn.getResponseCode());
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                // decodeStream returns null for data it cannot decode, which ends like a failed
                // download.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            Log.w("Valnezo", "Image " + url + " not loaded: " + e);
            return null;
        } finally {
            // Runs on every path, after the stream's own close.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
