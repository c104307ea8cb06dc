// Stand-in for the not-served Baidu Search SDK (no server): nearby search answered from the request alone.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.NearbyPlaces;

/**
 * The answer is posted on the main looper: pageCapacity places named after the keyword, nearest
 * first, inside the radius. Nothing is delivered after destroy().
 */
public class PoiSearch {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener mListener;
    private boolean mDestroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    public void searchNearby(PoiNearbySearchOption option) {
        final PoiResult result = new PoiResult(NearbyPlaces.around(option.location, option.radius,
                option.pageCapacity, option.keyword + " ", false));
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mListener != null) {
                    mListener.onGetPoiResult(result);
                }
            }
        });
    }

    public void destroy() {
        mDestroyed = true;
    }
}
