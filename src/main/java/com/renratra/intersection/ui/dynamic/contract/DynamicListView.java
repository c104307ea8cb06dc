/*
 * View callbacks for a dynamic list screen, covering the new-message notice, page results with
 * data and next-page flags, load errors and single-item updates.
 */
package com.renratra.intersection.ui.dynamic.contract;

import com.renratra.intersection.framework.lsy.FMView;

public interface DynamicListView extends FMView {
    void updateNewMessageView(int notice_num, String avatar);

    void handleDynamicData(boolean has_data, boolean has_next_page);

    void onGetListErr();

    void handleUpdateData(int position, boolean update_has_more);
}
