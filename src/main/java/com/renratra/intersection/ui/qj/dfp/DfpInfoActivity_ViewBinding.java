/*
 * Resolves the eighteen views that DfpInfoActivity declares as fields, and later releases them.
 * Either constructor searches a view tree for each id and casts the view to the field's type. When
 * only the activity is given, the tree is its window's decor view, so the whole window is
 * searched. A missing id or a view of another type makes the lookup throw, with the quoted field
 * name in the message. unbind nulls every field and can run only once.
 */
package com.renratra.intersection.ui.qj.dfp;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.rent.zona.commponent.views.AppTitleBar;

public class DfpInfoActivity_ViewBinding implements Unbinder {
  private DfpInfoActivity target;

  public DfpInfoActivity_ViewBinding(DfpInfoActivity target) {
    // The decor view is the window's root, so the activity's content must already be set when this
    // runs or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public DfpInfoActivity_ViewBinding(DfpInfoActivity target, View source) {
    this.target = target;

    // The title bar is looked up by the titlebar id and cast to AppTitleBar; the remaining lookups
    // follow the same pattern with ids matching the field names.
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mAppBar'", AppTitleBar.class);
    target.mBtChat = Utils.findRequiredViewAsType(source, R.id.bt_chat, "field 'mBtChat'", Button.class);
    target.mTvAgeMe = Utils.findRequiredViewAsType(source, R.id.tv_age_me, "field 'mTvAgeMe'", TextView.class);
    target.mTvHeightMe = Utils.findRequiredViewAsType(source, R.id.tv_height_me, "field 'mTvHeightMe'", TextView.class);
    target.mTvWeightMe = Utils.findRequiredViewAsType(source, R.id.tv_weight_me, "field 'mTvWeightMe'", TextView.class);
    target.mTvXinzuoMe = Utils.findRequiredViewAsType(source, R.id.tv_xinzuo_me, "field 'mTvXinzuoMe'", TextView.class);
    target.mTvEducationMe = Utils.findRequiredViewAsType(source, R.id.tv_education_me, "field 'mTvEducationMe'", TextView.class);
    target.mTvWorkMe = Utils.findRequiredViewAsType(source, R.id.tv_work_me, "field 'mTvWorkMe'", TextView.class);
    target.mTvCityMe = Utils.findRequiredViewAsType(source, R.id.tv_city_me, "field 'mTvCityMe'", TextView.class);
    target.mTvYidi = Utils.findRequiredViewAsType(source, R.id.tv_yidi, "field 'mTvYidi'", TextView.class);
    target.mTvRequarement = Utils.findRequiredViewAsType(source, R.id.tv_requarement, "field 'mTvRequarement'", TextView.class);
    target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mTvIntroduce'", TextView.class);
    target.mTvSexOther = Utils.findRequiredViewAsType(source, R.id.tv_sex_other, "field 'mTvSexOther'", TextView.class);
    target.mTvAgeOther = Utils.findRequiredViewAsType(source, R.id.tv_age_other, "field 'mTvAgeOther'", TextView.class);
    target.mTvHeightOther = Utils.findRequiredViewAsType(source, R.id.tv_height_other, "field 'mTvHeightOther'", TextView.class);
    target.mTvCityOther = Utils.findRequiredViewAsType(source, R.id.tv_city_other, "field 'mTvCityOther'", TextView.class);
    target.mTvEducationOther = Utils.findRequiredViewAsType(source, R.id.tv_education_other, "field 'mTvEducationOther'", TextView.class);
    target.mTvWorkOther = Utils.findRequiredViewAsType(source, R.id.tv_work_other, "field 'mTvWorkOther'", TextView.class);
  }

  @Override
  public void unbind() {
    DfpInfoActivity target = this.target;
    // target is the guard: a second unbind sees null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every view field on the activity is null, so any later view access there fails.
    target.mAppBar = null;
    target.mBtChat = null;
    target.mTvAgeMe = null;
    target.mTvHeightMe = null;
    target.mTvWeightMe = null;
    target.mTvXinzuoMe = null;
    target.mTvEducationMe = null;
    target.mTvWorkMe = null;
    target.mTvCityMe = null;
    target.mTvYidi = null;
    target.mTvRequarement = null;
    target.mTvIntroduce = null;
    target.mTvSexOther = null;
    target.mTvAgeOther = null;
    target.mTvHeightOther = null;
    target.mTvCityOther = null;
    target.mTvEducationOther = null;
    target.mTvWorkOther = null;
  }
}
