/*
 * Finds the title text and the inner RecyclerView of a PersonSignatureAdapter row by id and stores
 * them in the holder. unbind sets both fields to null, and throws IllegalStateException if it is
 * called again after the bindings are cleared.
 */
package com.renratra.intersection.ui.account.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;

public class PersonSignatureAdapter$PersonSignatureViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it is nulled by unbind to mark the binding as cleared.
   */
  private PersonSignatureAdapter.PersonSignatureViewHolder target;

  @UiThread
  public PersonSignatureAdapter$PersonSignatureViewHolder_ViewBinding(
      PersonSignatureAdapter.PersonSignatureViewHolder target, View source) {
    this.target = target;

    // Both ids must be present in the row layout with views of the named classes, or the lookup
    // fails and names the field.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.personSignatureRv = Utils.findRequiredViewAsType(source, R.id.person_signature_rv, "field 'personSignatureRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonSignatureAdapter.PersonSignatureViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.personSignatureRv = null;
  }
}
