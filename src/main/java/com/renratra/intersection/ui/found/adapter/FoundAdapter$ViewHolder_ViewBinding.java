/*
 * Binds and clears the four views of a found-list row holder. The constructor looks up each
 * required view by id in the row view and assigns it into the holder. unbind nulls the same fields
 * and drops the holder reference, so a second unbind call fails.
 */
package com.renratra.intersection.ui.found.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;

public class FoundAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FoundAdapter.ViewHolder target;

  @UiThread
  public FoundAdapter$ViewHolder_ViewBinding(FoundAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or the view is not the requested
    // type, so the layout and these fields must stay in step.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mIvAuthMark = Utils.findRequiredViewAsType(source, R.id.iv_auth_mark, "field 'mIvAuthMark'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mIvAuthMark = null;
    target.mTvName = null;
    target.mTvDistance = null;
  }
}
