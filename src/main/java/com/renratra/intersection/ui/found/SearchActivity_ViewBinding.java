/*
 * Binds SearchActivity's view fields by id and wires the cancel view's click to onViewClicked,
 * then clears all of it on unbind. The one-argument constructor looks up the ids in the window's
 * decor view. Each lookup is required, so a missing id fails when binding runs instead of leaving
 * a null field.
 */
package com.renratra.intersection.ui.found;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.renratra.intersection.views.CommonEmptyView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View cancelTvView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    // Kept so unbind can detach the click listener after the target's fields are cleared.
    cancelTvView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the first one is handled,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.searchRv = Utils.findRequiredViewAsType(source, R.id.search_rv, "field 'searchRv'", RecyclerView.class);
    target.mFlLoad = Utils.findRequiredViewAsType(source, R.id.fl_load, "field 'mFlLoad'", FrameLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyView'", CommonEmptyView.class);
    target.mLlHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'mLlHistory'", LinearLayout.class);
    target.mRvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'mRvHistory'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.cancelTv = null;
    target.searchRv = null;
    target.mFlLoad = null;
    target.mEmptyView = null;
    target.mLlHistory = null;
    target.mRvHistory = null;

    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
  }
}
