/*
 * Binds the name text, avatar image and auth-mark image of a FriendAdapter row holder by view id,
 * and nulls them on unbind. Lookups throw when a view is missing or of the wrong type, and a
 * second unbind throws IllegalStateException.
 */
package com.renratra.intersection.ui.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;

public class FriendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FriendAdapter.ViewHolder target;

  public FriendAdapter$ViewHolder_ViewBinding(FriendAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mIvauthMark = Utils.findRequiredViewAsType(source, R.id.iv_auth_mark, "field 'mIvauthMark'", ImageView.class);
  }

  @Override
  public void unbind() {
    FriendAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mIvAvatar = null;
    target.mIvauthMark = null;
  }
}
