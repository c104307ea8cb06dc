/*
 * Connects MineSignatureActivityCopy's five view fields to views in a layout root, found by their
 * ids. The constructor fills the fields, and unbind nulls them and forgets the activity. A second
 * unbind throws IllegalStateException.
 */
package com.renratra.intersection.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.renratra.intersection.views.UITextView;

public class MineSignatureActivityCopy_ViewBinding implements Unbinder {
  private MineSignatureActivityCopy target;

  @UiThread
  public MineSignatureActivityCopy_ViewBinding(MineSignatureActivityCopy target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineSignatureActivityCopy_ViewBinding(MineSignatureActivityCopy target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is of another type. The
    // quoted string names the field in that error.
    target.personSignatureRv = Utils.findRequiredViewAsType(source, R.id.person_signature_rv, "field 'personSignatureRv'", RecyclerView.class);
    target.mLlAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'mLlAdd'", FrameLayout.class);
    target.mEtAdd = Utils.findRequiredViewAsType(source, R.id.et_add, "field 'mEtAdd'", EditText.class);
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mTvAdd'", UITextView.class);
    target.mTvBg = Utils.findRequiredViewAsType(source, R.id.tv_bg, "field 'mTvBg'", UITextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineSignatureActivityCopy target = this.target;
    // Clearing target first makes this the guard against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personSignatureRv = null;
    target.mLlAdd = null;
    target.mEtAdd = null;
    target.mTvAdd = null;
    target.mTvBg = null;
  }
}
