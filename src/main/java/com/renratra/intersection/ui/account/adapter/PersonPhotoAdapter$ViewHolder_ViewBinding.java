/*
 * Looks up each view of a PersonPhotoAdapter.ViewHolder row by resource id inside the given row
 * view and stores it in the holder's fields, and unbind sets those fields back to null. The
 * constructor has to run with the row view before any holder field is read. Unbinding works once
 * only: a second call finds the stored holder already null and throws IllegalStateException. Each
 * lookup passes the field's name along, so a missing or wrongly typed view is reported against the
 * field that needed it.
 */
package com.renratra.intersection.ui.account.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.renratra.intersection.views.CircleImageView;
import com.renratra.intersection.views.NinePictureView;

public class PersonPhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; it is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private PersonPhotoAdapter.ViewHolder target;

  @UiThread
  public PersonPhotoAdapter$ViewHolder_ViewBinding(PersonPhotoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup searches inside source, so all ten ids must be present in the row layout with
    // views of the class named in the same call.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the holder's fields can still be cleared after the field is
    // nulled.
    PersonPhotoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
  }
}
