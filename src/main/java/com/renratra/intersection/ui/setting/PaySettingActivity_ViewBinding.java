/*
 * Binds PaySettingActivity's title bar and three clickable rows by id under a root view, sending
 * row clicks to its onClick through debouncing listeners. The rows are held here so unbind can
 * clear their listeners. Unbind nulls the target first and throws if called again.
 */
package com.renratra.intersection.ui.setting;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.rent.zona.commponent.views.AppTitleBar;

public class PaySettingActivity_ViewBinding implements Unbinder {
  private PaySettingActivity target;

  private View llModifyView;
  private View llForgetView;
  private View llSetView;

  public PaySettingActivity_ViewBinding(PaySettingActivity target) {
    // The decor view serves as root, covering the whole window's view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public PaySettingActivity_ViewBinding(final PaySettingActivity target, View source) {
    this.target = target;

    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mAppBar'", AppTitleBar.class);
    View view;
    // Each row needs both a field and a click handler, so it is found once with findRequiredView
    // and then cast to LinearLayout separately.
    view = Utils.findRequiredView(source, R.id.ll_modify, "field 'mLlModify' and method 'onClick'");
    target.mLlModify = Utils.castView(view, R.id.ll_modify, "field 'mLlModify'", LinearLayout.class);
    llModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_forget, "field 'mLlForget' and method 'onClick'");
    target.mLlForget = Utils.castView(view, R.id.ll_forget, "field 'mLlForget'", LinearLayout.class);
    llForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set, "field 'mLlSet' and method 'onClick'");
    target.mLlSet = Utils.castView(view, R.id.ll_set, "field 'mLlSet'", LinearLayout.class);
    llSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PaySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBar = null;
    target.mLlModify = null;
    target.mLlForget = null;
    target.mLlSet = null;

    // Listeners are cleared through the saved views, because the target's fields were nulled just
    // above.
    llModifyView.setOnClickListener(null);
    llModifyView = null;
    llForgetView.setOnClickListener(null);
    llForgetView = null;
    llSetView.setOnClickListener(null);
    llSetView = null;
  }
}
