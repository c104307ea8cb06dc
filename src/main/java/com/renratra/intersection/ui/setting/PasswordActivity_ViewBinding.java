/*
 * Connects PasswordActivity's eight view fields to views found by id under a root view, and routes
 * clicks on the SMS-code button and the commit button to its onClick. Clicks go through
 * DebouncingOnClickListener, which ignores a click that follows another too closely. The two
 * clickable views are also kept here so unbind can remove their listeners after nulling the
 * fields; a second unbind throws.
 */
package com.renratra.intersection.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.renratra.intersection.views.PassWordInputView;
import com.renratra.intersection.views.WelcomeSkipButton;
import com.rent.zona.commponent.views.AppTitleBar;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class PasswordActivity_ViewBinding implements Unbinder {
  private PasswordActivity target;

  private View yzmBtView;
  private View btCommitView;

  public PasswordActivity_ViewBinding(PasswordActivity target) {
    // Uses the window's decor view as root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PasswordActivity_ViewBinding(final PasswordActivity target, View source) {
    this.target = target;

    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mAppBar'", AppTitleBar.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", PassWordInputView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mLlSmsCode = Utils.findRequiredViewAsType(source, R.id.ll_sms_code, "field 'mLlSmsCode'", LinearLayout.class);
    target.mEtSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'mEtSmsCode'", EditText.class);
    View view;
    // The SMS-code view is found once and serves both the field, through castView, and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.yzm_bt, "field 'mSkipButton' and method 'onClick'");
    target.mSkipButton = Utils.castView(view, R.id.yzm_bt, "field 'mSkipButton'", WelcomeSkipButton.class);
    yzmBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCpb = Utils.findRequiredViewAsType(source, R.id.cpb, "field 'mCpb'", CircularProgressBar.class);
    view = Utils.findRequiredView(source, R.id.bt_commit, "field 'mBtCommit' and method 'onClick'");
    target.mBtCommit = Utils.castView(view, R.id.bt_commit, "field 'mBtCommit'", Button.class);
    btCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBar = null;
    target.mEtPwd = null;
    target.mTvTip = null;
    target.mLlSmsCode = null;
    target.mEtSmsCode = null;
    target.mSkipButton = null;
    target.mCpb = null;
    target.mBtCommit = null;

    // Listeners come off the saved views so they stop calling back into the detached activity,
    // whose fields are already null.
    yzmBtView.setOnClickListener(null);
    yzmBtView = null;
    btCommitView.setOnClickListener(null);
    btCommitView = null;
  }
}
