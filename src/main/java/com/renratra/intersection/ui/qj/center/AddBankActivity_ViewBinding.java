/*
 * Connects AddBankActivity's annotated fields to views found by id under a root view, and routes
 * clicks on the card type label, the code button and the commit button to target.onClick. Those
 * three views are also kept in fields so unbind can remove their listeners. unbind clears every
 * field and listener and throws if it is called a second time.
 */
package com.renratra.intersection.ui.qj.center;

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

public class AddBankActivity_ViewBinding implements Unbinder {
  private AddBankActivity target;

  private View tvCardTypeView;
  private View btYzmView;
  private View btCommitView;

  @UiThread
  public AddBankActivity_ViewBinding(AddBankActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankActivity_ViewBinding(final AddBankActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the field in the message, when the
    // id is missing or the view has the wrong type.
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mAppBar'", AppTitleBar.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'mEtCardNumber'", EditText.class);
    target.mEtCardType = Utils.findRequiredViewAsType(source, R.id.et_card_type, "field 'mEtCardType'", EditText.class);
    // The same view both fills mTvCardType and receives the click listener, so it is looked up
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_card_type, "field 'mTvCardType' and method 'onClick'");
    target.mTvCardType = Utils.castView(view, R.id.tv_card_type, "field 'mTvCardType'", TextView.class);
    tvCardTypeView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'mEtSmsCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_yzm, "field 'mBtYzm' and method 'onClick'");
    target.mBtYzm = Utils.castView(view, R.id.bt_yzm, "field 'mBtYzm'", WelcomeSkipButton.class);
    btYzmView = view;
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
  @CallSuper
  public void unbind() {
    AddBankActivity target = this.target;
    // The target reference is cleared first, so a second unbind fails here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBar = null;
    target.mEtName = null;
    target.mEtCardNumber = null;
    target.mEtCardType = null;
    target.mTvCardType = null;
    target.mEtPhone = null;
    target.mEtSmsCode = null;
    target.mBtYzm = null;
    target.mCpb = null;
    target.mBtCommit = null;

    // Removing the listeners drops their references to the activity through the anonymous classes.
    tvCardTypeView.setOnClickListener(null);
    tvCardTypeView = null;
    btYzmView.setOnClickListener(null);
    btYzmView = null;
    btCommitView.setOnClickListener(null);
    btCommitView = null;
  }
}
