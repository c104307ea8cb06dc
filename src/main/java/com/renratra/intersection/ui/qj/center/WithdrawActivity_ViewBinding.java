/*
 * Connects WithdrawActivity to its layout: the constructor looks up each required view by id,
 * casts it into the activity's fields, and routes clicks on the card row, withdraw-all text and
 * withdraw button to the activity's onClick. unbind reverses this by nulling those fields and
 * detaching the three listeners, and it may run only once.
 */
package com.renratra.intersection.ui.qj.center;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.renratra.intersection.views.UITextView;
import com.rent.zona.commponent.views.AppTitleBar;

public class WithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind clears it and uses the null to reject a second call.
   */
  private WithdrawActivity target;

  /**
   * Views that received click listeners, kept so unbind can detach them.
   */
  private View view2131296903;

  private View view2131297601;

  private View view2131296381;

  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // in place or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is missing or the view has the wrong type, naming the
    // field in the message.
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mAppBar'", AppTitleBar.class);
    view = Utils.findRequiredView(source, R.id.ll_card, "field 'mLlCard' and method 'onClick'");
    target.mLlCard = Utils.castView(view, R.id.ll_card, "field 'mLlCard'", LinearLayout.class);
    view2131296903 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvBankLogo = Utils.findRequiredViewAsType(source, R.id.iv_bank_logo, "field 'mIvBankLogo'", ImageView.class);
    target.mTvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'mTvCardName'", TextView.class);
    target.mTvCardDes = Utils.findRequiredViewAsType(source, R.id.tv_card_des, "field 'mTvCardDes'", TextView.class);
    target.mEtNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'mEtNum'", EditText.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_withdraw_all, "field 'mTvWithdrawAll' and method 'onClick'");
    target.mTvWithdrawAll = Utils.castView(view, R.id.tv_withdraw_all, "field 'mTvWithdrawAll'", UITextView.class);
    view2131297601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_withdraw, "field 'mBtWithdraw' and method 'onClick'");
    target.mBtWithdraw = Utils.castView(view, R.id.bt_withdraw, "field 'mBtWithdraw'", Button.class);
    view2131296381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBar = null;
    target.mLlCard = null;
    target.mIvBankLogo = null;
    target.mTvCardName = null;
    target.mTvCardDes = null;
    target.mEtNum = null;
    target.mTvBalance = null;
    target.mTvWithdrawAll = null;
    target.mBtWithdraw = null;

    // Detaching the listeners stops the views from calling back into the activity after unbinding.
    view2131296903.setOnClickListener(null);
    view2131296903 = null;
    view2131297601.setOnClickListener(null);
    view2131297601 = null;
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
  }
}
