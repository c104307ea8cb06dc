/*
 * Binds the career-picker cell holder: the constructor finds the required TextView by id in source
 * and stores it on the holder, and unbind clears that reference again.
 */
package com.renratra.intersection.ui.packetallocation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;

public class AIAccurateActivity$CareerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AIAccurateActivity.CareerAdapter.ViewHolder target;

  public AIAccurateActivity$CareerAdapter$ViewHolder_ViewBinding(
      AIAccurateActivity.CareerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AIAccurateActivity.CareerAdapter.ViewHolder target = this.target;
    // Unbinding a second time throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv = null;
  }
}
