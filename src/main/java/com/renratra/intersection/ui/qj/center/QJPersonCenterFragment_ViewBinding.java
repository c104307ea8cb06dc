/*
 * Connects the view fields and click handler of QJPersonCenterFragment to a view tree, and undoes
 * this in unbind. The constructor looks up each required id in source and assigns the nine view
 * fields. It also gives six views a debouncing click listener that forwards the clicked view to
 * target.onClick. Two of these, fl_root and ll_user_info, are both fields and click targets. The
 * other four are only click targets and are held in private fields so unbind can remove their
 * listeners.
 */
package com.renratra.intersection.ui.qj.center;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.intersection.R;

public class QJPersonCenterFragment_ViewBinding implements Unbinder {
  private QJPersonCenterFragment target;

  /**
   * Each of these six fields holds a clickable view so unbind can clear its listener after the
   * fragment's fields are set to null.
   */
  private View flRootView;

  private View llUserInfoView;

  private View llFpView;

  private View llUserView;

  private View llPacketView;

  private View llSettingView;

  public QJPersonCenterFragment_ViewBinding(final QJPersonCenterFragment target, View source) {
    this.target = target;

    View view;
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mFlNormal = Utils.findRequiredViewAsType(source, R.id.fl_normal, "field 'mFlNormal'", FrameLayout.class);
    target.mFlBig = Utils.findRequiredViewAsType(source, R.id.fl_big, "field 'mFlBig'", FrameLayout.class);
    target.mIvbgBig = Utils.findRequiredViewAsType(source, R.id.iv_bg_big, "field 'mIvbgBig'", ImageView.class);
    // The description covers both the field and the method, and appears in the error raised if the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.fl_root, "field 'mFlRoot' and method 'onClick'");
    // castView checks that the found view is a FrameLayout before it is stored in the fragment.
    target.mFlRoot = Utils.castView(view, R.id.fl_root, "field 'mFlRoot'", FrameLayout.class);
    flRootView = view;
    // The debouncing listener filters rapid repeated clicks before calling doClick, which passes
    // the view on so the fragment's switch can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_info, "field 'mLlUserInfo' and method 'onClick'");
    target.mLlUserInfo = Utils.castView(view, R.id.ll_user_info, "field 'mLlUserInfo'", LinearLayout.class);
    llUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFlBg = Utils.findRequiredViewAsType(source, R.id.fl_bg, "field 'mFlBg'", FrameLayout.class);
    // A click target only: the fragment keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.ll_fp, "method 'onClick'");
    llFpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user, "method 'onClick'");
    llUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_packet, "method 'onClick'");
    llPacketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onClick'");
    llSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QJPersonCenterFragment target = this.target;
    // A second unbind throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBg = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mFlNormal = null;
    target.mFlBig = null;
    target.mIvbgBig = null;
    target.mFlRoot = null;
    target.mLlUserInfo = null;
    target.mFlBg = null;

    // Removing the listeners stops the anonymous listeners, which hold the fragment, from calling
    // into it after unbinding.
    flRootView.setOnClickListener(null);
    flRootView = null;
    llUserInfoView.setOnClickListener(null);
    llUserInfoView = null;
    llFpView.setOnClickListener(null);
    llFpView = null;
    llUserView.setOnClickListener(null);
    llUserView = null;
    llPacketView.setOnClickListener(null);
    llPacketView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;
  }
}
