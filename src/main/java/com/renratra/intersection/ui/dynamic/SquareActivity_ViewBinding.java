/*
 * Binds SquareActivity's seven views by id, and gives four of them (back, right icon and the two
 * titles) click listeners that forward to onViewClicked. Those four views are also kept in fields
 * so that unbind can detach their listeners after clearing the activity's fields.
 */
package com.renratra.intersection.ui.dynamic;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.renratra.intersection.views.viewpager.SlideOrNoViewPager;

public class SquareActivity_ViewBinding implements Unbinder {
  private SquareActivity target;

  /**
   * Each of these fields holds one clickable view so that unbind can remove its listener.
   */
  private View view2131296356;

  private View view2131297195;

  private View view2131297387;

  private View view2131297388;

  public SquareActivity_ViewBinding(SquareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final because the anonymous listeners below call it.
   */
  public SquareActivity_ViewBinding(final SquareActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and then cast, so the same object becomes the activity's field
    // and carries the click listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    view2131296356 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before doClick runs, so a quick double
    // tap on back or a title is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_icon, "field 'rightIcon' and method 'onViewClicked'");
    target.rightIcon = Utils.castView(view, R.id.right_icon, "field 'rightIcon'", TextView.class);
    view2131297195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // titleExtend gets no listener, so it is not kept in a separate field.
    target.titleExtend = Utils.findRequiredViewAsType(source, R.id.title_extend, "field 'titleExtend'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.title_text1, "field 'titleText1' and method 'onViewClicked'");
    target.titleText1 = Utils.castView(view, R.id.title_text1, "field 'titleText1'", TextView.class);
    view2131297387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_text2, "field 'titleText2' and method 'onViewClicked'");
    target.titleText2 = Utils.castView(view, R.id.title_text2, "field 'titleText2'", TextView.class);
    view2131297388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarLinear = Utils.findRequiredViewAsType(source, R.id.toolbar_linear, "field 'toolbarLinear'", RelativeLayout.class);
    target.mainContentVp = Utils.findRequiredViewAsType(source, R.id.main_content_vp, "field 'mainContentVp'", SlideOrNoViewPager.class);
  }

  @Override
  public void unbind() {
    SquareActivity target = this.target;
    // A second unbind call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.rightIcon = null;
    target.titleExtend = null;
    target.titleText1 = null;
    target.titleText2 = null;
    target.toolbarLinear = null;
    target.mainContentVp = null;

    // Removing the listeners drops their references to the activity, which is captured in each
    // listener.
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
    view2131297195.setOnClickListener(null);
    view2131297195 = null;
    view2131297387.setOnClickListener(null);
    view2131297387 = null;
    view2131297388.setOnClickListener(null);
    view2131297388 = null;
  }
}
