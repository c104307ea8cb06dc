/*
 * Fills the four view fields of PacketActivity from a view tree and sets them to null on unbind;
 * the one-argument constructor searches the window's decor view.
 */
package com.renratra.intersection.ui.qj.center;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.rent.zona.commponent.views.AppTitleBar;

public class PacketActivity_ViewBinding implements Unbinder {
  private PacketActivity target;

  public PacketActivity_ViewBinding(PacketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PacketActivity_ViewBinding(PacketActivity target, View source) {
    this.target = target;

    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mAppBar'", AppTitleBar.class);
    target.mBtWithDraw = Utils.findRequiredViewAsType(source, R.id.bt_withdraw, "field 'mBtWithDraw'", Button.class);
    // The overlay is stored as a plain View, so no type check is made for it, only a check that it
    // is present.
    target.mViewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'mViewBg'");
  }

  @Override
  public void unbind() {
    PacketActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBalance = null;
    target.mAppBar = null;
    target.mBtWithDraw = null;
    target.mViewBg = null;
  }
}
