/*
 * View callbacks for a release screen: setup by type, media added or removed by index, anonymous
 * and location state refreshes, and the release result.
 */
package com.renratra.intersection.ui.dynamic.contract;

import com.renratra.intersection.framework.lsy.FMView;

/**
 * package: com.renratra.intersection.ui.dynamic.contract
 */
public interface ReleaseDynamicSquareView extends FMView {

    void initViewByType(String type);

    void onAddMediaData();

    void onMimeDataDelete(int index);

    void updateAnonymousView(boolean isAnonymous);

    void updateLocationView(String province);

    void handleRelease(String type);
}
