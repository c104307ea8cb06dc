/*
 * Connects ChooseActivity's view fields and click handling to the inflated layout. The constructor
 * looks up each view by id, and ButterKnife's Utils throws if a view is missing or has the wrong
 * type. Clicks on the five sort and sex labels go to onViewClicked through
 * DebouncingOnClickListener. The clickable views are kept in fields of their own, so unbind can
 * remove their listeners after it has nulled the activity's fields. unbind may run only once.
 */
package com.renratra.intersection.ui.found;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.renratra.intersection.views.DoubleSlideSeekBar;
import com.rent.zona.commponent.views.AppTitleBar;

public class ChooseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here means the bindings were already released.
   */
  private ChooseActivity target;

  /**
   * Held apart from the target's fields so their listeners can still be removed after those fields
   * are set to null.
   */
  private View paixuChoose1Click;
  private View paixuChoose2Click;
  private View genderAllClick;
  private View genderMaleClick;
  private View genderFemaleClick;

  /**
   * Searches from the window's decor view, so the layout must already be attached to the window
   * when this runs.
   */
  public ChooseActivity_ViewBinding(ChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseActivity_ViewBinding(final ChooseActivity target, View source) {
    this.target = target;

    View view;
    target.appTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'appTitleBar'", AppTitleBar.class);
    view = Utils.findRequiredView(source, R.id.paixu_choose1, "field 'paixuChoose1' and method 'onViewClicked'");
    target.paixuChoose1 = Utils.castView(view, R.id.paixu_choose1, "field 'paixuChoose1'", TextView.class);
    paixuChoose1Click = view;
    // Rapid repeat clicks are filtered before onViewClicked, which picks the action by the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.paixu_choose2, "field 'paixuChoose2' and method 'onViewClicked'");
    target.paixuChoose2 = Utils.castView(view, R.id.paixu_choose2, "field 'paixuChoose2'", TextView.class);
    paixuChoose2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_all, "field 'genderAll' and method 'onViewClicked'");
    target.genderAll = Utils.castView(view, R.id.gender_all, "field 'genderAll'", TextView.class);
    genderAllClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_male, "field 'genderMale' and method 'onViewClicked'");
    target.genderMale = Utils.castView(view, R.id.gender_male, "field 'genderMale'", TextView.class);
    genderMaleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_female, "field 'genderFemale' and method 'onViewClicked'");
    target.genderFemale = Utils.castView(view, R.id.gender_female, "field 'genderFemale'", TextView.class);
    genderFemaleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views take no clicks, so they are only looked up and cast.
    target.minAgeTv = Utils.findRequiredViewAsType(source, R.id.min_age_tv, "field 'minAgeTv'", TextView.class);
    target.maxAgeTv = Utils.findRequiredViewAsType(source, R.id.max_age_tv, "field 'maxAgeTv'", TextView.class);
    target.minDistanceTv = Utils.findRequiredViewAsType(source, R.id.min_distance_tv, "field 'minDistanceTv'", TextView.class);
    target.seekbar2 = Utils.findRequiredViewAsType(source, R.id.seekbar2, "field 'seekbar2'", SeekBar.class);
    target.maxDistanceTv = Utils.findRequiredViewAsType(source, R.id.max_distance_tv, "field 'maxDistanceTv'", TextView.class);
    target.mSeekAge = Utils.findRequiredViewAsType(source, R.id.seek_age, "field 'mSeekAge'", DoubleSlideSeekBar.class);
  }

  @Override
  public void unbind() {
    ChooseActivity target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appTitleBar = null;
    target.paixuChoose1 = null;
    target.paixuChoose2 = null;
    target.genderAll = null;
    target.genderMale = null;
    target.genderFemale = null;
    target.minAgeTv = null;
    target.maxAgeTv = null;
    target.minDistanceTv = null;
    target.seekbar2 = null;
    target.maxDistanceTv = null;
    target.mSeekAge = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    paixuChoose1Click.setOnClickListener(null);
    paixuChoose1Click = null;
    paixuChoose2Click.setOnClickListener(null);
    paixuChoose2Click = null;
    genderAllClick.setOnClickListener(null);
    genderAllClick = null;
    genderMaleClick.setOnClickListener(null);
    genderMaleClick = null;
    genderFemaleClick.setOnClickListener(null);
    genderFemaleClick = null;
  }
}
