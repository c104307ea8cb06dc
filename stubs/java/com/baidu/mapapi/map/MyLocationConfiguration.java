// Stand-in for the not-served Baidu Map SDK: how the map's location layer shows and follows the device.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

public class MyLocationConfiguration {

    public enum LocationMode {
        FOLLOWING
    }

    final LocationMode locationMode;
    final boolean enableDirection;
    final Drawable customMarker;

    /**
     * @param customMarker the marker to draw, or null for the default one
     */
    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, Drawable customMarker) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
