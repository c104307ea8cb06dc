/*
 * Connects an activity's layout to its fields: each required view is found by id, cast to the
 * field's type and stored on the target. The dynamic_linear view also gets a debouncing click
 * listener that calls onViewClicked. The constructor must run once the content view exists. unbind
 * reverses everything exactly once, nulling the fields and removing the listener.
 */
package com.renratra.intersection.ui.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.renratra.intersection.views.CircleImageView;
import com.renratra.intersection.views.CommonEmptyView;
import com.renratra.intersection.views.EmptyRecyclerView;
import com.rent.zona.commponent.views.AppTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the views of DynamicActivityCopy (the first commit holds no binding for it) and sends taps
 * on the new-message banner to onViewClicked().
 */
public class DynamicActivityCopy_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; null is how a second unbind is detected.
   */
  private DynamicActivityCopy target;

  /**
   * Kept apart from the target's field so unbind can still remove the listener after nulling that
   * field.
   */
  private View dynamicLinearClick;

  @UiThread
  public DynamicActivityCopy_ViewBinding(DynamicActivityCopy target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicActivityCopy_ViewBinding(final DynamicActivityCopy target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the quoted field when the id is missing or
    // the view has another type.
    target.appTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'appTitleBar'", AppTitleBar.class);
    target.headpicCiv = Utils.findRequiredViewAsType(source, R.id.headpic_civ, "field 'headpicCiv'", CircleImageView.class);
    target.dynamicNumberTv = Utils.findRequiredViewAsType(source, R.id.dynamic_number_tv, "field 'dynamicNumberTv'", TextView.class);
    // Fetched as a plain View first because the same view serves both the field and the click
    // binding.
    view = Utils.findRequiredView(source, R.id.dynamic_linear, "field 'dynamicLinear' and method 'onViewClicked'");
    target.dynamicLinear = Utils.castView(view, R.id.dynamic_linear, "field 'dynamicLinear'", LinearLayout.class);
    dynamicLinearClick = view;
    // A debouncing listener collapses rapid repeated taps into one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'contentRv'", EmptyRecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", CommonEmptyView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.contentRoot = Utils.findRequiredViewAsType(source, R.id.content_root, "field 'contentRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicActivityCopy target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appTitleBar = null;
    target.headpicCiv = null;
    target.dynamicNumberTv = null;
    target.dynamicLinear = null;
    target.contentRv = null;
    target.empty = null;
    target.smartRefreshLayout = null;
    target.contentRoot = null;

    // Removing the listener drops the click's reference back to the activity.
    dynamicLinearClick.setOnClickListener(null);
    dynamicLinearClick = null;
  }
}
