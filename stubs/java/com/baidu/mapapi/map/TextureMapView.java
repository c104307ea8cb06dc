// Stand-in for the not-served Baidu Map SDK (no renderer): a plain View that keeps a BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.view.View;

public class TextureMapView extends View {

    private final BaiduMap mMap = new BaiduMap();
    private boolean mZoomControlsShown = true;

    public TextureMapView(Context context) {
        super(context);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    public void showZoomControls(boolean show) {
        // Only stored; no zoom buttons are shown here, unlike the real TextureMapView.
        mZoomControlsShown = show;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMap.destroy();
    }
}
