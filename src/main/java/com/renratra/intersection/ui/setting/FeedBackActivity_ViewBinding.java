/*
 * Fills FeedBackActivity's four view fields by id from the layout and routes clicks on the commit
 * button to the activity's onClick. The button itself is held only here, so unbind can detach its
 * listener. unbind clears the fields and the listener, and throws if it is called a second time.
 */
package com.renratra.intersection.ui.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.rent.zona.commponent.views.AppTitleBar;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View btCommitClickView;

  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Uses the window's decor view, so the ids must exist anywhere in the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'mRvPic'", RecyclerView.class);
    target.mAppTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mAppTitleBar'", AppTitleBar.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mTvContentLength = Utils.findRequiredViewAsType(source, R.id.tv_content_length, "field 'mTvContentLength'", TextView.class);
    View view;
    // The commit button has no field in the activity; only its click is bound, with the quoted
    // text used in the error message if the id is missing.
    view = Utils.findRequiredView(source, R.id.bt_commit, "method 'onClick'");
    btCommitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // A null target means bindings were already cleared; this guard stops btCommitClickView, now
    // null, from being dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvPic = null;
    target.mAppTitleBar = null;
    target.mEtContent = null;
    target.mTvContentLength = null;

    btCommitClickView.setOnClickListener(null);
    btCommitClickView = null;
  }
}
