/*
 * Connects the views of ReleaseDynamicActivity's layout to that activity's fields and sends clicks
 * on five of them to its onViewClicked. The constructor looks up each view by id under a source
 * view, checks its type and stores it in the target's field. For each clickable view it also keeps
 * its own reference and installs a listener. unbind reverses this: it nulls all thirteen target
 * fields and removes the listeners it installed, and it may run only once per binding.
 */
package com.renratra.intersection.ui.dynamic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnezo.store.widget.DTStoreEditView;
import com.valnezo.store.widget.DTStoreKeyboard;
import com.renratra.intersection.R;

public class ReleaseDynamicActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind clears it, and a null value here is how a second unbind call
   * is detected.
   */
  private ReleaseDynamicActivity target;

  /**
   * This field and the four view fields below hold the clickable views. unbind nulls the target's
   * fields first, so it needs these references to remove the listeners afterwards.
   */
  private View view2131296408;

  private View view2131297189;

  private View view2131296985;

  private View view2131296340;

  private View view2131296575;

  public ReleaseDynamicActivity_ViewBinding(ReleaseDynamicActivity target) {
    // Uses the window's decor view as the search root, so every bound id only has to exist
    // somewhere in the activity's window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public ReleaseDynamicActivity_ViewBinding(final ReleaseDynamicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the id is absent. A
    // layout that drops one of these ids therefore fails as soon as the binding is created.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    view2131296408 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks. Each of the five listeners in this
    // constructor forwards the clicked view to the same target.onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.release_tv, "field 'releaseTv' and method 'onViewClicked'");
    target.releaseTv = Utils.castView(view, R.id.release_tv, "field 'releaseTv'", TextView.class);
    view2131297189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views found with findRequiredViewAsType are only stored on the target and get no listener,
    // so no separate reference is kept for unbind.
    target.picRv = Utils.findRequiredViewAsType(source, R.id.pic_rv, "field 'picRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.location_tv, "field 'locationTv' and method 'onViewClicked'");
    target.locationTv = Utils.castView(view, R.id.location_tv, "field 'locationTv'", TextView.class);
    view2131296985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.anonymous_tv, "field 'anonymousTv' and method 'onViewClicked'");
    target.anonymousTv = Utils.castView(view, R.id.anonymous_tv, "field 'anonymousTv'", TextView.class);
    view2131296340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.releaseLinear = Utils.findRequiredViewAsType(source, R.id.release_linear, "field 'releaseLinear'", FrameLayout.class);
    target.expreIv = Utils.findRequiredViewAsType(source, R.id.expre_iv, "field 'expreIv'", ImageView.class);
    target.expreLinear = Utils.findRequiredViewAsType(source, R.id.expre_linear, "field 'expreLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.expre_iv_linear, "field 'expreIvLinear' and method 'onViewClicked'");
    target.expreIvLinear = Utils.castView(view, R.id.expre_iv_linear, "field 'expreIvLinear'", LinearLayout.class);
    view2131296575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mKeyboard = Utils.findRequiredViewAsType(source, R.id.mKeyboard, "field 'mKeyboard'", DTStoreKeyboard.class);
    // info_et is checked against DTStoreEditView here, so the layout's view with that id must be
    // of that type or binding fails.
    target.infoEt = Utils.findRequiredViewAsType(source, R.id.info_et, "field 'infoEt'", DTStoreEditView.class);
    target.mFlValnezo = Utils.findRequiredViewAsType(source, R.id.fl_valnezo, "field 'mFlValnezo'", FrameLayout.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ReleaseDynamicActivity target = this.target;
    // this.target is cleared right after this check, so a repeated call finds null and throws
    // instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelTv = null;
    target.releaseTv = null;
    target.picRv = null;
    target.locationTv = null;
    target.anonymousTv = null;
    target.releaseLinear = null;
    target.expreIv = null;
    target.expreLinear = null;
    target.expreIvLinear = null;
    target.mKeyboard = null;
    target.infoEt = null;
    target.mFlValnezo = null;
    target.mAppbar = null;

    // The anonymous listeners capture the activity, so removing them drops that hold before the
    // stored view references are released.
    view2131296408.setOnClickListener(null);
    view2131296408 = null;
    view2131297189.setOnClickListener(null);
    view2131297189 = null;
    view2131296985.setOnClickListener(null);
    view2131296985 = null;
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
    view2131296575.setOnClickListener(null);
    view2131296575 = null;
  }
}
