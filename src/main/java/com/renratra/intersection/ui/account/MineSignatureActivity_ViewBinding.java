/*
 * Assigns MineSignatureActivity's RecyclerView field from a layout root by id, and unbind sets it
 * back to null. A second unbind throws IllegalStateException.
 */
package com.renratra.intersection.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;

public class MineSignatureActivity_ViewBinding implements Unbinder {
  private MineSignatureActivity target;

  @UiThread
  public MineSignatureActivity_ViewBinding(MineSignatureActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineSignatureActivity_ViewBinding(MineSignatureActivity target, View source) {
    this.target = target;

    // Throws when person_signature_rv is missing or is not a RecyclerView.
    target.personSignatureRv = Utils.findRequiredViewAsType(source, R.id.person_signature_rv, "field 'personSignatureRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineSignatureActivity target = this.target;
    // A target that is already null means unbind ran before.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personSignatureRv = null;
  }
}
