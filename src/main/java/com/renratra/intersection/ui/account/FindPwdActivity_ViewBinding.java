/*
 * Wires FindPwdActivity's six fields to views under a root view and routes clicks on the yzm_bt
 * and commit_bt views to onViewClicked. unbind nulls those fields and removes both listeners, and
 * it may be called only once.
 */
package com.renratra.intersection.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.renratra.intersection.views.WelcomeSkipButton;

public class FindPwdActivity_ViewBinding implements Unbinder {
  private FindPwdActivity target;

  /**
   * Kept so unbind can detach the yzm_bt listener after the target's yzmBt field has been nulled.
   */
  private View ybBtView;
  private View commitBtView;

  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target) {
    // Uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdActivity_ViewBinding(final FindPwdActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a wrong type throws, and the error names the field from the quoted text.
    target.numberEt = Utils.findRequiredViewAsType(source, R.id.number_et, "field 'numberEt'", EditText.class);
    target.yzmEt = Utils.findRequiredViewAsType(source, R.id.yzm_et, "field 'yzmEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.yzm_bt, "field 'yzmBt' and method 'onViewClicked'");
    target.yzmBt = Utils.castView(view, R.id.yzm_bt, "field 'yzmBt'", WelcomeSkipButton.class);
    ybBtView = view;
    // Debounced, so a fast double tap reaches onViewClicked only once. Both listeners pass the
    // clicked view, and onViewClicked switches on it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.commit_bt, "field 'commitBt' and method 'onViewClicked'");
    target.commitBt = Utils.castView(view, R.id.commit_bt, "field 'commitBt'", Button.class);
    commitBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mIvProgress is bound last and gets no listener; FindPwdActivity hands it to
    // MyManager.getCode.
    target.mIvProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'mIvProgress'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPwdActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberEt = null;
    target.yzmEt = null;
    target.yzmBt = null;
    target.passwordEt = null;
    target.commitBt = null;
    target.mIvProgress = null;

    // Removing each listener drops the target it captured.
    ybBtView.setOnClickListener(null);
    ybBtView = null;
    commitBtView.setOnClickListener(null);
    commitBtView = null;
  }
}
