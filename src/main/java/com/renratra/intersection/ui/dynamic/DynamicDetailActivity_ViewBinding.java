/*
 * Fills DynamicDetailActivity's view fields from its layout and clears them on unbind. Unlike the
 * other bindings in this package, it attaches no click listeners, so any input handling on these
 * views has to be wired by the activity itself. Every lookup is required: a missing id or a view
 * of another type makes ButterKnife's Utils throw IllegalStateException during construction. The
 * layout must therefore contain all fourteen ids.
 */
package com.renratra.intersection.ui.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnezo.store.widget.DTStoreEditView;
import com.valnezo.store.widget.DTStoreKeyboard;
import com.renratra.intersection.R;
import com.renratra.intersection.views.CommonEmptyView;
import com.renratra.intersection.views.EmptyRecyclerView;
import com.renratra.intersection.views.UITextView;
import com.rent.zona.commponent.views.AppTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor; null after unbind.
   */
  private DynamicDetailActivity target;

  @UiThread
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
    // Searches from the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target, View source) {
    this.target = target;

    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mAppbar'", AppTitleBar.class);
    target.mSrlComment = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSrlComment'", SmartRefreshLayout.class);
    target.mEtEmpty = Utils.findRequiredViewAsType(source, R.id.et_empty, "field 'mEtEmpty'", DTStoreEditView.class);
    // Two CommonEmptyView fields come from different ids, empty here and cev_err below, and they
    // are distinct views.
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", CommonEmptyView.class);
    // The comment list must be an EmptyRecyclerView; a plain RecyclerView under this id fails the
    // type check.
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mRvComment'", EmptyRecyclerView.class);
    target.mLlExpre = Utils.findRequiredViewAsType(source, R.id.expre_linear, "field 'mLlExpre'", LinearLayout.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", DTStoreEditView.class);
    target.mLlIvExpre = Utils.findRequiredViewAsType(source, R.id.expre_iv_linear, "field 'mLlIvExpre'", LinearLayout.class);
    target.mIvExpre = Utils.findRequiredViewAsType(source, R.id.expre_iv, "field 'mIvExpre'", ImageView.class);
    target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", UITextView.class);
    target.mKeyboard = Utils.findRequiredViewAsType(source, R.id.mKeyboard, "field 'mKeyboard'", DTStoreKeyboard.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    target.mCevErr = Utils.findRequiredViewAsType(source, R.id.cev_err, "field 'mCevErr'", CommonEmptyView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With no listeners to detach, unbinding only nulls each field that the constructor set.
    target.mAppbar = null;
    target.mSrlComment = null;
    target.mEtEmpty = null;
    target.mEmpty = null;
    target.mRvComment = null;
    target.mLlExpre = null;
    target.mEtComment = null;
    target.mLlIvExpre = null;
    target.mIvExpre = null;
    target.mTvSend = null;
    target.mKeyboard = null;
    target.mLlRoot = null;
    target.mCevErr = null;
    target.mLlContent = null;
  }
}
