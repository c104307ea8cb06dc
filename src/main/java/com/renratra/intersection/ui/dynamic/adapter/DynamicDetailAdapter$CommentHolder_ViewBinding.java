/*
 * Connects a CommentHolder to the views of one comment row. The constructor finds each view by id
 * inside source and stores it in the matching holder field, and unbind drops those references
 * again. The object is created by ButterKnife.bind(this, view) in the CommentHolder constructor,
 * and unbind may be called only once.
 */
package com.renratra.intersection.ui.dynamic.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;

public class DynamicDetailAdapter$CommentHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, and that null also marks the binding as
   * already cleared.
   */
  private DynamicDetailAdapter.CommentHolder target;

  public DynamicDetailAdapter$CommentHolder_ViewBinding(DynamicDetailAdapter.CommentHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent from
    // source or the view is not of the given class, so the comment item layout must contain every
    // id below.
    target.mLlComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'mLlComment'", LinearLayout.class);
    target.mFlUserIcon = Utils.findRequiredViewAsType(source, R.id.fl_user_icon, "field 'mFlUserIcon'", FrameLayout.class);
    target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mLlChild = Utils.findRequiredViewAsType(source, R.id.ll_comment_child_content, "field 'mLlChild'", LinearLayout.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more_comment, "field 'mTvMore'", TextView.class);
    // Bound as a plain View with no type check, so any widget carrying this id fits.
    target.mViewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'mViewBottom'");
    target.mIvAuthMark = Utils.findRequiredViewAsType(source, R.id.iv_auth_mark, "field 'mIvAuthMark'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and clearing this.target before nulling the fields makes a second unbind
    // throw instead of silently repeating.
    DynamicDetailAdapter.CommentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field keeps the holder from referencing the row's views after unbinding.
    target.mLlComment = null;
    target.mFlUserIcon = null;
    target.mIvUserAvatar = null;
    target.mTvUserName = null;
    target.mTvTime = null;
    target.mTvContent = null;
    target.mLlChild = null;
    target.mLlContainer = null;
    target.mTvMore = null;
    target.mViewBottom = null;
    target.mIvAuthMark = null;
  }
}
