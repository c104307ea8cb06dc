/*
 * Looks up the twelve views of a DynamicListAdapter.ViewHolder in an inflated item by id, assigns
 * them to its fields, and sets them all to null on unbind. Each lookup requires the view to exist
 * with the given type. A layout that lacks one of these ids therefore fails as soon as the holder
 * is built.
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
import com.renratra.intersection.views.NinePictureView;

public class DynamicListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DynamicListAdapter.ViewHolder target;

  public DynamicListAdapter$ViewHolder_ViewBinding(DynamicListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Some fields do not share their id's name: ivMore is the xiala_tv view and tvStar the
    // dizan_tv view. When renaming an id, change the R.id reference here; the quoted name only
    // labels the error message.
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'tvTime'", TextView.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.headpic_civ, "field 'ivUserAvatar'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.xiala_tv, "field 'ivMore'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.dynamic_info_tv, "field 'tvContent'", TextView.class);
    target.ninePic = Utils.findRequiredViewAsType(source, R.id.nine_pic, "field 'ninePic'", NinePictureView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'tvAddress'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'tvComment'", TextView.class);
    target.tvStar = Utils.findRequiredViewAsType(source, R.id.dizan_tv, "field 'tvStar'", TextView.class);
    target.tvReleaseTime = Utils.findRequiredViewAsType(source, R.id.tv_release_time, "field 'tvReleaseTime'", TextView.class);
    target.mIvAuthMark = Utils.findRequiredViewAsType(source, R.id.iv_auth_mark, "field 'mIvAuthMark'", ImageView.class);
  }

  @Override
  public void unbind() {
    DynamicListAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null stops the holder from keeping references to the item's views
    // after unbinding.
    target.llTime = null;
    target.tvTime = null;
    target.ivUserAvatar = null;
    target.tvNickName = null;
    target.ivMore = null;
    target.tvContent = null;
    target.ninePic = null;
    target.tvAddress = null;
    target.tvComment = null;
    target.tvStar = null;
    target.tvReleaseTime = null;
    target.mIvAuthMark = null;
  }
}
