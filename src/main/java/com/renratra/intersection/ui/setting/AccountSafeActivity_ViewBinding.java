/*
 * Looks up the account-security screen's views by id, stores them in the activity's fields, and
 * sends clicks on the two rows to the activity's onViewClicked. The one-argument constructor
 * passes the window's decor view to the two-argument one, which does the lookups. unbind undoes
 * all of this exactly once.
 */
package com.renratra.intersection.ui.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.intersection.R;

public class AccountSafeActivity_ViewBinding implements Unbinder {
  private AccountSafeActivity target;

  /**
   * Held here so that unbind can still remove the click listener after the activity's own field
   * has been set to null.
   */
  private View changePhoneRlView;

  private View updatePsdRlView;

  public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {
    // The decor view is the window's root, so the layout must already be set on the activity
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AccountSafeActivity_ViewBinding(final AccountSafeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not present. The message names both bindings that need
    // the view.
    view = Utils.findRequiredView(source, R.id.change_phone_rl, "field 'changePhoneRl' and method 'onViewClicked'");
    target.changePhoneRl = Utils.castView(view, R.id.change_phone_rl, "field 'changePhoneRl'", RelativeLayout.class);
    changePhoneRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both rows share this handler, so onViewClicked must tell them apart using v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_psd_rl, "field 'updatePsdRl' and method 'onViewClicked'");
    target.updatePsdRl = Utils.castView(view, R.id.update_psd_rl, "field 'updatePsdRl'", RelativeLayout.class);
    updatePsdRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'mTvPwd'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountSafeActivity target = this.target;
    // A second call to unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changePhoneRl = null;
    target.updatePsdRl = null;
    target.mTvPwd = null;

    // Removing the listener drops the anonymous class's reference to the old activity.
    changePhoneRlView.setOnClickListener(null);
    changePhoneRlView = null;
    updatePsdRlView.setOnClickListener(null);
    updatePsdRlView = null;
  }
}
