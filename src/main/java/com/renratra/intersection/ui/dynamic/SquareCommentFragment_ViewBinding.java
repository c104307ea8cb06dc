/*
 * Connects SquareCommentFragment's bound fields and click handler to its inflated layout, and
 * later disconnects them. The constructor looks up each view by id and stores it on the fragment.
 * For the five clickable views it installs a debouncing listener that forwards to onViewClick.
 * unbind nulls the fields, detaches the listeners and may run only once.
 */
package com.renratra.intersection.ui.dynamic;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.renratra.intersection.views.CommonEmptyView;
import com.renratra.intersection.views.EmptyRecyclerView;
import com.renratra.intersection.views.UITextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SquareCommentFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call is detected.
   */
  private SquareCommentFragment target;

  /**
   * The clickable views are kept so unbind can detach their listeners after the fragment's fields
   * are nulled.
   */
  private View ivCloseView;

  private View tvCommentView;

  private View expreIvLinearView;

  private View tvSendView;

  private View clickView;

  @UiThread
  public SquareCommentFragment_ViewBinding(final SquareCommentFragment target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing from the layout or the view has the wrong type; the text names
    // the field for the error message.
    target.mFlLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'mFlLoading'", FrameLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClick'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    ivCloseView = view;
    // The debouncing listener filters rapid repeated clicks before doClick forwards the event to
    // the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", EmptyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mTvContent' and method 'onViewClick'");
    target.mTvContent = Utils.castView(view, R.id.tv_comment, "field 'mTvContent'", TextView.class);
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.expre_iv_linear, "field 'mLlExpre' and method 'onViewClick'");
    target.mLlExpre = Utils.castView(view, R.id.expre_iv_linear, "field 'mLlExpre'", LinearLayout.class);
    expreIvLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The send view is routed to onViewClick, which has no case for its id. The fragment's
    // updateHint later replaces this listener with its own.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onViewClick'");
    target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", UITextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyView'", CommonEmptyView.class);
    view = Utils.findRequiredView(source, R.id.click, "field 'click' and method 'onViewClick'");
    // Stored as a plain View, so no cast is needed.
    target.click = view;
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SquareCommentFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlLoading = null;
    target.mTvTitle = null;
    target.mIvClose = null;
    target.mRv = null;
    target.mTvContent = null;
    target.mLlExpre = null;
    target.mTvSend = null;
    target.mSrl = null;
    target.mEmptyView = null;
    target.click = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    expreIvLinearView.setOnClickListener(null);
    expreIvLinearView = null;
    // The send view is the same object updateHint sets a listener on, so this also removes that
    // listener.
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
