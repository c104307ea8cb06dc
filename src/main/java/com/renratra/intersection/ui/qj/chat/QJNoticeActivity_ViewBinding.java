/*
 * Finds the title bar, recycler view, empty view, loading overlay and refresh layout of
 * QJNoticeActivity by id and stores them in its fields. With only a target given, it searches the
 * activity window's decor view. Utils.findRequiredViewAsType fails when an id is missing or has
 * another view type. unbind sets those fields and its own target reference to null, so a second
 * unbind throws IllegalStateException.
 */
package com.renratra.intersection.ui.qj.chat;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.renratra.intersection.views.CommonEmptyView;
import com.renratra.intersection.views.EmptyRecyclerView;
import com.rent.zona.commponent.views.AppTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class QJNoticeActivity_ViewBinding implements Unbinder {
  private QJNoticeActivity target;

  public QJNoticeActivity_ViewBinding(QJNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QJNoticeActivity_ViewBinding(QJNoticeActivity target, View source) {
    this.target = target;

    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mAppbar'", AppTitleBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", EmptyRecyclerView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", CommonEmptyView.class);
    target.mFlLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'mFlLoading'", FrameLayout.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    QJNoticeActivity target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppbar = null;
    target.mRv = null;
    target.mEmpty = null;
    target.mFlLoading = null;
    target.mSrl = null;
  }
}
