/*
 * Looks up the row holder's nine view fields by id in the row view and stores them on the holder,
 * then clears them again on unbind. The constructor does all the lookups, and unbind can succeed
 * only once per binding, because a second call finds the target already cleared and throws.
 */
package com.renratra.intersection.ui.visitor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;

public class VisitorAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. Unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private VisitorAdapter.ViewHolder target;

  public VisitorAdapter$ViewHolder_ViewBinding(VisitorAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type. The quoted field name is used in the
    // error raised when the view is missing or has the wrong type.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvSlogn = Utils.findRequiredViewAsType(source, R.id.tv_slogn, "field 'mTvSlogn'", TextView.class);
    target.mIvSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    target.mIvAuthMark = Utils.findRequiredViewAsType(source, R.id.iv_auth_mark, "field 'mIvAuthMark'", ImageView.class);
  }

  @Override
  public void unbind() {
    VisitorAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call throws instead of clearing twice.
    this.target = null;

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvAge = null;
    target.mTvTime = null;
    target.mTvSlogn = null;
    target.mIvSelect = null;
    target.mTvDelete = null;
    target.mLlRoot = null;
    target.mIvAuthMark = null;
  }
}
