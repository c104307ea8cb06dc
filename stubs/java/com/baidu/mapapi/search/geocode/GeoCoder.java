// Stand-in for the not-served Baidu Search SDK (no server): reverse geocodes from the request alone.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.NearbyPlaces;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;
import java.util.Locale;

/**
 * The answer is posted on the main looper: the first place lies exactly on the requested point, the
 * others within the requested radius. Nothing is delivered after destroy().
 */
public class GeoCoder {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;
    private boolean mDestroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        List<PoiInfo> places = NearbyPlaces.around(option.location, option.radius, option.pageSize, "地点", true);
        String address = NearbyPlaces.city() + String.format(Locale.US, " %.5f,%.5f",
                option.location.latitude, option.location.longitude);
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(address, places);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mListener != null) {
                    mListener.onGetReverseGeoCodeResult(result);
                }
            }
        });
    }

    public void destroy() {
        mDestroyed = true;
    }
}
