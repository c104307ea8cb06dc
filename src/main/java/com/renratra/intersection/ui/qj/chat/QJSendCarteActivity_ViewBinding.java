/*
 * ButterKnife view binding for QJSendCarteActivity. The constructor looks up five required views
 * in the source view, which defaults to the window's decor view, and stores them in the activity's
 * package-visible fields. It also routes iv_back and tv_select clicks through
 * DebouncingOnClickListener to the activity's onClick. unbind clears those fields and click
 * listeners, and a second call throws IllegalStateException.
 */
package com.renratra.intersection.ui.qj.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.intersection.R;

public class QJSendCarteActivity_ViewBinding implements Unbinder {
  private QJSendCarteActivity target;

  /**
   * These two clickable views are kept so that unbind can detach their listeners.
   */
  private View ivBackView;
  private View tvSelectView;

  public QJSendCarteActivity_ViewBinding(QJSendCarteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QJSendCarteActivity_ViewBinding(final QJSendCarteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'mTvSelect' and method 'onClick'");
    target.mTvSelect = Utils.castView(view, R.id.tv_select, "field 'mTvSelect'", TextView.class);
    tvSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRvSelect = Utils.findRequiredViewAsType(source, R.id.rv_select, "field 'mRvSelect'", RecyclerView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    QJSendCarteActivity target = this.target;
    // target is set to null on the first unbind, which is how a second call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvSelect = null;
    target.mRvSelect = null;
    target.mRv = null;
    target.mEtSearch = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSelectView.setOnClickListener(null);
    tvSelectView = null;
  }
}
