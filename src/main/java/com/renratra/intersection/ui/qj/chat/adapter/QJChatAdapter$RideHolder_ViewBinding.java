/*
 * Binds the six views of a RideHolder chat row to its fields by resource id, and nulls them again
 * on unbind. The constructor finds each required view in source and casts it to the field's type.
 * A missing id or a wrong view type throws at construction time. unbind works once and then
 * refuses further calls.
 */
package com.renratra.intersection.ui.qj.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;

public class QJChatAdapter$RideHolder_ViewBinding implements Unbinder {
  private QJChatAdapter.RideHolder target;

  public QJChatAdapter$RideHolder_ViewBinding(QJChatAdapter.RideHolder target, View source) {
    this.target = target;

    // The row root must be a LinearLayout in the layout, or the cast check fails here.
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // The unread-count text view is required like the rest, so the row layout must contain
    // tv_un_read_num.
    target.mTvUnReadNum = Utils.findRequiredViewAsType(source, R.id.tv_un_read_num, "field 'mTvUnReadNum'", TextView.class);
  }

  @Override
  public void unbind() {
    QJChatAdapter.RideHolder target = this.target;
    // The target field is cleared right after this check, so a repeated unbind throws rather than
    // running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlRoot = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvContent = null;
    target.mTvTime = null;
    target.mTvUnReadNum = null;
  }
}
