/*
 * Binds a WelcomeGuideActivity to its layout with ButterKnife: the constructor finds the carousel
 * and the button by id, fills the activity's fields and sends button clicks to onViewClicked();
 * unbind() reverses this.
 */
package com.renratra.intersection.ui.main;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.renratra.intersection.utils.PicBanner.CarouselView;

public class WelcomeGuideActivity_ViewBinding implements Unbinder {
  private WelcomeGuideActivity target;

  private View btnWelcomeGuideClickedView;

  public WelcomeGuideActivity_ViewBinding(WelcomeGuideActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeGuideActivity_ViewBinding(final WelcomeGuideActivity target, View source) {
    this.target = target;

    View view;
    target.welcomeViewPager = Utils.findRequiredViewAsType(source, R.id.welcome_viewPager, "field 'welcomeViewPager'", CarouselView.class);
    view = Utils.findRequiredView(source, R.id.btn_welcome_guide, "field 'btnWelcomeGuide' and method 'onViewClicked'");
    target.btnWelcomeGuide = Utils.castView(view, R.id.btn_welcome_guide, "field 'btnWelcomeGuide'", Button.class);
    btnWelcomeGuideClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeGuideActivity target = this.target;
    // this.target is nulled just below, so a second unbind() on the same binding fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.welcomeViewPager = null;
    target.btnWelcomeGuide = null;

    // The listener captures the activity, so removing it stops the button from keeping the
    // activity reachable.
    btnWelcomeGuideClickedView.setOnClickListener(null);
    btnWelcomeGuideClickedView = null;
  }
}
