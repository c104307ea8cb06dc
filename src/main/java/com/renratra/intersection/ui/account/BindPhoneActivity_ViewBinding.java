/*
 * Connects BindPhoneActivity's annotated fields to views under a root view and routes clicks on
 * three of those views to its onViewClicked. The constructor fills the fields and installs the
 * listeners. unbind later clears the fields and removes those listeners, and it may run only once.
 */
package com.renratra.intersection.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.renratra.intersection.views.WelcomeSkipButton;
import com.rent.zona.commponent.views.AppTitleBar;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * Views that were given click listeners are kept here so unbind can detach them after the
   * target's fields are cleared.
   */
  private View yzmBtView;
  private View commitBtView;
  private View tvLoginPhoneView;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // With no explicit root, every lookup searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of another type, makes ButterKnife throw; the quoted text names the
    // field in that error.
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mAppBar'", AppTitleBar.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.number_et, "field 'mEtPhone'", EditText.class);
    target.mEtYzm = Utils.findRequiredViewAsType(source, R.id.yzm_et, "field 'mEtYzm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.yzm_bt, "field 'mBtYzm' and method 'onViewClicked'");
    target.mBtYzm = Utils.castView(view, R.id.yzm_bt, "field 'mBtYzm'", WelcomeSkipButton.class);
    yzmBtView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has posted back, so a
    // fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method with the clicked view, and that method switches
        // on the view's id.
        target.onViewClicked(p0);
      }
    });
    target.mCpb = Utils.findRequiredViewAsType(source, R.id.cpb, "field 'mCpb'", CircularProgressBar.class);
    view = Utils.findRequiredView(source, R.id.commit_bt, "field 'mBtCommit' and method 'onViewClicked'");
    target.mBtCommit = Utils.castView(view, R.id.commit_bt, "field 'mBtCommit'", Button.class);
    commitBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_phone, "field 'mTvLoginPhone' and method 'onViewClicked'");
    target.mTvLoginPhone = Utils.castView(view, R.id.tv_login_phone, "field 'mTvLoginPhone'", TextView.class);
    tvLoginPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // Clearing target first makes a second unbind call fail with this exception instead of working
    // on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBar = null;
    target.mEtPhone = null;
    target.mEtYzm = null;
    target.mBtYzm = null;
    target.mCpb = null;
    target.mBtCommit = null;
    target.mTvLoginPhone = null;

    // Each listener captured the target, so removing it drops the view's reference back to the
    // activity.
    yzmBtView.setOnClickListener(null);
    yzmBtView = null;
    commitBtView.setOnClickListener(null);
    commitBtView = null;
    tvLoginPhoneView.setOnClickListener(null);
    tvLoginPhoneView = null;
  }
}
