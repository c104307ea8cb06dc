/*
 * Binds FragmentMessage's refresh layout and list from its inflated layout; unbind clears both
 * fields once and throws if called again.
 */
package com.renratra.intersection.ui.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentMessage_ViewBinding implements Unbinder {
  private FragmentMessage target;

  public FragmentMessage_ViewBinding(FragmentMessage target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain both.
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentMessage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSrl = null;
    target.mRv = null;
  }
}
