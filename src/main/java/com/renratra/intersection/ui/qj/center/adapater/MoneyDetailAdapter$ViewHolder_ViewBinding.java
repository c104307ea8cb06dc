/*
 * Hooks the type, time, balance and change text fields of MoneyDetailAdapter.ViewHolder to one
 * row's views, and clears them on unbind. A second unbind throws.
 */
package com.renratra.intersection.ui.qj.center.adapater;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;

public class MoneyDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MoneyDetailAdapter.ViewHolder target;

  public MoneyDetailAdapter$ViewHolder_ViewBinding(MoneyDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup checks that the id exists in source and is a TextView, and fails with the quoted
    // field name otherwise.
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mTvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'mTvChange'", TextView.class);
  }

  @Override
  public void unbind() {
    MoneyDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above catches any later call.
    this.target = null;

    target.mTvType = null;
    target.mTvTime = null;
    target.mTvBalance = null;
    target.mTvChange = null;
  }
}
