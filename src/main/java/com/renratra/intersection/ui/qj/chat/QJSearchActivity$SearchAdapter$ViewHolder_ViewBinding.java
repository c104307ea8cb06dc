/*
 * Fills a search row holder's name text and avatar image from the row's item view, and unbind sets
 * both back to null. Once target is cleared, a second unbind throws IllegalStateException.
 */
package com.renratra.intersection.ui.qj.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;

public class QJSearchActivity$SearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QJSearchActivity.SearchAdapter.ViewHolder target;

  public QJSearchActivity$SearchAdapter$ViewHolder_ViewBinding(QJSearchActivity.SearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    QJSearchActivity.SearchAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mIvAvatar = null;
  }
}
