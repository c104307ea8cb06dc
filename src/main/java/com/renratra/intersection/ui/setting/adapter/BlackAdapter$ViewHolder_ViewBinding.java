/*
 * Fills the three view fields of a BlackAdapter.ViewHolder by id from its item view, failing if
 * any view is missing or has the wrong type, and nulls them again on unbind.
 */
package com.renratra.intersection.ui.setting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;

public class BlackAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BlackAdapter.ViewHolder target;

  public BlackAdapter$ViewHolder_ViewBinding(BlackAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    BlackAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvDelete = null;
  }
}
