/*
 * Generated ButterKnife binding for the adapter row holder. On construction it finds the row's
 * name text view and state image view in the given item view and assigns them to the holder's
 * fields. unbind() clears those references and can succeed only once per binding.
 */
package com.renratra.intersection.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;

public class FpSelectManager$CityAndWorkAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FpSelectManager.CityAndWorkAdapter.ViewHolder target;

  @UiThread
  public FpSelectManager$CityAndWorkAdapter$ViewHolder_ViewBinding(
      FpSelectManager.CityAndWorkAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'mIvState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FpSelectManager.CityAndWorkAdapter.ViewHolder target = this.target;
    // A second unbind() finds target already null and throws, so each binding must be unbound at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mIvState = null;
  }
}
