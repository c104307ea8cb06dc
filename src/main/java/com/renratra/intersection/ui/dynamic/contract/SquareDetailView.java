/*
 * View callbacks for a square detail screen that receive the loaded DynamicEntity and the
 * refreshed star state with its give count.
 */
package com.renratra.intersection.ui.dynamic.contract;

import com.renratra.intersection.framework.lsy.FMView;
import com.renratra.intersection.ui.dynamic.entity.DynamicEntity;

/**
 * package: com.renratra.intersection.ui.dynamic.contract
 */
public interface SquareDetailView extends FMView {
    void handleDetail(DynamicEntity entity);

    void updateStarView(boolean isStar, int giveCount);
}
