/*
 * Binds FragmentFriends' views from its inflated layout: the time and distance labels, the tab
 * row, the two lists with their empty views, and the loading overlay. Both labels send debounced
 * clicks to the same onViewClicked. unbind undoes this once, clearing the fields and click
 * listeners.
 */
package com.renratra.intersection.ui.chat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.renratra.intersection.views.CommonEmptyView;
import com.renratra.intersection.views.EmptyRecyclerView;

public class FragmentFriends_ViewBinding implements Unbinder {
  private FragmentFriends target;

  /**
   * Kept so unbind can detach the click listener from the time label after the target's field is
   * nulled.
   */
  private View timeTvView;

  private View distanceTvView;

  public FragmentFriends_ViewBinding(final FragmentFriends target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, naming the field and method
    // from this description in the error.
    view = Utils.findRequiredView(source, R.id.time_tv, "field 'timeTv' and method 'onViewClicked'");
    target.timeTv = Utils.castView(view, R.id.time_tv, "field 'timeTv'", TextView.class);
    timeTvView = view;
    // Both labels route here, so onViewClicked must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.distance_tv, "field 'distanceTv' and method 'onViewClicked'");
    target.distanceTv = Utils.castView(view, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    distanceTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType looks up and casts in one step, failing with the quoted field name
    // when the view is absent or of another type.
    target.tabLayoutLinear = Utils.findRequiredViewAsType(source, R.id.tab_layout_linear, "field 'tabLayoutLinear'", LinearLayout.class);
    target.mRvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'mRvTime'", EmptyRecyclerView.class);
    target.mRvDistance = Utils.findRequiredViewAsType(source, R.id.rv_distance, "field 'mRvDistance'", EmptyRecyclerView.class);
    target.mEmptyTime = Utils.findRequiredViewAsType(source, R.id.empty_time, "field 'mEmptyTime'", CommonEmptyView.class);
    target.mEmptyDistance = Utils.findRequiredViewAsType(source, R.id.empty_distance, "field 'mEmptyDistance'", CommonEmptyView.class);
    target.mFlLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'mFlLoading'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FragmentFriends target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
    target.distanceTv = null;
    target.tabLayoutLinear = null;
    target.mRvTime = null;
    target.mRvDistance = null;
    target.mEmptyTime = null;
    target.mEmptyDistance = null;
    target.mFlLoading = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous click handlers.
    timeTvView.setOnClickListener(null);
    timeTvView = null;
    distanceTvView.setOnClickListener(null);
    distanceTvView = null;
  }
}
