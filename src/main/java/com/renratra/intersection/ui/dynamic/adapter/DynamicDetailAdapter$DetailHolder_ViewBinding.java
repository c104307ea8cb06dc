/*
 * Connects a DetailHolder to the views of the post header. The constructor finds each view by id
 * in source and stores it in the holder, and unbind clears them. The object is created by
 * ButterKnife.bind(this, view) in the DetailHolder constructor, so the header layout must supply
 * all twelve ids.
 */
package com.renratra.intersection.ui.dynamic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.renratra.intersection.views.CircleImageView;
import com.renratra.intersection.views.GridListView;
import com.renratra.intersection.views.NinePictureView;

public class DynamicDetailAdapter$DetailHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private DynamicDetailAdapter.DetailHolder target;

  public DynamicDetailAdapter$DetailHolder_ViewBinding(DynamicDetailAdapter.DetailHolder target,
      View source) {
    this.target = target;

    // Fails with IllegalStateException naming the quoted field if an id is missing or its view has
    // another class. The custom GridListView, CircleImageView and NinePictureView types must
    // therefore match the classes declared in the layout.
    target.mGlvStarPic = Utils.findRequiredViewAsType(source, R.id.glv_star_pic, "field 'mGlvStarPic'", GridListView.class);
    target.mLlHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'mLlHeader'", LinearLayout.class);
    target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", CircleImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickName'", TextView.class);
    target.mTvRealeaseTime = Utils.findRequiredViewAsType(source, R.id.tv_release_time, "field 'mTvRealeaseTime'", TextView.class);
    target.mTvDynamicContent = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_comment, "field 'mTvDynamicContent'", TextView.class);
    target.mNinePic = Utils.findRequiredViewAsType(source, R.id.nine_pic, "field 'mNinePic'", NinePictureView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mTvCommentNum'", TextView.class);
    target.mTvStarNum = Utils.findRequiredViewAsType(source, R.id.tv_star_num, "field 'mTvStarNum'", TextView.class);
    target.mIvAuthMark = Utils.findRequiredViewAsType(source, R.id.iv_auth_mark, "field 'mIvAuthMark'", ImageView.class);
    target.mLlStarAvatar = Utils.findRequiredViewAsType(source, R.id.ll_star_avatar, "field 'mLlStarAvatar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws. Clearing this.target before the fields
    // guarantees that.
    DynamicDetailAdapter.DetailHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every reference lets the header views be collected even if the holder object
    // outlives them.
    target.mGlvStarPic = null;
    target.mLlHeader = null;
    target.mIvUserAvatar = null;
    target.mTvNickName = null;
    target.mTvRealeaseTime = null;
    target.mTvDynamicContent = null;
    target.mNinePic = null;
    target.mTvAddress = null;
    target.mTvCommentNum = null;
    target.mTvStarNum = null;
    target.mIvAuthMark = null;
    target.mLlStarAvatar = null;
  }
}
