/*
 * Binds the progress bar and WebView of AgreementActivity. The one-argument constructor looks them
 * up in the activity's window decor view, and the two-argument one in any given view. unbind nulls
 * both fields and the target, and throws if it is called twice.
 */
package com.renratra.intersection.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;

public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  @UiThread
  public AgreementActivity_ViewBinding(AgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementActivity_ViewBinding(AgreementActivity target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or the view has another type.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_h5, "field 'progressBar'", ProgressBar.class);
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv_h5, "field 'wv'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.wv = null;
  }
}
