/*
 * Binds ThreeItemDialog's three option views by id and clears them on unbind, which can run only
 * once.
 */
package com.renratra.intersection.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;

public class ThreeItemDialog_ViewBinding implements Unbinder {
  private ThreeItemDialog target;

  @UiThread
  public ThreeItemDialog_ViewBinding(ThreeItemDialog target) {
    // Uses the decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThreeItemDialog_ViewBinding(ThreeItemDialog target, View source) {
    this.target = target;

    // Throws if a view is missing or is not a TextView, naming the field from the quoted text.
    target.optionTv1 = Utils.findRequiredViewAsType(source, R.id.option_tv1, "field 'optionTv1'", TextView.class);
    target.optionTv2 = Utils.findRequiredViewAsType(source, R.id.option_tv2, "field 'optionTv2'", TextView.class);
    target.optionTv3 = Utils.findRequiredViewAsType(source, R.id.option_tv3, "field 'optionTv3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThreeItemDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.optionTv1 = null;
    target.optionTv2 = null;
    target.optionTv3 = null;
  }
}
