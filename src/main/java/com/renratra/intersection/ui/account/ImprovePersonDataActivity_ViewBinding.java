/*
 * Connects ImprovePersonDataActivity's annotated fields to views found by id in a source view, and
 * routes clicks on six views to the activity's onViewClicked. The one-argument constructor uses
 * the activity window's decor view as the source. Each clickable view is also kept in a field of
 * its own so that unbind can remove its listener. unbind then clears every bound field on the
 * target, and it may run only once per binding.
 */
package com.renratra.intersection.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.renratra.intersection.views.CircleImageView;

/**
 * Holds the target activity together with the views whose click listeners it installed.
 */
public class ImprovePersonDataActivity_ViewBinding implements Unbinder {
  private ImprovePersonDataActivity target;

  /**
   * Clickable views, kept so that unbind can detach their listeners after the target's own fields
   * are cleared.
   */
  private View viewHeadPictureCiv;

  private View viewMaleLinear;

  private View viewFemaleLinear;

  private View viewBirthdayLinear;

  private View viewAreaLinear;

  private View viewDoneBtn;

  public ImprovePersonDataActivity_ViewBinding(ImprovePersonDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView fails when the id is missing, and castView fails when the view has a
   * different type. The description string names the field and method for that failure message.
   */
  public ImprovePersonDataActivity_ViewBinding(final ImprovePersonDataActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.head_picture_civ, "field 'headPictureCiv' and method 'onViewClicked'");
    target.headPictureCiv = Utils.castView(view, R.id.head_picture_civ, "field 'headPictureCiv'", CircleImageView.class);
    viewHeadPictureCiv = view;
    // Clicks pass through DebouncingOnClickListener, which drops a repeat click that arrives
    // before the previous one has been released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views with no click handler are only looked up and type-checked against the field's class.
    target.headPictureTv = Utils.findRequiredViewAsType(source, R.id.head_picture_tv, "field 'headPictureTv'", TextView.class);
    target.nickNameEt = Utils.findRequiredViewAsType(source, R.id.nickName_et, "field 'nickNameEt'", EditText.class);
    target.maleTv = Utils.findRequiredViewAsType(source, R.id.male_tv, "field 'maleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.male_linear, "field 'maleLinear' and method 'onViewClicked'");
    target.maleLinear = Utils.castView(view, R.id.male_linear, "field 'maleLinear'", LinearLayout.class);
    viewMaleLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.femaleTv = Utils.findRequiredViewAsType(source, R.id.female_tv, "field 'femaleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.female_linear, "field 'femaleLinear' and method 'onViewClicked'");
    target.femaleLinear = Utils.castView(view, R.id.female_linear, "field 'femaleLinear'", LinearLayout.class);
    viewFemaleLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'birthdayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.birthday_linear, "field 'birthdayLinear' and method 'onViewClicked'");
    target.birthdayLinear = Utils.castView(view, R.id.birthday_linear, "field 'birthdayLinear'", LinearLayout.class);
    viewBirthdayLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.areaTv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'areaTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.area_linear, "field 'areaLinear' and method 'onViewClicked'");
    target.areaLinear = Utils.castView(view, R.id.area_linear, "field 'areaLinear'", LinearLayout.class);
    viewAreaLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.done_btn, "field 'doneBtn' and method 'onViewClicked'");
    target.doneBtn = Utils.castView(view, R.id.done_btn, "field 'doneBtn'", Button.class);
    viewDoneBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.bindPhoneLinear = Utils.findRequiredViewAsType(source, R.id.bind_phone_linear, "field 'bindPhoneLinear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ImprovePersonDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headPictureCiv = null;
    target.headPictureTv = null;
    target.nickNameEt = null;
    target.maleTv = null;
    target.maleLinear = null;
    target.femaleTv = null;
    target.femaleLinear = null;
    target.birthdayTv = null;
    target.birthdayLinear = null;
    target.areaTv = null;
    target.areaLinear = null;
    target.phoneEt = null;
    target.doneBtn = null;
    target.bindPhoneLinear = null;

    viewHeadPictureCiv.setOnClickListener(null);
    viewHeadPictureCiv = null;
    viewMaleLinear.setOnClickListener(null);
    viewMaleLinear = null;
    viewFemaleLinear.setOnClickListener(null);
    viewFemaleLinear = null;
    viewBirthdayLinear.setOnClickListener(null);
    viewBirthdayLinear = null;
    viewAreaLinear.setOnClickListener(null);
    viewAreaLinear = null;
    viewDoneBtn.setOnClickListener(null);
    viewDoneBtn = null;
  }
}
