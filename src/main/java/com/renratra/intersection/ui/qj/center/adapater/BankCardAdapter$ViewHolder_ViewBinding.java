/*
 * Binds the seven views of one bank-card row to the fields of BankCardAdapter.ViewHolder, and
 * clears them again on unbind. The constructor fills every field. unbind drops the holder
 * reference first and then nulls each field, so each binding can be cleared only once.
 */
package com.renratra.intersection.ui.qj.center.adapater;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;

public class BankCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BankCardAdapter.ViewHolder target;

  public BankCardAdapter$ViewHolder_ViewBinding(BankCardAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from source, and the quoted field name appears
    // in that error. The typed lookups below also fail if the view is not of the given class.
    target.mDividerBottom = Utils.findRequiredView(source, R.id.divider_bottom, "field 'mDividerBottom'");
    target.mDividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'mDividerTop'");
    target.mIvCardBg = Utils.findRequiredViewAsType(source, R.id.iv_card_bg, "field 'mIvCardBg'", ImageView.class);
    target.mIvCardLogo = Utils.findRequiredViewAsType(source, R.id.iv_card_logo, "field 'mIvCardLogo'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    BankCardAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDividerBottom = null;
    target.mDividerTop = null;
    target.mIvCardBg = null;
    target.mIvCardLogo = null;
    target.mTvName = null;
    target.mTvType = null;
    target.mTvNumber = null;
  }
}
