package com.rent.zona.baselib.network;

import com.rent.zona.baselib.network.converter.FastJsonConverterFactory;
import com.rent.zona.baselib.utils.GsonFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services against the API server. The server's base URL is the system property
 * "intersection.api.url" (default http://localhost:8080/), read each time a service is built.
 * Calls made by the services run on the io scheduler.
 */
public class ServiceFactory {
    public static final String BASE_URL_PROPERTY = "intersection.api.url";
    public static final String DEFAULT_BASE_URL = "http://localhost:8080/";

    private static volatile ServiceFactory sInstance;

    private final OkHttpClient mClient;
    /**
     * Gson Retrofits and fastjson Retrofits, each by base URL.
     */
    private final Map<String, Retrofit> mGsonRetrofits = new HashMap<>();
    private final Map<String, Retrofit> mJsonRetrofits = new HashMap<>();

    private ServiceFactory() {
        // One client for all services, so they share its connection pool and its 30 second
        // connect, read and write timeouts.
        mClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static ServiceFactory getInstance() {
        if (sInstance == null) {
            synchronized (ServiceFactory.class) {
                if (sInstance == null) {
                    sInstance = new ServiceFactory();
                }
            }
        }
        return sInstance;
    }

    /**
     * The base URL now set, always ending with "/".
     */
    public static String getBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * A service whose replies are read with Gson (GsonFactory.getDefault()).
     */
    public <T> T forService(Class<T> serviceClass) {
        return retrofit(mGsonRetrofits, GsonConverterFactory.create(GsonFactory.getDefault()))
                .create(serviceClass);
    }

    /**
     * A service whose replies are read with fastjson.
     */
    public <T> T getJSONService(Class<T> serviceClass) {
        return retrofit(mJsonRetrofits, FastJsonConverterFactory.create()).create(serviceClass);
    }

    /**
     * synchronized because both maps are plain HashMaps shared across threads.
     */
    private synchronized Retrofit retrofit(Map<String, Retrofit> cache, Converter.Factory converter) {
        // The URL is read on every call, so a changed property gives a new Retrofit; each URL
        // builds one Retrofit per converter, which is kept for the life of the process.
        String baseUrl = getBaseUrl();
        Retrofit retrofit = cache.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(mClient)
                    .addConverterFactory(converter)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build();
            cache.put(baseUrl, retrofit);
        }
        return retrofit;
    }
}
