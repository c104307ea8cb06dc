/*
 * Binds the views of one message row to the fields of DynamicMsgActivity.ViewHolder for
 * ButterKnife. The constructor looks up eight required views by id inside the row view and stores
 * them in the holder. unbind() nulls those fields and drops the holder reference, so the bindings
 * can be cleared only once.
 */
package com.renratra.intersection.ui.dynamic;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.renratra.intersection.views.CircleImageView;

public class DynamicMsgActivity$ViewHolder_ViewBinding implements Unbinder {
  private DynamicMsgActivity.ViewHolder target;

  public DynamicMsgActivity$ViewHolder_ViewBinding(DynamicMsgActivity.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if an id is missing from the inflated row or the view
    // is not of the given class; the quoted field name is used in that error message.
    target.headpicCiv = Utils.findRequiredViewAsType(source, R.id.headpic_civ, "field 'headpicCiv'", CircleImageView.class);
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nickName_tv, "field 'nickNameTv'", TextView.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.commentLinear = Utils.findRequiredViewAsType(source, R.id.comment_linear, "field 'commentLinear'", LinearLayout.class);
    target.mLlMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'mLlMore'", LinearLayout.class);
    target.mLlMsg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'mLlMsg'", LinearLayout.class);
    target.mFlPic = Utils.findRequiredViewAsType(source, R.id.fl_pic, "field 'mFlPic'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DynamicMsgActivity.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headpicCiv = null;
    target.nickNameTv = null;
    target.commentTv = null;
    target.timeTv = null;
    target.commentLinear = null;
    target.mLlMore = null;
    target.mLlMsg = null;
    target.mFlPic = null;
  }
}
