/*
 * Attaches twelve fields of DistributionAdapter.ViewHolder to the views of one row: top and bottom
 * spacers, a left and a right block each with avatar, name and auth mark, a status text and a time
 * text. unbind nulls them all again.
 */
package com.renratra.intersection.ui.qj.center.adapater;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;

public class DistributionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DistributionAdapter.ViewHolder target;

  public DistributionAdapter$ViewHolder_ViewBinding(DistributionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView returns a plain View, which is used for the two spacer fields. The typed
    // lookups below also check the class and throw on a mismatch or a missing id.
    target.mViewTop = Utils.findRequiredView(source, R.id.view_top, "field 'mViewTop'");
    target.mLLLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'mLLLeft'", LinearLayout.class);
    target.mIvLeftAvatar = Utils.findRequiredViewAsType(source, R.id.iv_left_avatar, "field 'mIvLeftAvatar'", ImageView.class);
    target.mTvLeftName = Utils.findRequiredViewAsType(source, R.id.tv_left_name, "field 'mTvLeftName'", TextView.class);
    target.mLlRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'mLlRight'", LinearLayout.class);
    target.mIvRightAvatar = Utils.findRequiredViewAsType(source, R.id.iv_right_avatar, "field 'mIvRightAvatar'", ImageView.class);
    target.mTvRightName = Utils.findRequiredViewAsType(source, R.id.tv_right_name, "field 'mTvRightName'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mViewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'mViewBottom'");
    target.mIvAuthMarkLeft = Utils.findRequiredViewAsType(source, R.id.iv_auth_mark_left, "field 'mIvAuthMarkLeft'", ImageView.class);
    target.mIvAuthMarkRight = Utils.findRequiredViewAsType(source, R.id.iv_auth_mark_right, "field 'mIvAuthMarkRight'", ImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    DistributionAdapter.ViewHolder target = this.target;
    // Clearing twice throws, because the first call set target to null before it nulled the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewTop = null;
    target.mLLLeft = null;
    target.mIvLeftAvatar = null;
    target.mTvLeftName = null;
    target.mLlRight = null;
    target.mIvRightAvatar = null;
    target.mTvRightName = null;
    target.mTvStatus = null;
    target.mViewBottom = null;
    target.mIvAuthMarkLeft = null;
    target.mIvAuthMarkRight = null;
    target.mTvTime = null;
  }
}
