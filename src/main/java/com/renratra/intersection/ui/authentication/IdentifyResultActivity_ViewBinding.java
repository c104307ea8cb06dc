/*
 * Binds IdentifyResultActivity's view fields by id and routes clicks on bt_sure to its onClick,
 * undoing both on unbind. The button is kept in view7f09007b so unbind can remove its listener. A
 * second unbind throws IllegalStateException.
 */
package com.renratra.intersection.ui.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.rent.zona.commponent.views.AppTitleBar;

public class IdentifyResultActivity_ViewBinding implements Unbinder {
  private IdentifyResultActivity target;

  private View view7f09007b;

  @UiThread
  public IdentifyResultActivity_ViewBinding(IdentifyResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentifyResultActivity_ViewBinding(final IdentifyResultActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field or method, when the id is missing or the view has
    // another type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", AppTitleBar.class);
    target.mIvRealName = Utils.findRequiredViewAsType(source, R.id.iv_real_name, "field 'mIvRealName'", ImageView.class);
    target.mIvResultError = Utils.findRequiredViewAsType(source, R.id.iv_result_error, "field 'mIvResultError'", ImageView.class);
    target.mIvIdentify = Utils.findRequiredViewAsType(source, R.id.iv_identify, "field 'mIvIdentify'", ImageView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_sure, "method 'onClick'");
    view7f09007b = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself on the
    // main thread, so a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentifyResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mIvRealName = null;
    target.mIvResultError = null;
    target.mIvIdentify = null;
    target.mTvTip = null;

    // Removing the listener releases the anonymous class that still holds target.
    view7f09007b.setOnClickListener(null);
    view7f09007b = null;
  }
}
