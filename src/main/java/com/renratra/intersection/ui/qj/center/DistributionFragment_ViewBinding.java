/*
 * Connects DistributionFragment's four view fields to views looked up by id in the fragment's
 * inflated layout, and sets them back to null on unbind.
 */
package com.renratra.intersection.ui.qj.center;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.renratra.intersection.views.CommonEmptyView;
import com.renratra.intersection.views.EmptyRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 分销
 */
public class DistributionFragment_ViewBinding implements Unbinder {

    private DistributionFragment target;

    public DistributionFragment_ViewBinding(DistributionFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the field in its message, when the id is missing
        // from the layout or the view is not of the given class.
        target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", EmptyRecyclerView.class);
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", CommonEmptyView.class);
        target.mFlLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'mFlLoading'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        DistributionFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind hit the check above.
        this.target = null;

        target.mSrl = null;
        target.mRv = null;
        target.mEmpty = null;
        target.mFlLoading = null;
    }
}
