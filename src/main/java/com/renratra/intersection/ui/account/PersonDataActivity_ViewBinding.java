/*
 * Binds the views of a PersonDataActivity screen to the activity's fields and sends clicks on nine
 * of them to the activity's single onViewClicked method. The constructor looks up each view under
 * a root view, casts it to the field's type and assigns it. Each clickable view is also kept in a
 * private field here so unbind can detach its listener later. unbind nulls every bound field on
 * the activity and clears those listeners; it can run only once per binding, and a second call
 * throws.
 */
package com.renratra.intersection.ui.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.renratra.intersection.R;
import com.renratra.intersection.views.CircleImageView;
import com.renratra.intersection.views.banner.XBanner;

public class PersonDataActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private PersonDataActivity target;

  /**
   * Each of the nine view fields keeps a clickable view, because unbind must reach those views to
   * remove their listeners after the activity's own fields are already nulled.
   */
  private View view2131297121;

  private View view2131297123;

  private View view2131296357;

  private View view2131296486;

  private View view2131297094;

  private View view2131297095;

  private View view2131297102;

  private View view2131296763;

  private View view2131296819;

  /**
   * Searches the window's decor view, so the activity must already have its content view set;
   * otherwise every required lookup fails.
   */
  public PersonDataActivity_ViewBinding(PersonDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup throws if its id is missing or the view has the wrong type, and the quoted text
   * names the field in that error. Lookups run in order, so one missing view stops binding
   * partway, with earlier fields already assigned.
   */
  public PersonDataActivity_ViewBinding(final PersonDataActivity target, View source) {
    this.target = target;

    View view;
    target.headPictureIv = Utils.findRequiredViewAsType(source, R.id.head_picture_iv, "field 'headPictureIv'", CircleImageView.class);
    target.pdNickNameTv = Utils.findRequiredViewAsType(source, R.id.pd_nickName_tv, "field 'pdNickNameTv'", TextView.class);
    target.pdAgeTv = Utils.findRequiredViewAsType(source, R.id.pd_age_tv, "field 'pdAgeTv'", TextView.class);
    target.pdXingzuoTv = Utils.findRequiredViewAsType(source, R.id.pd_xingzuo_tv, "field 'pdXingzuoTv'", TextView.class);
    target.pdLocationTv = Utils.findRequiredViewAsType(source, R.id.pd_location_tv, "field 'pdLocationTv'", TextView.class);
    target.pdSignTv = Utils.findRequiredViewAsType(source, R.id.pd_sign_tv, "field 'pdSignTv'", TextView.class);
    target.pdInfoTv = Utils.findRequiredViewAsType(source, R.id.pd_info_tv, "field 'pdInfoTv'", TextView.class);
    target.pdBiaoqianTv = Utils.findRequiredViewAsType(source, R.id.pd_biaoqian_tv, "field 'pdBiaoqianTv'", TextView.class);
    // Clickable views follow the same steps: find the view, cast it into the field, keep it here,
    // then attach a debouncing listener that drops a click arriving too soon after the last one.
    view = Utils.findRequiredView(source, R.id.pg_back_iv, "field 'pgBackIv' and method 'onViewClicked'");
    target.pgBackIv = Utils.castView(view, R.id.pg_back_iv, "field 'pgBackIv'", ImageView.class);
    view2131297121 = view;
    // All nine listeners forward the clicked view to the same method, so the activity has to tell
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.pg_edit_iv, "field 'pgEditIv' and method 'onViewClicked'");
    target.pgEditIv = Utils.castView(view, R.id.pg_edit_iv, "field 'pgEditIv'", ImageView.class);
    view2131297123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.banner_1, "field 'banner' and method 'onViewClicked'");
    target.banner = Utils.castView(view, R.id.banner_1, "field 'banner'", XBanner.class);
    view2131296357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete1_iv, "field 'delete1Iv' and method 'onViewClicked'");
    target.delete1Iv = Utils.castView(view, R.id.delete1_iv, "field 'delete1Iv'", ImageView.class);
    view2131296486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.pd_chat_iv, "field 'pdChatIv' and method 'onViewClicked'");
    target.pdChatIv = Utils.castView(view, R.id.pd_chat_iv, "field 'pdChatIv'", ImageView.class);
    view2131297094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.pd_guanzhu_iv, "field 'pdGuanzhuIv' and method 'onViewClicked'");
    target.pdGuanzhuIv = Utils.castView(view, R.id.pd_guanzhu_iv, "field 'pdGuanzhuIv'", ImageView.class);
    view2131297095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.pd_photo_linear, "field 'pdPhotoLinear' and method 'onViewClicked'");
    target.pdPhotoLinear = Utils.castView(view, R.id.pd_photo_linear, "field 'pdPhotoLinear'", LinearLayout.class);
    view2131297102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_linear, "field 'infoLinear' and method 'onViewClicked'");
    target.infoLinear = Utils.castView(view, R.id.info_linear, "field 'infoLinear'", LinearLayout.class);
    view2131296763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views that take no clicks are bound by type only and are not kept here, because unbind has
    // no listener to remove from them.
    target.chatFollowLinear = Utils.findRequiredViewAsType(source, R.id.chat_follow_linear, "field 'chatFollowLinear'", LinearLayout.class);
    target.pdPhotoIv1 = Utils.findRequiredViewAsType(source, R.id.pd_photo_iv1, "field 'pdPhotoIv1'", ImageView.class);
    target.pdPhotoIv2 = Utils.findRequiredViewAsType(source, R.id.pd_photo_iv2, "field 'pdPhotoIv2'", ImageView.class);
    target.pdPhotoIv3 = Utils.findRequiredViewAsType(source, R.id.pd_photo_iv3, "field 'pdPhotoIv3'", ImageView.class);
    target.taglayout = Utils.findRequiredViewAsType(source, R.id.taglayout, "field 'taglayout'", TagContainerLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_other_more, "field 'mIvOtherMore' and method 'onViewClicked'");
    target.mIvOtherMore = Utils.castView(view, R.id.iv_other_more, "field 'mIvOtherMore'", ImageView.class);
    view2131296819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvAuthStatus = Utils.findRequiredViewAsType(source, R.id.tv_auth_status, "field 'mTvAuthStatus'", TextView.class);
    target.mLlPhoto = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'mLlPhoto'", LinearLayout.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    // Nulls the field before clearing anything else, so any later call finds null and throws
    // instead of clearing twice.
    PersonDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headPictureIv = null;
    target.pdNickNameTv = null;
    target.pdAgeTv = null;
    target.pdXingzuoTv = null;
    target.pdLocationTv = null;
    target.pdSignTv = null;
    target.pdInfoTv = null;
    target.pdBiaoqianTv = null;
    target.pgBackIv = null;
    target.pgEditIv = null;
    target.banner = null;
    target.delete1Iv = null;
    target.pdChatIv = null;
    target.pdGuanzhuIv = null;
    target.pdPhotoLinear = null;
    target.infoLinear = null;
    target.chatFollowLinear = null;
    target.pdPhotoIv1 = null;
    target.pdPhotoIv2 = null;
    target.pdPhotoIv3 = null;
    target.taglayout = null;
    target.mIvOtherMore = null;
    target.mTvAuthStatus = null;
    target.mLlPhoto = null;
    target.mTvInfo = null;

    // Listeners are removed because each anonymous listener holds the activity, and the views
    // would otherwise keep it reachable after unbinding.
    view2131297121.setOnClickListener(null);
    view2131297121 = null;
    view2131297123.setOnClickListener(null);
    view2131297123 = null;
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
    view2131296486.setOnClickListener(null);
    view2131296486 = null;
    view2131297094.setOnClickListener(null);
    view2131297094 = null;
    view2131297095.setOnClickListener(null);
    view2131297095 = null;
    view2131297102.setOnClickListener(null);
    view2131297102 = null;
    view2131296763.setOnClickListener(null);
    view2131296763 = null;
    view2131296819.setOnClickListener(null);
    view2131296819 = null;
  }
}
