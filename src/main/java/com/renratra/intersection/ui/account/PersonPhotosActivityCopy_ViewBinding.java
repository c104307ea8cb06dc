/*
 * Binds the views of a PersonPhotosActivityCopy screen to its fields and wires its back and
 * message icons to onViewClicked, implementing ButterKnife's Unbinder. The constructor looks up
 * every view by id under a root view and stores it on the target. unbind nulls those fields again
 * and detaches the two click listeners. A binding is meant to be unbound once, after which it
 * holds no reference to the target.
 */
package com.renratra.intersection.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.intersection.R;
import com.renratra.intersection.views.AppbarFragLayout;
import com.renratra.intersection.views.CommonEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PersonPhotosActivityCopy_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here is how unbind detects a second call.
   */
  private PersonPhotosActivityCopy target;

  /**
   * Kept only so unbind can remove the back icon's click listener; view2131297122 does the same
   * for the message icon.
   */
  private View view2131297121;

  private View view2131297122;

  @UiThread
  public PersonPhotosActivityCopy_ViewBinding(PersonPhotosActivityCopy target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonPhotosActivityCopy_ViewBinding(final PersonPhotosActivityCopy target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, and the
    // message quotes the field description.
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppbarFragLayout.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'contentRv'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", CommonEmptyView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
    target.contentRoot = Utils.findRequiredViewAsType(source, R.id.content_root, "field 'contentRoot'", FrameLayout.class);
    target.dynamicNumberTv = Utils.findRequiredViewAsType(source, R.id.dynamic_number_tv, "field 'dynamicNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pg_back_iv, "field 'pgBackIv' and method 'onViewClicked'");
    target.pgBackIv = Utils.castView(view, R.id.pg_back_iv, "field 'pgBackIv'", ImageView.class);
    view2131297121 = view;
    // Both icons route to the same onViewClicked, so that method must tell them apart by the
    // clicked view; the debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pg_msg_iv, "field 'pgMsgIv' and method 'onViewClicked'");
    target.pgMsgIv = Utils.castView(view, R.id.pg_msg_iv, "field 'pgMsgIv'", ImageView.class);
    view2131297122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pgCameraIv = Utils.findRequiredViewAsType(source, R.id.pg_camera_iv, "field 'pgCameraIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonPhotosActivityCopy target = this.target;
    // Clearing target first makes any second unbind stop here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppbar = null;
    target.mIvBg = null;
    target.contentRv = null;
    target.empty = null;
    target.smartRefreshLayout = null;
    target.frameLayout = null;
    target.contentRoot = null;
    target.dynamicNumberTv = null;
    target.pgBackIv = null;
    target.pgMsgIv = null;
    target.pgCameraIv = null;

    view2131297121.setOnClickListener(null);
    view2131297121 = null;
    view2131297122.setOnClickListener(null);
    view2131297122 = null;
  }
}
