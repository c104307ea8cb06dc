/*
 * Binds the refresh layout, the RecyclerView and the title bar of QJChatFragment to their ids in
 * the fragment's view, and clears them again on unbind.
 */
package com.renratra.intersection.ui.qj.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.rent.zona.commponent.views.AppTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class QJChatFragment_ViewBinding implements Unbinder {
  private QJChatFragment target;

  /**
   * Each lookup throws if the id is missing or has another type.
   */
  public QJChatFragment_ViewBinding(QJChatFragment target, View source) {
    this.target = target;

    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mAppBar'", AppTitleBar.class);
  }

  @Override
  public void unbind() {
    QJChatFragment target = this.target;
    // unbind may be called once; the target is cleared before its fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSrl = null;
    target.mRv = null;
    target.mAppBar = null;
  }
}
