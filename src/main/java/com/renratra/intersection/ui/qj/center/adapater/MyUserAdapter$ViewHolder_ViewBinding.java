/*
 * Binds the views of one MyUserAdapter row holder to its layout and releases them again. The
 * constructor looks up each view by its id inside the inflated row and writes it into the holder's
 * package-visible fields. unbind nulls those same fields, and may run only once per binding.
 */
package com.renratra.intersection.ui.qj.center.adapater;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;

public class MyUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyUserAdapter.ViewHolder target;

  /**
   * Each lookup throws if the id is absent from source or the view has a different type, so the
   * row layout must contain all seven ids.
   */
  public MyUserAdapter$ViewHolder_ViewBinding(MyUserAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mIvAuthMark = Utils.findRequiredViewAsType(source, R.id.iv_auth_mark, "field 'mIvAuthMark'", ImageView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyUserAdapter.ViewHolder target = this.target;
    // A second unbind fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields so this binding no longer holds the
    // holder.
    this.target = null;

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mIvSex = null;
    target.mTvMsg = null;
    target.mTvStatus = null;
    target.mIvAuthMark = null;
    target.mLlContent = null;
  }
}
