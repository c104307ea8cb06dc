/*
 * Binds IdentityAuthenticationActivity's views: each view is looked up by id in a source view and
 * stored in the activity's fields, and clicks on xieyi_tv, start_bt and iv_click go to the
 * activity's onViewClicked. The three clicked views are also kept in this binding so unbind can
 * detach their listeners. unbind nulls the activity's fields, and after that this object can't be
 * reused.
 */
package com.renratra.intersection.ui.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.intersection.R;

public class IdentityAuthenticationActivity_ViewBinding implements Unbinder {
  private IdentityAuthenticationActivity target;

  private View view2131297683;

  private View view2131297318;

  private View view2131296801;

  @UiThread
  public IdentityAuthenticationActivity_ViewBinding(IdentityAuthenticationActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentityAuthenticationActivity_ViewBinding(final IdentityAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not an EditText. A layout
    // mismatch therefore fails here at bind time rather than later as a null field.
    target.companyEt = Utils.findRequiredViewAsType(source, R.id.company_et, "field 'companyEt'", EditText.class);
    target.positionEt = Utils.findRequiredViewAsType(source, R.id.position_et, "field 'positionEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.xieyi_tv, "field 'xieyiTv' and method 'onViewClicked'");
    target.xieyiTv = Utils.castView(view, R.id.xieyi_tv, "field 'xieyiTv'", TextView.class);
    view2131297683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_bt, "field 'startBt' and method 'onViewClicked'");
    target.startBt = Utils.castView(view, R.id.start_bt, "field 'startBt'", Button.class);
    view2131297318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // iv_click is only wired for clicks and no activity field receives it, so this binding's own
    // reference is the one unbind uses.
    view = Utils.findRequiredView(source, R.id.iv_click, "method 'onViewClicked'");
    view2131296801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityAuthenticationActivity target = this.target;
    // Reading and clearing target first makes a second unbind throw instead of detaching the
    // listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.companyEt = null;
    target.positionEt = null;
    target.xieyiTv = null;
    target.startBt = null;

    view2131297683.setOnClickListener(null);
    view2131297683 = null;
    view2131297318.setOnClickListener(null);
    view2131297318 = null;
    view2131296801.setOnClickListener(null);
    view2131296801 = null;
  }
}
