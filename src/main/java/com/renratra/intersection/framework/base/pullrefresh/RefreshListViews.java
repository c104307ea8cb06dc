package com.renratra.intersection.framework.base.pullrefresh;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renratra.intersection.views.CommonEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * What RefreshRecycleViewActivity and RefreshRecycleViewFragment do alike with their refresh layout, list and
 * empty view when a page has answered.
 */
final class RefreshListViews {

    private RefreshListViews() {
    }

    /**
     * Stops the running refresh or load-more animation; a page shorter than the page size marks the end of the data.
     */
    static void finishLoaded(SmartRefreshLayout layout, boolean noMoreData) {
        if (layout.getState() == RefreshState.Refreshing) {
            // No delay, success, and whether load-more should now report that there is no more
            // data.
            layout.finishRefresh(0, true, noMoreData);
        } else if (layout.getState() == RefreshState.Loading) {
            layout.finishLoadMore(0, true, noMoreData);
        } else {
            // Nothing is animating, for example a load started without the header, so only the
            // no-more-data flag is set.
            layout.setNoMoreData(noMoreData);
        }
    }

    static void finishFailed(SmartRefreshLayout layout) {
        if (layout.getState() == RefreshState.Refreshing) {
            // A failure leaves the no-more-data flag as it was.
            layout.finishRefresh(false);
        } else if (layout.getState() == RefreshState.Loading) {
            layout.finishLoadMore(false);
        }
    }

    /**
     * With nothing in the list the empty view shows the empty state (or the error, whose retry reloads);
     * otherwise the list shows.
     */
    static void showResult(CommonEmptyView empty, RecyclerView list, boolean dataEmpty, boolean failed) {
        // Screens without an empty view keep the list's visibility unchanged.
        if (empty == null) {
            return;
        }
        // When data is present the list stays shown even after a failure, so a failed load-more
        // does not hide loaded rows.
        if (dataEmpty) {
            if (failed) {
                empty.showError();
            } else {
                empty.showEmpty();
            }
        }
        setEmptyShown(empty, list, dataEmpty);
    }

    static void showLoading(CommonEmptyView empty, RecyclerView list) {
        if (empty != null) {
            empty.showLoading();
            setEmptyShown(empty, list, true);
        }
    }

    private static void setEmptyShown(CommonEmptyView empty, RecyclerView list, boolean shown) {
        // Exactly one of the two views is visible.
        empty.setVisibility(shown ? View.VISIBLE : View.GONE);
        list.setVisibility(shown ? View.GONE : View.VISIBLE);
    }
}
