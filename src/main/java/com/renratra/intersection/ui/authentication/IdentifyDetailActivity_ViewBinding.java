/*
 * Connects each @BindView field of IdentifyDetailActivity to its view by id and clears those
 * fields again on unbind. The one-argument constructor searches the activity's window decor view;
 * the two-argument one searches any given root view. unbind may run once, and a second call throws
 * IllegalStateException.
 */
package com.renratra.intersection.ui.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.rent.zona.commponent.views.AppTitleBar;

public class IdentifyDetailActivity_ViewBinding implements Unbinder {
  private IdentifyDetailActivity target;

  @UiThread
  public IdentifyDetailActivity_ViewBinding(IdentifyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentifyDetailActivity_ViewBinding(IdentifyDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing from the searched views or the
    // view has another type, so layout ids and field types must stay in step.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", AppTitleBar.class);
    target.mLlRealName = Utils.findRequiredViewAsType(source, R.id.ll_real_name, "field 'mLlRealName'", LinearLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mLlIdentify = Utils.findRequiredViewAsType(source, R.id.ll_identify, "field 'mLlIdentify'", LinearLayout.class);
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    target.mTvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'mTvPost'", TextView.class);
    target.mIvCarte = Utils.findRequiredViewAsType(source, R.id.iv_carte, "field 'mIvCarte'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentifyDetailActivity target = this.target;
    // Nulling target first marks the binding as used, so a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.mTitleBar = null;
    target.mLlRealName = null;
    target.mTvName = null;
    target.mTvSex = null;
    target.mTvCode = null;
    target.mLlIdentify = null;
    target.mTvCompany = null;
    target.mTvPost = null;
    target.mIvCarte = null;
  }
}
