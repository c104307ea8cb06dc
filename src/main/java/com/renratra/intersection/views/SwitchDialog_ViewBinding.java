/*
 * Binds SwitchDialog's view fields to views looked up by id and clears them again on unbind. The
 * one-argument constructor searches the window's decor view, so the content view must already be
 * set, as SwitchDialog.onCreate does before binding.
 */
package com.renratra.intersection.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;

public class SwitchDialog_ViewBinding implements Unbinder {
  private SwitchDialog target;

  @UiThread
  public SwitchDialog_ViewBinding(SwitchDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchDialog_ViewBinding(SwitchDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.maleIv = Utils.findRequiredViewAsType(source, R.id.male_iv, "field 'maleIv'", ImageView.class);
    target.maleLinear = Utils.findRequiredViewAsType(source, R.id.male_linear, "field 'maleLinear'", LinearLayout.class);
    target.femaleIv = Utils.findRequiredViewAsType(source, R.id.female_iv, "field 'femaleIv'", ImageView.class);
    target.femaleLinear = Utils.findRequiredViewAsType(source, R.id.female_linear, "field 'femaleLinear'", LinearLayout.class);
    target.mTvItem1 = Utils.findRequiredViewAsType(source, R.id.tv_item1, "field 'mTvItem1'", TextView.class);
    target.mTvItem2 = Utils.findRequiredViewAsType(source, R.id.tv_item2, "field 'mTvItem2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchDialog target = this.target;
    // A second unbind fails because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in SwitchDialog sees null.
    target.titleTv = null;
    target.maleIv = null;
    target.maleLinear = null;
    target.femaleIv = null;
    target.femaleLinear = null;
    target.mTvItem1 = null;
    target.mTvItem2 = null;
  }
}
