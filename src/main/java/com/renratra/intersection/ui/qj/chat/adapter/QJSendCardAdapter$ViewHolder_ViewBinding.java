/*
 * Wires the four row views of a send-card list item into QJSendCardAdapter.ViewHolder and clears
 * them again. The constructor looks up each view by id under source and casts it, and fails if a
 * view is absent or of the wrong type. unbind nulls the fields and may run only once.
 */
package com.renratra.intersection.ui.qj.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;

public class QJSendCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QJSendCardAdapter.ViewHolder target;

  public QJSendCardAdapter$ViewHolder_ViewBinding(QJSendCardAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QJSendCardAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mIvSelect = null;
    target.mLlRoot = null;
  }
}
