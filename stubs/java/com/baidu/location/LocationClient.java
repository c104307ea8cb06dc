// Stand-in for the not-served Baidu Location SDK: no device, the position comes from system properties.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * start() delivers one GPS fix, posted on the main looper, to every registered listener. The fix is
 * read from the system properties {@code intersection.location.lat}, {@code intersection.location.lng}
 * and {@code intersection.location.city} when start() is called.
 */
public class LocationClient {

    public static final String PROP_LAT = "intersection.location.lat";
    public static final String PROP_LNG = "intersection.location.lng";
    public static final String PROP_CITY = "intersection.location.city";

    private static final String DEFAULT_LAT = "39.9087";
    private static final String DEFAULT_LNG = "116.3975";
    private static final String DEFAULT_CITY = "北京市";
    /** Accuracy reported with each fix, in metres. */
    private static final float GPS_RADIUS = 10f;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    public LocationClient(Context context) {
        mContext = context;
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    public boolean isStarted() {
        return mStarted;
    }

    /**
     * Posts one fix and ignores the option's scan span, unlike the Baidu client, which repeats
     * fixes when the span is 1000 ms or more.
     */
    public void start() {
        mStarted = true;
        final BDLocation location = new BDLocation(BDLocation.TypeGpsLocation,
                Double.parseDouble(System.getProperty(PROP_LAT, DEFAULT_LAT)),
                Double.parseDouble(System.getProperty(PROP_LNG, DEFAULT_LNG)),
                System.getProperty(PROP_CITY, DEFAULT_CITY),
                GPS_RADIUS, 0f);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) {
                    return;
                }
                for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        mStarted = false;
    }
}
