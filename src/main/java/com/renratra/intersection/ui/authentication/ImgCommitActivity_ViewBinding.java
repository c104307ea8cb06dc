/*
 * Binds ImgCommitActivity's views: the activity's title bar, tip text, TextureView, photo and
 * album views and placeholders are filled from a source view. Clicks on iv_photo and tv_album go
 * to the activity's onClick. Those two views are held here too, so unbind can remove their
 * listeners. unbind also nulls every activity field it filled and then refuses a second call.
 */
package com.renratra.intersection.ui.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.rent.zona.commponent.views.AppTitleBar;

public class ImgCommitActivity_ViewBinding implements Unbinder {
  private ImgCommitActivity target;

  private View view2131296820;

  private View view2131297441;

  @UiThread
  public ImgCommitActivity_ViewBinding(ImgCommitActivity target) {
    // The decor view is the lookup root, so this constructor only works once the activity's
    // content view exists.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImgCommitActivity_ViewBinding(final ImgCommitActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", AppTitleBar.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mSv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'mSv'", TextureView.class);
    target.mIvPlaceHolder = Utils.findRequiredViewAsType(source, R.id.iv_placeholder, "field 'mIvPlaceHolder'", ImageView.class);
    // One lookup serves both the field and the click handler. castView then checks the type and
    // throws if iv_photo is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto' and method 'onClick'");
    target.mIvPhoto = Utils.castView(view, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    view2131296820 = view;
    // The debouncing listener drops taps that arrive before its re-enable step runs on the main
    // thread, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_album, "field 'mTvAlbum' and method 'onClick'");
    target.mTvAlbum = Utils.castView(view, R.id.tv_album, "field 'mTvAlbum'", TextView.class);
    view2131297441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mIvPlaceHolderAlbum = Utils.findRequiredViewAsType(source, R.id.iv_placeholder_album, "field 'mIvPlaceHolderAlbum'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImgCommitActivity target = this.target;
    // A null target means unbind already ran, and the check comes before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvTip = null;
    target.mSv = null;
    target.mIvPlaceHolder = null;
    target.mIvPhoto = null;
    target.mTvAlbum = null;
    target.mIvPlaceHolderAlbum = null;

    // Listeners are detached through the views kept in this binding, because the activity's fields
    // were just nulled.
    view2131296820.setOnClickListener(null);
    view2131296820 = null;
    view2131297441.setOnClickListener(null);
    view2131297441 = null;
  }
}
