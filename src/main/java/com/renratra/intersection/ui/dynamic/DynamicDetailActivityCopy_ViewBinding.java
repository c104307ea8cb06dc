/*
 * Looks up the views of DynamicDetailActivityCopy's layout, stores them in the activity's fields,
 * and sends clicks on four of them to the activity's single onClick method; unbind undoes both
 * steps. The constructor must run on the UI thread after the activity's content view is set. Every
 * lookup is required: ButterKnife's Utils throws IllegalStateException when an id is missing or
 * has the wrong type, naming the view through the description string given to it. The four click
 * views are kept in this object only so unbind can detach their listeners.
 */
package com.renratra.intersection.ui.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnezo.store.widget.DTStoreEditView;
import com.valnezo.store.widget.DTStoreKeyboard;
import com.renratra.intersection.R;
import com.renratra.intersection.views.CircleImageView;
import com.renratra.intersection.views.CommonEmptyView;
import com.renratra.intersection.views.GridListView;
import com.renratra.intersection.views.NinePictureView;
import com.renratra.intersection.views.UITextView;
import com.rent.zona.commponent.views.AppTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DynamicDetailActivityCopy_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here means the bindings were already
   * cleared.
   */
  private DynamicDetailActivityCopy target;

  /**
   * Each of these four fields holds a clicked view so unbind can remove its listener after the
   * activity's fields are nulled. item_person_photo_linear has no activity field, so
   * personPhotoClick is this binding's only reference to it.
   */
  private View commentNumClick;

  private View expreIvClick;

  private View sendClick;

  private View personPhotoClick;

  @UiThread
  public DynamicDetailActivityCopy_ViewBinding(DynamicDetailActivityCopy target) {
    // Uses the window's decor view as the search root, so it works only once the layout is
    // inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicDetailActivityCopy_ViewBinding(final DynamicDetailActivityCopy target, View source) {
    this.target = target;

    View view;
    target.appTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'appTitleBar'", AppTitleBar.class);
    target.mGlvStarPic = Utils.findRequiredViewAsType(source, R.id.glv_star_pic, "field 'mGlvStarPic'", GridListView.class);
    target.mLlHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'mLlHeader'", LinearLayout.class);
    target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", CircleImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickName'", TextView.class);
    target.mTvRealeaseTime = Utils.findRequiredViewAsType(source, R.id.tv_release_time, "field 'mTvRealeaseTime'", TextView.class);
    target.mTvDynamicContent = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_comment, "field 'mTvDynamicContent'", TextView.class);
    target.mNinePic = Utils.findRequiredViewAsType(source, R.id.nine_pic, "field 'mNinePic'", NinePictureView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    // Found once as a plain View and then cast, so the same instance serves as both the
    // mTvCommentNum field and the click source.
    view = Utils.findRequiredView(source, R.id.tv_comment_num, "field 'mTvCommentNum' and method 'onClick'");
    target.mTvCommentNum = Utils.castView(view, R.id.tv_comment_num, "field 'mTvCommentNum'", TextView.class);
    commentNumClick = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a rapid double tap calls onClick once. All four listeners pass the clicked view to
    // the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvStarNum = Utils.findRequiredViewAsType(source, R.id.tv_star_num, "field 'mTvStarNum'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyView'", CommonEmptyView.class);
    target.mLlStarAvatar = Utils.findRequiredViewAsType(source, R.id.ll_star_avatar, "field 'mLlStarAvatar'", LinearLayout.class);
    target.mExpreLinear = Utils.findRequiredViewAsType(source, R.id.expre_linear, "field 'mExpreLinear'", LinearLayout.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtContent'", DTStoreEditView.class);
    view = Utils.findRequiredView(source, R.id.expre_iv, "field 'mIvExpre' and method 'onClick'");
    target.mIvExpre = Utils.castView(view, R.id.expre_iv, "field 'mIvExpre'", ImageView.class);
    expreIvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onClick'");
    target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", UITextView.class);
    sendClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mKeyboard = Utils.findRequiredViewAsType(source, R.id.mKeyboard, "field 'mKeyboard'", DTStoreKeyboard.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    // mV is kept as a plain View, so no cast or type check is done for it.
    target.mV = Utils.findRequiredView(source, R.id.view, "field 'mV'");
    target.mEtEmpty = Utils.findRequiredViewAsType(source, R.id.et_empty, "field 'mEtEmpty'", DTStoreEditView.class);
    target.mIvAuthMark = Utils.findRequiredViewAsType(source, R.id.iv_auth_mark, "field 'mIvAuthMark'", ImageView.class);
    // Bound for its click only; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.item_person_photo_linear, "method 'onClick'");
    personPhotoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailActivityCopy target = this.target;
    // Clearing target first makes a second unbind fail with IllegalStateException instead of
    // running again on already nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer references its views, and any later use of
    // these fields in the activity throws NullPointerException.
    target.appTitleBar = null;
    target.mGlvStarPic = null;
    target.mLlHeader = null;
    target.mIvUserAvatar = null;
    target.mTvNickName = null;
    target.mTvRealeaseTime = null;
    target.mTvDynamicContent = null;
    target.mNinePic = null;
    target.mTvAddress = null;
    target.mTvCommentNum = null;
    target.mTvStarNum = null;
    target.mEmptyView = null;
    target.mLlStarAvatar = null;
    target.mExpreLinear = null;
    target.mEtContent = null;
    target.mIvExpre = null;
    target.mTvSend = null;
    target.mKeyboard = null;
    target.mLlRoot = null;
    target.mSmartRefreshLayout = null;
    target.mV = null;
    target.mEtEmpty = null;
    target.mIvAuthMark = null;

    // Listeners are detached through the held views because the activity's fields are already
    // null, and personPhotoClick never had one.
    commentNumClick.setOnClickListener(null);
    commentNumClick = null;
    expreIvClick.setOnClickListener(null);
    expreIvClick = null;
    sendClick.setOnClickListener(null);
    sendClick = null;
    personPhotoClick.setOnClickListener(null);
    personPhotoClick = null;
  }
}
