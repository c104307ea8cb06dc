/*
 * Fills the activity's view fields by looking up each id under a source view, which defaults to
 * the window's decor view, and clears them again in unbind. findRequiredViewAsType fails when a
 * view is missing or of the wrong type, and names the field in its message. unbind works once per
 * instance: it drops the target first and throws on any later call.
 */
package com.renratra.intersection.ui.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.renratra.intersection.views.CommonEmptyView;
import com.rent.zona.commponent.views.AppTitleBar;

public class SquareDetailActivity_ViewBinding implements Unbinder {
  private SquareDetailActivity target;

  @UiThread
  public SquareDetailActivity_ViewBinding(SquareDetailActivity target) {
    // The decor view spans the whole window, so every id in the activity layout can be found under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SquareDetailActivity_ViewBinding(SquareDetailActivity target, View source) {
    this.target = target;

    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mAppBar'", AppTitleBar.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mIvAuthMark = Utils.findRequiredViewAsType(source, R.id.iv_auth_mark, "field 'mIvAuthMark'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mTvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'mTvStar'", TextView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", CommonEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SquareDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before the fields are nulled, so this object no longer holds the
    // activity.
    this.target = null;

    target.mAppBar = null;
    target.mIvAvatar = null;
    target.mIvAuthMark = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvContent = null;
    target.mFlContainer = null;
    target.mTvLocation = null;
    target.mTvComment = null;
    target.mTvStar = null;
    target.mEmpty = null;
  }
}
