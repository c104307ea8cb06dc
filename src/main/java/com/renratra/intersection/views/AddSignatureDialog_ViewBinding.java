/*
 * Fills the three view fields of an AddSignatureDialog by looking up their ids in a source view
 * and checking each view's type. unbind clears them again.
 */
package com.renratra.intersection.views;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;

public class AddSignatureDialog_ViewBinding implements Unbinder {
  private AddSignatureDialog target;

  public AddSignatureDialog_ViewBinding(AddSignatureDialog target) {
    // Uses the dialog window's decor view as the source, so the dialog's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public AddSignatureDialog_ViewBinding(AddSignatureDialog target, View source) {
    this.target = target;

    target.add1Et = Utils.findRequiredViewAsType(source, R.id.add1_et, "field 'add1Et'", EditText.class);
    target.add1Tv = Utils.findRequiredViewAsType(source, R.id.add1_tv, "field 'add1Tv'", TextView.class);
    target.linear1 = Utils.findRequiredViewAsType(source, R.id.linear1, "field 'linear1'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddSignatureDialog target = this.target;
    // A second unbind throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.add1Et = null;
    target.add1Tv = null;
    target.linear1 = null;
  }
}
