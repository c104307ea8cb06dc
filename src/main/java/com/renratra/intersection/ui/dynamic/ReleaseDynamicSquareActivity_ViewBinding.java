/*
 * Binds the views of ReleaseDynamicSquareActivity's layout to its fields and sends clicks on
 * cancel_tv, release_tv, location_tv, anonymous_tv and expre_iv_linear to its onViewClicked. The
 * constructor searches under a source view and checks each view's type. For each of the five
 * clickable views it also keeps a reference and sets a listener. unbind nulls all fourteen target
 * fields and removes those listeners, and a binding can be unbound only once.
 */
package com.renratra.intersection.ui.dynamic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnezo.store.widget.DTStoreKeyboard;
import com.renratra.intersection.R;

public class ReleaseDynamicSquareActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind nulls it, which makes any later unbind call throw.
   */
  private ReleaseDynamicSquareActivity target;

  /**
   * This field and the four below keep the clickable views so unbind can detach their listeners
   * after the target's own fields have been nulled.
   */
  private View view2131296408;

  private View view2131297189;

  private View view2131296985;

  private View view2131296340;

  private View view2131296575;

  public ReleaseDynamicSquareActivity_ViewBinding(ReleaseDynamicSquareActivity target) {
    // Searches from the window's decor view, so each bound id only needs to be present somewhere
    // in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public ReleaseDynamicSquareActivity_ViewBinding(final ReleaseDynamicSquareActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the id is missing, so
    // a layout lacking any of these ids fails when the binding is constructed.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    view2131296408 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks. All five listeners forward the
    // clicked view to the same target.onViewClicked, which switches on its id.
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
    // Views bound with findRequiredViewAsType get no listener, so only the target's field refers
    // to them and unbind just nulls that field.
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
    // info_et is checked as a plain EditText here, matching the activity's field type.
    target.infoEt = Utils.findRequiredViewAsType(source, R.id.info_et, "field 'infoEt'", EditText.class);
    target.mFlValnezo = Utils.findRequiredViewAsType(source, R.id.fl_valnezo, "field 'mFlValnezo'", FrameLayout.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", FrameLayout.class);
    // tv_num is required, so the layout must contain the counter even for types that never show
    // it.
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
  }

  @Override
  public void unbind() {
    ReleaseDynamicSquareActivity target = this.target;
    // Clearing this.target right after the check means a second unbind stops here with an
    // exception instead of touching the activity.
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
    target.mTvNum = null;

    // Each listener captures the activity, so removing the listeners releases that hold before the
    // stored views are nulled.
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
