/*
 * Finds the search box, cancel text, recycler view, empty view and loading overlay of
 * QJSearchActivity by id and stores them in its fields. With only a target given, it searches the
 * activity window's decor view. Utils.findRequiredViewAsType fails when an id is missing or has
 * another view type. unbind sets those fields and its own target reference to null, so a second
 * unbind throws IllegalStateException.
 */
package com.renratra.intersection.ui.qj.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.renratra.intersection.views.CommonEmptyView;
import com.renratra.intersection.views.EmptyRecyclerView;

public class QJSearchActivity_ViewBinding implements Unbinder {
  private QJSearchActivity target;

  public QJSearchActivity_ViewBinding(QJSearchActivity target) {
    // The decor view is the root of the whole window, so the lookups reach every view in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public QJSearchActivity_ViewBinding(QJSearchActivity target, View source) {
    this.target = target;

    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", EmptyRecyclerView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", CommonEmptyView.class);
    target.mFlLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'mFlLoading'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    QJSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mTvCancel = null;
    target.mRv = null;
    target.mEmpty = null;
    target.mFlLoading = null;
  }
}
