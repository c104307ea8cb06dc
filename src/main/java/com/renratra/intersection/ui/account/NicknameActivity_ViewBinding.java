/*
 * Connects NicknameActivity's text field and delete icon by id, and routes taps on the icon to
 * onViewClicked. unbind nulls both fields, detaches the click listener and forgets the activity. A
 * second unbind throws IllegalStateException.
 */
package com.renratra.intersection.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.intersection.R;

public class NicknameActivity_ViewBinding implements Unbinder {
  private NicknameActivity target;

  /**
   * The icon view is kept so unbind can remove its listener.
   */
  private View deleteIvView;

  @UiThread
  public NicknameActivity_ViewBinding(NicknameActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NicknameActivity_ViewBinding(final NicknameActivity target, View source) {
    this.target = target;

    target.usernameEt = Utils.findRequiredViewAsType(source, R.id.username_et, "field 'usernameEt'", EditText.class);
    View view;
    // Throws when delete_iv is missing. The message names both the field and the method it feeds.
    view = Utils.findRequiredView(source, R.id.delete_iv, "field 'deleteIv' and method 'onViewClicked'");
    target.deleteIv = Utils.castView(view, R.id.delete_iv, "field 'deleteIv'", ImageView.class);
    deleteIvView = view;
    // ButterKnife's debouncing listener drops a second click that comes before the first one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NicknameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameEt = null;
    target.deleteIv = null;

    // Removing the listener stops a later tap from calling into the released activity.
    deleteIvView.setOnClickListener(null);
    deleteIvView = null;
  }
}
