/*
 * Binds the activity's annotated fields by looking up each id in a source view, casting it and
 * assigning it. Clicks on expre_iv and tv_send are routed through a debouncing listener into
 * onViewClick. unbind nulls every bound field, removes both click listeners and drops the target.
 * A second unbind call throws.
 */
package com.renratra.intersection.ui.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnezo.store.widget.DTStoreEditView;
import com.valnezo.store.widget.DTStoreKeyboard;
import com.renratra.intersection.R;
import com.renratra.intersection.views.UITextView;

public class SquareCommentReplyActivity_ViewBinding implements Unbinder {
  private SquareCommentReplyActivity target;

  /**
   * Kept so unbind can remove the click listeners after the target's fields have been nulled.
   */
  private View viewExpreIv;

  private View viewTvSend;

  public SquareCommentReplyActivity_ViewBinding(SquareCommentReplyActivity target) {
    // The one-argument form binds against the window's decor view, so ids resolve anywhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  public SquareCommentReplyActivity_ViewBinding(final SquareCommentReplyActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.mKeyboard = Utils.findRequiredViewAsType(source, R.id.mKeyboard, "field 'mKeyboard'", DTStoreKeyboard.class);
    target.mExpreLinear = Utils.findRequiredViewAsType(source, R.id.expre_linear, "field 'mExpreLinear'", LinearLayout.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtContent'", DTStoreEditView.class);
    view = Utils.findRequiredView(source, R.id.expre_iv, "field 'mIvExpre' and method 'onViewClick'");
    target.mIvExpre = Utils.castView(view, R.id.expre_iv, "field 'mIvExpre'", ImageView.class);
    viewExpreIv = view;
    // The debouncing wrapper ignores a click that arrives right after another, so a fast double
    // tap on send reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onViewClick'");
    target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", UITextView.class);
    viewTvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    target.mEtEmpty = Utils.findRequiredViewAsType(source, R.id.et_empty, "field 'mEtEmpty'", DTStoreEditView.class);
  }

  @Override
  public void unbind() {
    SquareCommentReplyActivity target = this.target;
    // Only one unbind is allowed per binding, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKeyboard = null;
    target.mExpreLinear = null;
    target.mEtContent = null;
    target.mIvExpre = null;
    target.mTvSend = null;
    target.mLlRoot = null;
    target.space = null;
    target.mEtEmpty = null;

    viewExpreIv.setOnClickListener(null);
    viewExpreIv = null;
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
  }
}
