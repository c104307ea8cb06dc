/*
 * Fills the eleven view fields of QJDfpAdapter.ViewHolder from one row view and clears them again
 * on unbind. Lookup is by id under the source view, with each field cast to ImageView,
 * LinearLayout, TextView or FrameLayout. The target is held only between construction and unbind.
 */
package com.renratra.intersection.ui.qj.dfp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;

public class QJDfpAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QJDfpAdapter.ViewHolder target;

  @UiThread
  public QJDfpAdapter$ViewHolder_ViewBinding(QJDfpAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing or mistyped view makes construction fail with an error naming the field, so the
    // item_dfp layout used by the adapter must contain all eleven ids.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mLlRequarement = Utils.findRequiredViewAsType(source, R.id.ll_requarement, "field 'mLlRequarement'", LinearLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mIvChat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'mIvChat'", ImageView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mFlCancel = Utils.findRequiredViewAsType(source, R.id.fl_cancel, "field 'mFlCancel'", FrameLayout.class);
    target.mIvAuthMark = Utils.findRequiredViewAsType(source, R.id.iv_auth_mark, "field 'mIvAuthMark'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local before nulling lets the fields be cleared after this.target is released;
    // a second unbind throws because target is then null.
    QJDfpAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mLlRequarement = null;
    target.mTvName = null;
    target.mIvSex = null;
    target.mTvMsg = null;
    target.mTvStatus = null;
    target.mTvTime = null;
    target.mIvChat = null;
    target.mTvDelete = null;
    target.mFlCancel = null;
    target.mIvAuthMark = null;
  }
}
