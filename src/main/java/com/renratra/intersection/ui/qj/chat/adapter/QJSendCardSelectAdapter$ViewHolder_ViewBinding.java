/*
 * Binds the single image view of a selected-contact item into QJSendCardSelectAdapter.ViewHolder,
 * looking it up by the avatar id. unbind releases it and throws if called a second time.
 */
package com.renratra.intersection.ui.qj.chat.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;

public class QJSendCardSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QJSendCardSelectAdapter.ViewHolder target;

  public QJSendCardSelectAdapter$ViewHolder_ViewBinding(QJSendCardSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mIvSelect = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvSelect'", ImageView.class);
  }

  @Override
  public void unbind() {
    QJSendCardSelectAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSelect = null;
  }
}
