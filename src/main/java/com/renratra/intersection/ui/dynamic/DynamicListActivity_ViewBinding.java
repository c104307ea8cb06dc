/*
 * Fills DynamicListActivity's @BindView fields from its layout and forwards clicks on the
 * new-message banner to onViewClicked; unbind clears the fields and detaches that listener. Every
 * lookup is required, so a missing id or a view of the wrong type makes ButterKnife's Utils throw
 * IllegalStateException during construction. The constructor must run on the UI thread after the
 * content view is set.
 */
package com.renratra.intersection.ui.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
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

public class DynamicListActivity_ViewBinding implements Unbinder {
  private DynamicListActivity target;

  /**
   * Kept only so unbind can remove the banner's click listener after dynamicLinear has been
   * nulled.
   */
  private View dynamicLinearClick;

  @UiThread
  public DynamicListActivity_ViewBinding(DynamicListActivity target) {
    // Searches from the window's decor view, so the layout must already be inflated into the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicListActivity_ViewBinding(final DynamicListActivity target, View source) {
    this.target = target;

    View view;
    target.appTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'appTitleBar'", AppTitleBar.class);
    target.headpicCiv = Utils.findRequiredViewAsType(source, R.id.headpic_civ, "field 'headpicCiv'", CircleImageView.class);
    target.dynamicNumberTv = Utils.findRequiredViewAsType(source, R.id.dynamic_number_tv, "field 'dynamicNumberTv'", TextView.class);
    // Looked up once as a View and then cast to LinearLayout for the field; the same view receives
    // the click listener.
    view = Utils.findRequiredView(source, R.id.dynamic_linear, "field 'dynamicLinear' and method 'onViewClicked'");
    target.dynamicLinear = Utils.castView(view, R.id.dynamic_linear, "field 'dynamicLinear'", LinearLayout.class);
    dynamicLinearClick = view;
    // DebouncingOnClickListener ignores extra clicks until the main thread has handled the current
    // one, so a double tap launches the message screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'contentRv'", EmptyRecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", CommonEmptyView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicListActivity target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appTitleBar = null;
    target.headpicCiv = null;
    target.dynamicNumberTv = null;
    target.dynamicLinear = null;
    target.contentRv = null;
    target.empty = null;
    target.smartRefreshLayout = null;

    // The listener is removed through the held view because the activity's dynamicLinear field was
    // nulled above.
    dynamicLinearClick.setOnClickListener(null);
    dynamicLinearClick = null;
  }
}
