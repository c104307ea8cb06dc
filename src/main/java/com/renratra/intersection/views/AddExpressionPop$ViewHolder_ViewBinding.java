/*
 * Looks up the image and the linear layout by id in the popup's view and assigns them to an
 * AddExpressionPop.ViewHolder, checking each view's type. unbind sets both fields back to null.
 */
package com.renratra.intersection.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;

public class AddExpressionPop$ViewHolder_ViewBinding implements Unbinder {
  private AddExpressionPop.ViewHolder target;

  public AddExpressionPop$ViewHolder_ViewBinding(AddExpressionPop.ViewHolder target, View source) {
    this.target = target;

    target.expreIv = Utils.findRequiredViewAsType(source, R.id.expre_iv, "field 'expreIv'", ImageView.class);
    target.linear1 = Utils.findRequiredViewAsType(source, R.id.linear1, "field 'linear1'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddExpressionPop.ViewHolder target = this.target;
    // A second unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expreIv = null;
    target.linear1 = null;
  }
}
