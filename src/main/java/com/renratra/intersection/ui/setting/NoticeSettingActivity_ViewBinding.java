/*
 * Binds the notice-settings screen's title bar, five switches and one linear layout into fields of
 * a NoticeSettingActivity, finding each by resource id under a root view, and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as that root. Unbind works
 * once per binding: it nulls its target first and throws on any later call.
 */
package com.renratra.intersection.ui.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.rent.zona.commponent.views.AppTitleBar;

public class NoticeSettingActivity_ViewBinding implements Unbinder {
  private NoticeSettingActivity target;

  public NoticeSettingActivity_ViewBinding(NoticeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeSettingActivity_ViewBinding(NoticeSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // the layout must hold all seven ids.
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mAppBar'", AppTitleBar.class);
    target.mSwMsg = Utils.findRequiredViewAsType(source, R.id.sw_msg, "field 'mSwMsg'", Switch.class);
    target.mSwVoice = Utils.findRequiredViewAsType(source, R.id.sw_voice, "field 'mSwVoice'", Switch.class);
    target.mSwShock = Utils.findRequiredViewAsType(source, R.id.sw_shock, "field 'mSwShock'", Switch.class);
    target.mLlCommon = Utils.findRequiredViewAsType(source, R.id.ll_common, "field 'mLlCommon'", LinearLayout.class);
    target.mSwStar = Utils.findRequiredViewAsType(source, R.id.sw_star, "field 'mSwStar'", Switch.class);
    target.mSwNew = Utils.findRequiredViewAsType(source, R.id.sw_new, "field 'mSwNew'", Switch.class);
  }

  @Override
  public void unbind() {
    NoticeSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBar = null;
    target.mSwMsg = null;
    target.mSwVoice = null;
    target.mSwShock = null;
    target.mLlCommon = null;
    target.mSwStar = null;
    target.mSwNew = null;
  }
}
