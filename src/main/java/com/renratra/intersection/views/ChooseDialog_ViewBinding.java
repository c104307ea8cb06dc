/*
 * Binds the two option TextViews of a ChooseDialog by id, from either the dialog window's decor
 * view or a given view, and clears them in unbind.
 */
package com.renratra.intersection.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;

public class ChooseDialog_ViewBinding implements Unbinder {
  private ChooseDialog target;

  public ChooseDialog_ViewBinding(ChooseDialog target) {
    // The decor view holds the content only after setContentView, which is why ChooseDialog binds
    // after setting it.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseDialog_ViewBinding(ChooseDialog target, View source) {
    this.target = target;

    target.optionTv1 = Utils.findRequiredViewAsType(source, R.id.option_tv1, "field 'optionTv1'", TextView.class);
    target.optionTv2 = Utils.findRequiredViewAsType(source, R.id.option_tv2, "field 'optionTv2'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseDialog target = this.target;
    // Blocks a second unbind, since target is null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionTv1 = null;
    target.optionTv2 = null;
  }
}
