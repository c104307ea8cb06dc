/*
 * Binds RealNameAuthenticationActivity's xieyiTv and startBt from a source view. Clicks on
 * xieyi_tv, start_bt and iv_click all go to its onViewClicked, which tells them apart by id. The
 * clicked views are kept in this binding so unbind can detach their listeners after nulling the
 * two activity fields. A second unbind throws.
 */
package com.renratra.intersection.ui.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.intersection.R;

public class RealNameAuthenticationActivity_ViewBinding implements Unbinder {
  private RealNameAuthenticationActivity target;

  private View view2131297683;

  private View view2131297318;

  private View view2131296801;

  @UiThread
  public RealNameAuthenticationActivity_ViewBinding(RealNameAuthenticationActivity target) {
    // Looking up from the decor view requires the activity's content to be set already, otherwise
    // the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameAuthenticationActivity_ViewBinding(final RealNameAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    // xieyi_tv is both stored and clickable, so one lookup feeds the field and the listener, and
    // castView throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.xieyi_tv, "field 'xieyiTv' and method 'onViewClicked'");
    target.xieyiTv = Utils.castView(view, R.id.xieyi_tv, "field 'xieyiTv'", TextView.class);
    view2131297683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_bt, "field 'startBt' and method 'onViewClicked'");
    target.startBt = Utils.castView(view, R.id.start_bt, "field 'startBt'", Button.class);
    view2131297318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // iv_click gets no activity field and takes the same path as start_bt in onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_click, "method 'onViewClicked'");
    view2131296801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameAuthenticationActivity target = this.target;
    // Reading target into a local before clearing it lets the rest of unbind still reach the
    // activity, while a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xieyiTv = null;
    target.startBt = null;

    view2131297683.setOnClickListener(null);
    view2131297683 = null;
    view2131297318.setOnClickListener(null);
    view2131297318 = null;
    view2131296801.setOnClickListener(null);
    view2131296801 = null;
  }
}
