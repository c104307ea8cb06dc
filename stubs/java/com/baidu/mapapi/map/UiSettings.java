// Stand-in for the not-served Baidu Map SDK: the map's gesture and compass switches.
package com.baidu.mapapi.map;

public class UiSettings {

    boolean compassEnabled = true;
    boolean allGesturesEnabled = true;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }
}
