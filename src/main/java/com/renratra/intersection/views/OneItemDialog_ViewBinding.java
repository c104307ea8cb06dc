/*
 * Looks up the option_tv1 TextView in the dialog's decor view and stores it in the dialog's
 * optionTv1 field. unbind clears that field and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.renratra.intersection.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;

public class OneItemDialog_ViewBinding implements Unbinder {
  private OneItemDialog target;

  public OneItemDialog_ViewBinding(OneItemDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public OneItemDialog_ViewBinding(OneItemDialog target, View source) {
    this.target = target;

    target.optionTv1 = Utils.findRequiredViewAsType(source, R.id.option_tv1, "field 'optionTv1'", TextView.class);
  }

  @Override
  public void unbind() {
    OneItemDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionTv1 = null;
  }
}
