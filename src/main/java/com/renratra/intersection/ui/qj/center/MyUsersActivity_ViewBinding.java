/*
 * Assigns the four view fields of MyUsersActivity from a view tree and clears them again; the
 * one-argument constructor searches the activity window's decor view.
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

public class MyUsersActivity_ViewBinding implements Unbinder {
  private MyUsersActivity target;

  public MyUsersActivity_ViewBinding(MyUsersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyUsersActivity_ViewBinding(MyUsersActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error that names the field if the id is missing or the view has
    // another type.
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mAppBar'", AppTitleBar.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", EmptyRecyclerView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", CommonEmptyView.class);
  }

  @Override
  public void unbind() {
    MyUsersActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes the check above catch repeated calls.
    this.target = null;

    target.mAppBar = null;
    target.mSrl = null;
    target.mRv = null;
    target.mEmpty = null;
  }
}
