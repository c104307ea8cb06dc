/*
 * Assigns the edit text, text view and linear layout of an AddSignaturePop.ViewHolder by id from
 * the given view, checking each view's type. unbind sets all three back to null.
 */
package com.renratra.intersection.views;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;

public class AddSignaturePop$ViewHolder_ViewBinding implements Unbinder {
  private AddSignaturePop.ViewHolder target;

  public AddSignaturePop$ViewHolder_ViewBinding(AddSignaturePop.ViewHolder target, View source) {
    this.target = target;

    target.add1Et = Utils.findRequiredViewAsType(source, R.id.add1_et, "field 'add1Et'", EditText.class);
    target.add1Tv = Utils.findRequiredViewAsType(source, R.id.add1_tv, "field 'add1Tv'", TextView.class);
    target.linear1 = Utils.findRequiredViewAsType(source, R.id.linear1, "field 'linear1'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddSignaturePop.ViewHolder target = this.target;
    // Throws on a repeat call. The target reference is dropped before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.add1Et = null;
    target.add1Tv = null;
    target.linear1 = null;
  }
}
