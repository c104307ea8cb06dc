/*
 * Binds the twelve views of a QJChatAdapter.ViewHolder chat row to its fields by resource id, and
 * clears them on unbind. The first six ids match those bound for RideHolder, so both row layouts
 * share these ids. This row also has text views under tv_top, tv_has_read and tv_delete, a
 * SwipeItemLayout root, an ll_right container and an auth mark image. All are looked up once in
 * the constructor, and unbind nulls them in the same order.
 */
package com.renratra.intersection.ui.qj.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.renratra.intersection.views.SwipeItemLayout;

public class QJChatAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QJChatAdapter.ViewHolder target;

  /**
   * Every lookup is required. If the layout lacks any of the twelve ids, construction throws with
   * the field's name in the message.
   */
  public QJChatAdapter$ViewHolder_ViewBinding(QJChatAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvUnReadNum = Utils.findRequiredViewAsType(source, R.id.tv_un_read_num, "field 'mTvUnReadNum'", TextView.class);
    target.mTvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'mTvTop'", TextView.class);
    target.mTvHasRead = Utils.findRequiredViewAsType(source, R.id.tv_has_read, "field 'mTvHasRead'", TextView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    // si_root must be a SwipeItemLayout, not just any view. A plain layout under that id fails the
    // type check.
    target.mSiRoot = Utils.findRequiredViewAsType(source, R.id.si_root, "field 'mSiRoot'", SwipeItemLayout.class);
    target.mLlRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'mLlRight'", LinearLayout.class);
    // The auth mark is required too, so the layout must include iv_auth_mark even when a row does
    // not show it.
    target.mIvAuthMark = Utils.findRequiredViewAsType(source, R.id.iv_auth_mark, "field 'mIvAuthMark'", ImageView.class);
  }

  @Override
  public void unbind() {
    QJChatAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws. Each binding object can release its
    // holder only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the holder's view fields are all null, so any later access to them throws
    // NullPointerException.
    target.mLlRoot = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvContent = null;
    target.mTvTime = null;
    target.mTvUnReadNum = null;
    target.mTvTop = null;
    target.mTvHasRead = null;
    target.mTvDelete = null;
    target.mSiRoot = null;
    target.mLlRight = null;
    target.mIvAuthMark = null;
  }
}
