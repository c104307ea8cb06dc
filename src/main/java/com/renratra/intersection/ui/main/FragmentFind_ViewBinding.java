/*
 * Binds FragmentFind's toolbar and pager views and wires the right icon and both title texts to
 * onViewClicked through debouncing click listeners. The three clickable views are kept in fields
 * so unbind can remove their listeners after nulling the fragment's fields. unbind throws if it is
 * called a second time.
 */
package com.renratra.intersection.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.renratra.intersection.views.viewpager.SlideOrNoViewPager;

public class FragmentFind_ViewBinding implements Unbinder {
  private FragmentFind target;

  private View rightIconView;

  private View titleText1View;

  private View titleText2View;

  @UiThread
  public FragmentFind_ViewBinding(final FragmentFind target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView fails on a missing id or wrong type just as
    // findRequiredViewAsType does, while keeping the plain View to attach the listener to.
    view = Utils.findRequiredView(source, R.id.right_icon, "field 'rightIcon' and method 'onViewClicked'");
    target.rightIcon = Utils.castView(view, R.id.right_icon, "field 'rightIcon'", TextView.class);
    rightIconView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks across all its instances, then
    // calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // clicked is the tapped view, so onViewClicked can switch on its id.
        target.onViewClicked(clicked);
      }
    });
    target.titleExtend = Utils.findRequiredViewAsType(source, R.id.title_extend, "field 'titleExtend'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.title_text1, "field 'titleText1' and method 'onViewClicked'");
    target.titleText1 = Utils.castView(view, R.id.title_text1, "field 'titleText1'", TextView.class);
    titleText1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_text2, "field 'titleText2' and method 'onViewClicked'");
    target.titleText2 = Utils.castView(view, R.id.title_text2, "field 'titleText2'", TextView.class);
    titleText2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // toolbar_linear must be a RelativeLayout here, while FragmentFind casts its layout params to
    // LinearLayout.LayoutParams, so it has to sit inside a LinearLayout.
    target.toolbarLinear = Utils.findRequiredViewAsType(source, R.id.toolbar_linear, "field 'toolbarLinear'", RelativeLayout.class);
    target.mainContentVp = Utils.findRequiredViewAsType(source, R.id.main_content_vp, "field 'mainContentVp'", SlideOrNoViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFind target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightIcon = null;
    target.titleExtend = null;
    target.titleText1 = null;
    target.titleText2 = null;
    target.toolbarLinear = null;
    target.mainContentVp = null;

    // Removes the listeners so the views no longer call into the fragment after unbinding.
    rightIconView.setOnClickListener(null);
    rightIconView = null;
    titleText1View.setOnClickListener(null);
    titleText1View = null;
    titleText2View.setOnClickListener(null);
    titleText2View = null;
  }
}
