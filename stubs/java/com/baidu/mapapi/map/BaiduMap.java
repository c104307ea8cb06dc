// Stand-in for the not-served Baidu Map SDK (no renderer): the state of one map, without drawing it.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

/**
 * Holds status, location layer and UI settings. Each status change (setMapStatus, or new location
 * data while the layer is on in FOLLOWING mode) is reported once to the status listener, posted on
 * the main looper; changes made before that post runs are reported together.
 */
public class BaiduMap {

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    /** Centre of a new map (Beijing), as the SDK opens before any status is set. */
    private static final LatLng DEFAULT_TARGET = new LatLng(39.914935, 116.403119);
    private static final float DEFAULT_ZOOM = 12f;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    private MapStatus mStatus = new MapStatus(DEFAULT_TARGET, DEFAULT_ZOOM, 0f, true, true, true);
    private boolean mMyLocationEnabled;
    private MyLocationConfiguration mLocationConfiguration;
    private MyLocationData mLocationData;
    private OnMapStatusChangeListener mStatusListener;
    private boolean mChangePending;

    BaiduMap() {
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public MapStatus getMapStatus() {
        return mStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus s = update.status;
        applyStatus(s.hasTarget ? s.target : mStatus.target,
                s.hasZoom ? s.zoom : mStatus.zoom,
                s.hasRotate ? s.rotate : mStatus.rotate);
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        mLocationConfiguration = configuration;
    }

    public void setMyLocationData(MyLocationData data) {
        mLocationData = data;
        if (mMyLocationEnabled && mLocationConfiguration != null
                && mLocationConfiguration.locationMode == MyLocationConfiguration.LocationMode.FOLLOWING) {
            applyStatus(new LatLng(data.latitude, data.longitude), mStatus.zoom, mStatus.rotate);
        }
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mStatusListener = listener;
    }

    /** Called by the map view's onDestroy: a destroyed map reports no further changes. */
    void destroy() {
        mStatusListener = null;
    }

    private void applyStatus(LatLng target, float zoom, float rotate) {
        mStatus = new MapStatus(target, zoom, rotate, true, true, true);
        if (mChangePending) {
            return;
        }
        mChangePending = true;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mChangePending = false;
                OnMapStatusChangeListener listener = mStatusListener;
                if (listener != null) {
                    listener.onMapStatusChangeStart(mStatus);
                    listener.onMapStatusChange(mStatus);
                    listener.onMapStatusChangeFinish(mStatus);
                }
            }
        });
    }
}
