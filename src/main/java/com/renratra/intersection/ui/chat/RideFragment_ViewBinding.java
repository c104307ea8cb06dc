/*
 * Fills RideFragment's four view fields from the inflated layout by id and clears them again on
 * unbind. Each lookup throws if the id is missing or the view has another type. unbind throws once
 * the bindings are already cleared, so it pairs with one construction.
 */
package com.renratra.intersection.ui.chat;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.renratra.intersection.views.CommonEmptyView;
import com.renratra.intersection.views.EmptyRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RideFragment_ViewBinding implements Unbinder {
  private RideFragment target;

  public RideFragment_ViewBinding(RideFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", EmptyRecyclerView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", CommonEmptyView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
    target.mFlDel = Utils.findRequiredViewAsType(source, R.id.fl_del, "field 'mFlDel'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    RideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mEmpty = null;
    target.mSrl = null;
    target.mFlDel = null;
  }
}
