/*
 * Connects QJDfpFragment's five view fields to the views with matching ids under the inflated
 * root, and later releases them. The constructor assigns all five at once. unbind nulls them and
 * drops the target, and a second unbind throws an IllegalStateException because the target is
 * already null.
 */
package com.renratra.intersection.ui.qj.dfp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.renratra.intersection.views.CommonEmptyView;
import com.renratra.intersection.views.EmptyRecyclerView;
import com.rent.zona.commponent.views.AppTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class QJDfpFragment_ViewBinding implements Unbinder {
  private QJDfpFragment target;

  @UiThread
  public QJDfpFragment_ViewBinding(QJDfpFragment target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when a required view is absent.
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mAppBar'", AppTitleBar.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", EmptyRecyclerView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", CommonEmptyView.class);
    target.mViewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'mViewBg'");
  }

  @CallSuper
  @Override
  public void unbind() {
    QJDfpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBar = null;
    target.mSrl = null;
    target.mRv = null;
    target.mEmpty = null;
    target.mViewBg = null;
  }
}
