/*
 * Connects MoneyDetailActivity's title bar, refresh layout, list and empty view to views found by
 * id, and nulls those fields on unbind. The one-argument constructor searches the whole window;
 * the two-argument one searches a given view.
 */
package com.renratra.intersection.ui.qj.center;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.renratra.intersection.views.CommonEmptyView;
import com.renratra.intersection.views.EmptyRecyclerView;
import com.rent.zona.commponent.views.AppTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 收益明细
 */
public class MoneyDetailActivity_ViewBinding implements Unbinder {

    private MoneyDetailActivity target;

    public MoneyDetailActivity_ViewBinding(MoneyDetailActivity target) {
        // The decor view is the window's top view, so the ids are looked up anywhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public MoneyDetailActivity_ViewBinding(MoneyDetailActivity target, View source) {
        this.target = target;
        // Each lookup throws, naming the field, when the id is absent or the view is not of the
        // expected class.
        target.mAppBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mAppBar'", AppTitleBar.class);
        target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", EmptyRecyclerView.class);
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", CommonEmptyView.class);
    }

    @Override
    public void unbind() {
        MoneyDetailActivity target = this.target;
        // Unbinding twice throws because target is set to null on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mAppBar = null;
        target.mSrl = null;
        target.mRv = null;
        target.mEmpty = null;
    }
}
