package com.valnezo.core;

import android.content.Context;

import com.valnezo.core.service.ApiService;
import com.valnezo.core.service.GifApi;
import com.valnezo.core.service.StickerApi;
import com.valnezo.core.service.WhitelistApi;

import org.json.JSONObject;

/**
 * One connection to the sticker store for the app key; SdkHandler makes it on its thread and
 * drops it on release.
 */
public class ValnezoClient {

    /**
     * Static, so shared by every client; init keeps the application context when there is one, so
     * no Activity is held.
     */
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static Context getContext() {
        return context;
    }

    private final String appKey;
    private final String appSecret;
    /**
     * The three APIs share this one service, so setUser and release affect all of them.
     */
    private final ApiService service = new ApiService();
    private final WhitelistApi whitelistApi = new WhitelistApi(service);
    private final GifApi gifApi = new GifApi(service);
    private final StickerApi stickerApi = new StickerApi(service);

    public ValnezoClient(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public void setUser(UserInfo user) {
        service.setUser(user);
    }

    /**
     * Calls made through a released client fail instead of reaching the store.
     */
    public void release() {
        service.release();
    }

    public ApiService getService() {
        return service;
    }

    public void postEvent(String name, JSONObject data) {
        service.postEvent(name, data);
    }

    public WhitelistApi getWhitelistApi() {
        return whitelistApi;
    }

    public GifApi getGifApi() {
        return gifApi;
    }

    public StickerApi getStickerApi() {
        return stickerApi;
    }
}
